/*
 * Holds an ordered list of layer table records, a symbol table of defaults and a store of named
 * extension-data groups, and answers lookups by name. Records enter through addItems, which clears
 * two caches: the per-name result map used by findByName and the name list built by getNames. Each
 * cache is then rebuilt from items on its next use. deepClone makes a new list that shares the
 * same record objects, deep-clones the defaults and rebuilds the groups entry by entry.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.NonGenericList;
import com.aspose.imaging.internal.cad.tables.LayerTableRecord;
import com.aspose.imaging.internal.cad.tables.SymbolTable;
import com.aspose.imaging.internal.common.DeepCloneable;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.dxf3.ExtendedDataStore;
import com.aspose.imaging.internal.dxf3.ExtensionDataEntry;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class ElementList extends NonGenericList implements DeepCloneable {
    /**
     * Built lazily by getNames; null means it must be rebuilt from items on the next call.
     */
    private List<String> names = null;
    private final List<LayerTableRecord> items;
    private ExtendedDataStore groups;
    private SymbolTable defaults;
    // Cache of lookups by name, reset whenever items are added
    protected Dictionary<String, List<LayerTableRecord>> itemsByName;

    public ElementList() {
        super(new List<LayerTableRecord>());
        itemsByName = new Dictionary<String, List<LayerTableRecord>>();
        // Taken from getList() right after super receives a new list, and cast; addItems appends
        // to this list.
        items = (List<LayerTableRecord>) getList();
        groups = new ExtendedDataStore();
        defaults = new SymbolTable();
    }

    @Override
    public final Object deepClone() {
        // Records are added as the same objects, not deep-cloned; going through addItems also
        // gives the clone fresh, empty caches.
        ElementList clone = new ElementList();
        clone.addItems(items.toArray(new LayerTableRecord[0]));
        // Unlike the records, the defaults table goes through its own deepClone.
        clone.defaults = (SymbolTable) defaults.deepClone();
        Iterator iterator = groups.getEntries().getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String s = (String) iterator.next();
                // The group's list is created in the clone the first time its key is seen, so
                // get_Item below can append entries to it.
                if (!clone.groups.getEntries().containsKey(s)) {
                    clone.groups.getEntries().addItem(s, new List<ExtensionDataEntry>());
                }

                Iterator entryIterator = groups.getEntries().get_Item(s).iterator();
                try {
                    while (entryIterator.hasNext()) {
                        ExtensionDataEntry entry = (ExtensionDataEntry) entryIterator.next();
                        // Each entry gets a new object with the same name and its own data list,
                        // but the TypedValue objects placed in that list are shared with the
                        // original.
                        ExtensionDataEntry entryCopy = new ExtensionDataEntry(entry.getName());
                        Iterator valueIterator = entry.getDataList().iterator();
                        try {
                            while (valueIterator.hasNext()) {
                                TypedValue value = (TypedValue) valueIterator.next();
                                entryCopy.getDataList().addItem(value);
                            }
                        } finally {
                            // An iterator is disposed only when it implements IDisposable; the
                            // same finally pattern closes every loop in this class.
                            if (TypeHelper.is(valueIterator, IDisposable.class)) {
                                ((IDisposable) valueIterator).dispose();
                            }
                        }
                        clone.groups.getEntries().get_Item(s).addItem(entryCopy);
                    }
                } finally {
                    if (TypeHelper.is(entryIterator, IDisposable.class)) {
                        ((IDisposable) entryIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return clone;
    }

    public final void addItems(LayerTableRecord[] records) {
        items.addRange(records);
        itemsByName = new Dictionary<String, List<LayerTableRecord>>();
        names = null;
    }

    /**
     * Returns the first record in items whose name matches s by StringFormatter.areEqual, or null
     * when s is null or nothing matches. The full match list for s is built once under the
     * dictionary's lock and cached, empty lists included, so a repeated miss does not rescan
     * items. Example: for items named A, B, A, findByName("A") caches a two-element list and
     * returns the first A.
     */
    public LayerTableRecord findByName(String s) {
        if (s == null) {
            return null;
        }

        synchronized (itemsByName.getSyncRoot()) {
            if (!itemsByName.containsKey(s)) {
                List<LayerTableRecord> list = new List<LayerTableRecord>();
                Iterator iterator = items.iterator();
                try {
                    while (iterator.hasNext()) {
                        LayerTableRecord record = (LayerTableRecord) iterator.next();
                        if (StringFormatter.areEqual(record.getName(), s)) {
                            list.addItem(record);
                        }
                    }
                } finally {
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                itemsByName.addItem(s, list);
            }
        }

        return itemsByName.get_Item(s).size() > 0 ? itemsByName.get_Item(s).get_Item(0) : null;
    }

    /**
     * Lists each record's name in item order, repeats included; the list is built on the first
     * call and kept until addItems sets names back to null.
     */
    public final synchronized List<String> getNames() {
        if (names == null) {
            names = new List<String>();
            synchronized (names.getSyncRoot()) {
                Iterator iterator = items.iterator();
                try {
                    while (iterator.hasNext()) {
                        LayerTableRecord record = (LayerTableRecord) iterator.next();
                        names.addItem(record.getName());
                    }
                } finally {
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        }

        return names;
    }

    public final ExtendedDataStore getGroups() {
        return groups;
    }

    public final void setGroups(ExtendedDataStore value) {
        groups = value;
    }

    public final SymbolTable getDefaults() {
        return defaults;
    }

    public final void setDefaults(SymbolTable value) {
        defaults = value;
    }
}
