/*
 * Looks up line-type records by name and creates and registers a default record when a lookup
 * finds none.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.internal.cad.tables.LayerTableRecord;
import com.aspose.imaging.system.collections.Generic.List;

public class CadLineTypeTable extends ElementList {

    /**
     * New records get color 7, flags 0 and the CONTINUOUS line type.
     */
    private LayerTableRecord createLineType(String name) {
        LayerTableRecord lineType = new LayerTableRecord();
        lineType.setName4(name);
        lineType.setColorNumber((short) 7);
        lineType.setFlags((short) 0);
        lineType.setLineTypeName("CONTINUOUS");
        return lineType;
    }

    /**
     * Searches record by name, creating and registering a new one when none is found.
     *
     * @param name Name to search
     * @return Found or created record
     */
    @Override
    public LayerTableRecord findByName(String name) {
        LayerTableRecord lineType = super.findByName(name);
        if (lineType == null) {
            lineType = createLineType(name);

            // The table's entry count is kept in step with each created record and is stored as a
            // short.
            getDefaults().getEntryCount().setValue((short) (getDefaults().getEntryCount().getValue() + 1));
            // The new record joins the list under its name, and a list is created when that name
            // has none.
            if (this.itemsByName.containsKey(name))
                this.itemsByName.get_Item(name).addItem(lineType);
            else {
                List records = new List<>();
                records.addItem(lineType);
                this.itemsByName.set_Item(name, records);
            }
        }
        return lineType;
    }
}
