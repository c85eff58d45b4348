/*
 * Declares a positioned entity with a center point, a radius and an angle, each with a getter and
 * a setter.
 */
package com.aspose.imaging.internal.dxf3;

public interface DxfCircleEntity extends DxfPositionedEntity
{
    DxfPoint3D getCenter();

    void setCenter(DxfPoint3D value);

    double getRadius();

    void setRadius(double value);

    double getAngle();

    void setAngle(double value);
}
