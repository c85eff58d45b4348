/*
 * Registers this entity under AcDbPolygonMesh and adds PolylineBase's ten shared params under that
 * name in the base order, ending with thickness set to 30. writeData writes this name for this
 * type.
 */
package com.aspose.imaging.internal.polyline;

public class PolygonMesh extends PolylineBase {

    public PolygonMesh() {
        getPosition().register("AcDbPolygonMesh", this);
        addEntry("AcDbPolygonMesh", elevation);
        addEntry("AcDbPolygonMesh", thickness);
        addEntry("AcDbPolygonMesh", flags);
        addEntry("AcDbPolygonMesh", startWidth);
        addEntry("AcDbPolygonMesh", endWidth);
        addEntry("AcDbPolygonMesh", mVertexCount);
        addEntry("AcDbPolygonMesh", nVertexCount);
        addEntry("AcDbPolygonMesh", smoothType);
        addEntry("AcDbPolygonMesh", mDensity);
        addEntry("AcDbPolygonMesh", nDensity);
        setThickness(30);
    }
}
