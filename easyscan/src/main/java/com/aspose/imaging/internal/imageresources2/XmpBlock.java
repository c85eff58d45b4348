package com.aspose.imaging.internal.imageresources2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.xmp.XmpPacketWrapper;

/**
 * Image resource holding XMP metadata.
 */
public final class XmpBlock extends ImageResource {

    /**
     * The XMP metadata.
     */
    private XmpPacketWrapper xmpData;
    /**
     * Byte length of the UTF-8 XMP text, measured again by getDataLength on each call.
     */
    private int encodedLength;

    public XmpBlock() {
        setResourceId((short) 1060);
    }

    /**
     * Gets XMP metadata.
     *
     * @return The XMP metadata
     */
    public XmpPacketWrapper getXmp() {
        return xmpData;
    }

    /**
     * Sets XMP metadata.
     *
     * @param value The XMP metadata.
     */
    public void setXmp(XmpPacketWrapper value) {
        xmpData = value;
        // Reset first so that a null packet reports length 0 and writeData writes nothing.
        encodedLength = 0;
        if (xmpData != null) {
            String xmpString = xmpData.toXmpString();
            // Measured in UTF-8 bytes, not characters; "é" counts as 2. getDataLength measures
            // again so that later changes to the packet are counted.
            encodedLength = com.aspose.imaging.internal.text.Encoding.getEncoding("utf-8").getBytes(xmpString).length;
        }
    }

    /**
     * The length of the resource data.
     *
     * @return The length of the resource data.
     */
    @Override
    public int getDataLength() {
        if (this.xmpData != null) {
            this.encodedLength = com.aspose.imaging.internal.text.Encoding.getEncoding("utf-8").getBytes(this.xmpData.toXmpString()).length;
        }
        return this.encodedLength;
    }

    /**
     * The version value of the resource.
     *
     * @return The version value of the resource.
     */
    @Override
    public int getMinimalVersion() {
        return 4;
    }

    /**
     * Writes resource data to stream
     *
     * @param dataStream
     */
    @Override
    protected void writeData(StreamContainer dataStream) {
        if (this.xmpData != null) {
            // Serialized again here; the text must match the one measured in getDataLength.
            String xmpString = this.xmpData.toXmpString();
            dataStream.write(com.aspose.imaging.internal.text.Encoding.getEncoding("utf-8").getBytes(xmpString));
        }
    }
}
