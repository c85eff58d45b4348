package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.NonGenericList;
import com.aspose.imaging.internal.cad.tables.SymbolTable;
import com.aspose.imaging.internal.cad.tables.ViewportTableRecord;
import com.aspose.imaging.internal.lang.DeepCloneable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Collections;

/**
 * Holds ViewportTableRecord items together with a SymbolTable of settings. deepClone builds a new
 * list holding the same record objects plus a copy of the settings made by SymbolTable.deepClone.
 */
public class DxfTableList extends NonGenericList implements DeepCloneable {
    /**
     * Declared as java.util.List but holding the list handed to the base constructor, read back
     * through getList, so addItems uses Collections.addAll on it.
     */
    private final java.util.List<ViewportTableRecord> items;
    private SymbolTable settings;

    public DxfTableList()
    {
        super(new List<ViewportTableRecord>());
        this.items = (List<ViewportTableRecord>) getList();
        this.settings = new SymbolTable();
    }


    @Override
    public final Object deepClone() {
        DxfTableList clone = new DxfTableList();
        // Records are shared, not cloned, and settings must be non-null here or the clone throws.
        clone.addItems(this.items.toArray(new ViewportTableRecord[0]));

        clone.settings = (SymbolTable)this.settings.deepClone();
        return clone;
    }


    public final void addItems(ViewportTableRecord[] newItems)
    {
        // Appends each element in array order to the end of the list.
        Collections.addAll(this.items,newItems);
    }


    public final SymbolTable getSettings()
    {
        return this.settings;
    }


    public final void setSettings(SymbolTable value)
    {
        this.settings = value;
    }
}
