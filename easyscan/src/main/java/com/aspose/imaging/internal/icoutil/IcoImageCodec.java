/*
 * Decodes ICO directory entries into images and encodes images back into ICO entry data. Entries
 * that begin with the PNG signature are loaded directly. Any other entry is treated as a 40-byte
 * info header, palette and pixels followed by a 1bpp mask, with a height field that counts both. A
 * 14-byte BMP file header is prepended so the generic loader can read the entry, and the mask is
 * unpacked through IcoRowPacker and attached as IcoBitmapInfo. Encoding reverses this: the 14-byte
 * file header is stripped, the height field is doubled and the mask is appended, and
 * updateDataOffsets then lays the entry data out back to back after the ICO directory.
 */
package com.aspose.imaging.internal.icoutil;

import com.aspose.imaging.Image;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.VectorImage;
import com.aspose.imaging.fileformats.bmp.BmpImage;
import com.aspose.imaging.fileformats.ico.IcoImage;
import com.aspose.imaging.imageoptions.IcoOptions;
import com.aspose.imaging.imageoptions.PngOptions;
import com.aspose.imaging.internal.bmpmask.IcoBitmapInfo;
import com.aspose.imaging.internal.icodirectory.IcoDirectoryEntry;
import com.aspose.imaging.internal.conversion.LittleEndianWriter;
import com.aspose.imaging.internal.helpers.ByteConverter;
import com.aspose.imaging.internal.helpers.MathUtils;
import com.aspose.imaging.internal.binaryio.EmfDataWriter;
import com.aspose.imaging.internal.lang.TypeHelper;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.MemoryStream;

/**
 * Codec utility for encoding/decoding ICO image entries.
 */
public final class IcoImageCodec {

    /**
     * Builds the load options used for embedded entry data.
     *
     * @return pre-configured {@link LoadOptions}
     */
    private static LoadOptions createLoadOptions() {
        // Every load of entry data in this class goes through these options, so they always have
        // the embedded-load flag set.
        LoadOptions opts = new LoadOptions();
        opts.setEmbeddedLoad(true);
        return opts;
    }

    /**
     * Decodes all entries of an ICO image from its data stream.
     *
     * @param icoImage the ICO image container
     * @return list of decoded page images
     */
    public static List<Image> getPageImages(IcoImage icoImage) {
        List<Image> result = new List<Image>();
        // A null entry list yields an empty page list rather than an error.
        if (icoImage.getEntries() == null) {
            return result;
        }
        StreamContainer container = icoImage.getDataStreamContainer();
        for (IcoDirectoryEntry entry : icoImage.getEntries()) {
            byte[] rawData = new byte[entry.getDataSize()];
            // The container is shared, so the seek and the read run under its sync root; otherwise
            // another reader could move the position between the two calls.
            synchronized (container.getSyncRoot()) {
                container.setPosition(entry.getDataOffset());
                container.read(rawData);
            }
            result.addItem(decodeIcoEntry(rawData, entry.getBitsPerPixel()));
        }
        return result;
    }

