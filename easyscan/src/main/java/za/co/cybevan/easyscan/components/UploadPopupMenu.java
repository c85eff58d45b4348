/*
 * Shows a right-click popup over a JTable whose single Remove item deletes the selected rows. The
 * constructor only wires the menu item to this listener. The instance still has to be added to a
 * component as a mouse listener before mouseClicked runs.
 */
package za.co.cybevan.easyscan.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class UploadPopupMenu extends MouseAdapter implements ActionListener {

    private JPopupMenu menu;

    private JMenuItem remove;
    private JTable table;

    public UploadPopupMenu(JTable table) {
        
        this.table = table;
        menu = new JPopupMenu();
        remove = new JMenuItem("Remove");
        remove.addActionListener(this);
        menu.add(remove);
        menu.setVisible(false);
    }

    @Override
    public void mouseClicked(MouseEvent e) {

        // BUTTON3 is the right mouse button; the menu opens at the click point in the clicked
        // component's coordinates.
        if (e.getButton() == MouseEvent.BUTTON3) {
            menu.setVisible(true);
            menu.show(e.getComponent(), e.getX(), e.getY());
        }

    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        Object obj = evt.getSource();

        if (obj.equals(remove)) {
            remove.removeActionListener(this);
            int[] rowsSelected = table.getSelectedRows();

            // Rows are removed from the highest selected index down, so earlier removals never
            // shift indices still pending. With rows 1 and 3 selected, removing 1 first would move
            // the old row 3 to index 2. The cast requires the model to be a DefaultTableModel.
            for (int selectedCount = rowsSelected.length - 1; selectedCount >= 0; selectedCount--) {
                ((DefaultTableModel) table.getModel()).removeRow(rowsSelected[selectedCount]);
            }

            table.doLayout();
            remove.addActionListener(this);

        }
    }
}
