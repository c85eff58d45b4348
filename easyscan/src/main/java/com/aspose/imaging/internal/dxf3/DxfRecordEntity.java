/*
 * Base for record objects with an integer flags value and a list of named sub-objects. setFlags
 * mirrors the value as a DxfFieldNames name in the type record. The chainVertex overloads replace
 * a point or size held in a one-element array. A replacement point that lacks params gets new ones
 * coded like those of the point it replaces.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxfenums.DxfFieldNames;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.collections.Generic.List;

/**
 Represents group of objects.
 */
public abstract class DxfRecordEntity  extends CadObjectBase
{
    private int flags;
    private List<DxfNamedObject> subEntities = new List<DxfNamedObject>();
    /**
     Gets the flags.
     */
    public final int getFlags()
    {
        return flags;
    }
    /**
     Sets the flags.
     */
    public final void setFlags(int value)
    {
        // Writes the DxfFieldNames name of the value into the type record before storing the
        // number, keeping the two in step.
        this.typeRecord.setString(EnumExtensions.toString(DxfFieldNames.class, value));
        flags = value;
    }
    /**
     Gets the sub-entities.
     */
    public final List<DxfNamedObject> getSubEntities()
    {
        return this.subEntities;
    }
    public final void setSubEntities(List<DxfNamedObject> value)
    {
        this.subEntities = value;
    }
    /**
     Copies the passed object to the current object.
     @param a The source object.
     */
    @Override
    public void copyFrom(DxfObject a)
    {
        super.copyFrom(a);
        DxfRecordEntity ent = TypeHelper.tryCast(a, DxfRecordEntity.class);
        if (ent != null)
        {
            // copyFrom adds only flags; the sub-entity list is left as it is.
            this.flags = ent.flags;
        }
    }

    /**
     Sets the custom vertex of the object.
     */
    public final void chainVertex(Point2D[] target, Point2D value, String sub)
    {
        // target[0] must be non-null, and when value has no X source its X and Y sources must be
        // non-null too. writeSoftHandles runs on the outgoing point first.
        target[0].writeSoftHandles(sub, this);
        if (value.getXSource() == null)
        {
            double x = value.getX();
            double y = value.getY();
            // Since only getXSource is tested, a point with an X param is stored as given.
            // Otherwise, for example, an old point coded 10/20 and a new point (3.0, 4.0) yields
            // params 10 = 3.0 and 20 = 4.0.
            value.setXSource(new DoubleParam(target[0].getXSource().getCode()));
            value.setYSource(new DoubleParam(target[0].getYSource().getCode()));
            value.getXSource().setValue(Double.valueOf(x));
            value.getYSource().setValue(Double.valueOf(y));
        }

        target[0] = value;
        // writeHandles runs on the newly stored point with the same marker.
        target[0].writeHandles(sub, this);
    }

    /**
     Sets the custom vertex of the object.
     */
    public final void chainVertex(DxfPoint3D[] target, DxfPoint3D value, String sub)
    {
        target[0].writeSoftHandles(sub, this);
        if (value.getXSource() == null)
        {
            double x = value.getX();
            double y = value.getY();
            double z = value.getZ();
            // The 3D case also builds a Z param from the old point's Z code before loading all
            // three coordinates.
            value.setXSource(new DoubleParam(target[0].getXSource().getCode()));
            value.setYSource(new DoubleParam(target[0].getYSource().getCode()));
            value.setZHolder(new DoubleParam(target[0].getZHolder().getCode()));
            value.getXSource().setValue(Double.valueOf(x));
            value.getYSource().setValue(Double.valueOf(y));
            value.getZHolder().setValue(Double.valueOf(z));
        }

        target[0] = value;
        target[0].writeHandles(sub, this);
    }

    /**
     Sets the custom vertex of the object.
     */
    public final void chainVertex(Size2[] target, Size2 value, String sub)
    {
        // No codes are transferred for sizes: the old size gets readFrom and the new one gets
        // writeTo.
        target[0].readFrom(sub, this);
        target[0] = value;
        target[0].writeTo(sub, this);
    }
}
