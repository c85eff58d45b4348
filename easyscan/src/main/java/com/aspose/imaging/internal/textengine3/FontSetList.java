/*
 * Wraps one list of FontDescriptor entries as a single named FontSet property, bound through the
 * inherited items collection. Its binding passes both the List type and the FontDescriptor element
 * type, unlike the single-type bindings used for scalar properties.
 */
package com.aspose.imaging.internal.textengine3;

import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.functions.getters.ValueGetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

public class FontSetList extends SerializableNode {

    private List<FontDescriptor> fontSet;

    public final List<FontDescriptor> getFontSet() {
        return fontSet;
    }

    public final void setFontSet(List<FontDescriptor> value) {
        fontSet = value;
    }

    public FontSetList() {
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getFontSet();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                // The cast to List<FontDescriptor> is unchecked because of generic erasure: only
                // the list type is verified here, so an element of another type shows up as
                // ClassCastException later, when it is read as a FontDescriptor.
                setFontSet((List<FontDescriptor>) value);
            }
        }, TypeHelper.<List>typeOf(List.class), TypeHelper.<FontDescriptor>typeOf(FontDescriptor.class), "FontSet"));
    }
}
