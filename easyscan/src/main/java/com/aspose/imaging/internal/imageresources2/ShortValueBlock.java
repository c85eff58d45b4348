package com.aspose.imaging.internal.imageresources2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.psd.ImageResource;

/**
 * Image resource holding a single short value.
 */
public final class ShortValueBlock extends ImageResource {
    /**
     * Internal value
     */
    private short value;

    /**
     * Same value that getMinimalVersion returns.
     */
    public static final int MINIMAL_VERSION = 6;

    public ShortValueBlock() {
        // Resource id 1047 is set here and never changed afterwards.
        setResourceId((short) 1047);
    }

    /**
     * The length of the resource data.
     *
     * @return The length of the resource data.
     */
    @Override
    public int getDataLength() {
        // Must match the bytes writeData emits for one short value, 2 bytes.
        return 2;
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

    /**
     * Internal value
     *
     * @return value
     */
    public short getValue() {
        return value;
    }

    /**
     * Internal value
     *
     * @param value
     */
    public void setValue(short value) {
        this.value = value;
    }

    /**
     * Writes resource data to stream
     *
     * @param dataStream
     */
    @Override
    protected void writeData(StreamContainer dataStream) {
        dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getBytes(getValue()));
    }
}
