package com.aspose.imaging.fileformats.jpeg;

import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.coreexceptions.imageformats.JpegException;
import com.aspose.imaging.internal.jpegio.JpegStreamReader;
import com.aspose.imaging.internal.jpegio.JpegStreamWriter;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.internal.util.StringFormatter;

/**
 * Represents data from the JFIF APP0 segment.
 */
public final class JFIFData
{

    /**
     * The minimum segment length.
     */
    public static final byte minSegmentLength = 13;
    /**
     * Jpeg file JFIF segment identifier
     */
    public static final byte[] jfifSignature = new byte[]
    {
        (byte) 0x4A, (byte) 0x46, (byte) 0x49, (byte) 0x46, 0x00 
    };
    private RasterImage thumbnail = null;
    private short version = 0x0102;
    private byte densityUnits = 0;
    /**
     * Densities are unsigned 16-bit values kept in a short; values above 32767 read back negative
     * and are restored by the 0xffff mask on write.
     */
    private short xDensity = 0;
    private short yDensity = 0;

    /**
     * Gets the units used for the pixel densities.
     *
     * @return The density units.
     */
    public byte getDensityUnits()
    {
        return this.densityUnits;
    }

    /**
     * Sets the units used for the pixel densities.
     *
     * @param value The density units.
     */
    public void setDensityUnits(byte value)
    {
        this.densityUnits = value;
    }

    /**
     * Gets uncompressed RGB raster image of the image thumbnail.
     *
     * @return The thumbnail.
     */
    public RasterImage getThumbnail()
    {
        return this.thumbnail;
    }

    /**
     * Sets uncompressed RGB raster image of the image thumbnail.
     *
     * @param value The thumbnail.
     */
    public void setThumbnail(RasterImage value)
    {
        // This object owns its thumbnail: the previous one is disposed as soon as a new value is
        // set.
        if (value != null)
        {
            // Each side is written as a single byte.
            if (value.getHeight() > 0xFF || value.getWidth() > 0xFF)
            {
                throw new JpegException("Thumbnail width or height cannot be over 255 pixels.");
            }
            // max total segment size is 65535. each thumbnail pixel is 3 bytes + additional fields + jfif header.
            if (value.getWidth() * value.getHeight() * 3 + 16 > 0xFFFF)
            {
                // With the 16 fixed bytes, width × height may be at most (65535 − 16) / 3 = 21839;
                // 150 × 145 = 21750 passes, 148 × 148 = 21904 fails, although each side alone
                // allows 255.
                throw new JpegException("Thumbnail data cannot be over 21839 pixels. Please, consider smaller thumbnail image.");
            }
        }

        if (this.thumbnail != null && this.thumbnail != value)
        {
            this.thumbnail.dispose();
        }
        this.thumbnail = value;
    }

    /**
     * Gets the JFIF format version.
     *
     * @return The version.
     */
    public short getVersion()
    {
        return this.version;
    }

    /**
     * Sets the JFIF format version.
     *
     * @param value The version.
     */
    public void setVersion(short value)
    {
        this.version = value;
    }

    /**
     * Gets the horizontal pixel density.
     *
     * @return The x density.
     */
    public short getXDensity()
    {
        return this.xDensity;
    }

    /**
     * Sets the horizontal pixel density.
     *
     * @param value The x density.
     */
    public void setXDensity(short value)
    {
        this.xDensity = value;
    }

    /**
     * Gets the vertical pixel density.
     *
     * @return The y density.
     */
    public short getYDensity()
    {
        return this.yDensity;
    }

    /**
     * Sets the vertical pixel density.
     *
     * @param value The y density.
     */
    public void setYDensity(short value)
    {
        this.yDensity = value;
    }

