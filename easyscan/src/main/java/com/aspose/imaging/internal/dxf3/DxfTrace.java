/*
 * Models a trace entity as four points, a normal and a thickness, each tied to the "AcDbTrace"
 * subclass when it is built. The points are created with their three codes and registered through
 * registerOwner, while the thickness comes from the parameter factory. writeData emits the shared
 * entity part, then the subclass marker, then the four points in code order 10 to 13, the
 * thickness, the normal, and finally the layer entry.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;

public class DxfTrace extends DxfEntity {
    private DxfPoint3D normal;
    private DxfPoint3D startPoint;
    private DxfPoint3D controlPoint;
    private DxfPoint3D endPoint;
    private final com.aspose.imaging.internal.records.DoubleParam thickness;
    private DxfPoint3D midPoint;


    /**
     * Codes pair up per point: start uses 10, 20 and 30, end 11, 21 and 31, mid 12, 22 and 32,
     * control 13, 23 and 33, and normal 210, 220 and 230. Thickness uses code 39. setObjectType
     * runs only after all parts exist.
     */
    public DxfTrace() {
        normal =  DxfPoint3D.create(210, 220, 230);
        normal.registerOwner("AcDbTrace", this);

        startPoint =  DxfPoint3D.create(10, 20, 30);
        startPoint.registerOwner("AcDbTrace", this);

        endPoint =  DxfPoint3D.create(11, 21, 31);
        endPoint.registerOwner("AcDbTrace", this);

        midPoint =  DxfPoint3D.create(12, 22, 32);
        midPoint.registerOwner("AcDbTrace", this);

        controlPoint =  DxfPoint3D.create(13, 23, 33);
        controlPoint.registerOwner("AcDbTrace", this);

        thickness = (com.aspose.imaging.internal.records.DoubleParam) com.aspose.imaging.internal.records.ParamFactory.createParamNamedObject(39, this, "AcDbTrace");
        setObjectType(36);
    }

    public final DxfPoint3D getNormal() {
        return normal;
    }

    public final void setNormal(DxfPoint3D value) {
        normal = value;
    }

    public final DxfPoint3D getStartPoint() {
        return startPoint;
    }

    public final void setStartPoint(DxfPoint3D value) {
        // The setters replace the point object itself, and the new point is not passed to
        // registerOwner. writeData reads whichever point is held at write time.
        startPoint = value;
    }

    public final DxfPoint3D getControlPoint() {
        return controlPoint;
    }

    public final void setControlPoint(DxfPoint3D value) {
        controlPoint = value;
    }

    public final DxfPoint3D getEndPoint() {
        return endPoint;
    }

    public final void setEndPoint(DxfPoint3D value) {
        endPoint = value;
    }

    public final double getThickness() {
        return thickness.getValue();
    }

    /**
     * Stores the value under code 39, which writeData emits after the points.
     */
    public final void setThickness(double value) {
        thickness.setValue(value);
    }

    public final DxfPoint3D getMidPoint() {
        return midPoint;
    }

    public final void setMidPoint(DxfPoint3D value) {
        midPoint = value;
    }

    /**
     * Hands this object to the visitor, whose visit overload for this type does the reading.
     */
    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * The writing order follows the codes, not the field order. The end point (11) comes before
     * the mid point (12) and the control point (13), even though the control point is declared
     * second.
     */
    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer output) {
     writeUnnamed(writer, output);
     writer.writeSubclassMarker(output, "100", "AcDbTrace");
     writer.writeOptionalDouble(extensionValues, output, 10, startPoint.getX(), "AcDbTrace");
     writer.writeOptionalDouble(extensionValues, output, 20, startPoint.getY(), "AcDbTrace");
     writer.writeOptionalDouble(extensionValues, output, 30, startPoint.getZ(), "AcDbTrace");
     writer.writeOptionalDouble(extensionValues, output, 11, endPoint.getX(), "AcDbTrace");
     writer.writeOptionalDouble(extensionValues, output, 21, endPoint.getY(), "AcDbTrace");
     writer.writeOptionalDouble(extensionValues, output, 31, endPoint.getZ(), "AcDbTrace");
     writer.writeOptionalDouble(extensionValues, output, 12, midPoint.getX(), "AcDbTrace");
     writer.writeOptionalDouble(extensionValues, output, 22, midPoint.getY(), "AcDbTrace");
     writer.writeOptionalDouble(extensionValues, output, 32, midPoint.getZ(), "AcDbTrace");
     writer.writeOptionalDouble(extensionValues, output, 13, controlPoint.getX(), "AcDbTrace");
     writer.writeOptionalDouble(extensionValues, output, 23, controlPoint.getY(), "AcDbTrace");
     writer.writeOptionalDouble(extensionValues, output, 33, controlPoint.getZ(), "AcDbTrace");
     // Thickness sits between the points and the normal in the output.
     writer.writeOptionalDouble(extensionValues, output, 39, getThickness(), "AcDbTrace");
     writer.writeOptionalDouble(extensionValues, output, 210, normal.getX(), "AcDbTrace");
     writer.writeOptionalDouble(extensionValues, output, 220, normal.getY(), "AcDbTrace");
     writer.writeOptionalDouble(extensionValues, output, 230, normal.getZ(), "AcDbTrace");
     // The layer goes last, through writeEntryIfVisible.
     writer.writeEntryIfVisible(output, getLayer());
    }
}
