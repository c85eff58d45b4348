/*
 * Fills a one-column table with four TIF names in the configured working folder; one name has no
 * file. It selects the first three rows and runs TIFUtil.deleteTIF. Files of selected rows are
 * deleted and their rows removed. The selected row whose file does not exist keeps its row, and
 * the unselected d.tif keeps both row and file.
 */
package za.co.cybevan.easyscan.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class TIFUtilTest {

    @Test
    void deleteTifRemovesOnlyTheSelectedFilesAndTheRowsOfThoseDeleted() throws Exception {
        // The folder comes from the easyscan_working_folder key of properties.config and is
        // created if absent, so the files below can be made.
        Path dir = Files.createDirectories(Path.of(Settings.getInstance().getConfig("properties.config").get("easyscan_working_folder")));
        DefaultTableModel model = new DefaultTableModel(new Object[] { "File" }, 0);
        for (String name : new String[] { "a.tif", "missing.tif", "c.tif", "d.tif" }) {
            // Clears files left by an earlier run, because createFile throws when a file exists,
            // and missing.tif must truly be absent.
            Files.deleteIfExists(dir.resolve(name));
            if (!name.startsWith("missing")) {
                Files.createFile(dir.resolve(name));
            }
            model.addRow(new Object[] { name });
        }
        JTable table = new JTable(model);
        // Selects rows 0 to 2 inclusive: a.tif, missing.tif and c.tif.
        table.setRowSelectionInterval(0, 2);

        new TIFUtil(table).deleteTIF();

        assertFalse(Files.exists(dir.resolve("a.tif")));
        assertFalse(Files.exists(dir.resolve("c.tif")));
        assertTrue(Files.exists(dir.resolve("d.tif")));
        // Four rows minus the two whose files were deleted leaves 2.
        assertEquals(2, model.getRowCount());
        assertEquals("missing.tif", model.getValueAt(0, 0));
        assertEquals("d.tif", model.getValueAt(1, 0));
    }
}
