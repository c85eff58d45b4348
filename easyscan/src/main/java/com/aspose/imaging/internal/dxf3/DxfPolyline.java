/*
 * Models a lightweight polyline: a run of 2D vertices plus per-vertex bulge, end width and extra
 * data, along with shared count, flags, width, elevation and thickness. The constructor builds the
 * scalar parameters through the factory and registers each under "AcDbPolyline", then starts four
 * empty lists. Scalar accessors read and write the values inside the final parameter objects. The
 * list accessors hand out and replace whole lists. writeData writes the header fields, then walks
 * the vertices, adding each side-list entry that exists at the same index.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.codes.DxfCodes;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.formatting.Formats;
import com.aspose.imaging.internal.records.AbstractParam;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;
import com.aspose.imaging.system.collections.Generic.List;

public class DxfPolyline extends DxfColoredEntity {
    /**
     * vertexData, bulges and endWidths are matched to vertices by index only; nothing keeps their
     * lengths equal.
     */
    private List<AbstractParam> vertexData;
    private final DoubleParam startWidth;
    private List<Point2D> vertices;
    private final DoubleParam elevation;
    private List<DoubleParam> endWidths;
    /**
     * These final parameter objects are never replaced; setters change only their values, so the
     * registered instances stay the ones written.
     */
    private final IntParam vertexCount;
    private final ShortParam flags;
    private List<DoubleParam> bulges;
    private final DoubleParam thickness;
    private final AbstractParam extraData;
    private ShortParam color;
    private StringParam lineType3;

    public DxfPolyline() {
        // Color and line type use the named factory call, while the six scalars use plain
        // createParam and are registered explicitly just below.
        setObjectType(20);
        color = (ShortParam) ParamFactory.createParamNamedObject(62, this, "AcDbPolyline");
        lineType3 = (StringParam) ParamFactory.createParamNamedObject(6, this, "AcDbPolyline");
        getPosition().writeHandles("AcDbPolyline", this);
        vertexCount = (IntParam) ParamFactory.createParam(90);
        flags = (ShortParam) ParamFactory.createParam(70);
        startWidth = (DoubleParam) ParamFactory.createParam(43);
        elevation = (DoubleParam) ParamFactory.createParam(38);
        thickness = (DoubleParam) ParamFactory.createParam(39);
        // Code 91 is created as an untyped AbstractParam and is registered but not written by
        // writeData.
        extraData = ParamFactory.createParam(91);
        registerParam("AcDbPolyline", vertexCount);
        registerParam("AcDbPolyline", flags);
        registerParam("AcDbPolyline", startWidth);
        registerParam("AcDbPolyline", elevation);
        registerParam("AcDbPolyline", thickness);
        registerParam("AcDbPolyline", extraData);
        // All four lists start empty, so a new polyline writes no vertex groups until points are
        // added.
        vertices = new List<Point2D>();
        bulges = new List<DoubleParam>();
        endWidths = new List<DoubleParam>();
        vertexData = new List<AbstractParam>();
    }

    public final ShortParam getColor() {
        return color;
    }

    public final void setColor(ShortParam value) {
        color = value;
    }

    public final StringParam getLineType() {
        return lineType3;
    }

    public final void setLineType(StringParam value) {
        lineType3 = value;
    }

    public final List<Point2D> getVertices() {
        return vertices;
    }

    public final void setVertices(List<Point2D> value) {
        vertices = value;
    }

    /**
     * Unlike DxfLine's width, elevation is returned straight from the parameter with no isSet
     * check.
     */
    public final double getElevation() {
        return elevation.getValue();
    }

    public final void setElevation(double value) {
        elevation.setValue(value);
    }

    public final double getStartWidth() {
        return startWidth.getValue();
    }

    public final void setStartWidth(double value) {
        startWidth.setValue(value);
    }

    public final List<DoubleParam> getEndWidths() {
        return endWidths;
    }

    public final void setEndWidths(List<DoubleParam> value) {
        endWidths = value;
    }

    public final List<AbstractParam> getVertexData() {
        return vertexData;
    }

    public final void setVertexData(List<AbstractParam> value) {
        vertexData = value;
    }

    public final short getFlags() {
        return flags.getValue();
    }

    public final void setFlags(short value) {
        flags.setValue(value);
    }

    public final List<DoubleParam> getBulges() {
        return bulges;
    }

    public final void setBulges(List<DoubleParam> value) {
        bulges = value;
    }

    public final double getThickness() {
        return thickness.getValue();
    }

    public final void setThickness(double value) {
        thickness.setValue(value);
    }

    /**
     * The count is a stored value independent of vertices.size(). writeData emits what was set
     * here, not a computed length.
     */
    public final int getVertexCount() {
        return vertexCount.getValue();
    }

    public final void setVertexCount(int value) {
        vertexCount.setValue(value);
    }

    @Override
    public int getCode() {
        return 77;
    }

    @Override
    public void acceptReader(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer container) {
        writeUnnamed(writer, container);
        writer.writeString(container, "100", "AcDbPolyline");
        writer.writeParam(container, color);
        writer.writeParam(container, lineType3);
        // Each header scalar passes through the optional writers with ignoredCodes, so its
        // presence depends on that filter.
        writer.writeOptionalInt(ignoredCodes, container, 90, getVertexCount(), "AcDbPolyline");
        writer.writeOptionalShort(ignoredCodes, container, 70, getFlags(), "AcDbPolyline");
        writer.writeOptionalDouble(ignoredCodes, container, 43, getStartWidth(), "AcDbPolyline");
        writer.writeOptionalDouble(ignoredCodes, container, 38, getElevation(), "AcDbPolyline");
        writer.writeOptionalDouble(ignoredCodes, container, 39, getThickness(), "AcDbPolyline");
        {
            // Per-vertex values are written only where the parallel lists have an entry
            for (int i = 0; i < vertices.size(); i++) {
                // For example, three vertices and two bulges give three 10/20 pairs, and only the
                // first two are followed by a bulge. A side list longer than vertices has its
                // extra entries skipped.
                writer.writeDouble(container, DxfCodes.format(10, Formats.getDefault()), vertices.get_Item(i).getX());
                writer.writeDouble(container, DxfCodes.format(20, Formats.getDefault()), vertices.get_Item(i).getY());
                if (i < bulges.size()) {
                    writer.writeParam(container, bulges.get_Item(i));
                }
                if (i < endWidths.size()) {
                    writer.writeParam(container, endWidths.get_Item(i));
                }
                if (i < vertexData.size()) {
                    writer.writeParam(container, vertexData.get_Item(i));
                }
            }
        }
        // Codes 210/220/230 come from the inherited position after all vertex groups, and extended
        // data closes the record.
        writer.writeOptionalDouble(ignoredCodes, container, 210, getPosition().getX(), "AcDbPolyline");
        writer.writeOptionalDouble(ignoredCodes, container, 220, getPosition().getY(), "AcDbPolyline");
        writer.writeOptionalDouble(ignoredCodes, container, 230, getPosition().getZ(), "AcDbPolyline");
        writer.writeParam(container, getExtendedData());
    }
}
