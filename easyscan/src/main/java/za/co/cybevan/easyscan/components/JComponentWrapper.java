/*
 * Holds, through one shared instance, the Swing parts of the scanner window: a one-column table of
 * PDF names, a desktop pane for scan views, and a nine-column upload table with a popup menu and
 * path tooltips. Each builder method makes a new component and model and keeps them in fields. The
 * add methods write to whichever model was built last, so getJTable must run before addData or
 * collectExistingData, and createUploadTable before addUploadData. Settings are read from
 * "properties.config" once, when the instance is created.
 */
package za.co.cybevan.easyscan.components;

import java.awt.Dimension;
import java.awt.PopupMenu;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import za.co.cybevan.easyscan.util.Settings;

public class JComponentWrapper {

    private javax.swing.JTable table = null;

    private javax.swing.JTable uploadTable;

    private CustomTableModel defaultTableModel = null;

    private CustomTableModel uploadTableModel;

    private javax.swing.JDesktopPane imagePane = null;

    private JScrollPane imageScroll = null;

    private JScrollPane uploadScroll;

    private PopupMenu menu = null;

    private UploadPopupMenu uploadPopMenu;

    /**
     * Read once at construction; the working folder path and the LIVE_DATA value both come from
     * this map.
     */
    private final HashMap<String, String> properties = Settings.getInstance().getConfig("properties.config");

    private static JComponentWrapper componentWrapper = null;

    private JComponentWrapper() {
    }

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static JComponentWrapper getInstance() {
        if (componentWrapper == null) {
            componentWrapper = new JComponentWrapper();
        }
        return componentWrapper;
    }

