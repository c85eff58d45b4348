/*
 * Holds ViewTableRecord items together with a SymbolTable of settings. deepClone builds a new list
 * holding the same record objects plus a copy of the settings made by SymbolTable.deepClone.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.NonGenericList;
import com.aspose.imaging.internal.cad.tables.SymbolTable;
import com.aspose.imaging.internal.cad.tables.ViewTableRecord;
import com.aspose.imaging.internal.lang.DeepCloneable;
import com.aspose.imaging.system.collections.Generic.List;

public class DxfStyleList extends NonGenericList implements DeepCloneable {
    /**
     * The list handed to the base constructor, read back through getList and cast; addItems
     * appends through it.
     */
    private final List<ViewTableRecord> items;
    private SymbolTable settings;

    public DxfStyleList()
    {
        super(new List<ViewTableRecord>());
        this.items = (List<ViewTableRecord>) getList();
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
        DxfStyleList clone = new DxfStyleList();
        // Records are shared, not cloned, and settings must be non-null here or the clone throws.
        clone.addItems(this.items.toArray(new ViewTableRecord[0]));

        clone.settings = (SymbolTable)this.settings.deepClone();
        return clone;
    }


    public final void addItems(ViewTableRecord[] newItems)
    {
        this.items.addRange(newItems);
    }


}
