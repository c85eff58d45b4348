/*
 * Base for objects backed by a string-keyed dictionary. setValue writes into the backing
 * dictionary and then raises the change event. getValue reads the backing dictionary first and a
 * replaceable fallback second. serialize turns the backing dictionary into bytes through
 * PdfSyntax.
 */
package com.aspose.imaging.internal.enginedata;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.Dictionary;

public abstract class DictionaryObject extends ChangeNotifier {
    private final Dictionary<String, Object> dictionary;
    private Dictionary<String, Object> fallback;

    /**
     * The given dictionary is stored as is, not copied; a null one makes count return 0, while
     * getValue and setValue would throw on it.
     */
    protected DictionaryObject(Dictionary<String, Object> dictionary) {
        this.fallback = new Dictionary<String, Object>();
        this.dictionary = dictionary;
    }

    protected DictionaryObject() {
        this.fallback = new Dictionary<String, Object>();
        this.dictionary = new Dictionary<String, Object>();
    }

    public final int count() {
        return this.dictionary == null ? 0 : this.dictionary.size();
    }

    public final Dictionary<String, Object> getFallback() {
        return this.fallback;
    }

    /**
     * Null is refused so getValue can look up the fallback without a null check.
     */
    public final void setFallback(Dictionary<String, Object> value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        this.fallback = value;
    }

    public byte[] serialize(int level) {
        return PdfSyntax.encodeValue(this.dictionary, level);
    }

    public Dictionary<String, Object> getDictionary() {
        return this.dictionary;
    }

    /**
     * A key found in neither dictionary gives the type's default. Asking for the primitive double
     * type converts a non-Double value, e.g. a stored Integer 3 comes back as 3.0. Other types are
     * cast unchecked, so a mismatch only shows where the caller uses the result.
     */
    public final <T> T getValue(Class<T> type, String key) {
        Object dictValue;
        if (this.dictionary.containsKey(key)) {
            dictValue = this.dictionary.get_Item(key);
        } else if (this.fallback.containsKey(key)) {
            dictValue = this.fallback.get_Item(key);
        } else {
            return TypeHelper.defaultValue(type);
        }
        if (TypeHelper.typeOf(type) == PdfSyntax.DOUBLE_TYPE) {
            if (!TypeHelper.isBoxedValue(dictValue, Double.class)) {
                dictValue = PdfSyntax.toDouble(dictValue);
            }
        }
        return (T) dictValue;
    }

    protected final void setValue(String key, Object value) {
        if (this.dictionary.containsKey(key)) {
            this.dictionary.set_Item(key, value);
        } else {
            this.dictionary.addItem(key, value);
        }
        notifyChanged();
    }
}
