/*
 * Wraps one StyleSheet as the payload of a style run and registers it as a single property binding
 * in the constructor; TextModel keeps these entries in its style run array.
 */
package com.aspose.imaging.internal.textengine;

import com.aspose.imaging.internal.common.functional.ValueGetter;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

/// <summary>
/// The run of text with a style applied.
/// </summary>
public class StyleRunInfo  extends SerializableNode {

        /**
         * Null until set. The binding setter's cast lets null through and throws
         * ClassCastException for any type other than StyleSheet.
         */
        private StyleSheet styleSheet;

        public final StyleSheet getStyleSheet() {
            return styleSheet;
        }

        public final void setStyleSheet(StyleSheet value) {
            styleSheet = value;
        }


        public StyleRunInfo() {
            items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getStyleSheet(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setStyleSheet((StyleSheet)value); } },
                TypeHelper.of(StyleSheet.class),
                    /*name*/"StyleSheet",
                    /*key*/"0"));
        }
    }
