/*
 * Holds the shared fields of the polyline family as typed params and writes them out. Field
 * initializers create elevation and thickness, and the constructor creates the rest, so all of
 * them exist before a subclass constructor adds them under its class name. writeData emits the
 * unnamed header, then a subclass marker chosen by runtime type, then the fields in a set order,
 * and finally the layer's app data.
 */
package com.aspose.imaging.internal.polyline;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.dxf3.DxfColoredEntity;
import com.aspose.imaging.internal.conversion.DxfCodes;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;

public class PolylineBase extends DxfColoredEntity {

    /**
     * Created with code 30 in a field initializer, so it exists before the constructor body runs.
     * writeData also writes the elevation under code 30.
     */
    protected DoubleParam elevation = (DoubleParam) ParamFactory.createParam(30);
    protected DoubleParam endWidth;
    protected ShortParam flags;
    protected ShortParam mVertexCount;
    protected ShortParam nVertexCount;
    protected DoubleParam startWidth;
    protected ShortParam smoothType;
    protected ShortParam mDensity;
    protected ShortParam nDensity;
    /**
     * The code 39 param. It holds 30.0 after construction because the constructor calls
     * setThickness(30).
     */
    protected DoubleParam thickness = (DoubleParam) ParamFactory.createParam(39);
    /**
     * Final, and none of the four subclasses passes it to addEntry. writeData writes it on its own
     * through writeEntryIfVisible.
     */
    private final ShortParam verticesFollow;

    public PolylineBase() {
        this.flags = (ShortParam) ParamFactory.createParam(70);
        // The width, count, smooth and density params are built directly with a starting value of
        // zero, not through ParamFactory.
        this.startWidth = new DoubleParam(40, 1, 0.0);
        this.endWidth = new DoubleParam(41, 1, 0.0);
        this.mVertexCount = new ShortParam(71, 1, (short) 0);
        this.nVertexCount = new ShortParam(72, 1, (short) 0);
        this.smoothType = new ShortParam(73, 1, (short) 0);
        this.mDensity = new ShortParam(74, 1, (short) 0);
        this.nDensity = new ShortParam(75, 1, (short) 0);
        this.verticesFollow = new ShortParam(66, 1, (short) 0);
        // Sets thickness to 30.0. The subclasses call setThickness(30) again after adding their
        // entries, so the value ends up 30.0 either way.
        setThickness(30);
    }

    public final ShortParam getVerticesFollow() {
        return this.verticesFollow;
    }

    public final double getElevation() {
        return elevation.getValue();
    }

    public final void setElevation(double value) {
        elevation.setValue(value);
    }

    public final double getEndWidth() {
        return endWidth.getValue();
    }

    public final void setEndWidth(double value) {
        endWidth.setValue(value);
    }

    public final short getFlags() {
        return flags.getValue();
    }

    public final void setFlags(short value) {
        flags.setValue(value);
    }

    public final short getMVertexCount() {
        return mVertexCount.getValue();
    }

    public final void setMVertexCount(short value) {
        mVertexCount.setValue(value);
    }

    public final short getNVertexCount() {
        return nVertexCount.getValue();
    }

    public final void setNVertexCount(short value) {
        nVertexCount.setValue(value);
    }

    public final double getStartWidth() {
        return startWidth.getValue();
    }

    public final void setStartWidth(double value) {
        startWidth.setValue(value);
    }

    public final short getSmoothType() {
        return smoothType.getValue();
    }

    public final void setSmoothType(short value) {
        smoothType.setValue(value);
    }

    public final short getMDensity() {
        return mDensity.getValue();
    }

    public final void setMDensity(short value) {
        mDensity.setValue(value);
    }

    public final short getNDensity() {
        return nDensity.getValue();
    }

    public final void setNDensity(short value) {
        nDensity.setValue(value);
    }

    public final double getThickness() {
        return thickness.getValue();
    }

    public final void setThickness(double value) {
        thickness.setValue(value);
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer output) {
        // Stays empty if this is a plain PolylineBase or some other subclass. The marker is then
        // written with an empty name.
        String className = "";
        writeUnnamed(writer, output);
        // The subclass marker depends on the concrete polyline kind
        if (TypeHelper.isInstanceOf(this, Polyline3d.class)) {
            className = "AcDb3dPolyline";
        } else if (TypeHelper.isInstanceOf(this, Polyline2d.class)) {
            className = "AcDb2dPolyline";
        } else if (TypeHelper.isInstanceOf(this, PolyFaceMesh.class)) {
            className = "AcDbPolyFaceMesh";
        } else if (TypeHelper.isInstanceOf(this, PolygonMesh.class)) {
            className = "AcDbPolygonMesh";
        }
        writer.writeSubclassMarker(output, "100", className, 3);
        writer.writeEntryIfVisible(output, this.verticesFollow);
        // Codes 10 and 20 always get the string 0, whatever the entity holds; code 30 carries the
        // elevation.
        writer.writeString(output, DxfCodes.format(10), "0");
        writer.writeString(output, DxfCodes.format(20), "0");
        writer.writeDouble(output, DxfCodes.format(30), getElevation());
        // Each optional write passes extensionValues and the class name along with the value. The
        // order is 39, 70, 40, 41, then 71 to 75.
        writer.writeOptionalDouble(this.extensionValues, output, 39, getThickness(), className);
        writer.writeOptionalShort(this.extensionValues, output, 70, getFlags(), className);
        writer.writeOptionalDouble(this.extensionValues, output, 40, getStartWidth(), className);
        writer.writeOptionalDouble(this.extensionValues, output, 41, getEndWidth(), className);
        writer.writeOptionalShort(this.extensionValues, output, 71, getMVertexCount(), className);
        writer.writeOptionalShort(this.extensionValues, output, 72, getNVertexCount(), className);
        writer.writeOptionalShort(this.extensionValues, output, 73, getSmoothType(), className);
        writer.writeOptionalShort(this.extensionValues, output, 74, getMDensity(), className);
        writer.writeOptionalShort(this.extensionValues, output, 75, getNDensity(), className);
        // Codes 210, 220 and 230 take the three coordinates from getPosition().
        writer.writeOptionalDouble(this.extensionValues, output, 210, getPosition().getX(), className);
        writer.writeOptionalDouble(this.extensionValues, output, 220, getPosition().getY(), className);
        writer.writeOptionalDouble(this.extensionValues, output, 230, getPosition().getZ(), className);
        // The layer's app data comes last, after all field codes.
        writer.writeAppData(output, getLayer());
    }
}
