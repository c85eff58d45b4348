/*
 * Models a dimension entity whose values live in parameter objects registered under the
 * AcDbDimension subclass, with getters and setters delegating to them. The flag word is split:
 * getFlags exposes only its low five bits, while bits 0x20, 0x40 and 0x80 are read through boolean
 * predicates. setText stores the text and, when a block is linked, also rewrites the first
 * MTextEntity in that block. writeDimension emits the subclass group in a fixed code order, and
 * subclasses reuse it before adding their own group.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.globalization.CultureInfo;
import com.aspose.imaging.internal.globalization.NumberFormatInfo;
import com.aspose.imaging.internal.lang.BitFlags;
import com.aspose.imaging.internal.lang.ColorIndex;
import com.aspose.imaging.internal.lang.IntFormat;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

/**
 * Dimension entity (AcDbDimension).
 */
public class Dimension2 extends DxfColoredEntity
{
    private DxfPoint3D defPoint;
    /**
     * Protected so subclasses can reach the text point directly.
     */
    protected DxfPoint3D textPoint;
    private DoubleParam measurement;
    private StringParam blockName;
    private StringParam dimStyleName;
    private ShortParam attachment;
    private StringParam text;
    private ShortParam version;
    private ShortParam flags;
    private DoubleParam arrowSize;
    private DoubleParam textRotation;
    private DoubleParam obliqueAngle;
    private DxfPoint3D textMidPoint;
    private ShortParam horizontalJustification;
    /**
     * Set only by subclasses through setKind; stays 0 for a plain Dimension2.
     */
    private int kind;
    /**
     * Linked block whose sub-objects setText searches for an MTextEntity; while it is null,
     * setText only stores the text.
     */
    private CadEntityData block;

    public Dimension2()
    {
        this.setObjectType(9);

        // The inherited position joins this subclass; writeDimension later emits it as codes 210,
        // 220 and 230.
        this.getPosition().attachTo("AcDbDimension", this);

        this.version = (ShortParam) ParamFactory.createParamNamedObject(280, this, "AcDbDimension");

        // Each point is built from its three codes, X then Y then Z, and attached to this entity
        // under the subclass name.
        this.textPoint = DxfPoint3D.create(12, 22, 32);
        this.textPoint.attachTo("AcDbDimension", this);

        this.blockName = (StringParam) ParamFactory.createParamNamedObject(2, this, "AcDbDimension");

        this.defPoint = DxfPoint3D.create(10, 20, 30);
        this.defPoint.attachTo("AcDbDimension", this);

        this.textMidPoint = DxfPoint3D.create(11, 21, 31);
        this.textMidPoint.attachTo("AcDbDimension", this);

        this.flags = (ShortParam) ParamFactory.createParamNamedObject(70, this, "AcDbDimension");
        this.attachment = (ShortParam) ParamFactory.createParamNamedObject(71, this, "AcDbDimension");
        this.horizontalJustification = (ShortParam) ParamFactory.createParamNamedObject(72, this, "AcDbDimension");

        this.arrowSize = (DoubleParam) ParamFactory.createParamNamedObject(41, this, "AcDbDimension");
        this.measurement = (DoubleParam) ParamFactory.createParamNamedObject(42, this, "AcDbDimension");

        this.text = (StringParam) ParamFactory.createParamNamedObject(1, this, "AcDbDimension");

        this.textRotation = (DoubleParam) ParamFactory.createParamNamedObject(53, this, "AcDbDimension");
        this.obliqueAngle = (DoubleParam) ParamFactory.createParamNamedObject(51, this, "AcDbDimension");

        this.dimStyleName = (StringParam) ParamFactory.createParamNamedObject(3, this, "AcDbDimension");

        // No fields keep these three parameters; writeDimension fetches them back by code.
        ParamFactory.createParamNamedObject(73, this, "AcDbDimension");
        ParamFactory.createParamNamedObject(74, this, "AcDbDimension");
        ParamFactory.createParamNamedObject(75, this, "AcDbDimension");
    }

    public final CadEntityData getBlock()
    {
        return block;
    }

    public final void setBlock(CadEntityData value)
    {
        block = value;
    }

    public final ShortParam getVersion()
    {
        return version;
    }

    public final void setVersion(ShortParam value)
    {
        version = value;
    }

    /**
     * Returns the value a subclass set, for example 3 for DiametricDimension.
     */
    public final int getKind2()
    {
        return kind;
    }

    protected final void setKind(int value)
    {
        kind = value;
    }

    public final double getMeasurement()
    {
        return measurement.getValue();
    }

    public final void setMeasurement(double value)
    {
        measurement.setValue(value);
    }

    public final short getAttachment()
    {
        return attachment.getValue();
    }

    public final void setAttachment(short value)
    {
        attachment.setValue(value);
    }

    public final String getBlockName()
    {
        return blockName.getValue();
    }

    public final void setBlockName(String value)
    {
        blockName.setValue(value);
    }

    public final DxfPoint3D getDefPoint()
    {
        return defPoint;
    }

