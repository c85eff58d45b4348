/*
 * Adds a single position point, with a getter and a setter, to DxfEntity2.
 */
package com.aspose.imaging.internal.dxf3;

public interface DxfPositionedEntity extends DxfEntity2
{
    DxfPoint3D getPosition();

    void setPosition(DxfPoint3D value);
}
