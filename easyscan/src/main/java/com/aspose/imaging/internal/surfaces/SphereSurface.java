package com.aspose.imaging.internal.surfaces;

import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.geometry.Point3;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.tokens.Tokens;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Sphere surface
 */
public class SphereSurface extends Surface {
    /**
     * The center point is stored in this field.
     */
    private Point3 radius;
    private float radiusValue;

    /**
     * Gets the radius.
     */
    public final float getRadius() {
        return radiusValue;
    }

    public final void setRadius(float value) {
        radiusValue = value;
    }

    /**
     * Gets the center.
     */
    public final Point3 getCenter() {
        return radius;
    }

    public final void setCenter(Point3 value) {
        radius = value;
    }

    /**
     * Gets the name of the type.
     */
    @Override
    public String getTypeName() {
        return Tokens.SPHERE_SURFACE;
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
        setPosition(new Point3(numerics.getItem(0), numerics.getItem(1),
                numerics.getItem(2), 1));
        // Numeric 3 is the radius; 4-6 are skipped and 7-9 are read as the center, so at least 10
        // numerics are needed.
        radiusValue = numerics.getItem(3);
        radius = new Point3(numerics.getItem(7), numerics.getItem(8),
                numerics.getItem(9), 1);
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
        SphereSurface other = TypeHelper.tryCast(obj, SphereSurface.class);
        if (other == null) {
            return false;
        }
        return Point3.isEqual(this.radius, other.radius)
                && this.radiusValue == other.radiusValue;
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
