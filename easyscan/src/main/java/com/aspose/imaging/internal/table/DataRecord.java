/*
 * One record of tagged fields read from a stream of typed values: a handle, name, value type,
 * parent handle, scale, label, a 2D position and a 3D offset. Each field starts as a default
 * parameter or point object bound to its codes, and readFields overwrites those that appear in the
 * input in a fixed order, leaving the rest at their defaults. The caller passes the already-read
 * current value and gets back the first value readFields did not use.
 */
package com.aspose.imaging.internal.table;

import com.aspose.imaging.internal.dxf.DxfTagReader;
import com.aspose.imaging.internal.dxf.TypedValue;
import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.dxf3.Point2D;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

public class DataRecord {
    private IntParam handle = new IntParam(92);
    private StringParam name = new StringParam(2);
    private ShortParam valueType = new ShortParam(71);
    private IntParam parentHandle = new IntParam(93);
    private DoubleParam scale = new DoubleParam(40);
    private StringParam label = new StringParam(3);
    private Point2D position = Point2D.fromHandles(10, 20);
    private DxfPoint3D offset = DxfPoint3D.create(11, 21, 31);

    public final IntParam getHandle() {
        return handle;
    }

    public final void setHandle(IntParam value) {
        handle = value;
    }

    public final StringParam getName() {
        return name;
    }

    public final void setName(StringParam value) {
        name = value;
    }

    public final ShortParam getValueType() {
        return valueType;
    }

    public final void setValueType(ShortParam value) {
        valueType = value;
    }

    public final IntParam getParentHandle() {
        return parentHandle;
    }

    public final void setParentHandle(IntParam value) {
        parentHandle = value;
    }

    public final DoubleParam getScale() {
        return scale;
    }

    public final void setScale(DoubleParam value) {
        scale = value;
    }

    public final StringParam getLabel() {
        return label;
    }

    public final void setLabel(StringParam value) {
        label = value;
    }

    public final Point2D getPosition() {
        return position;
    }

    public final void setPosition(Point2D value) {
        position = value;
    }

    public final DxfPoint3D getOffset() {
        return offset;
    }

    public final void setOffset(DxfPoint3D value) {
        offset = value;
    }

    // Reads the optional fields in their fixed order; returns the first value not consumed.
    public final TypedValue readFields(TypedValue currentValue, DxfTagReader reader) {
        TypedValue value = currentValue;
        // Each check sees only the value left by the one before, so codes must come in this order:
        // with codes 2, 92, 40 the name is read, the check for 92 has already passed, and the
        // value with code 92 is returned with handle and scale untouched.
        if (value.getNumber() == 92) {
            handle.readFrom(value);
            value = reader.readNext();
        }

        if (value.getNumber() == 2) {
            name.readFrom(value);
            value = reader.readNext();
        }

        if (value.getNumber() == 71) {
            valueType.readFrom(value);
            value = reader.readNext();
        }

        if (value.getNumber() == 93) {
            parentHandle.readFrom(value);
            value = reader.readNext();
        }

        if (value.getNumber() == 40) {
            scale.readFrom(value);
            value = reader.readNext();
        }

        if (value.getNumber() == 3) {
            label.readFrom(value);
            value = reader.readNext();
        }

        if (value.getNumber() == 10) {
            // A new point is filled and only then stored, and the value after code 10 is taken as
            // the Y part without checking its code, so this branch consumes exactly two values.
            Point2D point = Point2D.fromHandles(10, 20);
            point.getXSource().readFrom(value);
            value = reader.readNext();
            point.getYSource().readFrom(value);
            value = reader.readNext();
            position = point;
        }

        if (value.getNumber() == 11) {
            // Consumes exactly three values, taking the two after code 11 as Y and Z in that order
            // before replacing offset.
            DxfPoint3D point = DxfPoint3D.create(11, 21, 31);
            point.getXSource().readFrom(value);
            value = reader.readNext();
            point.getYSource().readFrom(value);
            value = reader.readNext();
            point.getZHolder().readFrom(value);
            value = reader.readNext();
            offset = point;
        }

        // When no code matched, this is the unchanged currentValue and nothing was read from
        // reader.
        return value;
    }
}
