/*
 * Keeps a list of TextStyleTableRecord items together with a SymbolTable of settings and an
 * ExtendedDataStore that maps string keys to lists of ExtensionDataEntry. deepClone copies the
 * item references, deep-clones the settings through their own deepClone and rebuilds the lookup
 * one key and one entry at a time. The lookup and settings can be swapped by their setters, and
 * deepClone reads whatever they hold when it runs.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.NonGenericList;
import com.aspose.imaging.internal.cad.tables.SymbolTable;
import com.aspose.imaging.internal.cad.tables.TextStyleTableRecord;
import com.aspose.imaging.internal.dxf3.ExtendedDataStore;
import com.aspose.imaging.internal.dxf3.ExtensionDataEntry;
import com.aspose.imaging.internal.lang.DeepCloneable;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class DxfEntityList extends NonGenericList implements DeepCloneable {
    /**
     * The list handed to the base constructor, read back through getList and cast to its typed
     * form; addItems appends through this field.
     */
    private final List<TextStyleTableRecord> items;
    private ExtendedDataStore lookup;
    private SymbolTable settings;

    public DxfEntityList()
    {
        super(new List<TextStyleTableRecord>());
        this.items = (List<TextStyleTableRecord>) getList();
        this.lookup = new ExtendedDataStore();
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
    public final ExtendedDataStore getLookup()
    {
        return this.lookup;
    }
    /**
     * deepClone dereferences both lookup and settings, so setting either to null makes a later
     * deepClone throw.
     */
    public final void setLookup(ExtendedDataStore value)
    {
        this.lookup = value;
    }


    public final void addItems(TextStyleTableRecord[] newItems)
    {
        this.items.addRange(newItems);
    }


    @Override
    public final Object deepClone() {
        DxfEntityList clone = new DxfEntityList();
        // The records are added as the same objects, not cloned, so a change to a record shows in
        // both lists.
        clone.addItems(this.items.toArray(new TextStyleTableRecord[0]));

        clone.settings = (SymbolTable)this.settings.deepClone();


        Iterator keyIterator = this.lookup.getEntries().getKeys().iterator();
        try {
            while (keyIterator.hasNext()) {
                String e = (String) keyIterator.next();
                // The key's list is created before entries are appended, so the get_Item lookup
                // further down always finds a list.
                if (!clone.lookup.getEntries().containsKey(e)) {
                    clone.lookup.getEntries().addItem(e, new List<ExtensionDataEntry>());
                }
                Iterator iterator = ((List<ExtensionDataEntry>) this.lookup.getEntries().get_Item(e)).iterator();
                try {
                    while (iterator.hasNext()) {
                        ExtensionDataEntry val = (ExtensionDataEntry) iterator.next();
                        // Each entry is rebuilt with the same name and a new values list holding
                        // the same TypedValue objects, so the lists are independent but the values
                        // are shared.
                        ExtensionDataEntry xExt = new ExtensionDataEntry(val.getName());

                        Iterator xValueIterator = val.getValues().iterator();
                        try {
                            while (xValueIterator.hasNext()) {
                                TypedValue v = (TypedValue) xValueIterator.next();
                                xExt.getValues().addItem(v);
                            }
                        } finally {
                            // Iterators are disposed only when they implement IDisposable, and
                            // this runs on every exit from the loop.
                            if (TypeHelper.isInstance(xValueIterator, IDisposable.class)) {
                                ((IDisposable) xValueIterator).dispose();
                            }
                        }

                        //we need to add our cloned item to the cloned collection
                        ((List<ExtensionDataEntry>) clone.getLookup().getEntries().get_Item(e)).addItem(xExt);
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(keyIterator, IDisposable.class)) {
                ((IDisposable) keyIterator).dispose();
            }
        }
        return clone;
    }
}
