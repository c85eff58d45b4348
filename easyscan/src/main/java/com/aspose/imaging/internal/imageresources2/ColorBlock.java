package com.aspose.imaging.internal.imageresources2;

import com.aspose.imaging.Color;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.imageresources.ColorSpaceResource;
import com.aspose.imaging.internal.psd.ImageResource;

/**
 * Image resource holding a color and a mode value.
 */
public final class ColorBlock extends ImageResource {
    /**
     * Color data
     */
    private final Color color = new Color();
    /**
     * Internal value
     */
    private int mode;

    /**
     * Defaults are mode 0 and white.
     */
    public ColorBlock() {
        setResourceId((short) 1010);
        this.mode = 0;
        this.setColor(Color.getWhite());
    }

    /**
     * The length of the resource data.
     *
     * @return The length of the resource data.
     */
    @Override
    public int getDataLength() {
        // 2 bytes of mode plus the bytes from encodeColor, which must total 8 to reach 10.
        return 10;
    }

    /**
     * Color data
     *
     * @return color data
     */
    public Color getColor() {
        return color;
    }


    /**
     * Color data
     *
     * @param value Color
     */
    public void setColor(Color value) {
        // Writes value into the final color field instead of replacing it, so getColor always
        // returns the same object.
        value.CloneTo(this.color);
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
    public int getMode() {
        return mode;
    }

    /**
     * Internal value
     *
     * @param value
     */
    public void setMode(int value) {
        this.mode = value;
    }


    /**
     * Writes resource data to stream
     *
     * @param dataStream
     */
    @Override
    protected void writeData(StreamContainer dataStream) {
        // Only the low 16 bits of mode are written, e.g. 0x10002 writes 2, yet encodeColor
        // receives the full mode.
        dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getUInt16Bytes(this.mode & 0xFFFF));
        dataStream.write(ColorSpaceResource.encodeColor(this.mode, this.color));
    }
}
