package com.aspose.imaging.internal.wmfutil;

import com.aspose.imaging.coreexceptions.imageformats.EmfException;
import com.aspose.imaging.fileformats.wmf.objects.WmfBitmapBaseHeader;
import com.aspose.imaging.fileformats.wmf.objects.WmfBitmapCoreHeader;
import com.aspose.imaging.fileformats.wmf.objects.WmfBitmapInfoHeader;
import com.aspose.imaging.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.binaryio.EmfDataReader;
import com.aspose.imaging.internal.binaryio.EmfDataWriter;
import com.aspose.imaging.internal.diagnostics.Preconditions;
import com.aspose.imaging.internal.dib.DibConverter;
import com.aspose.imaging.internal.textutil.IntegerFormatter;
import com.aspose.imaging.internal.textutil.StringFormatter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.system.io.Stream;

/**
 * Reads and writes the device independent bitmap carried inside a record. A reading instance is
 * bound to one record through recordStart and recordSize, and all its offsets are relative to
 * recordStart.
 */
public class BitmapCodec {
    /**
     * Offset in bytes of a device independent bitmap in a WMF record.
     */
    private final int headerOffset;

    /**
     * Offset in bytes of bitmap bits in a WMF record.
     */
    private final int bitsOffset;

    /**
     * Size in bytes of bitmap bits in a WMF record.
     */
    private final int bitsLength;

    /**
     * Size in bytes of the bitmap header and its palette in a WMF record.
     */
    private final int colorsLength;

    /**
     * Palette entry kind: 0 rounds the palette size down to 4 bytes,
     * 1 down to 2 bytes, any other value reads no palette.
     */
    private final int colorsAlignment;
    /**
     * Stream position of the record's first byte, and the record length in bytes. Together they
     * bound every seek made by read.
     */
    private final long recordStart;
    private final int recordSize;

    public BitmapCodec(long recordStart, int recordSize, int headerOffset, int colorsLength, int bitsOffset, int bitsLength, int colorsAlignment)
    {
        this.recordStart = recordStart;
        this.recordSize = recordSize;
        this.headerOffset = headerOffset;
        this.colorsLength = colorsLength;
        this.bitsOffset = bitsOffset;
        this.bitsLength = bitsLength;
        this.colorsAlignment = colorsAlignment;
    }

    /**
     * Reads the bitmap of the record, or skips the rest of the record when it has none.
     *
     * @param reader the record data reader
     * @return the bitmap, or null when the record holds none
     */
    public WmfDeviceIndependentBitmap read(EmfDataReader reader) {
        // Number of bytes left in the record.
        long streamOffset = reader.getStream().getPosition();
        // Bytes left in the record: a record at 100 of size 40, read up to 120, leaves 20.
        long streamDiff = recordStart + recordSize - streamOffset;
        int size = (int) streamDiff;
        if (0 < size) {
            if (0 < colorsLength) {
                return readBitmap(reader);
            } else {
                // With no header or palette length, the rest of the record is skipped from the
                // current position so the stream ends at the record's end.
                reader.getStream().seek(size, 1);
            }
        } else if (0 > size) {
            // A negative remainder means the fields already read overran the record's declared
            // size.
            throw new EmfException("Read more bytes than the object size.");
        }
        return null;
    }

    /**
     * Fills each one-element array as an out value. A null bitmap gives all zeros, and write emits
     * nothing for a null bitmap.
     */
    public static void computeOffsets(int currentOffset, WmfDeviceIndependentBitmap dib, int[] headerOffset,
                                      int[] colorsOffset, int[] bitsOffset, int[] bitsLength) {
        if (dib == null) {
            headerOffset[0] = 0;
            colorsOffset[0] = 0;
            bitsOffset[0] = 0;
            bitsLength[0] = 0;
            return;
        }

        // 1st step:
        // recalculate header, colors and bitmapData
        // if image was modified
        if (dib.getCachedImage() == null) {
            // Without a cached image, the bitmap is round-tripped through a stream so that header,
            // palette and bits are refreshed before they are measured. The stream is disposed even
            // if the update throws.
            Stream ms = DibConverter.toStream(dib, false);
            try {
                DibConverter.updateFromStream(dib, ms);
            } finally {
                ms.dispose();
            }
        } else {
            DibConverter.updateFromCachedImage(dib);
        }

        // 2nd step: calculate sizes and offsets
        headerOffset[0] = currentOffset + PolygonCodec
                .getPadding(currentOffset, 4);

        // DIB information
        colorsOffset[0] = dib.getHeader().getHeaderSize();

        // colorsOffset ends up as header size plus palette length, a length rather than a
        // position.
        if (dib.getColorsData() != null) {
            colorsOffset[0] += dib.getColorsData().length;
        }

        // Bits start at the next 4-byte boundary after header and palette. A header at 20 with 40
        // header bytes and 8 palette bytes ends at 68, which is already aligned; ending at 70
        // would pad to 72.
        bitsOffset[0] = headerOffset[0] + colorsOffset[0] +
                PolygonCodec.getPadding(headerOffset[0] + colorsOffset[0], 4);

        // DIB Bitmap Data
        bitsLength[0] = dib.getAData().length;
    }

