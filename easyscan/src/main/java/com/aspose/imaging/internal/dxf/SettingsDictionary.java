/*
 * Maps string keys to linetype table records and carries a separate symbol table of defaults.
 * Typed accessors work on entries, which is the object itself viewed with its generic types, and
 * the untyped overrides cast their arguments and forward to those accessors. deepClone shares the
 * record objects under the same keys but gives the copy its own deep-cloned defaults.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.NonGenericDictionary;
import com.aspose.imaging.internal.cad.tables.LinetypeTableRecord;
import com.aspose.imaging.internal.cad.tables.SymbolTable;
import com.aspose.imaging.internal.common.DeepCloneable;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.IGenericCollection;

import java.util.Iterator;

public class SettingsDictionary extends NonGenericDictionary implements DeepCloneable {
    private final Dictionary<String, LinetypeTableRecord> entries = this;
    /**
     * Each instance gets a new SymbolTable in the constructor, which setDefaults may replace.
     */
    private SymbolTable defaults;

    public SettingsDictionary() {
        defaults = new SymbolTable();
    }

    public final SymbolTable getDefaults() {
        return defaults;
    }

    public final void setDefaults(SymbolTable value) {
        defaults = value;
    }

    @Override
    public final IGenericCollection<String> getKeysTyped() {
        return entries.getKeys();
    }

    @Override
    public final IGenericCollection<LinetypeTableRecord> getValuesTyped() {
        return entries.getValues();
    }

    public final LinetypeTableRecord getEntry(String key) {
        return entries.get_Item(key);
    }

    public final void setEntry(String key, LinetypeTableRecord value) {
        entries.set_Item(key, value);
    }

    /**
     * Unlike ModelDictionary.addEntry, this method does no key filtering; every key goes straight
     * to the underlying addItem.
     */
    public final void addEntry(String key, LinetypeTableRecord value) {
        entries.addItem(key, value);
    }

    public final boolean containsEntry(String key) {
        return entries.containsKey(key);
    }

    public final boolean removeEntry(String key) {
        return entries.removeItemByKey(key);
    }

    /**
     * value is a one-element array that receives the found record in value[0].
     */
    public final boolean tryGetEntry(String key, LinetypeTableRecord[] value) {
        return entries.tryGetValue(key, value);
    }

    @Override
    public final Object deepClone() {
        SettingsDictionary clone = new SettingsDictionary();
        Iterator iterator = entries.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String s = (String) iterator.next();
                clone.addEntry(s, entries.get_Item(s));
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // This replaces the table made by the clone's constructor, so the copy holds its own
        // defaults object, produced by the original's deepClone.
        clone.defaults = (SymbolTable) defaults.deepClone();
        return clone;
    }

    @Override
    public boolean containsKey(Object key) {
        return containsEntry((String) key);
    }

    @Override
    public void set_Item(Object key, Object value) {
        // A key that is not a String or a value that is not a LinetypeTableRecord fails the cast
        // with ClassCastException.
        setEntry((String) key, (LinetypeTableRecord) value);
    }

    @Override
    public Object get_Item(Object key) {
        return getEntry((String) key);
    }
}
