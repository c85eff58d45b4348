package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.dxf.DwgObjectWriter;
import com.aspose.imaging.internal.dxf2.ObjectVisitor;
import com.aspose.imaging.internal.records.ByteArrayParam;
import com.aspose.imaging.internal.records.IntParam;
import com.aspose.imaging.internal.records.ParamFactory;
import com.aspose.imaging.internal.records.ShortParam;
import com.aspose.imaging.internal.records.StringParam;

/**
 * The OLE2 frame.
 */
public class Ole2FrameEntity extends DxfEntity {
    /**
     * Each param below is a DXF group code registered under the AcDbOle2Frame subclass; the code
     * passed at creation is the one writeData emits.
     */
    private final ShortParam frameType;
    private final StringParam description;
    private DxfPoint3D position;
    private DxfPoint3D secondPoint;
    private final ShortParam flags;
    private final ShortParam displayMode;
    private final IntParam size;
    private final ByteArrayParam binaryData2;
    private final StringParam name;

    /**
     * Initializes a new instance of the {@link Ole2FrameEntity} class.
     */
    public Ole2FrameEntity() {
        // Creation order registers the params in the group; writeData writes them in its own fixed
        // order, so the two orders must be kept in step by hand.
        frameType = (ShortParam) ParamFactory.createParamFromVisitor(70, this, "AcDbOle2Frame");
        description = (StringParam) ParamFactory.createParamFromVisitor(3, this, "AcDbOle2Frame");
        // The point uses codes 10/20/30 for X/Y/Z and is added to the same group so the optional
        // writes can find it.
        position = DxfPoint3D.create(10, 20, 30);
        position.addTo("AcDbOle2Frame", this);

        secondPoint = DxfPoint3D.create(11, 21, 31);
        secondPoint.addTo("AcDbOle2Frame", this);

        flags = (ShortParam) ParamFactory.createParamFromVisitor(71, this, "AcDbOle2Frame");
        displayMode = (ShortParam) ParamFactory.createParamFromVisitor(72, this, "AcDbOle2Frame");

        // Code 73 is registered without a field; writeData looks it up by code in the group, so
        // removing this line leaves nothing for that lookup to find.
        ParamFactory.createParamFromVisitor(73, this, "AcDbOle2Frame");
        this.size = (IntParam) ParamFactory.createParamFromVisitor(90, this, "AcDbOle2Frame");
        // The binary param is not registered in the group; it is written only by the explicit
        // length check in writeData.
        this.binaryData2 = new ByteArrayParam(310, 1);
        // Starts empty so getBinaryData never returns null before a set and writeData skips group
        // 310.
        this.binaryData2.setBytes(new byte[]{});

        this.name = (StringParam) ParamFactory.createParamFromVisitor(1, this, "AcDbOle2Frame");
        // Object type 28 identifies this entity kind; OleFrameEntity uses 27.
        setObjectType(28);
    }

    /**
     * Gets the name.
     *
     * @return The <see cref="String"/>.
     */
    public final String getName13() {
        return this.name.getValue();
    }

    /**
     * Sets the name.
     *
     * @param value The value.
     */
    public final void setName10(String value) {
        this.name.setValue(value);
    }

    /**
     * Gets the binary data.
     *
     * @return The <see cref="Byte"/>.
     */
    public final byte[] getBinaryData() {
        return this.binaryData2.getBytes();
    }

    /**
     * Sets the binary data.
     *
     * @param value The value.
     */
    public final void setBinaryData(byte[] value) {
        this.binaryData2.setBytes(value);
    }


    /**
     * The int cast assumes the stored value fits an int, as group 90 holds a 32-bit integer.
     */
    public final int getSize() {
        return (int) this.size.getValue();
    }


    public final void setSize(int value) {
        this.size.setValue(value);
    }

    /**
     * Gets the display mode.
     *
     * @return The <see cref="Short"/>.
     */
    public final short getDisplayMode() {
        return (short) this.displayMode.getValue();
    }

    /**
     * Sets the display mode.
     *
     * @param value The value.
     */
    public final void setDisplayMode(short value) {
        this.displayMode.setValue(value);
    }

    /**
     * Gets the flags.
     *
     * @return The <see cref="Short"/>.
     */
    public final short getFlags() {
        return (short) this.flags.getValue();
    }

