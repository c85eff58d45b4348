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
 * The ole frame.
 */
public class OleFrameEntity extends DxfEntity {
    /**
     * Each param is a DXF group code registered under AcDbOleFrame; writeData emits them in the
     * same order.
     */
    private final ShortParam frameType;
    private final IntParam size;
    private final ByteArrayParam binaryData3;
    private final StringParam name;

    /**
     * Initializes a new instance of the {@link OleFrameEntity} class.
     */
    public OleFrameEntity() {
        this.frameType = (ShortParam) ParamFactory.createParamFromVisitor(70, this, "AcDbOleFrame");

        this.size = (IntParam) ParamFactory.createParamFromVisitor(90, this, "AcDbOleFrame");
        // Not registered in the group; written only when non-empty by writeData.
        this.binaryData3 = new ByteArrayParam(310, 1);
        // Empty by default so writeData skips the binary block until data is set.
        this.binaryData3.setBytes(new byte[]{});
        this.name = (StringParam) ParamFactory.createParamFromVisitor(1, this, "AcDbOleFrame");
        // Object type 27; the OLE2 variant uses 28.
        this.setObjectType(27);
    }

    /**
     * Gets the name.
     *
     * @return The <see cref="String"/>.
     */
    public final String getName14() {
        return this.name.getValue();
    }

    /**
     * Sets the name.
     *
     * @param value The value.
     */
    public final void setName11(String value) {
        this.name.setValue(value);
    }

    /**
     * Gets the binary data.
     *
     * @return The <see cref="Byte"/>.
     */
    public final byte[] getBinaryData() {
        return this.binaryData3.getBytes();
    }

    /**
     * Sets the binary data.
     *
     * @param value The value.
     */
    public final void setBinaryData(byte[] value) {
        this.binaryData3.setBytes(value);
    }

    /**
     * Gets the size.
     *
     * @return The <see cref="Int32"/>.
     */
    public final int getSize() {
        return (int) this.size.getValue();
    }

    /**
     * Sets the size.
     *
     * @param value The value.
     */
    public final void setSize(int value) {
        this.size.setValue(value);
    }

    /**
     * Gets the frame type.
     *
     * @return The <see cref="Short"/>.
     */
    public final short getFrameType() {
        return (short) this.frameType.getValue();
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
        writeUnnamed(writer, outputContainer);
        writer.writeString(outputContainer, "100", "AcDbOleFrame");
        writer.writeOptionalShort(this.paramGroups, outputContainer, 70, this.getFrameType(), "AcDbOleFrame");
        writer.writeOptionalInt(this.paramGroups, outputContainer, 90, this.getSize(), "AcDbOleFrame");
        // Empty data writes nothing; unlike the OLE2 frame, the bytes are written through
        // writeBinaryData with no explicit code or chunk size.
        if (this.getBinaryData().length > 0) {
            writer.writeBinaryData(this.getBinaryData(), outputContainer);
        }

        writer.writeOptionalString(this.paramGroups, outputContainer, 1, this.getName14(), "AcDbOleFrame");
        writer.writeEntryIfVisible(outputContainer, this.getExtendedData());
    }
}
