/*
 * Extends the shared dimension entity with a chord point (codes 15, 25, 35) and a leader length
 * (code 40) under the AcDbDiametricDimension subclass. The constructor attaches both to the entity
 * after the base constructor has built the AcDbDimension group. writeData emits the base group
 * through writeDimension, then appends the subclass marker and these four values, so the subclass
 * group always follows the base one.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;

/**
 * Represents the diametric dimension entity.
 */
public class DiametricDimension extends Dimension2
{
    private DxfPoint3D chordPoint;
    private DoubleParam leaderLength;

    public DiametricDimension()
    {
        setObjectType(9);

        chordPoint = DxfPoint3D.create(15, 25, 35);

        // Built with ParamFactory.createParam, which is given no entity, so the addEntry call
        // below is what places it under the subclass.
        leaderLength = (DoubleParam) ParamFactory.createParam(40);

        final String subclass = "AcDbDiametricDimension";

        chordPoint.attachTo(subclass, this);

        addEntry(subclass, leaderLength);

        // Kind 3 marks this subclass; a plain Dimension2 keeps kind 0.
        setKind(3);
    }

    public final double getLeaderLength()
    {
        return leaderLength.getValue();
    }

    public final void setLeaderLength(double value)
    {
        leaderLength.setValue(value);
    }

    public final DxfPoint3D getChordPoint()
    {
        return chordPoint;
    }

    /**
     * Only the field changes; attachTo is not called for the new point.
     */
    public final void setChordPoint(DxfPoint3D value)
    {
        chordPoint = value;
    }

    /**
     * Copies the data from source entity.
     *
     * @param source The source entity to take the data from.
     */
    @Override
    public void copyFrom(DxfObject source)
    {
        super.copyFrom(source);

        DiametricDimension that = TypeHelper.cast(source, DiametricDimension.class);
        if (that != null)
        {
            // References are shared, not cloned, so later edits through either object change the
            // same point and parameter.
            chordPoint = that.chordPoint;

            leaderLength = that.leaderLength;
        }
    }

    /**
     * Writes the data to DWG/DXF file.
     *
     * @param objectWriter DWG objects writer.
     * @param outputStream Stream to write to.
     */
    @Override
    public void writeData(DwgObjectWriter objectWriter, StreamContainer outputStream)
    {
        this.writeDimension(objectWriter, outputStream);

        objectWriter.writeStringEntry(outputStream, "100", "AcDbDiametricDimension");

        final String subclass = "AcDbDiametricDimension";

        objectWriter.writeOptionalDouble(this.ignoredCodes, outputStream, 15, this.getChordPoint().getX(), subclass);
        objectWriter.writeOptionalDouble(this.ignoredCodes, outputStream, 25, this.getChordPoint().getY(), subclass);
        objectWriter.writeOptionalDouble(this.ignoredCodes, outputStream, 35, this.getChordPoint().getZ(), subclass);

        objectWriter.writeOptionalDouble(this.ignoredCodes, outputStream, 40, this.getLeaderLength(), subclass);

        objectWriter.writeEntryIfVisible(outputStream, this.getLayer());
    }
}
