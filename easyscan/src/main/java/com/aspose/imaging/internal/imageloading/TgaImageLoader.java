/*
 * Detects and loads TGA images from a readable, seekable stream. isTgaFile accepts a stream whose
 * 26-byte trailing footer is recognised or, failing that, whose header, ID field, colour map and
 * pixel data add up exactly to the stream length. loadImage runs the same checks, then reads
 * header, ID, colour map and pixel data from offset 0, and afterwards the developer and extension
 * areas at offsets the footer gives. Multi-byte integers are read little-endian by readUInt16 and
 * readUInt32, and the TgaImage is closed if any loading step throws.
 */
package com.aspose.imaging.internal.imageloading;

import com.aspose.imaging.IImageLoader;
import com.aspose.imaging.Image;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.fileformats.tga.TgaImage;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.FormatException;
import com.aspose.imaging.internal.Exceptions.IndexOutOfRangeException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.hg.b;
import com.aspose.imaging.internal.ld.aV;
import com.aspose.imaging.internal.ld.bC;
import com.aspose.imaging.system.collections.Generic.List;

public class TgaImageLoader extends com.aspose.imaging.internal.ja.x implements IImageLoader
{
    /**
     * Text that aV.i matches against the footer's f() in both hasTgaFooter and readFooter.
     */
    private static final String SIGNATURE = "TRUEVISION";

    /**
     * Tries the footer check first and falls back to the structural size check; any
     * RuntimeException yields false instead of propagating.
     */
    public static boolean isTgaFile(StreamContainer streamContainer)
    {
        try
        {
            if(hasTgaFooter(streamContainer))
            {
                return true;
            }
            else
            {
                return hasValidTgaStructure(streamContainer);
            }
        }
        catch (RuntimeException ex)
        {
            return false;
        }
    }

    public static boolean hasTgaFooter(StreamContainer streamContainer)
    {
        try
        {
            // the 26-byte footer sits at the end of the stream (origin 2)
            byte[] bytesToRead = new byte[26];
            streamContainer.seek(-26L, 2);
            // A short read means no complete footer, so the stream is rejected without parsing
            // partial bytes.
            if (streamContainer.read(bytesToRead) != 26)
            {
                return false;
            }
            else
            {
                com.aspose.imaging.internal.hf.a footer = new com.aspose.imaging.internal.hf.a(bytesToRead);
                // Accepted when the footer's d() holds, or when f() is non-null and aV.i matches
                // it against SIGNATURE; the null test keeps aV.i from receiving null.
                return footer.d() || footer.f() != null && aV.i(footer.f(), SIGNATURE);
            }
        }
        catch (RuntimeException ex)
        {
            return false;
        }
    }

    /**
     * Parses into a temporary TgaImage that is always closed in finally, and returns true only if
     * the pixel data ends exactly at the stream end. Image type 0, and any type outside 1-3 and
     * 9-11, leaves result false.
     */
    private static boolean hasValidTgaStructure(StreamContainer streamContainer)
    {
        try
        {
            boolean result = false;
            if(!(streamContainer.canRead() && streamContainer.canSeek()))
            {
                throw new NotSupportedException("Stream reading or seeking is not available.");
            }
            else
            {
                TgaImage image = TgaImage.n();
                try
                {
                    // Parsing starts at offset 0 regardless of where an earlier footer check left
                    // the position.
                    streamContainer.seek(0L, 0);
                    byte[] headerData = new byte[18];
                    streamContainer.read(headerData);
                    com.aspose.imaging.internal.hg.d header = new com.aspose.imaging.internal.hg.d(headerData);
                    image.a(header);
                    // The ID length is an unsigned byte, so 0 to 255 bytes are consumed.
                    if ((header.c() & 0xFF) > 0)
                    {
                        byte[] imageIdData = new byte[header.c() & 0xFF];
                        streamContainer.read(imageIdData);
                        image.w().c(imageIdData);
                    }

                    b colorMap = header.a();
                    if ((colorMap.b() & 0xFFFF) > 0)
                    {
                        // The colour-map table takes colorMap.b() entries times the per-entry size
                        // derived from colorMap.a() over 8.0; for example 256 entries of 3 bytes
                        // is 768 bytes.
                        int bytesPerPixel = com.aspose.imaging.internal.qh.d.e(bC.b((colorMap.a() & 0xFF) / 8.0));
                        byte[] colorMapData = new byte[(colorMap.b() & 0xFFFF) * bytesPerPixel];
                        streamContainer.read(colorMapData);
                        image.w().a(colorMapData);
                    }
                    int bytesPerPixel = com.aspose.imaging.internal.qh.d.e(bC.b((image.u() & 255) / 8.0));
                    // Uncompressed pixel size, e.g. 100x50 at 3 bytes per pixel gives 15000 bytes.
                    int imageDataLength = image.getWidth() * image.getHeight() * bytesPerPixel;
                    if (image.t() != 0)
                    {
                        long expectedFileSize;
                        switch (image.t())
                        {
                            case 9:
                            case 10:
                            case 11:
                                // RLE types: packets are walked until the decoded size reaches
                                // imageDataLength, and the stream is accepted only if that leaves
                                // the position exactly at the end, so any trailing bytes make this
                                // check fail.
                                TgaImageLoader.skipRleData(streamContainer, bytesPerPixel, imageDataLength);
                                result = streamContainer.getLength() == streamContainer.getPosition();
                                break;
                            case 1:
                            case 2:
                            case 3:
                                // Uncompressed types: the length must equal 18 header bytes plus
                                // the ID field, the colour map as entries times bits over 8, and
                                // the pixel data; e.g. 18 + 0 + 256*24/8 + 15000 = 15786.
                                expectedFileSize = (long) (18 + (image.v().c() & 0xFF) + (image.v().a().b() & 0xFFFF)
                                        * (image.v().a().a() & 0xFF) / 8 + imageDataLength);
                                result = streamContainer.getLength() == expectedFileSize;
                        }
                    }
                    return result;
                }
                finally
                {
                    image.close();
                }
            }
        }
        catch (RuntimeException ex)
        {
            return false;
        }
    }

