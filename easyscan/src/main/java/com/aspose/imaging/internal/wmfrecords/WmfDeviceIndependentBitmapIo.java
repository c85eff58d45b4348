/*
 * Parses and serialises the device-independent bitmap carried inside blit and pattern-brush
 * records. readBitmap chooses the header form from the leading size field and works out the
 * expected pixel byte count. It checks that count against the bytes left in the record, treats the
 * gap before the pixels as a color table, then reads the pixels. writeBitmap emits the header, the
 * color bytes and the pixel bytes in the same order.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfBitmapBaseHeader;
import com.aspose.imaging.fileformats.wmf.objects.WmfBitmapCoreHeader;
import com.aspose.imaging.fileformats.wmf.objects.WmfBitmapInfoHeader;
import com.aspose.imaging.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.MathUtils;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfbitmaps.BitmapHeaderBuilder;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

final class WmfDeviceIndependentBitmapIo {
    /**
     * recordSize is in 16-bit words. The reader must sit right after the record's fixed fields,
     * since everything from there to the record end is split into header, colors and pixels.
     * dibPalToDiffGuidePal selects how the color bytes are rounded or skipped.
     */
    static void readBitmap(WmfDeviceIndependentBitmap wmfDeviceIndependentBitmap, WmfDataReader reader, int dibPalToDiffGuidePal, long recordSize) {
        int headerSize = reader.readInt32();
        long dataSize;
        // A value of 12 matches the core form, which is a 4-byte size plus four 16-bit fields; any
        // other value is read as the 40-byte info form.
        if (headerSize != 12) {
            WmfBitmapInfoHeader bitmapInfoHeader = new WmfBitmapInfoHeader();
            wmfDeviceIndependentBitmap.setHeader(bitmapInfoHeader);

            bitmapInfoHeader.setHeaderSize(headerSize);
            bitmapInfoHeader.setWidth(reader.readInt32());
            bitmapInfoHeader.setHeight(reader.readInt32());
            bitmapInfoHeader.setPlanes(reader.readInt16());
            bitmapInfoHeader.setBitCount((short) reader.readUInt16());
            bitmapInfoHeader.setCompression(reader.readInt32());
            bitmapInfoHeader.setImageSize(reader.readInt32());
            bitmapInfoHeader.setXPelsPerMeter(reader.readInt32());
            bitmapInfoHeader.setYPelsPerMeter(reader.readInt32());
            bitmapInfoHeader.setColorUsed(reader.readInt32());
            bitmapInfoHeader.setColorImportant(reader.readInt32());
            WmfBitmapInfoHeader infoHeader = TypeHelper.tryCast(wmfDeviceIndependentBitmap.getHeader(), WmfBitmapInfoHeader.class);
            // Compression values 0, 3 and 11 get a size computed from the dimensions. Any other
            // value takes the header's image size field, which is checked below just like a
            // computed size.
            switch (infoHeader.getCompression()) {
                case 0:
                case 3:
                case 11: {
                    dataSize = getPixelDataSize(infoHeader.getWidth(), infoHeader.getPlanes(), infoHeader.getBitCount(), infoHeader.getHeight());
                    break;
                }

                default:
                    dataSize = infoHeader.getImageSize();
                    break;
            }

            // bit field compression with 24 or more bits per pixel is treated as uncompressed
            if (bitmapInfoHeader.getBitCount() >= 24 && bitmapInfoHeader.getCompression() == 3) {
                infoHeader.setCompression(0);
            }
        } else {
            WmfBitmapCoreHeader bitmapCoreHeader = new WmfBitmapCoreHeader();
            wmfDeviceIndependentBitmap.setHeader(bitmapCoreHeader);
            bitmapCoreHeader.setHeaderSize(headerSize);
            bitmapCoreHeader.setWidth(reader.readInt16());
            bitmapCoreHeader.setHeight(reader.readInt16());
            bitmapCoreHeader.setPlanes(reader.readInt16());
            bitmapCoreHeader.setBitCount((short) reader.readUInt16());

            WmfBitmapCoreHeader coreHeader = TypeHelper.tryCast(wmfDeviceIndependentBitmap.getHeader(), WmfBitmapCoreHeader.class);
            dataSize = getPixelDataSize(coreHeader.getWidth(), coreHeader.getPlanes(), coreHeader.getBitCount(), coreHeader.getHeight());
        }

        // This is the number of bytes left to the record end. A 100-word record starting at 1000
        // ends at 1200, so at position 1060 this gives 140.
        long remainingSize = reader.getRecordStart() + recordSize * 2 - reader.getPosition();
        // A negative width or row size yields -1 and an overflowing product yields Long.MAX_VALUE;
        // both are rejected here. A negative remainder admits only empty pixel data.
        if (dataSize < 0 || dataSize > Math.max(remainingSize, 0)) {
            throw new ArgumentException("wmfDeviceIndependentBitmap data size error!");
        }

        // bytes left in the record before the pixel data hold the color table
        int colorPaletteSize = (int)(remainingSize - dataSize);
        // Three or fewer spare bytes are left unread and no color data is set. Mode 0 keeps whole
        // 4-byte entries (14 becomes 12), mode 1 keeps an even count (15 becomes 14), and other
        // modes skip the bytes and store a zero-length read.
        if (colorPaletteSize > 3) {
            switch (dibPalToDiffGuidePal) {
                case 0:
                    colorPaletteSize &= ~3;
                    break;
                case 1:
                    colorPaletteSize &= ~1;
                    break;
                default:
                    reader.readBytes(colorPaletteSize);
                    colorPaletteSize = 0;
                    break;
            }

            wmfDeviceIndependentBitmap.setColorsData(reader.readBytes(colorPaletteSize));
        }

        wmfDeviceIndependentBitmap.setAData(reader.readBytes((int) dataSize));
    }

    /**
     * Bits per row are rounded up to a multiple of 32, then turned into bytes. Width 10, 1 plane
     * and 24 bits give 240 bits, rounded to 256 bits, which is 32 bytes; a height of -5 then gives
     * 160.
     */
    private static long getPixelDataSize(long width, long planes, long bitCount, long height) {
        // rows are padded to a 32-bit boundary
        long widthBytes = ((width * planes * bitCount + 31) & ~31L) >> 3;
        if (widthBytes < 0) {
            return -1;
        }
        long rows = Math.abs(height);
        if (rows != 0 && widthBytes > Long.MAX_VALUE / rows) {
            return Long.MAX_VALUE;
        }
        return widthBytes * rows;
    }

    static void writeBitmap(WmfDeviceIndependentBitmap wmfDeviceIndependentBitmap, WmfDataWriter writer) {
        WmfBitmapBaseHeader baseHeader = wmfDeviceIndependentBitmap.getHeader();
        // A bitmap with no header but a cached image gets a header built first. With neither, the
        // header error below is thrown.
        if (baseHeader == null && wmfDeviceIndependentBitmap.getCachedImage() != null) {
            BitmapHeaderBuilder.build(wmfDeviceIndependentBitmap);
            baseHeader = wmfDeviceIndependentBitmap.getHeader();
        }
        WmfBitmapInfoHeader bitmapInfoHeader = TypeHelper.tryCast(baseHeader, WmfBitmapInfoHeader.class);
        if (bitmapInfoHeader != null) {
            writer.writeInt32(bitmapInfoHeader.getHeaderSize());
            writer.writeInt32(bitmapInfoHeader.getWidth());
            writer.writeInt32(bitmapInfoHeader.getHeight());
            writer.writeInt16(bitmapInfoHeader.getPlanes());
            writer.writeUInt16(bitmapInfoHeader.getBitCount());
            writer.writeInt32(bitmapInfoHeader.getCompression());
            // The image size field is taken from the pixel array length, not from the stored
            // header value, so it matches the pixel bytes written last.
            writer.writeInt32(wmfDeviceIndependentBitmap.getAData().length);
            writer.writeInt32(bitmapInfoHeader.getXPelsPerMeter());
            writer.writeInt32(bitmapInfoHeader.getYPelsPerMeter());
            writer.writeInt32(bitmapInfoHeader.getColorUsed());
            writer.writeInt32(bitmapInfoHeader.getColorImportant());

        } else {
            WmfBitmapCoreHeader bitmapCoreHeader = TypeHelper.tryCast(baseHeader, WmfBitmapCoreHeader.class);
            if (bitmapCoreHeader != null) {
                writer.writeInt32(bitmapCoreHeader.getHeaderSize());
                writer.writeInt16(bitmapCoreHeader.getWidth());
                writer.writeInt16(bitmapCoreHeader.getHeight());
                writer.writeInt16(bitmapCoreHeader.getPlanes());
                writer.writeUInt16(bitmapCoreHeader.getBitCount());
            } else {
                throw new ArgumentException("wmfDeviceIndependentBitmap header error!");
            }
        }

        if (wmfDeviceIndependentBitmap.getColorsData() != null)
            writer.writeBytes(wmfDeviceIndependentBitmap.getColorsData());

        if (wmfDeviceIndependentBitmap.getAData() != null)
            writer.writeBytes(wmfDeviceIndependentBitmap.getAData());
    }

    private WmfDeviceIndependentBitmapIo() {
    }
}