    /**
     * Decodes a single ICO entry from raw byte data at the given bit depth.
     *
     * @param rawBytes   raw entry bytes
     * @param bpp        bits per pixel
     * @return decoded Image
     */
    public static Image decodeIcoEntry(byte[] rawBytes, int bpp) {
        // 16 marks PNG data and 2 marks anything else.
        long magic = getImageFormatCode(rawBytes);
        if (magic == 16L) {
            return Image.loadStreamAtPosition(new MemoryStream(rawBytes), 0L, createLoadOptions());
        }

        // 40 bytes is the info header whose fields at offsets 4, 8, 32 and 36 are read and
        // rewritten below.
        if (rawBytes.length < 40) {
            throw new IllegalArgumentException("ICO entry data is too short.");
        }
        int width = ByteConverter.toInt32(rawBytes, 4);
        // The stored height covers the colour rows plus the mask rows, so it is halved; a 32x32
        // icon stores 64.
        int height = ByteConverter.toInt32(rawBytes, 8) / 2;
        // The mask must fit after the header, at ((width+31)/32)*4 bytes per row; width 20 and
        // height 20 need 4*20 = 80 bytes. Long arithmetic keeps the product from overflowing int.
        if (width <= 0 || height <= 0
                || ((width + 31L) / 32L) * 4L * height > rawBytes.length - 40L) {
            throw new IllegalArgumentException("ICO entry dimensions do not match its data.");
        }

        // This overwrites the caller's array in place so the BMP reader sees only the colour
        // height; the mask at the tail is not affected.
        LittleEndianWriter.INSTANCE.putBytes(height, rawBytes, 8);
        // Palette entries are 2^bpp for depths up to 8 (4bpp gives 16) and 0 above that; the value
        // goes into both colour-count fields.
        int usedColors = (bpp <= 8) ? TypeHelper.castToInt32(MathUtils.pow(2.0, bpp)) : 0;
        LittleEndianWriter.INSTANCE.putBytes(usedColors, rawBytes, 32);
        LittleEndianWriter.INSTANCE.putBytes(usedColors, rawBytes, 36);

        // This is the size of the whole mask, not one row; for 32x32 it is 32*32/8 = 128 bytes.
        int maskStride = IcoRowPacker.paddedRowBytes(width, height);
        // Header, palette and colour pixels only, with the mask excluded.
        int icoSize = rawBytes.length - maskStride;
        byte[] bmpHeader = createBmpHeader(icoSize, bpp);

        byte[] combined = new byte[bmpHeader.length + rawBytes.length];
        System.arraycopy(bmpHeader, 0, combined, 0, bmpHeader.length);
        // Only the bytes before the mask are copied; the rest of the buffer stays zero.
        System.arraycopy(rawBytes, 0, combined, bmpHeader.length, icoSize);

        BmpImage bmp = TypeHelper.asType(
                Image.loadStreamAtPosition(new MemoryStream(combined), 0L, createLoadOptions()),
                BmpImage.class);
        IcoBitmapInfo dibInfo = new IcoBitmapInfo();
        dibInfo.setSize(new Size(width, height));
        // The mask is read from the tail of the entry and turned into top-down rows.
        dibInfo.setMask(IcoRowPacker.unpackRows(rawBytes, width, height));
        bmp.setIcoBitmapInfo(dibInfo);
        return bmp;
    }

    /**
     * Encodes an image into ICO format raw bytes.
     *
     * @param image   image to encode
     * @param options ICO encoding options
     * @return encoded stream
     */
    public static MemoryStream encodeIcoImage(Image image, IcoOptions options) {
        MemoryStream stream = new MemoryStream();
        image.exportToStream(stream, options.createEntryOptions(image), Rectangle.getEmpty());
        // For format code 2 the exported stream is handled as a BMP file that starts with a
        // 14-byte file header.
        if (options.getFormat() == 2L) {
            // Offset 22 is the 14-byte file header plus 8, which is the info header's height
            // field; the doubled height makes it count the mask rows as well.
            stream.setPosition(22L);
            stream.write(ByteConverter.getBytes(image.getHeight() * 2), 0, TypeHelper.sizeOf(9));
            byte[] packed = IcoRowPacker.packArgbRows(
                    TypeHelper.asType(image, RasterImage.class)
                            .loadArgb32Pixels(image.getBounds()),
                    image.getWidth(),
                    image.getHeight());
            // The mask is appended after the pixel data, at the current end of the stream.
            stream.setPosition(stream.getLength());
            stream.write(packed, 0, packed.length);
            try {
                // The returned stream starts after the 14-byte file header; the source stream is
                // disposed after its bytes have been taken.
                return new MemoryStream(stream.toArray(), 14, (int) (stream.getLength() - 14L));
            } finally {
                stream.dispose();
            }
        }
        return stream;
    }