    /**
     * Reads the JFIF data from the specified stream.
     *
     * @param stream The stream.
     * @return Instance of JFIFData, or null if the segment holds no JFIF data.
     */
    public static JFIFData read(JpegStreamReader stream)
    {
        // Stays null unless the identifier is JFIF and the length reaches minSegmentLength.
        JFIFData jfif = null;
        int[] shortLength =
        {
            0
        };
        stream.readUInt16(shortLength);
        int segmentLength = shortLength[0];

        byte[] tag = new byte[5];
        stream.read(tag, 0, jfifSignature.length);
        String tagString = EncodingProvider.getAscii().getString(tag, 0, jfifSignature.length - 1);

        if (StringFormatter.areEqual(tagString, "JFIF"))
        {
            // The length now excludes its own two bytes.
            segmentLength -= 2;
            if (segmentLength >= minSegmentLength)
            {
                jfif = new JFIFData();

                int[] valueread =
                {
                    0
                };

                stream.readUInt16(valueread);
                // Unsigned values are narrowed to short; the writer masks them back to 16 bits.
                jfif.version = (short) valueread[0];
                stream.readByte(valueread);
                jfif.densityUnits = (byte) valueread[0];
                stream.readUInt16(valueread);
                jfif.xDensity = (short) valueread[0];
                stream.readUInt16(valueread);
                jfif.yDensity = (short) valueread[0];

                int numByteRemain = segmentLength - 12;
                if (numByteRemain < 2) // not enough data to store X, Y thumbnail size
                {
                    stream.skip(numByteRemain);
                    return jfif;
                }

                stream.readByte(valueread);
                int x = valueread[0];
                stream.readByte(valueread);
                int y = valueread[0];
                numByteRemain -= 2;

                // A zero width or height means no thumbnail follows.
                if (numByteRemain < 1 || x == 0 || y == 0)
                {
                    stream.skip(numByteRemain);
                    return jfif;
                }

                // Both sides come from one byte each, so there are at most 255 × 255 pixels.
                int numThumbArgbData = x * y;
                int[] thumbnailArgb = new int[numThumbArgbData];
                int[] redData =
                {
                    0
                };
                int[] greenData =
                {
                    0
                };
                int[] blueData =
                {
                    0
                };
                for (int i = 0; i < numThumbArgbData; i++)
                {
                    stream.readByte(redData);
                    stream.readByte(greenData);
                    stream.readByte(blueData);

                    int red = redData[0];
                    int green = greenData[0];
                    int blue = blueData[0];
                    // Packed as RGB with the alpha byte left zero.
                    thumbnailArgb[i] = (red << 16) + (green << 8) + blue;
                }
                jfif.thumbnail = new JpegImage(x, y);
                jfif.thumbnail.saveArgb32Pixels(new Rectangle(0, 0, x, y), thumbnailArgb);
                return jfif;
            }
        } else if (StringFormatter.areEqual(tagString, "JFXX"))
        {
            // skip the remaining data of this segment
            stream.skip(segmentLength - 7);
        }

        return jfif;
    }

    /**
     * Saves the data to the specified stream.
     *
     * @param jfifData The JFIF data.
     * @param v The stream.
     */
    static void write(JFIFData jfifData, JpegStreamWriter v)
    {
        // read stores a thumbnail without going through the setter, so the setter's limits are
        // checked again before writing.
        if (jfifData.thumbnail != null)
        {
            if (jfifData.thumbnail.getHeight() > 0xFF || jfifData.thumbnail.getWidth() > 0xFF)
            {
                throw new JpegException("Thumbnail width or height cannot be over 255 pixels.");
            }
            // max total segment size is 65535. each thumbnail pixel is 3 bytes + additional fields + jfif header.
            if (jfifData.thumbnail.getWidth() * jfifData.thumbnail.getHeight() * 3 + 16 > 0xFFFF)
            {
                throw new JpegException("Thumbnail data cannot be over 21839 bytes long. Please, consider smaller thumbnail image.");
            }
        }

        // APP0 marker
        v.writeByte((byte) 0xFF);
        v.writeByte((byte) 0xE0);
        // write JFIF segment length
        int segmentLen = 16;
        // The 16 fixed bytes are length 2, identifier 5, version 2, units 1, densities 4 and
        // thumbnail size 2; a 16 × 16 thumbnail adds 768, for a length of 784.
        if (jfifData.thumbnail != null)
        {
            segmentLen += jfifData.thumbnail.getWidth() * jfifData.thumbnail.getHeight() * 3;
        }

        // The checks above keep the length within 0xFFFF.
        v.writeUInt16(segmentLen & 0xffff);
        // JFIF ID
        v.writeByte((byte) 'J');
        v.writeByte((byte) 'F');
        v.writeByte((byte) 'I');
        v.writeByte((byte) 'F');
        v.writeByte((byte) 0);
        // major, minor JFIF versions
        v.writeByte((byte) 1);
        v.writeByte((byte) 1);
        // density units byte
        v.writeByte(jfifData.densityUnits);
        // x density and y density
        v.writeUInt16(jfifData.xDensity & 0xffff);
        v.writeUInt16(jfifData.yDensity & 0xffff);
        // thumbnail X and Y size
        if (jfifData.thumbnail != null)
        {
            // The checks above guarantee each side fits in a byte.
            v.writeByte((byte) jfifData.thumbnail.getWidth());
            v.writeByte((byte) jfifData.thumbnail.getHeight());

            int[] srcData = jfifData.thumbnail.loadArgb32Pixels(new Rectangle(0, 0, jfifData.thumbnail.getWidth(), jfifData.thumbnail.getHeight()));
            for (int argb : srcData)
            {
                // Alpha is dropped. Each pixel is written as three bytes, red first, in the order
                // read expects.
                v.writeByte((byte) ((argb >> 16) & 0xff));
                v.writeByte((byte) ((argb >> 8) & 0xff));
                v.writeByte((byte) (argb & 0xff));
            }
        } else
        {
            // A zero size signals no thumbnail, which read also treats as none.
            v.writeByte((byte) 0);
            v.writeByte((byte) 0);
        }
    }
}
