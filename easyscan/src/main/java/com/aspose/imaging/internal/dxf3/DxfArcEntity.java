/*
 * Declares an arc-like entity's origin and length, both read/write, plus a normal point that can
 * only be read.
 */
package com.aspose.imaging.internal.dxf3;

public interface DxfArcEntity extends DxfNumericAccessor
{
    DxfPoint3D getOrigin();

    void setOrigin(DxfPoint3D value);

    DxfPoint3D getNormal();

    double getLength();

    void setLength(double value);
}