    /**
     * Re-encodes an image as ICO format (single image entry).
     *
     * @param image   source image
     * @param options ICO encoding options
     * @return re-opened image
     */
    public static Image reencodeAsIco(Image image, IcoOptions options) {
        boolean isVector = TypeHelper.isType(image, VectorImage.class);
        RasterImage raster;
        if (isVector) {
            MemoryStream vecStream = new MemoryStream();
            PngOptions pngOpts = new PngOptions();
            // Vector images are rasterised as PNG with colour type 6 (truecolour with alpha), so
            // alpha reaches the mask.
            pngOpts.setColorType(6);
            image.exportToStream(vecStream, pngOpts, Rectangle.getEmpty());
            vecStream.setPosition(0L);
            raster = TypeHelper.asType(Image.loadStreamAtPosition(vecStream, 0L, createLoadOptions()), RasterImage.class);
        } else {
            raster = TypeHelper.asType(image, RasterImage.class);
        }

        byte[] maskData = null;
        // The mask is built from the raster's ARGB pixels before export, and only for format code
        // 2.
        if (options.getFormat() == 2L) {
            maskData = IcoRowPacker.packArgbRows(
                    raster.loadArgb32Pixels(raster.getBounds()),
                    raster.getWidth(),
                    raster.getHeight());
        }
        MemoryStream stream = new MemoryStream();
        raster.exportToStream(stream, options.createEntryOptions(raster), Rectangle.getEmpty());
        if (isVector) {
            // Only a raster created here is disposed; a raster passed in by the caller is left
            // open.
            raster.dispose();
        }
        stream.setPosition(0L);
        Image loaded = Image.loadStreamAtPosition(stream, 0L, createLoadOptions());
        // The mask is attached only when the reloaded image is a BMP and a mask was built.
        if (TypeHelper.isType(loaded, BmpImage.class) && maskData != null) {
            BmpImage bmp = TypeHelper.asType(loaded, BmpImage.class);
            bmp.setIcoBitmapInfo(new IcoBitmapInfo());
            bmp.getIcoBitmapInfo().setSize(bmp.getSize());
            // maskData holds exactly the mask, so unpackRows reads it from offset 0.
            bmp.getIcoBitmapInfo().setMask(IcoRowPacker.unpackRows(maskData, bmp.getWidth(), bmp.getHeight()));
        }
        return loaded;
    }

    /**
     * Builds entry streams from an IcoImage for persistence.
     *
     * @param icoImage the ICO image container
     * @return map of directory entry → encoded data stream
     */
    public static Dictionary<IcoDirectoryEntry, MemoryStream> buildEntryStreams(IcoImage icoImage) {
        Image[] pageImages = icoImage.getPages();
        List<IcoDirectoryEntry> directoryEntries = new List<IcoDirectoryEntry>();
        List<MemoryStream> pageStreams = new List<MemoryStream>();
        for (Image page : pageImages) {
            MemoryStream firstStream = new MemoryStream();
            page.saveToStream(firstStream);
            // Non-BMP pages keep their full saved length as the entry size.
            int dataLength = (int) firstStream.getLength();
            if (TypeHelper.isType(page, BmpImage.class)) {
                BmpImage bmp = TypeHelper.asType(page, BmpImage.class);
                // Drops the 14-byte file header and adds the mask; for 16x16 the mask is 32*16/8 =
                // 64 bytes, so the size becomes L-14+64.
                dataLength = dataLength - 14 + IcoRowPacker.paddedRowBytes(bmp.getWidth(), bmp.getHeight());
                byte[] packed = IcoRowPacker.packArgbRows(
                        bmp.loadArgb32Pixels(bmp.getBounds()),
                        bmp.getWidth(),
                        bmp.getHeight());
                firstStream.setPosition(firstStream.getLength());
                firstStream.write(packed, 0, packed.length);
                try {
                    // A view from offset 14 covering the info header, the pixels and the appended
                    // mask.
                    MemoryStream trimmed = new MemoryStream(firstStream.toArray(), 14, dataLength);
                    // Offset 8 in the info header is the height, which is doubled here as in
                    // encodeIcoImage.
                    trimmed.setPosition(8L);
                    trimmed.write(ByteConverter.getBytes(bmp.getHeight() * 2), 0, TypeHelper.sizeOf(9));
                    pageStreams.addItem(trimmed);
                } finally {
                    firstStream.dispose();
                }
            } else {
                pageStreams.addItem(firstStream);
            }
            // Pages without a palette report 0 colours.
            int paletteSize = (page.getPalette() == null) ? 0 : page.getPalette().getEntriesCount();
            IcoDirectoryEntry entry = new IcoDirectoryEntry(
                    page.getWidth(), page.getHeight(),
                    paletteSize, page.getBitsPerPixel());
            entry.setDataSize(dataLength);
            directoryEntries.addItem(entry);
        }
        Dictionary<IcoDirectoryEntry, MemoryStream> streamMap = new Dictionary<IcoDirectoryEntry, MemoryStream>();
        // Entries and streams are paired by index; both lists gain one item per page in page
        // order.
        for (int i = 0; i < pageStreams.size(); i++) {
            streamMap.addItem(directoryEntries.get_Item(i), pageStreams.get_Item(i));
        }
        // Offsets are assigned only after every entry's data size is known.
        updateDataOffsets(streamMap);
        return streamMap;
    }