    /**
     * Consumes RLE packets without storing them. Each one-byte packet header holds a count in its
     * low 7 bits meaning count + 1 pixels; with bit 7 set a single pixel value of colorDepth bytes
     * follows, otherwise that many raw pixels follow. Progress is counted in decoded bytes, so
     * header 0x83 with 3-byte pixels reads 3 bytes yet advances by 4*3 = 12. The loop runs at
     * least once even when imageDataLength is 0.
     */
    private static void skipRleData(StreamContainer streamContainer, int colorDepth, int imageDataLength)
    {
        int imageDataDecoded = 0;
        byte[] packet = new byte[1];
        byte[] rawData = new byte[colorDepth];

        do
        {
            streamContainer.read(packet, 0, 1);
            byte[] pixelData = new byte[((packet[0] & 0xFF & 127) + 1) * colorDepth];
            if ((packet[0] & 0xFF) >= 128)
            {
                streamContainer.read(rawData, 0, colorDepth);
            }
            else
            {
                streamContainer.read(pixelData, 0, pixelData.length);
            }

            imageDataDecoded += pixelData.length;
        } while (imageDataDecoded < imageDataLength);

    }

    /**
     * A null container is rejected before any stream access; all validation happens in loadImage.
     */
    @Override
    public final Image load(StreamContainer streamContainer, LoadOptions loadOptions)
    {
        if (streamContainer == null)
        {
            throw new ArgumentNullException("streamContainer");
        }
        else
        {
            return loadImage(streamContainer, loadOptions);
        }
    }

    /**
     * disposeImage stays true until every step succeeds, so any exception closes the partly built
     * image in finally and only a fully initialised one is returned.
     */
    private static TgaImage loadImage(StreamContainer streamContainer, LoadOptions loadOptions)
    {
        if(!(streamContainer.canRead() && streamContainer.canSeek()))
        {
            throw new NotSupportedException("Stream reading or seeking is not available.");
        }
        else
        {
            boolean disposeImage = true;
            TgaImage image = TgaImage.n();

            try
            {
                // Clearing the footer means the checks below see only what readFooter sets.
                image.a((com.aspose.imaging.internal.hf.a) null);
                streamContainer.seek(0L, 0);
                // Streams shorter than the footer are rejected before seeking 26 bytes back from
                // the end.
                if (streamContainer.getLength() < 26L)
                {
                    throw new FormatException("Wrong image format. TGA 2.0 Version signature is missing.");
                }

                TgaImageLoader.readFooter(image, streamContainer);
                com.aspose.imaging.internal.hf.a footer = image.z();
                // Without a footer whose d() holds, a stream that passes the exact-size structure
                // check gets a default footer so loading can go on; otherwise the next check
                // rejects it.
                if ((footer == null || !footer.d()) && TgaImageLoader.hasValidTgaStructure(streamContainer))
                {
                    image.a(new com.aspose.imaging.internal.hf.a());
                }

                footer = image.z();
                if (footer == null || !footer.d())
                {
                    throw new FormatException("Wrong image format. TGA 2.0 Version signature is missing.");
                }

                // Both checks moved the position, so reading restarts at offset 0 and relies on
                // header, ID, colour map and pixel data being consecutive.
                streamContainer.seek(0L, 0);
                TgaImageLoader.readHeader(image, streamContainer);
                TgaImageLoader.readImageData(image, streamContainer);
                footer = image.z();
                if (footer != null && footer.d())
                {
                    TgaImageLoader.readDeveloperArea(image, streamContainer);
                    TgaImageLoader.readExtensionArea(image, streamContainer);
                }

                image.A();
                image.a(new com.aspose.imaging.internal.hb.a(image, loadOptions));
                image.B();
                image.d(false);
                // Reached only after every step above succeeded; from here the caller owns the
                // image.
                disposeImage = false;
            }
            finally
            {
                if (disposeImage)
                {
                    image.close();
                }
            }

            return image;
        }
    }

