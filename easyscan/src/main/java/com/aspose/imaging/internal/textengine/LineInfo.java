/*
 * Holds a single line count and exposes it through one property binding registered in the
 * constructor; TextFrame uses this class as the element type of its rendered-data run array.
 */
package com.aspose.imaging.internal.textengine;

import com.aspose.imaging.internal.common.functional.ValueGetter;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class LineInfo  extends SerializableNode {
    /**
     * Defaults to 0 until set, and no range is enforced.
     */
    private int lineCount;

    public final int getLineCount() {
        return lineCount;
    }

    public final void setLineCount(int value) {
        lineCount = value;
    }

public LineInfo() {
    // Incoming values are converted to int through TypeHelper.convert, and the getter autoboxes
    // the stored int.
    items.addItem(new PropertyBinding(
            new ValueGetter<Object>() { @Override public Object get() { return getLineCount(); } },
      new ValueSetter<Object>() { @Override public void set(Object value) { setLineCount(TypeHelper.<Integer>convert(value, int.class)); } },
            TypeHelper.of(int.class),
    /*name*/"LineCount",
    /*key*/""));
  }
    }