    /**
     * Updates data offsets for all entries in a stream map.
     *
     * @param streams keyed by directory entry
     */
    public static void updateDataOffsets(Dictionary<IcoDirectoryEntry, MemoryStream> streams) {
        if (streams == null || streams.size() == 0) {
            return;
        }
        // Offsets follow the order in which the dictionary returns its keys, and the data is laid
        // out in that same order.
        List<IcoDirectoryEntry> keys = new List<IcoDirectoryEntry>(streams.getKeys());
        IcoDirectoryEntry first = keys.get_Item(0);
        // data starts after the 6-byte header and a 16-byte directory entry per image
        first.setDataOffset(6 + 16 * streams.size());
        // For two entries of 100 and 200 bytes, the first starts at 6+32 = 38 and the second at
        // 138.
        int offset = first.getDataOffset() + first.getDataSize();
        for (int i = 1; i < keys.size(); i++) {
            IcoDirectoryEntry entry = keys.get_Item(i);
            entry.setDataOffset(offset);
            offset += entry.getDataSize();
        }
    }

    // ========================================================================
    // Internal helpers
    // ========================================================================

    private static long getImageFormatCode(byte[] data) {
        // The standard 8-byte PNG file signature; data shorter than it is reported as non-PNG.
        byte[] pngSig = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10};
        if (data.length < pngSig.length) {
            return 2L;
        }
        boolean isPng = true;
        for (int i = 0; i < pngSig.length; i++) {
            // Both sides are masked to unsigned values before comparing.
            if ((data[i] & 0xff) != (pngSig[i] & 0xff)) {
                isPng = false;
                break;
            }
        }
        return isPng ? 16L : 2L;
    }

    /**
     * Builds the 14-byte BMP file header that precedes the info header.
     */
    private static byte[] createBmpHeader(int dataSize, int bpp) {
        MemoryStream stream = new MemoryStream(14);
        try {
            EmfDataWriter writer = new EmfDataWriter(stream);
            try {
                // "BM" signature, file size, reserved, offset of the pixel data
                writer.writeInt16((short) 19778);
                // The file size is this 14-byte header plus the entry bytes that follow it.
                writer.writeInt32(14 + dataSize);
                writer.writeInt32(0);
                // 54 is the 14-byte file header plus the 40-byte info header, plus 4 bytes per
                // palette entry; 8bpp gives 54+1024 = 1078.
                writer.writeInt32(54 + ((bpp <= 8) ? (TypeHelper.castToInt32(MathUtils.pow(2.0, bpp)) * 4) : 0));
                // The bytes are taken before the writer and stream are disposed in the finally
                // blocks.
                return stream.toArray();
            } finally {
                writer.dispose();
            }
        } finally {
            stream.dispose();
        }
    }

    /**
     * The class has only static members and is never instantiated.
     */
    private IcoImageCodec() {
    }
}
