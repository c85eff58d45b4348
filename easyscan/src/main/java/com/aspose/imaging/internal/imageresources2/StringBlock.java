package com.aspose.imaging.internal.imageresources2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

/**
 * Image resource holding a Unicode string.
 */
public final class StringBlock extends ImageResource {
    /**
     * Internal value
     */
    private String data;

    public StringBlock() {
        // Resource id 1045 is set here and never changed afterwards.
        setResourceId((short) 1045);
    }

    /**
     * The length of the resource data.
     *
     * @return The length of the resource data.
     */
    @Override
    public int getDataLength() {
        // Must agree with what writeUtf16String emits for the same text, or the recorded length
        // will not match the written bytes.
        return PsdStreamHelper.getUnicodeStringSize(data);
    }

    /**
     * The version value of the resource.
     *
     * @return The version value of the resource.
     */
    @Override
    public int getMinimalVersion() {
        return 5;
    }

    /**
     * Internal value
     *
     * @return value
     */
    public String getText() {
        return data;
    }

    /**
     * Internal value
     *
     * @param text
     */
    public void setText(String text) {
        this.data = text;
    }

    /**
     * Writes resource data to stream
     *
     * @param dataStream
     */
    @Override
    protected void writeData(StreamContainer dataStream) {
        PsdStreamHelper.writeUtf16String(dataStream, data);
    }
}
