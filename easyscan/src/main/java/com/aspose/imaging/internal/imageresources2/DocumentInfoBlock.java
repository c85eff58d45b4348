/*
 * Image resource with id 1057 that writes, in order, a four-byte number, a one-byte flag, two
 * UTF-16 strings and another four-byte number. getDataLength counts the same fields that writeData
 * emits, so any field added to one must be added to the other.
 */
package com.aspose.imaging.internal.imageresources2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

/**
 * Image resource holding two numbers, a flag and two Unicode strings.
 */
public final class DocumentInfoBlock extends ImageResource {
    private long modificationDate;
    private boolean animationExtensions;
    private String album;
    private String albumGroup;
    private long albumPageNumber;

    public DocumentInfoBlock() {
        setResourceId((short) 1057);
    }

    /**
     * The length of the resource data.
     *
     * @return The length of the resource data.
     */
    @Override
    public int getDataLength() {
        // The fixed part is 4 + 1 + 4 = 9 bytes; the two strings add whatever
        // PsdStreamHelper.getUnicodeStringSize reports for album and albumGroup.
        return 4 + 1 + PsdStreamHelper.getUnicodeStringSize(album) + PsdStreamHelper.getUnicodeStringSize(albumGroup) + 4;
    }

    /**
     * The version value of the resource.
     *
     * @return The version value of the resource.
     */
    @Override
    public int getMinimalVersion() {
        return 6;
    }

    public long getTimestamp() {
        return modificationDate;
    }

    public void setTimestamp(long dateOfModification) {
        this.modificationDate = dateOfModification;
    }

    public boolean getFlag() {
        return animationExtensions;
    }

    public void setFlag(boolean animationExtensions) {
        this.animationExtensions = animationExtensions;
    }

    public String getTitle() {
        return album;
    }

    public void setTitle(String album) {
        this.album = album;
    }

    public String getSubtitle() {
        return albumGroup;
    }

    public void setSubtitle(String albumGroup) {
        this.albumGroup = albumGroup;
    }

    public long getOffset() {
        return albumPageNumber;
    }

    public void setOffset(long albumPageNumber) {
        this.albumPageNumber = albumPageNumber;
    }

    /**
     * Writes resource data to stream
     *
     * @param dataStream
     */
    @Override
    protected void writeData(StreamContainer dataStream) {
        // Writes the long timestamp through getUInt32Bytes, taking four bytes as getDataLength
        // counts; the final offset field is written the same way.
        dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getUInt32Bytes(getTimestamp()));
        // The flag takes one byte: 1 for true, 0 for false.
        dataStream.writeByte(getFlag() ? (byte) 1 : (byte) 0);
        PsdStreamHelper.writeUtf16String(dataStream, getTitle());
        PsdStreamHelper.writeUtf16String(dataStream, getSubtitle());
        dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getUInt32Bytes(getOffset()));
    }
}
