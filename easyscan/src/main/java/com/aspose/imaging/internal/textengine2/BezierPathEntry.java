/*
 * Pairs a PointList with a TextLayoutData as one serializable node, and lists both as bindings so
 * the base class's items collection can read and write them without knowing this type. The
 * constructor registers Bezier first and Data second; each binding gets a getter and setter object
 * that call this instance's accessors, plus a type token, a name and a key string.
 */
package com.aspose.imaging.internal.textengine2;

import com.aspose.imaging.internal.system.functions.ValueGetter;
import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class BezierPathEntry extends SerializableNode {
    private PointList bezier;

    public final PointList getBezier() {
        return bezier;
    }

    public final void setBezier(PointList value) {
        bezier = value;
    }

    private TextLayoutData data;

    public final TextLayoutData getData() {
        return data;
    }

    public final void setData(TextLayoutData value) {
        data = value;
    }

    /**
     * Local classes declared here are inner classes of this instance, so every getter and setter
     * they create reaches the fields of the object being constructed.
     */
    public BezierPathEntry() {

        class TempProperty_0 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getBezier();
            }
        }

        class TempProperty_1 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setBezier((PointList) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_0(), new TempProperty_1(), TypeHelper.typeOf(PointList.class), "Bezier", "1"));

        class TempProperty_2 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getData();
            }
        }

        class TempProperty_3 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setData((TextLayoutData) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_2(), new TempProperty_3(), TypeHelper.typeOf(TextLayoutData.class), "Data", "2"));

    }
}
