/*
 * Works on the rows selected in a table whose first column holds file names in the configured
 * working folder. It either opens each file through the Windows command shell, or deletes each
 * file and drops its row.
 */
package za.co.cybevan.easyscan.util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class TIFUtil {

    private JTable table;
    private String[] params = new String[3];
    private HashMap<String, String> properties = za.co.cybevan.easyscan.util.Settings.getInstance().getConfig("properties.config");

    public TIFUtil(JTable table) {
        this.table = table;
    }

    public void openTIF()
    {
        int[] rowsSelected = table.getSelectedRows();

        for (int i : rowsSelected)
        {
            Object pdfName = table.getValueAt(i, 0);

            params[0] = "cmd";
            params[1] = "/c";
            // The path is the raw property value plus the name, with no user-home prefix, so a
            // relative value resolves against the process's current directory.
            params[2] = properties.get("easyscan_working_folder")  + "/" + pdfName;

            try {
                // A failed launch is printed and the loop continues with the next selected row.
                Runtime.getRuntime().exec(params);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    public void deleteTIF()
    {
        int[] rowsSelected = table.getSelectedRows();

        // iterate backwards so removing rows does not shift the remaining indices
        for (int selectedCount = rowsSelected.length - 1; selectedCount >= 0; selectedCount--)
        {
            // A row stays in the table if its file can't be deleted, and the cast requires the
            // table's model to be a DefaultTableModel.
            if(deleteFile(properties.get("easyscan_working_folder") + "/" + table.getValueAt(rowsSelected[selectedCount], 0).toString()))
            {
                ((DefaultTableModel) table.getModel()).removeRow(rowsSelected[selectedCount]);
            }
        }

        table.doLayout();
    }

    protected boolean deleteFile(String path)
    {
        File file = new File(path);
        // Returns false when the file is missing or can't be removed.
        return file.delete();
    }
}
