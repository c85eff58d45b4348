/*
 * Base for grouping objects that carry an integer flags value and a list of named sub-objects.
 * setFlags also writes the AcdsRecordType name of the value into the type record. The chainVertex
 * overloads swap a point or size held in a one-element array. When a bare replacement point is
 * given, it receives params with the same group codes as the point it replaces.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.dxfenums.AcdsRecordType;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.collections.Generic.List;

/**
 Represents group of objects.
*/
public abstract class DxfGroupEntity extends CadObjectBase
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
        // The type record gets the AcdsRecordType name of the value before the number is stored,
        // so both stay in step.
        this.typeRecord.setString(EnumExtensions.toString(AcdsRecordType.class, value));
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
        DxfGroupEntity ent = TypeHelper.tryCast(a, DxfGroupEntity.class);
        if (ent != null)
        {
            // Only flags is copied here; subEntities keeps this object's own list.
            this.flags = ent.flags;
        }
    }
    
    /**
     Sets the custom vertex of the object.
    */
    public final void chainVertex(Point2D[] target, Point2D value, String sub)
    {
        // target is an in/out slot and target[0] must be non-null. The outgoing point gets
        // writeSoftHandles with the subclass marker before the replacement is stored.
        target[0].writeSoftHandles(sub, this);
        if (value.getXSource() == null)
        {
            double x = value.getX();
            double y = value.getY();
            // Only the X source is checked. A point without params takes new ones that reuse the
            // old point's codes. For example, an old point coded 10/20 and a new point (1.5, 2.0)
            // gives params 10 = 1.5 and 20 = 2.0.
            value.setXSource(new DoubleParam(target[0].getXSource().getCode()));
            value.setYSource(new DoubleParam(target[0].getYSource().getCode()));
            value.getXSource().setValue(Double.valueOf(x));
            value.getYSource().setValue(Double.valueOf(y));
        }

        target[0] = value;
        // The stored point gets writeHandles with the same marker, pairing with the
        // writeSoftHandles call on the point it replaced.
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
            // Same as the 2D overload, with a third param built for Z from the old point's Z code.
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
        // Sizes are swapped without transferring codes: readFrom runs on the outgoing size and
        // writeTo on the incoming one.
        target[0].readFrom(sub, this);
        target[0] = value;
        target[0].writeTo(sub, this);
    }
}
