/*
 * Models a straight line segment entity and writes it out as DXF group codes. The default
 * constructor builds every parameter object once: color, line type, thickness and the two 3D end
 * points, each tied to this entity under the "AcDbLine" subclass name. The two-point constructor
 * runs that setup first and then copies coordinates into the existing point objects. writeData
 * emits the fields in a fixed order: inherited unnamed data, subclass marker, color, line type,
 * optional width, start, end, position and extended data.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.codes.DxfCodes;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.formatting.Formats;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

public class DxfLine extends DxfColoredEntity implements DxfLineEntity {
    private ShortParam color;
    private StringParam lineType2;
    private DxfPoint3D startPoint;
    private DxfPoint3D endPoint;
    private DoubleParam thickness;

    public DxfLine() {
        setObjectType(49);
        // Color (62) and line type (6) are built by the factory with this entity as owner, so they
        // exist even when the caller never sets them.
        color = (ShortParam) ParamFactory.createParamNamedObject(62, this, "AcDbLine");
        lineType2 = (StringParam) ParamFactory.createParamNamedObject(6, this, "AcDbLine");
        getPosition().writeHandles("AcDbLine", this);
        // Thickness starts at 0.0 under code 39 and is registered by hand because it is
        // constructed directly rather than through the factory.
        thickness = new DoubleParam(39, 1, 0.0);
        registerParam("AcDbLine", thickness);
        // The start point uses codes 10/20/30 and the end point 11/21/31, matching the codes
        // writeData uses for each coordinate.
        startPoint = DxfPoint3D.create(10, 20, 30);
        startPoint.writeHandles("AcDbLine", this);
        endPoint = DxfPoint3D.create(11, 21, 31);
        endPoint.writeHandles("AcDbLine", this);
        ParamFactory.createParamNamedObject(370, this, "AcDbLine");
    }

    /**
     * For example, points (1, 2, 3) and (4, 5, 6) give a start written as 10=1, 20=2, 30=3 and an
     * end written as 11=4, 21=5, 31=6. A null argument throws only after the default setup has
     * already run.
     */
    public DxfLine(DxfPoint3D firstPoint, DxfPoint3D secondPoint) {
        this();

        if (firstPoint == null) {
            throw new ArgumentNullException("firstPoint");
        }

        if (secondPoint == null) {
            throw new ArgumentNullException("secondPoint");
        }

        // Coordinates are copied into the point instances made by the default constructor. Those
        // instances stay the ones that were passed to writeHandles.
        getStart().getXSource().setValue(firstPoint.getX());
        getStart().getYSource().setValue(firstPoint.getY());
        getStart().getZHolder().setValue(firstPoint.getZ());
        getEnd().getXSource().setValue(secondPoint.getX());
        getEnd().getYSource().setValue(secondPoint.getY());
        getEnd().getZHolder().setValue(secondPoint.getZ());
    }

    public final ShortParam getColor() {
        return color;
    }

    public final void setColor(ShortParam value) {
        color = value;
    }

    public final StringParam getLineType() {
        return lineType2;
    }

    public final void setLineType(StringParam value) {
        lineType2 = value;
    }

    @Override
    public final DxfPoint3D getStart() {
        return startPoint;
    }

    /**
     * Only the field is replaced; writeData reads coordinates from whatever instance is held at
     * write time.
     */
    @Override
    public final void setStart(DxfPoint3D value) {
        startPoint = value;
    }

    @Override
    public final DxfPoint3D getEnd() {
        return endPoint;
    }

    @Override
    public final void setEnd(DxfPoint3D value) {
        endPoint = value;
    }

    @Override
    public final double getWidth() {
        // An unset thickness reads as 0 instead of the parameter's stored value, so callers always
        // get a number.
        if (thickness.isSet()) {
            return thickness.getValue();
        } else {
            return 0;
        }
    }

    @Override
    public final void setWidth(double value) {
        thickness.setValue(value);
    }

    @Override
    public int getCode() {
        return 19;
    }

    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer container) {
        writeUnnamed(writer, container);
        writer.writeString(container, "100", "AcDbLine");
        writer.writeParam(container, getColor());
        writer.writeParam(container, getLineType());
        // Width passes through writeOptionalDouble with the inherited ignoredCodes, so whether
        // code 39 appears depends on that writer, unlike the coordinates, which are always
        // written.
        writer.writeOptionalDouble(ignoredCodes, container, 39, getWidth(), "AcDbLine");
        writer.writeDouble(container, DxfCodes.format(10, Formats.getDefault()), getStart().getX());
        writer.writeDouble(container, DxfCodes.format(20, Formats.getDefault()), getStart().getY());
        writer.writeDouble(container, DxfCodes.format(30, Formats.getDefault()), getStart().getZ());
        writer.writeDouble(container, DxfCodes.format(11, Formats.getDefault()), getEnd().getX());
        writer.writeDouble(container, DxfCodes.format(21, Formats.getDefault()), getEnd().getY());
        writer.writeDouble(container, DxfCodes.format(31, Formats.getDefault()), getEnd().getZ());
        // Codes 210/220/230 take their values from the inherited position, not from the start or
        // end point.
        writer.writeOptionalDouble(ignoredCodes, container, 210, getPosition().getX(), "AcDbLine");
        writer.writeOptionalDouble(ignoredCodes, container, 220, getPosition().getY(), "AcDbLine");
        writer.writeOptionalDouble(ignoredCodes, container, 230, getPosition().getZ(), "AcDbLine");
        writer.writeParam(container, getExtendedData());
    }
}
