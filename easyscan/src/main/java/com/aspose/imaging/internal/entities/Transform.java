package com.aspose.imaging.internal.entities;

import com.aspose.imaging.internal.acis.Direction;
import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.geometry.Matrix4;
import com.aspose.imaging.internal.geometry.Point3;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.tokens.Tokens;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * the ‘transform’ entity contains the definition of the transform which has
 * been applied to an entity
 */
public class Transform extends Entity {
    /**
     * Transformed X axis direction
     */
    private Point3 axisX;
    /**
     * Transformed Y axis direction
     */
    private Point3 axisY;
    /**
     * Transformed Z axis direction
     */
    private Point3 axisZ;
    /**
     * Translation from the origin
     */
    private Point3 origin;
    /**
     * Scaling factor
     */
    private double scale;

    /**
     * Gets the transformed X axis direction.
     */
    public final Point3 getAxisX() {
        return axisX;
    }

    /**
     * Gets the transformed Y axis direction.
     */
    public final Point3 getAxisY() {
        return axisY;
    }

    /**
     * Gets the transformed Z axis direction.
     */
    public final Point3 getAxisZ() {
        return axisZ;
    }

    /**
     * Gets the translation from the origin.
     */
    public final Point3 getOrigin() {
        return origin;
    }

    /**
     * Gets the scaling factor.
     */
    public final double getScale() {
        return scale;
    }

    /**
     * Gets the name of the type.
     */
    @Override
    public String getTypeName() {
        return Tokens.TRANSFORM;
    }

    /**
     * Loads the entity parameters.
     *
     * @param parameters The parameters.
     * @param modes      The modes.
     * @param numerics   The numerics.
     * @param strings    The UTF8 strings.
     */
    @Override
    public void load(String parameters, SerializableValue modes, FloatList numerics, List<String> strings) {
        super.load(parameters, modes, numerics, strings);
        // Numeric 0 is skipped; 1-3, 4-6 and 7-9 are the X, Y and Z axes, 10-12 the origin and 13
        // the scale, so at least 14 numerics are required.
        axisX = new Point3();
        axisX.setX(numerics.getItem(1));
        axisX.setY(numerics.getItem(2));
        axisX.setZ(numerics.getItem(3));
        axisY = new Point3();
        axisY.setX(numerics.getItem(4));
        axisY.setY(numerics.getItem(5));
        axisY.setZ(numerics.getItem(6));
        axisZ = new Point3();
        axisZ.setX(numerics.getItem(7));
        axisZ.setY(numerics.getItem(8));
        axisZ.setZ(numerics.getItem(9));
        origin = new Point3();
        origin.setX(numerics.getItem(10));
        origin.setY(numerics.getItem(11));
        origin.setZ(numerics.getItem(12));
        scale = numerics.getItem(13);
    }

    /**
     * Converts to matrix4.
     *
     * @return the matrix 4.
     */
    public final Matrix4 toMatrix() {
        Matrix4 matrix = new Matrix4();
        // A diagonal sum of exactly 3 (for example unit axes 1, 1, 1) is treated as no rotation
        // and the axis matrix is skipped; any other sum multiplies it in.
        if (axisX.getX() + axisY.getY() + axisZ.getZ() != 3)
            matrix = Matrix4.multiply(matrix,
                    Matrix4.fromAxes(getAxisX(), getAxisY(), getAxisZ()));
        // Translation is multiplied on the left of the axis matrix, and the scale field is not
        // applied here.
        return Matrix4.multiply(Matrix4.translation(
                (float) (getOrigin()).getX(), (float) (getOrigin()).getY(), (float) (getOrigin()).getZ()), matrix);
    }

    /**
     * Formats the parameter.
     *
     * @param obj The object.
     * @return The formatted <paramref name="obj"/>.
     */
    @Override
    protected String formatParameter(Object obj) {
        if (TypeHelper.isInstance(obj, Direction.class)) {
            // Here Reversed prints as "reversed" and every other direction as "I", which is the
            // reverse of the surface default.
            return (obj == Direction.Reversed) ? "reversed" : "I";
        }
        return super.formatParameter(obj);
    }

    /**
     * Returns a value indicating whether this instance is equal to a specified
     * object.
     *
     * @param obj An object to compare with this instance.
     * @return true if <paramref name="obj"/> has the same value as this
     * instance; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        Transform other = TypeHelper.tryCast(obj, Transform.class);
        if (other == null) {
            return false;
        }
        // Scale is compared with exact ==, so values that differ only by rounding make transforms
        // unequal.
        return Point3.isEqual(this.axisX, other.axisX)
                && Point3.isEqual(this.axisY, other.axisY)
                && Point3.isEqual(this.axisZ, other.axisZ)
                && Point3.isEqual(this.origin, other.origin)
                && this.scale == other.scale;
    }

    /**
     * Returns the hash code for this instance.
     *
     * @return A 32-bit signed integer that is the hash code for this instance.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
