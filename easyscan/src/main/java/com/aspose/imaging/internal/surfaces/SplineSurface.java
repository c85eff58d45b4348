package com.aspose.imaging.internal.surfaces;

import com.aspose.imaging.internal.acis.AcisVersion;
import com.aspose.imaging.internal.acis.EntityFactory;
import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.entities.Entity;
import com.aspose.imaging.internal.entities.IntCurve;
import com.aspose.imaging.internal.geometry.Point3;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.tokens.Tokens;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Spline surface
 */
public class SplineSurface extends Surface {
    private List<IntCurve> curves;

    /**
     * Gets curves
     */
    public final List<IntCurve> getCurves() {
        return curves;
    }

    public final void setCurves(List<IntCurve> value) {
        curves = value;
    }

    private AcisVersion context;

    /**
     * Initializes a new instance of the <see cref="SplineSurface"/> class.
     */
    public SplineSurface(AcisVersion version) {
        // Starts empty; each load appends at most one curve.
        curves = new List<IntCurve>();
        context = version;
    }

    /**
     * Gets the name of the type.
     */
    @Override
    public String getTypeName() {
        return Tokens.SPLINE_SURFACE;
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
        // The position is always the origin for spline surfaces.
        this.setPosition(new Point3(0, 0, 0, 1));
        // The whole parameter text is parsed again as an entity using the version given to the
        // constructor.
        Entity ent = EntityFactory.create(parameters, context);
        if (TypeHelper.isInstance(ent, IntCurve.class)) {
            /* Other entity kinds are ignored */
            curves.addItem((IntCurve) ent);
        }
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

        SplineSurface other = TypeHelper.tryCast(obj, SplineSurface.class);
        if (other == null) {
            return false;
        }
        // Curves are compared as collections through sameElements rather than by reference.
        return sameElements(this.curves, other.curves);
    }

    /**
     * Returns the hash code for this instance.
     *
     * @return A 32-bit signed integer that is the hash code for this instance.
     */
    @Override
    public int hashCode() {
        // The base hash is kept so that equal surfaces, which are also equal in the base, hash
        // alike.
        return super.hashCode();
    }
}
