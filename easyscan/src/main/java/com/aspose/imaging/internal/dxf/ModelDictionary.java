/*
 * Maps string keys to Layout objects. Typed accessors work on the dictionary the class extends,
 * and the untyped overrides cast their arguments and forward to those accessors. entries is the
 * object itself viewed with its generic types, so both paths touch the same map. deepClone copies
 * each key and Layout reference into a new instance.
 */
package com.aspose.imaging.internal.dxf;

import com.aspose.imaging.NonGenericDictionary;
import com.aspose.imaging.internal.common.DeepCloneable;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.dxf3.Layout;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.IGenericCollection;

import java.util.Iterator;

public class ModelDictionary extends NonGenericDictionary implements DeepCloneable {
    private final Dictionary<String, Layout> entries = this;

    public static final String MODEL_KEY = "Model";

    @Override
    public final IGenericCollection<String> getKeysTyped() {
        return entries.getKeys();
    }

    @Override
    public final IGenericCollection<Layout> getValuesTyped() {
        return entries.getValues();
    }

    public final Layout getEntry(String key) {
        return entries.get_Item(key);
    }

    public final void setEntry(String key, Layout value) {
        entries.set_Item(key, value);
    }

    // Entries with a null or empty key are ignored
    public final void addEntry(String key, Layout value) {
        if (!StringFormatter.isNullOrEmpty(key)) {
            entries.addItem(key, value);
        }
    }

    public final boolean containsEntry(String key) {
        return entries.containsKey(key);
    }

    public final boolean removeEntry(String key) {
        return entries.removeItemByKey(key);
    }

    /**
     * value is a one-element array that receives the found Layout in value[0]; the return value
     * tells whether the key was present.
     */
    public final boolean tryGetEntry(String key, Layout[] value) {
        return entries.tryGetValue(key, value);
    }

    @Override
    public final Object deepClone() {
        // The clone shares the original's Layout objects rather than cloning them, and keys are
        // re-added through addEntry, which skips null or empty keys.
        ModelDictionary clone = new ModelDictionary();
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
        return clone;
    }

    @Override
    public boolean containsKey(Object key) {
        return containsEntry((String) key);
    }

    @Override
    public void set_Item(Object key, Object value) {
        // A key that is not a String or a value that is not a Layout fails the cast with
        // ClassCastException.
        setEntry((String) key, (Layout) value);
    }

    @Override
    public Object get_Item(Object key) {
        return getEntry((String) key);
    }
}
