/*
 * Wraps one StyleSheet as a named child property, adding a level between StyleRun and StyleSheet
 * so that each StyleRun entry holds its StyleSheet through this node.
 */
package com.aspose.imaging.internal.textengine3;

import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.functions.getters.ValueGetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.types.TypeHelper;

public class StyleSheetHolder extends SerializableNode {
    private StyleSheet styleSheet;

    public final StyleSheet getStyleSheet() {
        return styleSheet;
    }

    public final void setStyleSheet(StyleSheet value) {
        styleSheet = value;
    }

    public StyleSheetHolder() {
        // One binding named StyleSheet; its setter casts directly, so null clears the field and
        // any other type throws ClassCastException.
        items.addItem(new PropertyBinding(new ValueGetter<Object>() {
            @Override
            public Object get() {
                return getStyleSheet();
            }
        }, new ValueSetter<Object>() {
            @Override
            public void set(Object value) {
                setStyleSheet((StyleSheet) value);
            }
        }, TypeHelper.<StyleSheet>typeOf(StyleSheet.class), "StyleSheet"));
    }
}
