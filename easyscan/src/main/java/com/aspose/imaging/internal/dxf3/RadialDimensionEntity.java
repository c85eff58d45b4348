package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.types.TypeHelper;

/**
 * The radial dimension.
 */
public class RadialDimensionEntity extends Dimension2 {
    private DoubleParam radius;
    private DxfPoint3D chordPoint;

    /**
     * Initializes a new instance of the {@link RadialDimensionEntity} class.
     */
    public RadialDimensionEntity() {
        // Object type 9 with dimension kind 4.
        setObjectType(9);
        setKind(4);
        // The chord point uses 15/25/35, so it does not clash with codes used by the base
        // dimension.
        this.chordPoint = DxfPoint3D.create(15, 25, 35);
        this.radius = (DoubleParam) ParamFactory.createParam(40);

        this.chordPoint.addTo("AcDbRadialDimension", this);
        addParam("AcDbRadialDimension", this.radius);
    }

    /**
     * Gets the radius.
     *
     * @return The <see cref="Double"/>.
     */
    public final double getRadius() {
        return (double) this.radius.getValue();
    }

    /**
     * Sets the radius.
     *
     * @param value The value.
     */
    public final void setRadius(double value) {
        this.radius.setValue(value);
    }

    /**
     * Gets the chord point.
     *
     * @return The <see cref="DxfPoint3D"/>.
     */
    public final DxfPoint3D getChordPoint() {
        return this.chordPoint;
    }

    /**
     * Sets the chord point.
     *
     * @param value The value.
     */
    public final void setChordPoint(DxfPoint3D value) {
        // Replacing the point does not re-register it; writeData reads the field directly.
        this.chordPoint = value;
    }

    /**
     * The copy_from.
     *
     * @param source The source.
     */
    @Override
    public void copyFrom(DxfObject source) {
        super.copyFrom(source);
        RadialDimensionEntity other = TypeHelper.asType(source, RadialDimensionEntity.class);
        if (other != null) {
            // The source's objects are shared, not cloned, so a change through either entity shows
            // in both.
            this.chordPoint = other.chordPoint;
            this.radius = other.radius;
        }
    }

    /**
     * The write data.
     *
     * @param writer          The writer.
     * @param outputContainer The output container.
     */
    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer outputContainer) {
        // The base dimension data must come before this subclass marker and its groups.
        writeDimension(writer, outputContainer);
        writer.writeString(outputContainer, "100", "AcDbRadialDimension");
        writer.writeOptionalDouble(this.paramGroups, outputContainer, 15, getChordPoint().getX(), "AcDbRadialDimension");
        writer.writeOptionalDouble(this.paramGroups, outputContainer, 25, getChordPoint().getY(), "AcDbRadialDimension");
        writer.writeOptionalDouble(this.paramGroups, outputContainer, 35, getChordPoint().getZ(), "AcDbRadialDimension");
        writer.writeOptionalDouble(this.paramGroups, outputContainer, 40, getRadius(), "AcDbRadialDimension");
        writer.writeEntryIfVisible(outputContainer, getExtendedData());
    }
}
