/*
 * Describes one font entry as a string name plus three int fields, each exposed through a named
 * binding in the inherited items collection. The name goes through
 * LineEndingHelper.normalizeLeadingMark on both write and read, while the int fields are stored
 * exactly as given. Binding getters box the ints to Integer, and binding setters turn incoming
 * objects back into ints through TypeHelper.cast.
 */
package com.aspose.imaging.internal.textengine3;

import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.functions.getters.ValueGetter;
import com.aspose.imaging.internal.paragraph.LineEndingHelper;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.types.TypeHelper;

public class FontDescriptor extends SerializableNode {
    /**
     * Holds the value last returned by normalizeLeadingMark, not necessarily the raw string a
     * caller supplied.
     */
    private String name;
    private int script;
    private int fontType;
    private int synthetic;

    public final String getName() {
        // Reading applies the helper again and stores its result back into the field, so each get
        // also rewrites the stored name rather than only returning it.
        name = LineEndingHelper.normalizeLeadingMark(name);
        return name;
    }

    public final void setName(String value) {
        // The incoming value is never stored raw; only the helper's result is kept, whether the
        // call comes from a caller or from the Name binding.
        name = LineEndingHelper.normalizeLeadingMark(value);
    }

    public final int getScript() {
        return script;
    }

    public final void setScript(int value) {
        script = value;
    }

    public final int getFontType() {
        return fontType;
    }

    public final void setFontType(int value) {
        fontType = value;
    }

    public final int getSynthetic() {
        return synthetic;
    }

    public final void setSynthetic(int value) {
        synthetic = value;
    }

    public FontDescriptor() {
        // Bindings are registered in the order Name, Script, FontType, Synthetic, each keyed by
        // the string given as its last argument.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getName();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setName((String) value);
            }
        }, TypeHelper.<String>typeOf(String.class), "Name"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getScript();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                // The incoming object is converted by TypeHelper.cast to int and then unboxed with
                // intValue; FontType and Synthetic below use the same route.
                setScript(TypeHelper.cast(value, int.class).intValue());
            }
        }, TypeHelper.<Integer>typeOf(int.class), "Script"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getFontType();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setFontType(TypeHelper.cast(value, int.class).intValue());
            }
        }, TypeHelper.<Integer>typeOf(int.class), "FontType"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getSynthetic();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setSynthetic(TypeHelper.cast(value, int.class).intValue());
            }
        }, TypeHelper.<Integer>typeOf(int.class), "Synthetic"));
    }
}
