/*
 * Describes a named paragraph style through three fields, each with a getter and setter: its name,
 * its ParagraphFormat and an integer parent reference. The constructor binds all three to the
 * inherited items collection. The name and format go through casting setters, and the parent goes
 * through TypeHelper.convert to int. ParagraphRunInfo points at one of these sheets for each
 * paragraph run.
 */
package com.aspose.imaging.internal.textengine;

import com.aspose.imaging.internal.common.functional.ValueGetter;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.paragraph.ParagraphFormat;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

/// <summary>The paragraph sheet info.</summary>
public class ParagraphSheet  extends SerializableNode {
        /// <summary>The style name.
        ///*/
        private String name;

        public final String getName() {
            return name;
        }

        public final void setName(String value) {
            name = value;
        }

        /// <summary>The style paragraphFormat.
        ///*/
        private ParagraphFormat features;

        public final ParagraphFormat getFeatures() {
            return features;
        }

        public final void setFeatures(ParagraphFormat value) {
            features = value;
        }

        /// <summary>The parent style.
        ///*/
        private int parent;

        /**
         * The parent is a plain int defaulting to 0, and nothing in this class checks it against
         * any list of sheets.
         */
        public final int getParent() {
            return parent;
        }

        public final void setParent(int value) {
            parent = value;
        }

        public ParagraphSheet() {
            // The name accepts null; a non-String value makes the cast throw ClassCastException.
            items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getName(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setName((String)value); } },
                TypeHelper.of(String.class),
                    /*name*/"Name",
                    /*key*/""));
            // The format object is stored by reference, not copied, so the sheet shares it with
            // whoever set it.
            items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getFeatures(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setFeatures((ParagraphFormat)value); } },
                TypeHelper.of(ParagraphFormat.class),
                    /*name*/"Features",
                    /*key*/""));
            // Unlike the two casting setters, this one converts the incoming Object to int, and
            // the getter returns the int boxed.
            items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getParent(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setParent(TypeHelper.<Integer>convert(value, int.class)); } },
                TypeHelper.of(int.class),
                    /*name*/"Parent",
                    /*key*/"0"));
        }
    }