    /**
     * Reads from the current position, which must be the stream start: the 18-byte header, then
     * header.c() ID bytes and the colour-map table, each stored into image.w().
     */
    private static void readHeader(TgaImage image, StreamContainer streamContainer)
    {
        byte[] headerData = new byte[18];
        streamContainer.read(headerData);
        com.aspose.imaging.internal.hg.d header = new com.aspose.imaging.internal.hg.d(headerData);
        image.a(header);
        com.aspose.imaging.internal.hh.a imageData = image.w();
        if ((header.c() & 0xFF) > 0)
        {
            byte[] imageIdData = new byte[header.c() & 0xFF];
            streamContainer.read(imageIdData);
            imageData.c(imageIdData);
        }

        b colorMap = header.a();
        if ((colorMap.b() & 0xFFFF) > 0)
        {
            int bytesPerPixel = com.aspose.imaging.internal.qh.d.e(bC.b((colorMap.a() & 0xFF) / 8.0));
            byte[] colorMapInfo = new byte[(colorMap.b() & 0xFFFF) * bytesPerPixel];
            streamContainer.read(colorMapInfo);
            imageData.a(colorMapInfo);
        }

    }

    /**
     * Continues from where readHeader stopped. Types 1-3 read the raw pixel bytes; types 9-11 pass
     * the stream from streamContainer.a() to ha.c.a with the expected size and bytes per pixel and
     * store its result. Type 0 and any other type store no pixel data.
     */
    private static void readImageData(TgaImage image, StreamContainer streamContainer)
    {
        byte imageType = image.t();
        if (imageType != 0)
        {
            int bytesPerPixel = com.aspose.imaging.internal.qh.d.e(bC.b((image.u() & 0xFF) / 8.0));
            int imageDataSize = image.getWidth() * image.getHeight() * bytesPerPixel;
            switch (imageType)
            {
                case 1:
                case 2:
                case 3:
                    byte[] imageData = new byte[imageDataSize];
                    streamContainer.read(imageData);
                    image.w().b(imageData);
                    break;
                case 9:
                case 10:
                case 11:
                    byte[] decodedData = com.aspose.imaging.internal.ha.c.a(streamContainer.a(), imageDataSize, bytesPerPixel);
                    image.w().b(decodedData);
            }
        }

    }

    /**
     * The footer's b() is an unsigned 32-bit offset where zero means no developer area. At that
     * offset a 16-bit field count precedes a directory of 2-byte tag, 4-byte offset and 4-byte
     * size per field; the whole directory is read before any field data because each field read
     * seeks elsewhere.
     */
    private static void readDeveloperArea(TgaImage image, StreamContainer streamContainer)
    {
        long developerOffset = image.z().b();
        if ((developerOffset & 4294967295L) != 0L)
        {
            streamContainer.seek(developerOffset & 4294967295L, 0);
            com.aspose.imaging.internal.hd.a developerArea = new com.aspose.imaging.internal.hd.a();
            image.a(developerArea);
            long fieldCount = (long) TgaImageLoader.readUInt16(streamContainer) & 65535L;
            int[] tags = new int[(int) (fieldCount & 4294967295L)];
            long[] offsets = new long[(int) (fieldCount & 4294967295L)];
            long[] fieldSizes = new long[(int) (fieldCount & 4294967295L)];

            for (int list = 0; list < (fieldCount & 4294967295L); ++list)
            {
                tags[list] = TgaImageLoader.readUInt16(streamContainer);
                offsets[list] = TgaImageLoader.readUInt32(streamContainer);
                fieldSizes[list] = TgaImageLoader.readUInt32(streamContainer);
            }

            List developerFields = developerArea.a();

            for (int i = 0; i < (fieldCount & 4294967295L); ++i)
            {
                long fieldOffset = offsets[i] & 4294967295L;
                long fieldSize = fieldSizes[i] & 4294967295L;
                // Each field must fit between its offset and the stream end; Math.max stops an
                // offset past the end from giving a negative limit, so any non-zero size there is
                // rejected. With length 1000 and offset 990 at most 10 bytes are allowed.
                if (fieldSize > Math.max(0L, streamContainer.getLength() - fieldOffset))
                {
                    throw new FormatException("Wrong image format. Developer area field size is out of range.");
                }

                streamContainer.seek(fieldOffset, 0);
                byte[] fieldData = new byte[(int) fieldSize];
                streamContainer.read(fieldData);
                // Fields are added in directory order, each with its tag, offset and bytes.
                developerFields.addItem(new com.aspose.imaging.internal.hd.b(tags[i], offsets[i], fieldData));
            }

        }

    }

