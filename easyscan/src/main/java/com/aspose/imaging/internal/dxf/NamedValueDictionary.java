package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.NonGenericDictionary;
import com.aspose.imaging.internal.common.DeepCloneable;
import com.aspose.imaging.internal.dxf3.CadEntityData;
import com.aspose.imaging.internal.runtime.TypeChecker;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.IGenericCollection;

import java.util.Iterator;

/**
 * Represents dictionary of named values.
 */
public class NamedValueDictionary extends NonGenericDictionary implements DeepCloneable {

    /**
     * Gets object of store dictionary.
     */
    private final Dictionary<String, CadEntityData> store = this;

    /**
     * Gets collection of keys store dictionary.
     *
     * @return Keys collection of store dictionary.
     */
    @Override
    public final IGenericCollection<String> getKeysTyped() {
        // The store field is this object itself, so every method here reads and writes its own
        // entries.
        return this.store.getKeys();
    }

    /**
     * Gets collection of values store dictionary.
     *
     * @return Values collection of store dictionary.
     */
    @Override
    public final IGenericCollection<CadEntityData> getValuesTyped() {
        return this.store.getValues();
    }

    /**
     * Gets the value associated with the specified key.
     *
     * key	The key of the value to get.
     * return Value associated with key.
     */
    public final CadEntityData getEntry(String key) {
        // Delegates to the base dictionary with the key as given.
        return (CadEntityData) super.get_Item(key);
    }

    /**
     * Sets the value associated with the specified key.
     *
     * key		The key of the value to get.
     * value	The value to set
     */
    public final void setEntry(String key, CadEntityData value) {
        super.set_Item(key, value);
    }

    /**
     * Adds the specified key and value to the store.
     *
     * key		The key of the value to get.
     * value	The value to add.
     */
    public final void addEntry(String key, CadEntityData value) {
        // Uses add rather than set, so this follows the dictionary's rule for an existing key
        // instead of overwriting it.
        this.store.addItem(key, value);
    }

    /**
     * Determines whether the specified key exists.
     *
     * key The key of the value to get.
     * return True if the key exists; False otherwise.
     */
    public final boolean hasEntry(String key) {
        return super.containsKey(key);
    }

    /**
     * Removes the value associated with the specified key.
     *
     * key The key of the value to remove.
     * return True if the value was removed; False otherwise.
     */
    public final boolean removeEntry(String key) {
        return this.store.removeItemByKey(key);
    }

    /**
     * Tries to get the value associated with the specified key.
     *
     * key   The key of the value to get.
     * extList The value associated with the specified key.
     * return True if item exists; False otherwise
     */
    public final boolean tryGetEntry(String key, CadEntityData[] extList) {
        // The value found is written into extList[0], so the caller passes an array of at least
        // one element.
        return this.store.tryGetValue(key, extList);
    }

    /**
     * Deep cloning.
     */
    @Override
    public final Object deepClone() {
        // Copies keys into a fresh dictionary but shares the CadEntityData values themselves; only
        // the map is new.
        NamedValueDictionary result = new NamedValueDictionary();
        Iterator iterator = this.store.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                result.addEntry(key, this.store.get_Item(key));
            }
        } finally {
            // The iterator is disposed in finally so it is released even when adding throws
            // partway through.
            if (TypeChecker.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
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
        setEntry((String) key, (CadEntityData) value);
    }

    @Override
    public Object get_Item(Object key) {
        return getEntry((String) key);
    }
}
