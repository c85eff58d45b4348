/*
 * Stores an int flag and a double minimum as a serializable node, registering a binding for each
 * in the items collection inherited from SerializableNode.
 */
package com.aspose.imaging.internal.textengine2;

import com.aspose.imaging.internal.system.functions.ValueGetter;
import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class FlagRange extends SerializableNode {
    /**
     * Primitive fields, so a new instance reads 0 and 0.0 until set.
     */
    private int flag;

    public final int getFlag() {
        return flag;
    }

    public final void setFlag(int value) {
        flag = value;
    }

    private double min;

    public final double getMin() {
        return min;
    }

    public final void setMin(double value) {
        min = value;
    }

    public FlagRange() {

        class TempProperty_0 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                // The int is autoboxed to Integer here because the getter must return Object.
                return getFlag();
            }
        }

        class TempProperty_1 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                // Incoming values arrive as Object; TypeHelper.unbox turns them into an int-typed
                // number before intValue() gives the primitive to store.
                setFlag(TypeHelper.unbox(value, int.class).intValue());
            }
        }
        // Both bindings in this node carry an empty key string, where the other nodes here mostly
        // pass a numeric one.
        items.addItem(new PropertyBinding(new TempProperty_0(), new TempProperty_1(), TypeHelper.typeOf(int.class), "Flag", ""));

        class TempProperty_2 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getMin();
            }
        }

        class TempProperty_3 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setMin(TypeHelper.unbox(value, double.class).doubleValue());
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_2(), new TempProperty_3(), TypeHelper.typeOf(double.class), "Min", ""));

    }
}
