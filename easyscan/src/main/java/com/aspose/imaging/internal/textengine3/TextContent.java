/*
 * Holds one text string as a named binding, passing it through LineEndingHelper.ensureLeadingMark
 * whenever it is written or read.
 */
package com.aspose.imaging.internal.textengine3;

import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.functions.getters.ValueGetter;
import com.aspose.imaging.internal.paragraph.LineEndingHelper;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.types.TypeHelper;

public class TextContent extends SerializableNode {
    private String text;

    public final String getText() {
        // The getter stores the helper's result back into the field, so reading the text also
        // rewrites it; EditorState reaches the text through this getter.
        text = LineEndingHelper.ensureLeadingMark(text);
        return text;
    }

    public final void setText(String value) {
        // Only the helper's output is stored, never the raw argument, including when the binding
        // setter supplies the value.
        text = LineEndingHelper.ensureLeadingMark(value);
    }

    public TextContent() {
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getText();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setText((String) value);
            }
        }, TypeHelper.<String>typeOf(String.class), "Text"));
    }
}