    /**
     * Sets the flags.
     *
     * @param value The value.
     */
    public final void setFlags(short value) {
        this.flags.setValue(value);
    }

    /**
     * Gets the second point.
     *
     * @return The <see cref="DxfPoint3D"/>.
     */
    public final DxfPoint3D getSecondPoint() {
        return secondPoint;
    }

    /**
     * Sets the second point.
     *
     * @param value The value.
     */
    public final void setSecondPoint(DxfPoint3D value) {
        // Replacing the point does not re-register it in the param group; writeData reads the
        // field directly.
        secondPoint = value;
    }

    /**
     * Gets the position.
     *
     * @return The <see cref="DxfPoint3D"/>.
     */
    public final DxfPoint3D getPosition() {
        return position;
    }

    /**
     * Sets the position.
     *
     * @param value The value.
     */
    public final void setPosition(DxfPoint3D value) {
        position = value;
    }

    /**
     * Gets the description.
     *
     * @return The <see cref="String"/>.
     */
    public final String getDescription3() {
        return description.getValue();
    }

    /**
     * Sets the description.
     *
     * @param value The value.
     */
    public final void setDescription2(String value) {
        description.setValue(value);
    }

    /**
     * Gets the frame type.
     *
     * @return The <see cref="Short"/>.
     */
    public final short getFrameType() {
        return (short) frameType.getValue();
    }

    /**
     * Sets the frame type.
     *
     * @param value The value.
     */
    public final void setFrameType(short value) {
        this.frameType.setValue(value);
    }

    /**
     * The visit.
     *
     * @param visitor The visitor.
     */
    @Override
    public void visit(ObjectVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * The write data.
     *
     * @param writer          The writer.
     * @param outputContainer The output container.
     */
    @Override
    public void writeData(DwgObjectWriter writer, StreamContainer outputContainer) {
        // The common entity header must come before the subclass marker, and the "100" marker
        // before the subclass groups.
        writeUnnamed(writer, outputContainer);
        writer.writeString(outputContainer, "100", "AcDbOle2Frame");
        writer.writeOptionalShort(this.paramGroups, outputContainer, 70, this.getFrameType(), "AcDbOle2Frame");
        writer.writeOptionalString(this.paramGroups, outputContainer, 3, this.getDescription3(), "AcDbOle2Frame");
        writer.writeOptionalDouble(this.paramGroups, outputContainer, 10, this.position.getX(), "AcDbOle2Frame");
        writer.writeOptionalDouble(this.paramGroups, outputContainer, 20, this.position.getY(), "AcDbOle2Frame");
        writer.writeOptionalDouble(this.paramGroups, outputContainer, 30, this.position.getZ(), "AcDbOle2Frame");
        writer.writeOptionalDouble(this.paramGroups, outputContainer, 11, this.secondPoint.getX(), "AcDbOle2Frame");
        writer.writeOptionalDouble(this.paramGroups, outputContainer, 21, this.secondPoint.getY(), "AcDbOle2Frame");
        writer.writeOptionalDouble(this.paramGroups, outputContainer, 31, this.secondPoint.getZ(), "AcDbOle2Frame");
        writer.writeOptionalShort(this.paramGroups, outputContainer, 71, this.getFlags(), "AcDbOle2Frame");
        writer.writeOptionalShort(this.paramGroups, outputContainer, 72, this.getDisplayMode(), "AcDbOle2Frame");
        // Writes whatever value group 73 holds, since no typed field exists for it.
        writer.writeOptionalValue(this.paramGroups, outputContainer, 73, this.paramGroups.get_Item("AcDbOle2Frame").findByCode(73), "AcDbOle2Frame");
        writer.writeOptionalInt(this.paramGroups, outputContainer, 90, this.getSize(), "AcDbOle2Frame");

        // An empty array writes no 310 groups at all; a null array would throw here.
        if (this.getBinaryData().length > 0) {
            // Data is split into chunks of 64, each emitted under group 310.
            writer.writeBinaryDataChunked(this.getBinaryData(), outputContainer, 310, 64);
        }

        // The name goes after the binary chunks, matching the registration order in the
        // constructor.
        writer.writeOptionalString(this.paramGroups, outputContainer, 1, this.getName13(), "AcDbOle2Frame");
        writer.writeEntryIfVisible(outputContainer, this.getExtendedData());
    }
}
