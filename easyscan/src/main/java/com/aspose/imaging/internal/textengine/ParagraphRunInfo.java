/*
 * Wraps one ParagraphSheet as the payload of a paragraph run and binds it in the constructor, so
 * it can be read and written through the inherited items collection; TextModel holds these entries
 * in its paragraph run array.
 */
package com.aspose.imaging.internal.textengine;

import com.aspose.imaging.internal.common.functional.ValueGetter;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

/// <summary>The paragraph run info.</summary>
public class ParagraphRunInfo  extends SerializableNode {
        /**
         * Null until set. The binding's setter casts to ParagraphSheet, so any other type throws
         * ClassCastException, while null is stored as is.
         */
        private ParagraphSheet paragraphSheet;

        public final ParagraphSheet getParagraphSheet() {
            return paragraphSheet;
        }

        public final void setParagraphSheet(ParagraphSheet value) {
            paragraphSheet = value;
        }

        public ParagraphRunInfo() {
            items.addItem(new PropertyBinding(
                new ValueGetter<Object>() { @Override public Object get() { return getParagraphSheet(); } },
                new ValueSetter<Object>() { @Override public void set(Object value) { setParagraphSheet((ParagraphSheet)value); } },
                TypeHelper.of(ParagraphSheet.class),
                    /*name*/"ParagraphSheet",
                    /*key*/""));
        }
    }
