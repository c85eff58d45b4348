/*
 * Describes a decoded image's geometry and owns the byte array its pixels are written into,
 * together with a decoder chosen from the color space name or the component count. Callers set the
 * data array, then feed sample bytes through decodeByte or decodeBytes. The decoder converts them,
 * and each call advances a running write offset by the number of bytes actually written. Decoders
 * that need several input bytes per pixel hold a partial pixel between calls, and isComplete
 * reports whether one is pending.
 */
package com.aspose.imaging.internal.pixeldata;

import com.aspose.imaging.internal.colormanagement.ColorConverter;
import com.aspose.imaging.internal.colormanagement.ProfileLoadException;
import com.aspose.imaging.internal.helpers.MathUtils;
import com.aspose.imaging.internal.helpers.StringFormatter;
import com.aspose.imaging.internal.psstate.StackState;
import com.aspose.imaging.internal.psobjects.PsDataSource;
import com.aspose.imaging.internal.resources.ColorProfiles;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.io.Stream;

public class PixelBuffer {
    private final int componentsPerRow;
    private int bitsPerRow;
    private final int stride;
    private final int dataSize;
    /**
     * Taken from the arguments' symmetry test, or always true for buffers built by size; the
     * factory reads it when choosing row order.
     */
    private final boolean isReversed;
    private final PixelDecoder decoder;

    private int width;
    private int height;
    private final int components;
    private final int bitsPerComponent;
    private byte[] data;
    /**
     * Next write position in data; each decode call advances it, and it changes otherwise only
     * through setDataOffset.
     */
    private int dataOffset = 0;

    public PixelBuffer(StackState arguments, String colorSpace) {
        this.width = arguments.getTop();
        this.height = arguments.getBound();
        // An explicit component count wins; with none, DeviceGray means one component and any
        // other name means three.
        this.components = arguments.getCount() == 0 ? (StringFormatter.areEqual(colorSpace, "DeviceGray") ? 1 : 3) : arguments.getCount();
        // multiplyExact throws ArithmeticException instead of wrapping, so oversized images fail
        // here; for example, width 10 with 3 components gives 30 per row.
        this.componentsPerRow = Math.multiplyExact(this.width, this.components);
        this.stride = com.aspose.imaging.internal.layout.RowAlignment.align(this.componentsPerRow);
        // With height 4, that example needs four aligned strides of data.
        this.dataSize = Math.multiplyExact(this.stride, this.height);
        this.isReversed = arguments.isSymmetric();
        this.bitsPerComponent = com.aspose.imaging.internal.colorspaces.ColorSpaceInfo.getComponentCount(colorSpace);
        this.bitsPerRow = this.width * this.bitsPerComponent;
        // Only the first data entry is consulted for a color profile, so the data array must hold
        // at least one entry.
        PsDataSource firstData = TypeHelper.asType(arguments.getData()[0], PsDataSource.class);

        // The profile path is used only when the flag is off, so flagged data never goes through
        // CmykIccDecoder.
        boolean useIccProfile = !arguments.getFlag() && firstData != null && firstData.hasColorProfile();

        // The raw argument count is passed instead of this.components, so a missing count selects
        // the decoder by color space name.
        this.decoder = createDecoder(colorSpace, arguments.getFlag(), arguments.getCount(), useIccProfile);
    }

    /**
     * Buffers built by size skip the argument path: rows are marked reversible, the decoder treats
     * data as indexed RGB with no ICC profile, and bitsPerRow stays 0.
     */
    public PixelBuffer(int width, int height, int components) {
        this.width = width;
        this.height = height;
        this.bitsPerComponent = components;
        this.components = components;
        this.componentsPerRow = Math.multiplyExact(this.width, components);
        this.stride = com.aspose.imaging.internal.layout.RowAlignment.align(this.componentsPerRow);
        this.dataSize = Math.multiplyExact(this.stride, this.height);
        this.isReversed = true;
        this.decoder = createDecoder("DeviceRGB", true, components, false);
    }

