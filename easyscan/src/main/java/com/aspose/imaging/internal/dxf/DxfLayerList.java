/*
 * Holds UcsTableRecord items together with a SymbolTable of settings. deepClone builds a new list
 * holding the same record objects plus a copy of the settings made by SymbolTable.deepClone.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.NonGenericList;
import com.aspose.imaging.internal.cad.tables.SymbolTable;
import com.aspose.imaging.internal.cad.tables.UcsTableRecord;
import com.aspose.imaging.internal.lang.DeepCloneable;
import com.aspose.imaging.system.collections.Generic.List;

public class DxfLayerList extends NonGenericList implements DeepCloneable {

    /**
     * The list handed to the base constructor, read back through getList and cast; addItems
     * appends through it.
     */
    private final List<UcsTableRecord> items;
    private SymbolTable settings;

    public DxfLayerList()
    {
        super(new List<UcsTableRecord>());
        this.items = (List<UcsTableRecord>) getList();
        this.settings = new SymbolTable();
    }


    public final SymbolTable getSettings()
    {
        return this.settings;
    }

    public final void setSettings(SymbolTable value)
    {
        this.settings = value;
    }

    @Override
    public final Object deepClone() {
        DxfLayerList clone = new DxfLayerList();
        // Records are shared, not cloned, and settings must be non-null here or the clone throws.
        clone.addItems(this.items.toArray(new UcsTableRecord[0]));

        clone.settings = (SymbolTable)this.settings.deepClone();
        return clone;
    }


    public final void addItems(UcsTableRecord[] newItems)
    {
        this.items.addRange(newItems);
    }


}
