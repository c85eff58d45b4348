/*
 * Holds a single 3D point read from the first three floats of its record. It is moved by a block
 * reference position and compared by exact coordinates.
 */
package com.aspose.imaging.internal.entities;

import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.dxf3.BlockReferenceEntity;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

public class Point2 extends Entity {
    private float x;
    private float y;
    private float z;

    public final float getX() {
        return this.x;
    }

    public final void setX(float value) {
        this.x = value;
    }

    public final float getY() {
        return this.y;
    }

    public final void setY(float value) {
        this.y = value;
    }

    public final float getZ() {
        return this.z;
    }

    public final void setZ(float value) {
        this.z = value;
    }

    @Override
    public String getTypeName() {
        return "point";
    }

    @Override
    public void load(String name, SerializableValue attributes, FloatList values, List<String> lines) {
        super.load(name, attributes, values, lines);
        // Only the first three values are read, and any further values are ignored.
        this.x = values.getItem(0);
        this.y = values.getItem(1);
        this.z = values.getItem(2);
    }

    @Override
    public void transform(BlockReferenceEntity reference) {
        super.transform(reference);
        // Each coordinate is shifted by the reference position narrowed to float; for example, x 1
        // with a position x of 2.5 becomes 3.5.
        setX(getX() + ((float) reference.getPosition3().getX()));
        setY(getY() + ((float) reference.getPosition3().getY()));
        setZ(getZ() + ((float) reference.getPosition3().getZ()));
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other)) {
            return false;
        }
        Point2 point2 = TypeHelper.as(other, Point2.class);
        if (point2 == null) {
            return false;
        }
        // Coordinates must match exactly, with no tolerance, after the base check of type name and
        // attribute ids.
        if (this.x == point2.x && this.y == point2.y && this.z == point2.z) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
