/*
 * Declares a positioned entity with start and end points and a width, each with a getter and a
 * setter.
 */
package com.aspose.imaging.internal.dxf3;

public interface DxfLineEntity extends DxfPositionedEntity
{
    DxfPoint3D getStart();

    void setStart(DxfPoint3D value);

    DxfPoint3D getEnd();

    void setEnd(DxfPoint3D value);

    double getWidth();

    void setWidth(double value);
}
