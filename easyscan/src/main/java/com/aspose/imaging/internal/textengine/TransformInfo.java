/*
 * Holds a transform's origin as a DoubleList and exposes it through one property binding;
 * StreamNode nests this class as its Transform field.
 */
package com.aspose.imaging.internal.textengine;

import com.aspose.imaging.internal.common.functional.ValueGetter;
import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.runtime.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class TransformInfo  extends SerializableNode {
    /**
     * Null until set, and the shown code does not fix how many values the list holds.
     */
    private DoubleList origin;

    public final DoubleList getOrigin() {
        return origin;
    }

    public final void setOrigin(DoubleList value) {
        origin = value;
    }

public TransformInfo() {
    // The setter casts to DoubleList, so any other type throws ClassCastException, while null is
    // stored as is.
    items.addItem(new PropertyBinding(
            new ValueGetter<Object>() { @Override public Object get() { return getOrigin(); } },
      new ValueSetter<Object>() { @Override public void set(Object value) { setOrigin((DoubleList)value); } },
            TypeHelper.of(DoubleList.class),
    /*name*/"Origin",
    /*key*/""));
  }
    }
