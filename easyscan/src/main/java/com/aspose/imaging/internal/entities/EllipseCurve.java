/*
 * Models an elliptical curve read from a flat list of floats. load fills the center, two axis
 * vectors, the ratio and the angle range, and derives the radius from the length of the Y axis.
 * transform shifts the center by a block reference position, and getNormalizedAxisY divides the Y
 * axis by that radius. Direction parameters get their own tokens when the name is formatted, and
 * equality compares the geometry and the label.
 */
package com.aspose.imaging.internal.entities;

import com.aspose.imaging.internal.acis.Direction;
import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.curves.CurveElement;
import com.aspose.imaging.internal.dxf3.BlockReferenceEntity;
import com.aspose.imaging.internal.dxf3.DxfPoint3D;
import com.aspose.imaging.internal.geometry.Vector4;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

public class EllipseCurve extends Entity {
    private Vector4 center;
    private Vector4 axisX;
    private Vector4 axisY;
    private float ratio;
    private float startAngle;
    private float endAngle;
    private String label;
    private float radius;
    private List<CurveElement> children = new List<CurveElement>();
    private boolean closed;

    public final Vector4 getCenter() {
        return this.center;
    }

    public final void setCenter(Vector4 value) {
        this.center = value;
    }

    public final float getStartAngle() {
        return this.startAngle;
    }

    public final void setStartAngle(float value) {
        this.startAngle = value;
    }

    public final float getEndAngle() {
        return this.endAngle;
    }

    public final void setEndAngle(float value) {
        this.endAngle = value;
    }

    public final Vector4 getAxisX() {
        return this.axisX;
    }

    public final void setAxisX(Vector4 value) {
        this.axisX = value;
    }

    public final Vector4 getAxisY() {
        return this.axisY;
    }

    public final void setAxisY(Vector4 value) {
        this.axisY = value;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String value) {
        this.label = value;
    }

    public final float getRadius() {
        return this.radius;
    }

    public final void setRadius(float value) {
        this.radius = value;
    }

    public final float getRatio() {
        return this.ratio;
    }

    public final void setRatio(float value) {
        this.ratio = value;
    }

    /**
     * Scales the Y axis by the radius set in load, so the result has unit length. For example,
     * axis (0, 3, 4) with radius 5 gives (0, 0.6, 0.8). The w component is set to 1 rather than
     * divided.
     */
    public final Vector4 getNormalizedAxisY() {
        return new Vector4(getAxisY().getX() / getRadius(), getAxisY().getY() / getRadius(), getAxisY().getZ() / getRadius(), 1.0d);
    }

    @Override
    public String getTypeName() {
        return "ellipse-curve";
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final void setClosed(boolean value) {
        this.closed = value;
    }

    public final List<CurveElement> getChildren() {
        return this.children;
    }

    public final void setChildren(List<CurveElement> value) {
        this.children = value;
    }

    @Override
    public void load(String name, SerializableValue attributes, FloatList values, List<String> lines) {
        super.load(name, attributes, values, lines);
        // Values are read by fixed position: 0-2 center, 3-5 X axis, 6-8 Y axis and 9 ratio, so at
        // least ten values are needed. The w of each vector is 1.
        this.center = new Vector4(values.getItem(0), values.getItem(1), values.getItem(2), 1.0d);
        this.axisX = new Vector4(values.getItem(3), values.getItem(4), values.getItem(5), 1.0d);
        this.axisY = new Vector4(values.getItem(6), values.getItem(7), values.getItem(8), 1.0d);
        this.ratio = values.getItem(9);
        // Angles are taken from positions 10 and 11 only when more than ten values are present.
        if (values.size() > 10) {
            this.startAngle = values.getItem(10);
            this.endAngle = values.getItem(11);
        } else {
            // full ellipse: 0 .. 2*pi
            this.startAngle = 0.0f;
            this.endAngle = 6.2831855f;
        }
        // The radius is the distance from the origin to the Y axis vector; for example, (0, 3, 4)
        // gives 5.
        this.radius = (float) Vector4.distance(new Vector4(0.0d, 0.0d, 0.0d, 1.0d), this.axisY);
    }

    @Override
    public void transform(BlockReferenceEntity reference) {
        // Only the center is translated. The axes, radius and ratio keep their values, so the
        // shape moves without changing size or orientation.
        super.transform(reference);
        DxfPoint3D position = reference.getPosition3();
        this.center.setX(this.center.getX() + ((float) position.getX()));
        this.center.setY(this.center.getY() + ((float) position.getY()));
        this.center.setZ(this.center.getZ() + ((float) position.getZ()));
    }

    @Override
    protected String formatParameter(Object val) {
        if (!TypeHelper.isInstanceOf(val, Direction.class)) {
            return super.formatParameter(val);
        }
        return (((Direction) val) == Direction.Forward ? "I" : "reverse_v");
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other)) {
            return false;
        }
        EllipseCurve curve = TypeHelper.as(other, EllipseCurve.class);
        if (curve == null) {
            return false;
        }
        // The closed flag and the children list are not compared, so curves that differ only there
        // count as equal.
        if (this.ratio != curve.ratio || !Vector4.areEqual(this.center, curve.center) || !Vector4.areEqual(this.axisX, curve.axisX) || !Vector4.areEqual(this.axisY, curve.axisY) || !StringFormatter.areEqual(this.label, curve.label) || this.radius != curve.radius || this.startAngle != curve.startAngle || this.endAngle != curve.endAngle) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