    public final void setDefPoint(DxfPoint3D value)
    {
        defPoint = value;
    }

    public final DxfPoint3D getTextPoint()
    {
        return textPoint;
    }

    public final void setTextPoint(DxfPoint3D value)
    {
        textPoint = value;
    }

    public final double getArrowSize()
    {
        return arrowSize.getValue();
    }

    public final void setArrowSize(double value)
    {
        arrowSize.setValue(value);
    }

    /**
     * Masks to the low five bits: a raw value of 0xA3 (163) gives 3, while its 0x20 and 0x80 bits
     * show through isUserPositionedText and isTextOverridden.
     */
    public final short getFlags()
    {
        return (short) (this.flags.getValue() & 0x1F);
    }

    /**
     * Stores the raw value unmasked, so it also overwrites bits 0x20, 0x40 and 0x80; setFlags(3)
     * clears all three.
     */
    public final void setFlags(short value)
    {
        this.flags.setValue(value);
    }

    public final double getObliqueAngle()
    {
        return obliqueAngle.getValue();
    }

    public final void setObliqueAngle(double value)
    {
        obliqueAngle.setValue(value);
    }

    public final boolean isUserPositionedText()
    {
        return (this.flags.getValue() & 0x20) == 0x20;
    }

    public final boolean isTextOverridden()
    {
        return (this.flags.getValue() & 128) == 128;
    }

    public final boolean isOrdinate()
    {
        return (this.flags.getValue() & 64) == 64;
    }

    /**
     * The negation of isOrdinate, so exactly one of the two is true.
     */
    public final boolean isNonOrdinate()
    {
        return !this.isOrdinate();
    }

    public final DxfPoint3D getTextMidPoint()
    {
        return textMidPoint;
    }

    public final void setTextMidPoint(DxfPoint3D value)
    {
        textMidPoint = value;
    }

    public final double getTextRotation()
    {
        return textRotation.getValue();
    }

    public final void setTextRotation(double value)
    {
        textRotation.setValue(value);
    }

    public final String getDimStyleName()
    {
        return dimStyleName.getValue();
    }

    public final void setDimStyleName(String value)
    {
        dimStyleName.setValue(value);
    }

    /**
     * An unset text parameter yields StringFormatter.EMPTY rather than the parameter's own value.
     */
    public final String getText()
    {
        if (text.isSet())
        {
            return text.getValue();
        }
        return StringFormatter.EMPTY;
    }

    public final void setText(String value)
    {
        // Text that fails isPlainText has each newline replaced by a backslash followed by P
        // before it is stored.
        if (!StringFormatter.isPlainText(value))
        {
            value = StringFormatter.replace(value, "\n", "\\P");
        }
        this.text.setValue(value);

        // Without a linked block only the text parameter changes.
        if (this.getBlock() != null)
        {
            // Update the first MText entity of the dimension block with the new text or the formatted measurement
            MTextEntity mEntity = (MTextEntity) this.getBlock().subObjects.find(new ColorIndex<DxfEntity2>()
            {
                @Override
                public boolean isMatch(DxfEntity2 e)
                {
                    return TypeHelper.isInstance(e, MTextEntity.class);
                }
            });

            // Replaces the MText content with the prefix \A1;, discarding any earlier text, and
            // the next step appends to that prefix.
            mEntity.setText("\\A1;");
            // A fresh format info with a period separator makes the appended number use a period
            // as its decimal separator.
            NumberFormatInfo formatInfo = new NumberFormatInfo();
            formatInfo.setDecimalSeparator(".");
            // The choice uses the stored value: when it passes isPlainText the measurement,
            // formatted with ##.####, is appended; otherwise the stored text itself is appended.
            mEntity.setText(mEntity.getText() + (StringFormatter.isPlainText(value)
                    ? BitFlags.format(this.getMeasurement(), "##.####", formatInfo)
                    : value));
        }
    }

    public final short getHorizontalJustification()
    {
        return horizontalJustification.getValue();
    }

    public final void setHorizontalJustification(short value)
    {
        horizontalJustification.setValue(value);
    }

    /**
     * Exposes the raw flag parameter, including the bits getFlags masks off.
     */
    public final ShortParam getFlagsValue()
    {
        return flags;
    }

    /**
     * Copies the data from source entity.
     *
     * @param source The source entity to take the data from.
     */
    @Override
    public void copyFrom(DxfObject source)
    {
        // Base data is copied first; the subclass fields below follow only when source is a
        // Dimension2.
        super.copyFrom(source);

        Dimension2 that = TypeHelper.cast(source, Dimension2.class);
        if (that != null)
        {
            // Parameter and point references are shared rather than cloned; version, kind, block
            // and the code 73 to 75 parameters are not copied here.
            blockName = that.blockName;
            flags = that.flags;
            attachment = that.attachment;
            horizontalJustification = that.horizontalJustification;
            arrowSize = that.arrowSize;
            measurement = that.measurement;
            text = that.text;
            textRotation = that.textRotation;
            obliqueAngle = that.obliqueAngle;
            dimStyleName = that.dimStyleName;

            defPoint = that.defPoint;
            textPoint = that.textPoint;
            textMidPoint = that.textMidPoint;
        }
    }

