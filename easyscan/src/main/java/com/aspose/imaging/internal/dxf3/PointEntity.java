package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.convert.DxfCodes;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.format.FormatProvider;
import com.aspose.imaging.internal.records.DoubleParam;

/**
 * The point.
 */
public class PointEntity extends CadCircle {
    /**
     * Rotation angle under group 50, defaulting to 0.0.
     */
    private final DoubleParam angle;

    /**
     * Initializes a new instance of the {@link PointEntity} class.
     */
    public PointEntity() {
        // The extrusion is registered before the center, then thickness and angle, all under
        // AcDbPoint.
        setObjectType(29);
        getExtrusion().addTo("AcDbPoint", this);
        getCenter().addTo("AcDbPoint", this);
        addParam("AcDbPoint", this.thickness);
        this.angle = new DoubleParam(50, 1, 0.0);
        addParam("AcDbPoint", this.angle);
    }

    /**
     * Gets the position.
     *
     * @return The <see cref="DxfPoint3D"/>.
     */
    public final DxfPoint3D getPosition2() {
        // Position and center are the same point, so setting one moves the other.
        return getCenter();
    }

    /**
     * Sets the position.
     *
     * @param value The value.
     */
    public final void setPosition2(DxfPoint3D value) {
        setCenter(value);
    }

    /**
     * Gets the angle.
     *
     * @return The <see cref="Double"/>.
     */
    public final double getAngle2() {
        return (double) this.angle.getValue();
    }

    /**
     * Sets the angle.
     *
     * @param value The value.
     */
    public final void setAngle2(double value) {
        this.angle.setValue(value);
    }

    /**
     * Gets the code.
     *
     * @return The <see cref="Int32"/>.
     */
    @Override
    public int getCode() {
        return 27;
    }

    /**
     * The write data.
     *
     * @param writer          The writer.
     * @param outputContainer The output container.
     */
    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer outputContainer) {
        writeUnnamed(writer, outputContainer);
        writer.writeString(outputContainer, "100", "AcDbPoint");
        // Coordinates 10/20/30 are always written, while thickness, extrusion and angle are
        // optional.
        writer.writeDouble(outputContainer, DxfCodes.format(10, FormatProvider.getDefault()), getPosition2().getX());
        writer.writeDouble(outputContainer, DxfCodes.format(20, FormatProvider.getDefault()), getPosition2().getY());
        writer.writeDouble(outputContainer, DxfCodes.format(30, FormatProvider.getDefault()), getPosition2().getZ());
        writer.writeOptionalDouble(this.paramGroups, outputContainer, 39, getThickness(), "AcDbPoint");
        writer.writeOptionalDouble(this.paramGroups, outputContainer, 210, getExtrusion().getX(), "AcDbPoint");
        writer.writeOptionalDouble(this.paramGroups, outputContainer, 220, getExtrusion().getY(), "AcDbPoint");
        writer.writeOptionalDouble(this.paramGroups, outputContainer, 230, getExtrusion().getZ(), "AcDbPoint");
        writer.writeOptionalDouble(this.paramGroups, outputContainer, 50, getAngle2(), "AcDbPoint");
        writer.writeEntryIfVisible(outputContainer, getExtendedData());
    }
}
