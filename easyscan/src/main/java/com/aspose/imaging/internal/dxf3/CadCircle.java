/*
 * Models a circle entity with a center point, a radius and a group-39 double. It also has layer
 * (62) and line-type (6) parameters registered under the AcDbCircle subclass. The constructors
 * create and register these parameters. writeData then emits the common unnamed data, the circle
 * block from writeCircleData and last the application data of the entity's layer. The radius
 * parameter is final, so setRadius changes the registered value, while setCenter swaps the point
 * object itself.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.globalization.FormatSettings;
import com.aspose.imaging.internal.text.DxfCodes;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

public class CadCircle extends DxfColoredEntity {
    protected DoubleParam thickness;
    private DxfPoint3D center;
    private final DoubleParam radius;
    private ShortParam layerHandle;
    private StringParam lineTypeHandle;

    /**
     * Registration order sets the entry order under AcDbCircle: the position handles, then the
     * layer and line-type parameters, then thickness, the center's 10/20/30 codes and the radius.
     */
    public CadCircle() {
        setObjectType(51);
        getPosition().writeHandles("AcDbCircle", this);
        layerHandle = (ShortParam) ParamFactory.createParamFromVisitor(62, this, "AcDbCircle");
        lineTypeHandle = (StringParam) ParamFactory.createParamFromVisitor(6, this, "AcDbCircle");
        thickness = new DoubleParam(39, 1, 0D);
        center = DxfPoint3D.create(10, 20, 30);
        radius = new DoubleParam(40, 1, 0D);
        addEntry("AcDbCircle", thickness);
        center.writeHandles("AcDbCircle", this);
        addEntry("AcDbCircle", radius);
    }

    /**
     * this() runs first, so every parameter exists before the check. A null center then throws
     * ArgumentNullException before any value is copied.
     */
    public CadCircle(DxfPoint3D center, double radius) {
        this();
        if (center == null) {
            throw new ArgumentNullException("centerPoint");
        }
        // Copies the coordinates into the center point created by the no-argument constructor
        // rather than keeping the caller's object. This way the already registered entries carry
        // the new values.
        this.center.getXSource().setValue(center.getX());
        this.center.getYSource().setValue(center.getY());
        this.center.getZHolder().setValue(center.getZ());
        setRadius(radius);
    }

    public final ShortParam getLayerHandle() {
        return layerHandle;
    }
    public final void setLayerHandle(ShortParam value) {
        layerHandle = value;
    }
    public final StringParam getLineTypeHandle() {
        return lineTypeHandle;
    }
    public final void setLineTypeHandle(StringParam value) {
        lineTypeHandle = value;
    }

    public final DxfPoint3D getCenter() {
        return center;
    }

    /**
     * writeCircleData reads coordinates from whichever point this field holds when it runs.
     */
    public final void setCenter(DxfPoint3D value) {
        center = value;
    }

    public final double getRadius() {
        return radius.getValue();
    }

    public final void setRadius(double value) {
        radius.setValue(value);
    }

    public final double getAngle() {
        return thickness.getValue();
    }

    public final void setAngle(double value) {
        thickness.setValue(value);
    }

    @Override
    public int getCode() {
        return 18;
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Writes in a fixed order: the subclass marker, then the layer and line-type entries through
     * writeEntryIfVisible, then group 39 through writeOptionalDouble. Next come center X, Y and Z
     * under codes 10, 20 and 30 and the radius under 40, which are written unconditionally. Last
     * come the entity position's X, Y and Z as optional codes 210, 220 and 230.
     */
    public final void writeCircleData(DwgObjectWriter writer, StreamContainer oStream) {
        writer.writeSubclassMarker(oStream, "100", "AcDbCircle");
        writer.writeEntryIfVisible(oStream, layerHandle);
        writer.writeEntryIfVisible(oStream, lineTypeHandle);
        writer.writeOptionalDouble(extensionValues, oStream, 39, getAngle(), "AcDbCircle");
        writer.writeDoubleValue(oStream, DxfCodes.createPair(10, FormatSettings.getDefault()), center.getX());
        writer.writeDoubleValue(oStream, DxfCodes.createPair(20, FormatSettings.getDefault()), center.getY());
        writer.writeDoubleValue(oStream, DxfCodes.createPair(30, FormatSettings.getDefault()), center.getZ());
        writer.writeDoubleValue(oStream, DxfCodes.createPair(40, FormatSettings.getDefault()), getRadius());
        writer.writeOptionalDouble(extensionValues, oStream, 210, getPosition().getX(), "AcDbCircle");
        writer.writeOptionalDouble(extensionValues, oStream, 220, getPosition().getY(), "AcDbCircle");
        writer.writeOptionalDouble(extensionValues, oStream, 230, getPosition().getZ(), "AcDbCircle");
    }

    /**
     * writeUnnamed runs before the circle block, so the common data precedes the AcDbCircle
     * marker; the layer's application data closes the record.
     */
    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer oStream) {
        writeUnnamed(writer, oStream);
        writeCircleData(writer, oStream);
        writer.writeAppData(oStream, getLayer());
    }

}
