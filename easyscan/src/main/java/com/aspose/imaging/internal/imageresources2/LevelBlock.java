package com.aspose.imaging.internal.imageresources2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.psd.ImageResource;

/**
 * Image resource holding a single integer value.
 */
public final class LevelBlock extends ImageResource {
    /**
     * Internal value
     */
    private int level;

    public LevelBlock() {
        // Resource id 1044 is set here and never changed afterwards.
        setResourceId((short) 1044);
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
     * @return value
     */
    public int getLevel() {
        return level;
    }

    /**
     * Internal value
     *
     * @param value
     */
    public void setLevel(int value) {
        this.level = value;
    }

    /**
     * Writes resource data to stream
     *
     * @param dataStream
     */
    @Override
    protected void writeData(StreamContainer dataStream) {
        dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getBytes(this.level));
    }
}
