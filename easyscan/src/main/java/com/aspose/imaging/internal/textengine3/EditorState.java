/*
 * Groups a TextContent and a StyleRun as two named child properties of one node, registered as
 * getter and setter pairs in the inherited items collection. Reads and writes through a binding go
 * straight to the same fields as the public accessors, with no validation in between.
 */
package com.aspose.imaging.internal.textengine3;

import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.functions.getters.ValueGetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.types.TypeHelper;

public class EditorState extends SerializableNode {
    /**
     * Starts null, as does styleRun, until assigned through a setter or binding.
     */
    private TextContent editor;
    private StyleRun styleRun;

    public final TextContent getEditor() {
        return editor;
    }

    public final void setEditor(TextContent value) {
        editor = value;
    }

    public final StyleRun getStyleRun() {
        return styleRun;
    }

    public final void setStyleRun(StyleRun value) {
        styleRun = value;
    }

    public EditorState() {
        // Registration runs once per instance in the constructor, Editor before StyleRun; a
        // wrong-typed value passed to either binding setter fails the cast with
        // ClassCastException, while null passes and clears the field.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getEditor();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setEditor((TextContent) value);
            }
        }, TypeHelper.<TextContent>typeOf(TextContent.class), "Editor"));
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getStyleRun();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setStyleRun((StyleRun) value);
            }
        }, TypeHelper.<StyleRun>typeOf(StyleRun.class), "StyleRun"));
    }
}
