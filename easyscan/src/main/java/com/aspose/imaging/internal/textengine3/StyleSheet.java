/*
 * Single-property node whose only child is a StyleSheetData, exposed under the name StyleSheetData
 * through one binding in the inherited items collection and reached from StyleSheetHolder in this
 * package.
 */
package com.aspose.imaging.internal.textengine3;

import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.functions.getters.ValueGetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.types.TypeHelper;

public class StyleSheet extends SerializableNode {
    private StyleSheetData styleSheetData;

    public final StyleSheetData getStyleSheetData() {
        return styleSheetData;
    }

    public final void setStyleSheetData(StyleSheetData value) {
        styleSheetData = value;
    }

    public StyleSheet() {
        // The setter casts its Object to StyleSheetData, so a wrong-typed value throws
        // ClassCastException, while null passes the cast and clears the field.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getStyleSheetData();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setStyleSheetData((StyleSheetData) value);
            }
        }, TypeHelper.<StyleSheetData>typeOf(StyleSheetData.class), "StyleSheetData"));
    }
}