    /**
     * Write bitmap
     *
     * @param writer the record data writer
     * @param dib the bitmap to write, or null to write nothing
     * @param header_offset offset of the bitmap header in the record
     * @param bits_offset offset of the bitmap bits in the record
     */
    public static void write(EmfDataWriter writer, WmfDeviceIndependentBitmap dib, int header_offset, int bits_offset) {
        // Null means the record has no bitmap, so nothing is written, not even padding.
        if (dib == null) {
            return;
        }

        // Write Padding to align Device Independent Bitmap Header to DWORD
        int padCount = header_offset - (8 + (int) writer.getStream().getPosition());
        // The offsets run 8 bytes ahead of this stream's position. For example, header_offset 28
        // at stream position 18 gives 2 padding bytes.
        PolygonCodec.writePadding(writer, padCount);

        // Write Header
        WmfBitmapInfoHeader dibInfoHeader = TypeHelper.tryCast(
                dib.getHeader(), WmfBitmapInfoHeader.class);

        if (dibInfoHeader != null) {
            writer.writeInt32(dibInfoHeader.getHeaderSize());
            writer.writeInt32(dibInfoHeader.getWidth());
            writer.writeInt32(dibInfoHeader.getHeight());
            writer.writeInt16(dibInfoHeader.getPlanes());
            writer.writeInt16(dibInfoHeader.getBitCount());
            writer.writeInt32(dibInfoHeader.getCompression());
            // The image size field is taken from the actual bits length, not from the header's
            // stored value.
            writer.writeInt32(dib.getAData().length);
            writer.writeInt32(dibInfoHeader.getXPelsPerMeter());
            writer.writeInt32(dibInfoHeader.getYPelsPerMeter());
            writer.writeInt32(dibInfoHeader.getColorUsed());
            writer.writeInt32(dibInfoHeader.getColorImportant());
        } else {
            WmfBitmapCoreHeader dibCoreHeader = TypeHelper.tryCast(dib.getHeader(),
                    WmfBitmapCoreHeader.class);

            if (dibCoreHeader == null) {
                // Only info and core headers can be written; any other header type is rejected.
                throw new ArgumentException("WmfBitmapCoreHeader is null", "dib.Header");
            }

            // The core layout is 12 bytes: a 4-byte size and four 16-bit fields.
            writer.writeInt32(dibCoreHeader.getHeaderSize());
            writer.writeInt16(dibCoreHeader.getWidth());
            writer.writeInt16(dibCoreHeader.getHeight());
            writer.writeInt16(dibCoreHeader.getPlanes());
            writer.writeInt16(dibCoreHeader.getBitCount());
        }

        // Write palette
        if (dib.getColorsData() != null) {
            writer.write(dib.getColorsData(), 0, dib.getColorsData().length);
        }

        // Write padding to align device independent bitmap Bits to DWORD
        padCount = bits_offset - (8 + (int) writer.getStream().getPosition());
        PolygonCodec.writePadding(writer, padCount);

        // Write bitmap bits
        if (dib.getAData() != null) {
            writer.write(dib.getAData(), 0, dib.getAData().length);
        }
    }

