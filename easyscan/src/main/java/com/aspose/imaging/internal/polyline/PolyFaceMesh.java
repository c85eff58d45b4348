/*
 * A polyline variant that registers itself with the position object under AcDbPolyFaceMesh. It
 * then adds the ten params created by PolylineBase under that name and sets thickness to 30.
 * writeData chooses the same name for this type.
 */
package com.aspose.imaging.internal.polyline;

public class PolyFaceMesh extends PolylineBase {

    public PolyFaceMesh() {
        getPosition().register("AcDbPolyFaceMesh", this);
        addEntry("AcDbPolyFaceMesh", elevation);
        addEntry("AcDbPolyFaceMesh", thickness);
        addEntry("AcDbPolyFaceMesh", flags);
        addEntry("AcDbPolyFaceMesh", startWidth);
        addEntry("AcDbPolyFaceMesh", endWidth);
        addEntry("AcDbPolyFaceMesh", mVertexCount);
        addEntry("AcDbPolyFaceMesh", nVertexCount);
        addEntry("AcDbPolyFaceMesh", smoothType);
        addEntry("AcDbPolyFaceMesh", mDensity);
        addEntry("AcDbPolyFaceMesh", nDensity);
        setThickness(30);
    }
}