    public final void writeDimension(DwgObjectWriter objectWriter, StreamContainer outputStream)
    {
        // Common entity data is written before the subclass marker, and subclasses call this
        // method before writing their own marker, so the groups come out in that order.
        writeUnnamed(objectWriter, outputStream);

        objectWriter.writeStringEntry(outputStream, "100", "AcDbDimension");

        final String subclass = "AcDbDimension";

        // Optional writes receive ignoredCodes and the subclass name along with the code, whereas
        // the block name and the def and text-mid points go through writeStringEntry and
        // writeDoubleEntry, which receive no such table.
        objectWriter.writeOptionalShort(this.ignoredCodes, outputStream, 280, this.getVersion().getValue(), subclass);

        // Group codes are turned into strings with the invariant culture, so the digits do not
        // vary by locale.
        objectWriter.writeStringEntry(outputStream, IntFormat.format(2, CultureInfo.getInvariantCulture()), this.getBlockName());

        objectWriter.writeDoubleEntry(outputStream, IntFormat.format(10, CultureInfo.getInvariantCulture()), this.getDefPoint().getX());
        objectWriter.writeDoubleEntry(outputStream, IntFormat.format(20, CultureInfo.getInvariantCulture()), this.getDefPoint().getY());
        objectWriter.writeDoubleEntry(outputStream, IntFormat.format(30, CultureInfo.getInvariantCulture()), this.getDefPoint().getZ());

        objectWriter.writeDoubleEntry(outputStream, IntFormat.format(11, CultureInfo.getInvariantCulture()), this.getTextMidPoint().getX());
        objectWriter.writeDoubleEntry(outputStream, IntFormat.format(21, CultureInfo.getInvariantCulture()), this.getTextMidPoint().getY());
        objectWriter.writeDoubleEntry(outputStream, IntFormat.format(31, CultureInfo.getInvariantCulture()), this.getTextMidPoint().getZ());

        objectWriter.writeOptionalDouble(this.ignoredCodes, outputStream, 12, this.getTextPoint().getX(), subclass);
        objectWriter.writeOptionalDouble(this.ignoredCodes, outputStream, 22, this.getTextPoint().getY(), subclass);
        objectWriter.writeOptionalDouble(this.ignoredCodes, outputStream, 32, this.getTextPoint().getZ(), subclass);

        // Writes the raw flag parameter, not the masked getFlags result.
        objectWriter.writeOptionalShort(this.ignoredCodes, outputStream, 70, this.getFlagsValue().getValue(), subclass);

        // getText supplies an empty string when the text parameter is unset.
        objectWriter.writeOptionalString(this.ignoredCodes, outputStream, 1, this.getText(), subclass);

        objectWriter.writeOptionalShort(this.ignoredCodes, outputStream, 71, this.getAttachment(), subclass);

        objectWriter.writeOptionalShort(this.ignoredCodes, outputStream, 72, this.getHorizontalJustification(), subclass);

        objectWriter.writeOptionalDouble(this.ignoredCodes, outputStream, 41, this.getArrowSize(), subclass);

        objectWriter.writeOptionalDouble(this.ignoredCodes, outputStream, 42, this.getMeasurement(), subclass);

        // Codes 73-75 have no typed properties; their values come from the subclass's code table
        objectWriter.writeOptionalEntry(this.ignoredCodes, outputStream, 73,
                ignoredCodes.get_Item(subclass).getParam(73), subclass);

        objectWriter.writeOptionalEntry(this.ignoredCodes, outputStream, 74,
                ignoredCodes.get_Item(subclass).getParam(74), subclass);

        objectWriter.writeOptionalEntry(this.ignoredCodes, outputStream, 75,
                ignoredCodes.get_Item(subclass).getParam(75), subclass);

        objectWriter.writeOptionalDouble(this.ignoredCodes, outputStream, 53, this.getTextRotation(), subclass);

        objectWriter.writeOptionalDouble(this.ignoredCodes, outputStream, 51, this.getObliqueAngle(), subclass);

        // The inherited position is written as codes 210, 220 and 230, after the two angles.
        objectWriter.writeOptionalDouble(this.ignoredCodes, outputStream, 210, this.getPosition().getX(), subclass);
        objectWriter.writeOptionalDouble(this.ignoredCodes, outputStream, 220, this.getPosition().getY(), subclass);
        objectWriter.writeOptionalDouble(this.ignoredCodes, outputStream, 230, this.getPosition().getZ(), subclass);

        objectWriter.writeOptionalString(this.ignoredCodes, outputStream, 3, this.getDimStyleName(), subclass);
    }

    /**
     * A plain dimension writes only the shared group; subclasses such as DiametricDimension
     * override this and append their own group after calling writeDimension.
     */
    @Override
    public void writeData(DwgObjectWriter objectWriter, StreamContainer outputStream)
    {
        this.writeDimension(objectWriter, outputStream);
    }
}