    private WmfDeviceIndependentBitmap readBitmap(EmfDataReader reader) {
        // Every offset and length is checked against the record before any seek. The long casts
        // keep a large offset plus a positive length from wrapping past int range.
        if (headerOffset < 0 || bitsOffset < 0 || bitsLength < 0
                || (long) headerOffset + colorsLength > recordSize
                || (long) bitsOffset + bitsLength > recordSize) {
            throw new EmfException("Bitmap data exceeds the object size.");
        }

        // Read from BitmapInfoHeader or BitmapCoreHeader
        long pos = recordStart + headerOffset;
        reader.getStream().seek(pos, 0);

        int dibHeaderSize = reader.readInt32();
        WmfBitmapBaseHeader dibHeader;
        // dataLen tells the standard packed size
        // of DIB data without the header and palette
        int dataLen;
        // A header size of 12 selects the core layout with 16-bit width and height. Any other size
        // is read as the info layout.
        if (dibHeaderSize == 12) {
            WmfBitmapCoreHeader coreHeader = new WmfBitmapCoreHeader();
            coreHeader.setHeaderSize(dibHeaderSize);
            coreHeader.setWidth(reader.readInt16());
            coreHeader.setHeight(reader.readInt16());
            coreHeader.setPlanes(reader.readInt16());
            coreHeader.setBitCount(reader.readInt16());

            // calculate 1-bit padded scan line width
            int padWidth = coreHeader.getWidth() * coreHeader.getPlanes() * coreHeader.getBitCount() + 31 & ~31;
            // Scan lines are padded to 32 bits. Width 10 at 24 bits is 240 bits, rounded to 256,
            // so 32 bytes per line. Negative heights describe top-down rows, so the absolute value
            // counts them.
            dataLen = (padWidth >> 3) * Math.abs(coreHeader.getHeight());
            dibHeader = coreHeader;

        } else {
            WmfBitmapInfoHeader infoHeader = new WmfBitmapInfoHeader();
            infoHeader.setHeaderSize(dibHeaderSize);
            infoHeader.setWidth(reader.readInt32());
            infoHeader.setHeight(reader.readInt32());
            infoHeader.setPlanes(reader.readInt16());
            infoHeader.setBitCount(reader.readInt16());
            infoHeader.setCompression(reader.readInt32());
            infoHeader.setImageSize(reader.readInt32());
            infoHeader.setXPelsPerMeter(reader.readInt32());
            infoHeader.setYPelsPerMeter(reader.readInt32());
            infoHeader.setColorUsed(reader.readInt32());
            infoHeader.setColorImportant(reader.readInt32());

                /* We know the dataLen of the data for the following compression formats:
                 * BI_RGB (0x00000000), BI_BITFIELDS (0x00000003) and 0x0000000B
                 */
            switch (infoHeader.getCompression()) {
                case 0:
                case 3:
                case 11:
                {
                    // calculate 1-bit padded scan line width
                    int padWidth = (infoHeader.getWidth() * infoHeader.getPlanes() *
                            infoHeader.getBitCount() + 31) & ~31;
                    dataLen = (padWidth >> 3) * Math.abs(infoHeader.getHeight());
                    break;
                }
                default:
                    // For other compressions the byte count cannot be derived from the dimensions,
                    // so the header's image size is taken as given.
                    dataLen = infoHeader.getImageSize();
            }

            dibHeader = infoHeader;
        }

        // Read palette if present
        byte[] colors = null;
        long streamOffset = recordStart + headerOffset;
        long position = reader.getStream().getPosition();
        long diff = position - streamOffset;
        // The palette is whatever remains of colorsLength after the header bytes actually read.
        // For example, colorsLength 48 after a 40-byte header leaves 8.
        int colorSize = this.colorsLength - (int) diff;

            /* If the remaining size is less than 4 bytes,
             * read none
             */
        if (3 < colorSize) {
            // For example, 10 bytes become 8 under kind 0 and stay 10 under kind 1.
            switch (this.colorsAlignment) {
                case 0: {
                    colorSize &= ~0x3;
                    break;
                }
                case 1: {
                    colorSize &= ~0x1;
                    break;
                }
                default: {
                    colorSize = 0;
                    break;
                }
            }

            colors = reader.readBytes(colorSize);
        }

        // Read bitmap
        pos = recordStart + bitsOffset;
        // Bits are read from their own offset, so any padding between palette and bits is skipped.
        reader.getStream().seek(pos, 0);
        byte[] bits = reader.readBytes(this.bitsLength);

        // The length check runs after the bits are read, so a mismatch fails the bitmap even
        // though its bytes were consumed.
        Preconditions.check(this.bitsLength == dataLen, StringFormatter.concat(
                new String[] { "cbBits != dataLen: ",
                        IntegerFormatter.format(this.bitsLength),
                        " != ",
                        IntegerFormatter.format(dataLen) }));

        WmfDeviceIndependentBitmap dib = new WmfDeviceIndependentBitmap();
        dib.setHeader(dibHeader);
        dib.setColorsData(colors);
        dib.setAData(bits);
        return dib;
    }
}
