/*
 * Registers under AcDb3dPolyline, adds the ten inherited params under that name and sets thickness
 * to 30. writeData tests for this type before the other three.
 */
package com.aspose.imaging.internal.polyline;

public class Polyline3d extends PolylineBase {

    public Polyline3d() {
        getPosition().register("AcDb3dPolyline", this);
        addEntry("AcDb3dPolyline", elevation);
        addEntry("AcDb3dPolyline", thickness);
        addEntry("AcDb3dPolyline", flags);
        addEntry("AcDb3dPolyline", startWidth);
        addEntry("AcDb3dPolyline", endWidth);
        addEntry("AcDb3dPolyline", mVertexCount);
        addEntry("AcDb3dPolyline", nVertexCount);
        addEntry("AcDb3dPolyline", smoothType);
        addEntry("AcDb3dPolyline", mDensity);
        addEntry("AcDb3dPolyline", nDensity);
        setThickness(30);
    }
}
