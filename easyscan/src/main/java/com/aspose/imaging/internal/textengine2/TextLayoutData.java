/*
 * Collects layout settings for a text path as a serializable node: two optional Integers, a
 * DoubleList, two optional Doubles, a FlagRange and a SpacingSetting. The constructor registers
 * one binding per field, seven in all, in field order, each built from a getter and setter local
 * class that forward to this instance's accessors. Four of the bindings carry an empty key string
 * while the others use "0", "6" and "11". BezierPathEntry stores one of these as its Data
 * property, and the FlagRange and SpacingSetting fields are themselves nodes with their own
 * bindings.
 */
package com.aspose.imaging.internal.textengine2;

import com.aspose.imaging.internal.system.functions.ValueGetter;
import com.aspose.imaging.internal.booleans.DoubleList;
import com.aspose.imaging.internal.actions.ValueSetter;
import com.aspose.imaging.internal.paragraph.PropertyBinding;
import com.aspose.imaging.internal.paragraph.SerializableNode;
import com.aspose.imaging.internal.reflection.TypeHelper;

public class TextLayoutData extends SerializableNode {
    /**
     * The numeric fields use wrapper types starting at null, so each one can be unset rather than
     * 0.
     */
    private Integer type = null;

    public final Integer getType() {
        return type;
    }

    public final void setType(Integer value) {
        type = value;
    }

    private Integer lineOrientation = null;

    public final Integer getLineOrientation() {
        return lineOrientation;
    }

    public final void setLineOrientation(Integer value) {
        lineOrientation = value;
    }

    /**
     * Held by reference; the getter returns the stored list, so callers share it with this node.
     */
    private DoubleList textOnPathTRange;

    public final DoubleList getTextOnPathTRange() {
        return textOnPathTRange;
    }

    public final void setTextOnPathTRange(DoubleList value) {
        textOnPathTRange = value;
    }

    private Double rowGutter = null;

    public final Double getRowGutter() {
        return rowGutter;
    }

    public final void setRowGutter(Double value) {
        rowGutter = value;
    }

    private Double columnGutter = null;

    public final Double getColumnGutter() {
        return columnGutter;
    }

    public final void setColumnGutter(Double value) {
        columnGutter = value;
    }

    /**
     * Nested nodes are null until set; nothing here creates them.
     */
    private FlagRange firstBaselineAlignment;

    public final FlagRange getFirstBaselineAlignment() {
        return firstBaselineAlignment;
    }

    public final void setFirstBaselineAlignment(FlagRange value) {
        firstBaselineAlignment = value;
    }

    private SpacingSetting pathData;

    public final SpacingSetting getPathData() {
        return pathData;
    }

    public final void setPathData(SpacingSetting value) {
        pathData = value;
    }

    /**
     * Every local class here is an inner class capturing this instance, so the fourteen getter and
     * setter objects all act on the fields of the object under construction.
     */
    public TextLayoutData() {

        class TempProperty_0 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getType();
            }
        }

        class TempProperty_1 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                // Casts to Integer accept null and throw ClassCastException for any other type;
                // the same holds for the other boxed casts below.
                setType((Integer) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_0(), new TempProperty_1(), TypeHelper.typeOf(Integer.class), "Type", "0"));

        class TempProperty_2 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getLineOrientation();
            }
        }

        class TempProperty_3 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setLineOrientation((Integer) value);
            }
        }
        // This binding and the next three pass an empty key string, unlike Type, TextOnPathTRange
        // and PathData.
        items.addItem(new PropertyBinding(new TempProperty_2(), new TempProperty_3(), TypeHelper.typeOf(Integer.class), "LineOrientation", ""));

        class TempProperty_4 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getTextOnPathTRange();
            }
        }

        class TempProperty_5 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setTextOnPathTRange((DoubleList) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_4(), new TempProperty_5(), TypeHelper.typeOf(DoubleList.class), "TextOnPathTRange", "6"));

        class TempProperty_6 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getRowGutter();
            }
        }

        class TempProperty_7 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                // The Double cast does not convert numbers: an Integer passed here fails the cast
                // rather than becoming a Double.
                setRowGutter((Double) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_6(), new TempProperty_7(), TypeHelper.typeOf(Double.class), "RowGutter", ""));

        class TempProperty_8 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getColumnGutter();
            }
        }

        class TempProperty_9 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setColumnGutter((Double) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_8(), new TempProperty_9(), TypeHelper.typeOf(Double.class), "ColumnGutter", ""));

        class TempProperty_10 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getFirstBaselineAlignment();
            }
        }

        class TempProperty_11 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                // The FlagRange is stored by reference, so later changes to it through its own
                // bindings show up here.
                setFirstBaselineAlignment((FlagRange) value);
            }
        }
        items.addItem(new PropertyBinding(new TempProperty_10(), new TempProperty_11(), TypeHelper.typeOf(FlagRange.class), "FirstBaselineAlignment", ""));

        class TempProperty_12 extends ValueGetter<Object> {
            @Override
            public Object invoke() {
                return getPathData();
            }
        }

        class TempProperty_13 extends ValueSetter<Object> {
            @Override
            public void invoke(Object value) {
                setPathData((SpacingSetting) value);
            }
        }
        // Registered last with key "11", the highest key in this node; the SpacingSetting is
        // stored by reference.
        items.addItem(new PropertyBinding(new TempProperty_12(), new TempProperty_13(), TypeHelper.typeOf(SpacingSetting.class), "PathData", "11"));

    }
}
