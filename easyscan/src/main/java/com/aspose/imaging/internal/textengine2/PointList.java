/*
 * Wraps a single DoubleList of point values as a serializable node and registers one binding for
 * it under name "Points" and key "0" in the inherited items collection. BezierPathEntry uses this
 * type for its Bezier property.
 */
package com.aspose.imaging.internal.textengine2;

import com.aspose.imaging.internal.system.functions.ValueGetter;
import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class PointList extends SerializableNode {
    /**
     * Null until set; the getter returns the held list itself, so edits to it change this node's
     * content.
     */
    private DoubleList points;

    public final DoubleList getPoints() {
        return points;
    }

    public final void setPoints(DoubleList value) {
        points = value;
    }

    public PointList() {

        class TempProperty_0 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getPoints();
            }
        }

        class TempProperty_1 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setPoints((DoubleList) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_0(), new TempProperty_1(), TypeHelper.typeOf(DoubleList.class), "Points", "0"));

    }
}
