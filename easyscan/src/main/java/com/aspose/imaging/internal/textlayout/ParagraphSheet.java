/*
 * Holds a DefaultStyleSheet number and a ParagraphProperties wrapper over the nested dictionary
 * under Properties. A loaded but empty Properties dictionary is replaced by a fresh one with
 * defaults applied.
 */
package com.aspose.imaging.internal.textlayout;

import com.aspose.imaging.internal.enginedata.DictionaryObject;
import com.aspose.imaging.system.collections.Generic.Dictionary;

public final class ParagraphSheet extends DictionaryObject {
    private final ParagraphProperties properties;

    public ParagraphSheet(Dictionary<String, Object> dictionary) {
        super(dictionary);
        // The loaded data must contain a Properties dictionary, because size() is called on it
        // directly.
        Dictionary propsDict = getValue(Dictionary.class, "Properties");
        if (propsDict.size() > 0) {
            properties = new ParagraphProperties(propsDict);
        } else {
            properties = new ParagraphProperties(false);
            setValue("Properties", properties.getDictionary());
        }
    }

    /**
     * defaultProperties is passed straight to ParagraphProperties, so true leaves defaults
     * unapplied and false applies them. DefaultStyleSheet starts at 0.
     */
    public ParagraphSheet(boolean defaultProperties) {
        super();
        setDefaultStyleSheet(0x00);
        properties = new ParagraphProperties(defaultProperties);
        setValue("Properties", properties.getDictionary());
    }

    public final int getDefaultStyleSheet() {
        return getValue(Integer.class, "DefaultStyleSheet").intValue();
    }

    public final void setDefaultStyleSheet(int value) {
        setValue("DefaultStyleSheet", Integer.valueOf(value));
    }

    public final ParagraphProperties getProperties() {
        return properties;
    }
}
