/*
 * Reads and writes the 16-bit bitmap structure shared by the bit-block and pattern-brush handlers.
 * The structure is a header (type, width, height, bytes per row, planes, bits per pixel) followed
 * by pixel bytes. The reader sizes the pixel data from the header, or takes a fixed four bytes for
 * patterns.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.coreexceptions.ImageLoadException;
import com.aspose.imaging.fileformats.wmf.objects.WmfBitmap16;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/// <summary>
/// Provides IO methods for <see cref="WmfBitmap16"/> object.
/// </summary>
public final class Bitmap16Io {
    private Bitmap16Io(){
    }

    public static void readBitmap16(WmfBitmap16 value, WmfDataReader reader, boolean isPattern) {
        value.setType(reader.readInt16());
        value.setWidth(reader.readInt16());
        value.setHeight(reader.readInt16());
        value.setWidthBytes(reader.readInt16());
        value.setPlanes(reader.readByte());
        // Planes is compared as an unsigned byte, and any value other than 1 stops loading.
        if ((value.getPlanes() & 0xFF) != 1) {
            throw new ImageLoadException("WmfBitmap16.Planes must be 0x01");
        }

        value.setBitsPixel(reader.readByte());
        if (!isPattern) {
            // Each row is rounded up to a multiple of 16 bits and converted to bytes, then
            // multiplied by the height. For example, width 10 at 1 bit per pixel gives
            // (10+15)>>4=1 and 1<<1=2 bytes per row, so height 4 needs 8 bytes. A negative width
            // or height gives a negative length, which the check rejects.
            long bitsLength = ((((long) value.getWidth() * (value.getBitsPixel() & 0xFF) + 15) >> 4) << 1) * value.getHeight();
            if (bitsLength < 0 || bitsLength > Integer.MAX_VALUE) {
                throw new ImageLoadException("WmfBitmap16 size is out of range");
            }
            value.setBits(reader.readBytes((int) bitsLength));
        } else {
            value.setBits(reader.readBytes(4));
        }
    }

    public static void writeBitmap16(WmfBitmap16 value, WmfDataWriter writer) {
        writer.write(value.getType());
        writer.write(value.getWidth());
        writer.write(value.getHeight());
        writer.write(value.getWidthBytes());
        // Planes is always written as 1, the only value read accepts.
        writer.write((byte)1);
        writer.write(value.getBitsPixel());

        if (value.getBits() != null) {
            writer.write(value.getBits());
        } else {
            // A null bits array is replaced by four zero bytes, the same count read takes in
            // pattern mode.
            writer.write(new byte[4]);
        }
    }
}
