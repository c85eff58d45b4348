/*
 * Registers under AcDb2dPolyline, adds the ten inherited params under that name and sets thickness
 * to 30. The params already exist because the PolylineBase constructor runs first.
 */
package com.aspose.imaging.internal.polyline;

public class Polyline2d extends PolylineBase {

    public Polyline2d() {
        getPosition().register("AcDb2dPolyline", this);
        addEntry("AcDb2dPolyline", elevation);
        addEntry("AcDb2dPolyline", thickness);
        addEntry("AcDb2dPolyline", flags);
        addEntry("AcDb2dPolyline", startWidth);
        addEntry("AcDb2dPolyline", endWidth);
        addEntry("AcDb2dPolyline", mVertexCount);
        addEntry("AcDb2dPolyline", nVertexCount);
        addEntry("AcDb2dPolyline", smoothType);
        addEntry("AcDb2dPolyline", mDensity);
        addEntry("AcDb2dPolyline", nDensity);
        setThickness(30);
    }
}