    /**
     * The footer's c() is the extension offset, zero meaning none. The leading 16-bit value is
     * passed with 495 to bC.c to size the read, and the block is then re-read from its start, so
     * he.d receives those bytes including that leading value.
     */
    private static void readExtensionArea(TgaImage image, StreamContainer streamContainer)
    {
        long offset = image.z().c();
        if ((offset & 4294967295L) != 0L)
        {
            streamContainer.seek(offset & 4294967295L, 0);
            int bytesToRead = bC.c(495, TgaImageLoader.readUInt16(streamContainer));
            streamContainer.seek(offset & 4294967295L, 0);
            byte[] extensionData = new byte[bytesToRead & 65535];
            streamContainer.read(extensionData);
            image.a(new com.aspose.imaging.internal.he.d(extensionData));
            int index;
            // A non-zero r() offset points to one 32-bit value per image row, so a height of 50
            // reads 200 bytes into s().
            if ((image.x().r() & 4294967295L) > 0L)
            {
                streamContainer.seek(image.x().r() & 4294967295L, 0);
                image.x().a(new long[image.getHeight()]);

                for (index = 0; index < image.x().s().length; ++index)
                {
                    image.x().s()[index] = TgaImageLoader.readUInt32(streamContainer);
                }
            }

            // A non-zero q() offset points to one width byte and one height byte followed by
            // width*height pixels of the same per-pixel size as the image data; e.g. 32x16 at 3
            // bytes reads 1536 bytes. A zero size stores nothing.
            if ((image.x().q() & 4294967295L) > 0L)
            {
                streamContainer.seek(image.x().q() & 4294967295L, 0);
                byte width = (byte) streamContainer.readByte();
                byte height = (byte) streamContainer.readByte();
                index = (width & 0xFF) * (height & 0xFF) * com.aspose.imaging.internal.qh.d.e(bC.b((image.u() & 0xFF) / 8.0));
                if (index > 0)
                {
                    byte[] pixels = new byte[index];
                    streamContainer.read(pixels);
                    image.x().a(new com.aspose.imaging.internal.he.h(width, height, pixels));
                }
            }

            // A non-zero e() offset points to exactly 1024 16-bit values, 2048 bytes, read into
            // d().
            if ((image.x().e() & 4294967295L) > 0L)
            {
                streamContainer.seek(image.x().e() & 4294967295L, 0);
                image.x().a(new int[1024]);

                for (index = 0; index < image.x().d().length; ++index)
                {
                    image.x().d()[index] = TgaImageLoader.readUInt16(streamContainer);
                }
            }

        }
    }

    /**
     * Installs the parsed footer only when d() holds; one whose f() matches SIGNATURE without d()
     * is replaced by a default footer. Otherwise the footer stays null, which loadImage treats as
     * not recognised.
     */
    private static void readFooter(TgaImage image, StreamContainer streamContainer)
    {
        // the 26-byte footer sits at the end of the stream (origin 2)
        streamContainer.seek(-26L, 2);
        byte[] footerData = new byte[26];
        streamContainer.read(footerData);
        com.aspose.imaging.internal.hf.a footer = new com.aspose.imaging.internal.hf.a(footerData);
        if (footer.d())
        {
            image.a(footer);
        }

        if (!footer.d() && footer.f() != null && aV.i(footer.f(), SIGNATURE))
        {
            image.a(new com.aspose.imaging.internal.hf.a());
        }

    }

    private static int readUInt16(StreamContainer streamContainer)
    {
        byte[] data = new byte[2];
        // A short read throws instead of returning a partial value.
        if (streamContainer.read(data, 0, data.length) < data.length)
        {
            throw new IndexOutOfRangeException("Could not read data.");
        } else
        {
            // Little-endian: bytes 0x34, 0x12 give 0x1234.
            return (data[1] & 255) << 8 | data[0] & 255 & '\uffff';
        }
    }

    private static long readUInt32(StreamContainer streamContainer)
    {
        byte[] data = new byte[4];
        if (streamContainer.read(data, 0, data.length) < data.length)
        {
            throw new IndexOutOfRangeException("Could not read data.");
        } else
        {
            // The top byte is widened to long before shifting by 24, so bytes FF FF FF FF give
            // 4294967295 rather than a negative value.
            return (long) (data[3] & 255) << 24 | (data[2] & 255) << 16 | (data[1] & 255) << 8 | data[0] & 255 & 4294967295L;
        }
    }
}
