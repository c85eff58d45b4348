/*
 * Base for entities defined by two points. The constructor sets the object type first, then builds
 * points with codes 10/20/30 and 11/21/31 and passes each to writeHandles with the given subclass
 * marker.
 */
package com.aspose.imaging.internal.dxf3;

public abstract class DxfTwoPointEntity extends DxfEntity
{
    protected DxfPoint3D startPoint;
    protected DxfPoint3D endPoint;
    
    protected DxfTwoPointEntity(int objectTypeValue, String markerText)
    {
        this.setObjectType(objectTypeValue);
        String sub = markerText;
        this.startPoint = DxfPoint3D.create(10, 20, 30);
        this.endPoint = DxfPoint3D.create(11, 21, 31);
        this.startPoint.writeHandles(sub, this);
        this.endPoint.writeHandles(sub, this);
    }

    /**
     Gets the start point of the object.
     */
    public final DxfPoint3D getStartPoint()
    {
        return this.startPoint;
    }

    public final void setStartPoint(DxfPoint3D value)
    {
        // Only the field is replaced; writeHandles is not called here, unlike in the constructor.
        this.startPoint = value;
    }

    /**
     Gets the end point of the object.
     */
    public final DxfPoint3D getEndPoint()
    {
        return this.endPoint;
    }

    public final void setEndPoint(DxfPoint3D value)
    {
        this.endPoint = value;
    }
}