    // Picks the decoder by color space name when no component count is given, otherwise by the count.
    private static PixelDecoder createDecoder(String colorSpace, boolean indexed, int components, boolean useIccProfile) {
        // With count 0, a name other than the three device spaces falls through to the exception;
        // with counts 1, 3 or 4 the name is ignored, and any other count, such as 2, is rejected.
        if (components == 0) {
            if (colorSpace.equals("DeviceGray")) {
                return new GrayDecoder();
            } else if (colorSpace.equals("DeviceRGB")) {
                // The indexed flag picks RawRgbDecoder, which copies bytes unchanged, over
                // RgbDecoder, which reverses each triple.
                return indexed ? new RawRgbDecoder() : new RgbDecoder();
            } else if (colorSpace.equals("DeviceCMYK")) {
                return !useIccProfile ? new CmykDecoder() : new CmykIccDecoder();
            }
        } else if (components == 1) {
            return new GrayDecoder();
        } else if (components == 3) {
            return indexed ? new RawRgbDecoder() : new RgbDecoder();
        } else if (components == 4) {
            return !useIccProfile ? new CmykDecoder() : new CmykIccDecoder();
        }

        throw new UnsupportedOperationException("Currently EPS processor does not support the ColorSpace: " + colorSpace);
    }

    public int getComponents() {
        return this.components;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Changing width or height leaves componentsPerRow, stride and dataSize as the constructor
     * computed them.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitsPerComponent() {
        return this.bitsPerComponent;
    }

    public final int getComponentsPerRow() {
        return this.componentsPerRow;
    }

    public final int getBitsPerRow() {
        return this.bitsPerRow;
    }

    public final int getStride() {
        return this.stride;
    }

    public final int getDataSize() {
        return this.dataSize;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDataOffset(int dataOffset) {
        this.dataOffset = dataOffset;
    }

    /**
     * Returns the bytes written, which is 0 while the decoder is still buffering a pixel; data
     * must have been set first.
     */
    public int decodeByte(byte value) {
        int count = this.decoder.decodeByte(value, this.data, this.dataOffset);
        this.dataOffset += count;
        return count;
    }

    public int decodeBytes(byte[] values, int count) {
        int result = this.decoder.decodeBytes(values, this.data, this.dataOffset, count);
        this.dataOffset += result;
        return result;
    }

    public boolean isComplete() {
        return this.decoder.isComplete();
    }

    public boolean isReversedFlag() {
        return this.isReversed;
    }

    private static class CmykIccDecoder extends PixelDecoder {
        private final int[] cmykBuffer = new int[4];
        private final double[] normalizedCmyk = new double[4];
        private final double[] rgbResult = new double[3];
        private int bufferCount = 0;
        private final ColorConverter converter;

        public CmykIccDecoder() {
            // Both profile streams are obtained before the converter exists, and the printer
            // profile is loaded before the web profile.
            final Stream printerProfile = ColorProfiles.getPrinterProfile().getStream();
            final Stream webProfile = ColorProfiles.getWebProfile().getStream();

            this.converter = new ColorConverter(true, true, true);
            // On failure the profile is loaded again from a fresh stream.
            try {
                this.converter.loadProfile(printerProfile);
            } catch (ProfileLoadException ex) {
                this.converter.loadProfile(ColorProfiles.getPrinterProfile().getStream());
            }

            try {
                this.converter.loadProfile(webProfile);
            } catch (ProfileLoadException ex) {
                this.converter.loadProfile(ColorProfiles.getWebProfile().getStream());
            }
        }

        @Override
        public boolean isComplete() {
            return this.bufferCount == 0;
        }

        @Override
        public int decodeByte(byte value, byte[] buffer, int offset) {
            // Each component is kept as 0..255 until four have arrived.
            this.cmykBuffer[this.bufferCount++] = value & 0xFF & 0xFF;
            if (this.bufferCount == this.cmykBuffer.length) {
                // The three RGB bytes go to offset, offset+1 and offset+2; these local increments
                // leave the caller's offset alone, and the caller advances it by the returned 3.
                int componentOffset1 = offset++;
                int componentOffset2 = offset++;
                int componentOffset3 = offset;
                for (int i = 0; i < 4; i++) {
                    // Components are inverted and scaled to 0..1, so 0 becomes 1.0, 255 becomes
                    // 0.0 and 51 becomes 0.8.
                    this.normalizedCmyk[i] = MathUtils.abs(this.cmykBuffer[i] - 255) / 255.0;
                }

                this.converter.convert(this.normalizedCmyk, this.rgbResult);

                buffer[componentOffset1] = TypeHelper.toByte(this.rgbResult[0] * 255);
                buffer[componentOffset2] = TypeHelper.toByte(this.rgbResult[1] * 255);
                buffer[componentOffset3] = TypeHelper.toByte(this.rgbResult[2] * 255);

                this.bufferCount = 0;
                return 3;
            }

            return 0;
        }
    }

    final static class CmykDecoder extends PixelDecoder {
        int[] cmykBuffer = new int[4];
        int bufferCount = 0;

        @Override
        public boolean isComplete() {
            return this.bufferCount == 0;
        }

        @Override
        public int decodeByte(byte value, byte[] buffer, int offset) {
            this.cmykBuffer[this.bufferCount++] = value & 0xFF;
            if (this.bufferCount == this.cmykBuffer.length) {
                int c = this.cmykBuffer[0];
                int m = this.cmykBuffer[1];
                int y = this.cmykBuffer[2];
                int k = this.cmykBuffer[3];
                int componentOffset1 = offset++;
                int componentOffset2 = offset++;
                int componentOffset3 = offset;

                // Blue, green and red are written in that order, each as 255 minus the matching
                // ink plus black, clamped at 0; c=0, m=100, y=200, k=100 gives 0, 55, 155.
                buffer[componentOffset1] = (byte) (255 - MathUtils.min(255, y + k));
                buffer[componentOffset2] = (byte) (255 - MathUtils.min(255, m + k));
                buffer[componentOffset3] = (byte) (255 - MathUtils.min(255, c + k));

                this.bufferCount = 0;
                return 3;
            }

            return 0;
        }
    }

    final static class RgbDecoder extends PixelDecoder {
        byte[] rgbBuffer = new byte[3];
        int bufferCount = 0;

        @Override
        public boolean isComplete() {
            return this.bufferCount == 0;
        }

        @Override
        public int decodeByte(byte value, byte[] buffer, int offset) {
            // Three bytes are gathered and written back in reverse, so input r, g, b lands as b,
            // g, r.
            this.rgbBuffer[this.bufferCount++] = value;
            if (this.bufferCount == this.rgbBuffer.length) {
                buffer[offset++] = this.rgbBuffer[2];
                buffer[offset++] = this.rgbBuffer[1];
                buffer[offset] = this.rgbBuffer[0];

                this.bufferCount = 0;
                return 3;
            }

            return 0;
        }
    }

    /**
     * Inherits GrayDecoder's pass-through, so RGB bytes are copied one-for-one with no reordering.
     */
    final static class RawRgbDecoder extends GrayDecoder {
    }

    static class GrayDecoder extends PixelDecoder {
        @Override
        public boolean isComplete() {
            // Each byte is a whole sample, so no partial pixel is ever pending.
            return true;
        }

        @Override
        public int decodeByte(byte value, byte[] buffer, int offset) {
            buffer[offset] = value;
            return 1;
        }

        @Override
        public int decodeBytes(byte[] values, byte[] buffer, int offset, int count) {
            // Copies the first count values into the buffer in one block.
            System.arraycopy(values, 0, buffer, offset, count);
            return count;
        }
    }

    abstract static class PixelDecoder {
        abstract boolean isComplete();

        abstract int decodeByte(byte value, byte[] buffer, int offset);

        /**
         * For decoders that buffer, the result can be less than count; for example, 10 bytes into
         * a CMYK decoder write 6 and leave 2 pending.
         */
        int decodeBytes(byte values[], byte[] buffer, int offset, int count) {
            int start = offset;
            for (int i = 0; i < count; i++) {
                offset += this.decodeByte(values[i], buffer, offset);
            }
            return offset - start;
        }
    }
}
