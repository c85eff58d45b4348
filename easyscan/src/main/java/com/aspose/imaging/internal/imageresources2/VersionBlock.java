package com.aspose.imaging.internal.imageresources2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.psd.ImageResource;

/**
 * Image resource holding a single integer value.
 */
public final class VersionBlock extends ImageResource {
    /**
     * Internal value
     */
    private int version;

    public VersionBlock() {
        // Resource id 1049 is set here and never changed afterwards.
        setResourceId((short) 1049);
    }

    /**
     * The length of the resource data.
     *
     * @return The length of the resource data.
     */
    @Override
    public int getDataLength() {
        // One int, 4 bytes, matching what writeData emits.
        return 4;
    }

    /**
     * The version value of the resource.
     *
     * @return The version value of the resource.
     */
    @Override
    public int getMinimalVersion() {
        // This block requires minimal version 6, not the 5 used by the depth and level blocks.
        return 6;
    }

    /**
     * Internal value
     *
     * @return value
     */
    public int getVersion() {
        return version;
    }

    /**
     * Internal value
     *
     * @param value
     */
    public void setVersion(int value) {
        this.version = value;
    }

    /**
     * Writes resource data to stream
     *
     * @param dataStream
     */
    @Override
    protected void writeData(StreamContainer dataStream) {
        dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getBytes(this.version));
    }
}