    /**
     * Builds a new model and table on each call, so rows held by an earlier model are no longer
     * reached through addData.
     */
    public javax.swing.JScrollPane getJTable() {
        defaultTableModel = new JComponentWrapper.CustomTableModel();
        defaultTableModel.addColumn("Name");
        table = new javax.swing.JTable(defaultTableModel);
        table.setShowGrid(true);
        table.setOpaque(false);

        javax.swing.JScrollPane pane = new javax.swing.JScrollPane(table);
        pane.setVerticalScrollBarPolicy(
                javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        pane.setHorizontalScrollBarPolicy(
                javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        pane.setBorder(javax.swing.BorderFactory.createTitledBorder(pane.getBorder(), "PDF Documents",
                javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, java.awt.Color.BLACK));
        pane.setOpaque(false);
        pane.setPreferredSize(new Dimension(800, 550));
        return pane;

    }

    public javax.swing.JTable getPDFDocJTable() {
        return table;
    }

    /**
     * A one-element row matches the single "Name" column.
     */
    public void addData(String fileName) {
        Object rowData[] = new Object[1];
        rowData[0] = fileName;
        defaultTableModel.addRow(rowData);
        defaultTableModel.fireTableDataChanged();
        rowData = null;
    }

    /**
     * Values are placed by index, not by parameter order: orgFilePath goes to column 4, headed
     * "Path", and filePath to column 5, headed "OrgPath", which the tooltip listener reads.
     */
    public void addUploadData(String fileName, String status, String filePath,
            String orgDocSize,
            String convDocSize, String orgFilePath, String canUpload, String docType) {
        Object rowData[] = new Object[9];
        rowData[0] = fileName;
        rowData[1] = status;
        rowData[2] = orgDocSize;
        rowData[3] = convDocSize;
        rowData[4] = orgFilePath;
        rowData[5] = filePath;
        rowData[6] = canUpload;
        rowData[7] = docType;
        // Each row stores the LIVE_DATA setting as it stood when the row was added, in the last
        // hidden column.
        rowData[8] = properties.get("LIVE_DATA");

        uploadTableModel.addRow(rowData);
        uploadTableModel.fireTableDataChanged();
        rowData = null;
    }

    public Object getUploadTableModel() {
        return uploadTableModel;
    }

    /**
     * listFiles gives null when the folder is missing or unreadable, and then nothing is added;
     * only names ending in lowercase ".pdf" count, so "A.PDF" is skipped.
     */
    protected void collectExistingData() {
        java.io.File dir = new java.io.File(properties.get("easyscan_working_folder") + "/");
        java.io.File files[] = dir.listFiles();
        if (files != null) {
            String name;
            for (java.io.File file : files) {
                name = file.getName();
                if (name.endsWith(".pdf")) {
                    addData(name);
                }
            }
        }
    }

    /**
     * Replaces the stored desktop pane on each call; getImageDesktopPane returns the one made
     * last.
     */
    public JScrollPane createAndReturnJScrollPane() {
        imagePane = new javax.swing.JDesktopPane();
        imagePane.setOpaque(false);

        imageScroll = new javax.swing.JScrollPane(imagePane);
        imageScroll.setVerticalScrollBarPolicy(
                javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        imageScroll.setHorizontalScrollBarPolicy(
                javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        imageScroll.setBorder(
                javax.swing.BorderFactory.createTitledBorder(imageScroll.getBorder(),
                        "Scan View",
                        javax.swing.border.TitledBorder.CENTER,
                        javax.swing.border.TitledBorder.DEFAULT_POSITION, null, java.awt.Color.BLACK));
        imageScroll.setOpaque(false);
        imageScroll.setPreferredSize(new Dimension(800, 550));
        return imageScroll;
    }

    public JScrollPane createUploadTable() {
        uploadTableModel = new JComponentWrapper.CustomTableModel();
        uploadTableModel.addColumn("Name");

        uploadTableModel.addColumn("Status");
        uploadTableModel.addColumn("Orginal Size");
        uploadTableModel.addColumn("Converted Size");
        uploadTableModel.addColumn("Path");
        uploadTableModel.addColumn("OrgPath");
        uploadTableModel.addColumn("canUp");
        uploadTableModel.addColumn("Document Type");
        uploadTableModel.addColumn("LIVE_DATA");

        uploadTable = new javax.swing.JTable(uploadTableModel);
        // hidden columns stay in the model but are not displayed
        uploadTable.removeColumn(uploadTable.getColumn("Path"));
        uploadTable.removeColumn(uploadTable.getColumn("OrgPath"));
        uploadTable.removeColumn(uploadTable.getColumn("canUp"));
        uploadTable.removeColumn(uploadTable.getColumn("LIVE_DATA"));
        uploadTable.setShowGrid(true);

        // The popup menu gets the table and listens for its mouse clicks.
        uploadPopMenu = new UploadPopupMenu(uploadTable);
        uploadTable.addMouseListener(uploadPopMenu);

        uploadScroll = new javax.swing.JScrollPane(uploadTable);

        uploadScroll.setVerticalScrollBarPolicy(
                javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        uploadScroll.setHorizontalScrollBarPolicy(
                javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        uploadScroll.setBorder(
                javax.swing.BorderFactory.createTitledBorder(uploadScroll.getBorder(),
                        "Documents to be uploaded", javax.swing.border.TitledBorder.CENTER,
                        javax.swing.border.TitledBorder.DEFAULT_POSITION, null, java.awt.Color.BLACK));
        uploadScroll.setOpaque(false);
        uploadScroll.setPreferredSize(new Dimension(800, 550));

        uploadTable.addMouseMotionListener(new MouseMotionAdapter() {

            @Override
            public void mouseMoved(MouseEvent e) {
                int row = uploadTable.rowAtPoint(e.getPoint());

                // The view row is used as the model index, which holds because no sorter is
                // installed; index 5 is the value added as filePath.
                Vector<String> data = (Vector<String>) uploadTableModel.getDataVector().get(row);
                uploadTable.setToolTipText(data.get(5));
            }
        });

        return uploadScroll;
    }

    public Object getPDFTableModel() {
        return defaultTableModel;
    }

    public JTable getUploadJTable() {
        return uploadTable;
    }

    public JDesktopPane getImageDesktopPane() {
        return imagePane;
    }

    /**
     * Rows change only through addRow, since this model refuses edits to every cell.
     */
    static class CustomTableModel extends javax.swing.table.DefaultTableModel {

        @Override
        public boolean isCellEditable(int r, int c) {
            return false; // Disallow the editing of any cell
        }

        private static final long serialVersionUID = 1L;

        public CustomTableModel() {
            super();
        }

    }

}
