package com.aspose.imaging.internal.imageresources2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.psd.ImageResource;

/**
 * Image resource holding a single integer value.
 */
public final class DepthBlock extends ImageResource {
    /**
     * Internal value
     */
    private int depth;

    public DepthBlock() {
        // Resource id 1037 is set here and never changed afterwards.
        setResourceId((short) 1037);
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
        return 5;
    }

    /**
     * Internal value
     *
     * @return value int
     */
    public int getDepth() {
        return depth;
    }

    /**
     * Internal value
     *
     * @param value int
     */
    public void setDepth(int value) {
        this.depth = value;
    }

    /**
     * Writes resource data to stream
     *
     * @param dataStream
     */
    @Override
    protected void writeData(StreamContainer dataStream) {
        dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getBytes(this.depth));
    }
}
