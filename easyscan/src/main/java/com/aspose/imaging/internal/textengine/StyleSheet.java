/*
 * Describes a named character style with three fields: a name, an integer parent reference and a
 * TextStyleProperties feature set. The constructor binds the three fields to the inherited items
 * collection in that order. The name and features are cast, while the parent is converted through
 * TypeHelper.convert. It mirrors ParagraphSheet, which holds a ParagraphFormat in place of
 * TextStyleProperties, and StyleRunInfo points at one of these sheets per style run.
 */
package com.aspose.imaging.internal.textengine;

import com.aspose.imaging.internal.common.functional.ValueGetter;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.paragraph.TextStyleProperties;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class StyleSheet  extends SerializableNode {
        /// <summary>The style name.
        ///*/
        private String name;
        public final String getName() {
            return name;
        }
        public final void setName(String value) {
            name = value;
        }

        /// <summary>The parent style.
        ///*/
        private int parent;
        /**
         * Defaults to 0, and nothing here ties the value to another sheet.
         */
        public final int getParent() {
            return parent;
        }
        public final void setParent(int value) {
            parent = value;
        }
        // The style features.
        private TextStyleProperties features;
        /**
         * Returns the stored features object itself, so edits made through it change this sheet.
         */
        public final TextStyleProperties getFeatures() {
            return features;
        }
        public final void setFeatures(TextStyleProperties value) {
            features = value;
        }

        public StyleSheet() {
            // In the name binding, null is stored as is and a non-String value throws
            // ClassCastException.
            items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getName(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setName((String)value); } },
                TypeHelper.of(String.class),
                    /*name*/"Name",
                    /*key*/"0"));
            // The incoming value goes through TypeHelper.convert to int rather than a cast, and
            // the getter boxes the stored int.
            items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getParent(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setParent(TypeHelper.<Integer>convert(value, int.class)); } },
                TypeHelper.of(int.class),
                    /*name*/"Parent",
                    /*key*/"5"));
            // Stored by reference through a cast, so a wrong type throws ClassCastException and
            // null clears the features.
            items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getFeatures(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setFeatures((TextStyleProperties)value); } },
                TypeHelper.of(TextStyleProperties.class),
                    /*name*/"Features",
                    /*key*/"6"));
        }
    }
