package za.co.cybevan.easyscan.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TIFUtilTest {

    @TempDir
    Path dir;

    @Test
    void deleteTifRemovesOnlyTheSelectedFilesAndTheRowsOfThoseDeleted() throws Exception {
        DefaultTableModel model = new DefaultTableModel(new Object[] { "File" }, 0);
        for (String name : new String[] { "a.tif", "missing.tif", "c.tif", "d.tif" }) {
            if (!name.startsWith("missing")) {
                Files.createFile(dir.resolve(name));
            }
            model.addRow(new Object[] { dir.resolve(name).toString() });
        }
        JTable table = new JTable(model);
        table.setRowSelectionInterval(0, 2);

        new TIFUtil(table).deleteTIF();

        assertFalse(Files.exists(dir.resolve("a.tif")));
        assertFalse(Files.exists(dir.resolve("c.tif")));
        assertTrue(Files.exists(dir.resolve("d.tif")));
        assertEquals(2, model.getRowCount());
        assertEquals(dir.resolve("missing.tif").toString(), model.getValueAt(0, 0));
        assertEquals(dir.resolve("d.tif").toString(), model.getValueAt(1, 0));
    }
}
