/*
 * Leaf node holding an optional font as Integer and an optional font size as Double, both bound by
 * name in the inherited items collection. Boxed types let each property be absent, with null
 * meaning unset, unlike the primitive int fields of FontDescriptor and StyleRun.
 */
package com.aspose.imaging.internal.textengine3;

import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.functions.getters.ValueGetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.types.TypeHelper;

public class StyleSheetData extends SerializableNode {
    /**
     * Both fields start null explicitly, so a fresh instance reports neither property until a
     * setter or binding supplies one.
     */
    private Integer font = null;
    private Double fontSize = null;


    public final Integer getFont() {
        return font;
    }

    public final void setFont(Integer value) {
        font = value;
    }

    public final Double getFontSize() {
        return fontSize;
    }

    public final void setFontSize(Double value) {
        fontSize = value;
    }

    public StyleSheetData() {
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getFont();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                // Null is stored as null; any non-null value must already be an Integer, since a
                // Long or other Number fails the cast with ClassCastException instead of being
                // converted.
                setFont(null != value ? (Integer) value : null);
            }
        }, TypeHelper.<Integer>typeOf(Integer.class), "Font"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getFontSize();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                // Same rule for the size: an Integer such as 12 is not widened to 12.0 here but
                // throws ClassCastException, so only a Double or null is accepted.
                setFontSize(null != value ? (Double) value : null);
            }
        }, TypeHelper.<Double>typeOf(Double.class), "FontSize"));
    }
}
