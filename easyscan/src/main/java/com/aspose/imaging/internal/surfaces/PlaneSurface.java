package com.aspose.imaging.internal.surfaces;

import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.dxf3.ModelerGeometryEntity;
import com.aspose.imaging.internal.dxf3.ModelerSurfaceEntity;
import com.aspose.imaging.internal.geometry.Point3;
import com.aspose.imaging.internal.planar.Point2D;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.tokens.Tokens;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Plane surface
 */
public class PlaneSurface extends Surface {
    private ModelerSurfaceEntity boundary;
    private ModelerGeometryEntity extent;
    private Point3 origin;
    private Point3 normal;
    private Point2D uvOrigin;
    private String label;

    /**
     * Gets the boundary.
     */
    public final ModelerSurfaceEntity getBoundary() {
        return boundary;
    }

    public final void setBoundary(ModelerSurfaceEntity value) {
        boundary = value;
    }

    /**
     * Gets the extent.
     */
    public final ModelerGeometryEntity getExtent() {
        return extent;
    }

    public final void setExtent(ModelerGeometryEntity value) {
        extent = value;
    }

    /**
     * Gets the label.
     */
    public final String getLabel() {
        return label;

    }

    public final void setLabel(String value) {
        label = value;
    }

    public final Point2D getUvOrigin() {

        return uvOrigin;
    }

    public final void setUvOrigin(Point2D value) {
        uvOrigin = value;
    }

    /**
     * Gets the name of the type.
     */
    @Override
    public String getTypeName() {
        return Tokens.PLANE_SURFACE;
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
        // Numerics 0-2 are the position, 3-5 the origin and 6-8 the normal; the normal also takes
        // w = 1.
        setPosition(new Point3(numerics.getItem(0), numerics.getItem(1),
                numerics.getItem(2), 1));
        origin = new Point3(numerics.getItem(3), numerics.getItem(4),
                numerics.getItem(5), 1);
        normal = new Point3(numerics.getItem(6), numerics.getItem(7),
                numerics.getItem(8), 1);
        // An empty third string leaves the label unchanged, null on a fresh object.
        if (strings.size() > 2 && !StringFormatter.isNullOrEmpty(strings.get_Item(2))) {
            label = strings.get_Item(2);
        }
    }

    /**
     * Creates a plane surface with the default UV origin.
     */
    public PlaneSurface() {
        // Set here so that equals can call uvOrigin.equals; a null from setUvOrigin would make
        // that call throw.
        uvOrigin = Point2D.DEFAULT;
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
        PlaneSurface other = TypeHelper.tryCast(obj, PlaneSurface.class);
        if (other == null) {
            return false;
        }
        // The label, boundary and extent do not take part in equality.
        return Point3.isEqual(this.origin, other.origin)
                && Point3.isEqual(this.normal, other.normal)
                && this.uvOrigin.equals(other.uvOrigin);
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
