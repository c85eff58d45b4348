package com.aspose.imaging.internal.imageresources2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.helpers.BitFlags;
import com.aspose.imaging.internal.helpers.StringFormatter;
import com.aspose.imaging.internal.psd.ImageResource;

/**
 * Image resource holding a fixed point value and a mode value.
 */
public final class ThresholdBlock extends ImageResource {
    /**
     * Internal value (0 - 0.15)
     */
    private FixedPoint threshold;
    /**
     * Internal value
     */
    private int mode;

    public ThresholdBlock() {
        setResourceId((short) 1009);
        // The default 0.15 is the top of the allowed range.
        this.setThreshold(0.15);
        this.mode = 1;
    }

    /**
     * The length of the resource data.
     *
     * @return The length of the resource data.
     */
    @Override
    public int getDataLength() {
        // Integer part, fraction part and mode, 2 bytes each.
        return 2 + 2 + 2;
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
    public double getThreshold() {
        // Reads the stored 16.16 value, so the result is a multiple of 1/65536 rather than the
        // exact double that was set.
        return threshold.toDouble();
    }

    /**
     * Internal value
     *
     * @param value double (0.0 - 0.15)
     * @throws ArgumentOutOfRangeException when the value is outside 0.0 - 0.15
     */
    public void setThreshold(double value) {
        // The range is 0 to 0.15 inclusive at both ends.
        if (value < 0 || value > 0.15) {
            throw new ArgumentOutOfRangeException("value", StringFormatter.concat(new String[]{"A number between 0,000 and 0,150 is required. Actual value is ", BitFlags.toString(value)}));
        }

        // In this range the integer part is 0 and the fraction is about 0.15 * 65536, near 9830.
        this.threshold = new FixedPoint(value);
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
     * @param value int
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
        // Each part is masked to 16 bits before it is written.
        dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getUInt16Bytes(this.threshold.getIntegerPart() & 0xFFFF));
        dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getUInt16Bytes(this.threshold.getFractionPart() & 0xFFFF));
        dataStream.write(com.aspose.imaging.internal.pixelloaders.ByteConverter.getUInt16Bytes(this.mode & 0xFFFF));
    }
}
