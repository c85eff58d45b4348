package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.NonGenericDictionary;
import com.aspose.imaging.internal.cad.tables.DimStyleObject;
import com.aspose.imaging.internal.cad.tables.SymbolTable;
import com.aspose.imaging.internal.common.DeepCloneable;
import com.aspose.imaging.internal.runtime.TypeChecker;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.IGenericCollection;

import java.util.Iterator;

/**
 * Represents dictionary of named layout.
 */
public final class LayoutDictionary extends NonGenericDictionary implements DeepCloneable {

    /**
     * Gets object of store dictionary.
     */
    private final Dictionary<String, DimStyleObject> store = this;

    @Override
    public IGenericCollection<String> getKeysTyped() {
        // The store field is this object itself, so keys come from this dictionary's own entries.
        return this.store.getKeys();
    }

    @Override
    public IGenericCollection<DimStyleObject> getValuesTyped() {
        return this.store.getValues();
    }

    /**
     * Gets the value associated with the specified key.
     *
     * @param key The key of the value to get.
     * @return The value associated with key.
     */
    public DimStyleObject getEntry(String key) {
        // Delegates to the base dictionary with the key as given.
        return (DimStyleObject) super.get_Item(key);
    }

    /**
     * Sets the value associated with the specified key.
     *
     * @param key   The key of the value to get.
     * @param value The value to set
     */
    public void setEntry(String key, DimStyleObject value) {
        // Set replaces an existing entry, unlike addEntry below.
        super.set_Item(key, value);
    }

    /**
     * Gets or sets default layout.
     */
    private SymbolTable defaultLayout = new SymbolTable();

    public SymbolTable getDefaultLayout() {
        return this.defaultLayout;
    }

    public void setDefaultLayout(SymbolTable value) {
        this.defaultLayout = value;
    }

    /**
     * Adds the specified key and value to the store.
     *
     * @param key   The key of the value to get.
     * @param value The value to add.
     */
    public void addEntry(String key, DimStyleObject value) {
        // Uses add rather than set, so this follows the dictionary's rule for an existing key
        // instead of overwriting it.
        this.store.addItem(key, value);
    }

    /**
     * Determines whether the specified key exists.
     *
     * @param key The key of the value to get.
     * @return True if the key exists; False otherwise.
     */
    public boolean hasEntry(String key) {
        return super.containsKey(key);
    }

    /**
     * Removes the value associated with the specified key.
     *
     * @param key The key of the value to remove.
     * @return True if the value was removed; False otherwise.
     */
    public boolean removeEntry(String key) {
        return this.store.removeItemByKey(key);
    }

    /**
     * Tries to get the value associated with the specified key.
     *
     * @param key      The key of the value to get.
     * @param dimstyle Receives the value associated with the specified key.
     * @return True if item exists; False otherwise.
     */
    public boolean tryGetEntry(String key, DimStyleObject[] dimstyle) {
        // The result is written into dimstyle[0], so the caller passes an array of at least one
        // element.
        return this.store.tryGetValue(key, dimstyle);
    }

    /**
     * Deep cloning.
     */
    @Override
    public Object deepClone() {
        // Keys and DimStyleObject values are shared with the source; only the map itself is new.
        LayoutDictionary result = new LayoutDictionary();
        Iterator iterator = this.store.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                result.addEntry(key, this.store.get_Item(key));
            }
        } finally {
            // The iterator is disposed in finally so it is released even if copying throws.
            if (TypeChecker.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Unlike the entries, the default layout is deep-cloned, so the copy does not share it
        // with the source.
        result.setDefaultLayout((SymbolTable) this.defaultLayout.deepClone());
        return result;
    }

    @Override
    public boolean containsKey(Object key) {
        // Casts to String, so a key of any other type throws ClassCastException instead of
        // returning false.
        return hasEntry((String) key);
    }

    @Override
    public void set_Item(Object key, Object value) {
        // Both casts fail with ClassCastException for the wrong key or value type.
        setEntry((String) key, (DimStyleObject) value);
    }

    @Override
    public Object get_Item(Object key) {
        return getEntry((String) key);
    }

}
