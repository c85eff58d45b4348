/*
 * Splits packed 64-bit ARGB pixels, 16 bits per channel, into four ShortMatrix planes ordered
 * alpha, red, green, blue. The constructor does all the work. It checks the input, works out the
 * height, allocates the planes and fills them row by row from the row-major array. The accessors
 * return or replace single planes.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.arrays2.ShortMatrix;
import com.aspose.imaging.internal.helpers.StringFormatter;

public class Argb64Unpacker
{
    private final ShortMatrix[] channels = new ShortMatrix[4];
    private int width;
    private int height;
    private int componentCount;

    public Argb64Unpacker(long[] packedImage, int width)
    {
        if (packedImage == null)
        {
            throw new ArgumentNullException("packedImage");
        }
        // The width must be nonzero and must divide the pixel count. For example, 12 pixels at
        // width 4 give height 3, while 10 pixels at width 4 throw.
        if ((width == 0) || (packedImage.length == 0) || (packedImage.length % width != 0))
        {
            throw new ImageException(StringFormatter.format("Either packedImage or width parameter is invalid", new Object[0]));
        }

          int height = packedImage.length / width;
        this.setWidth(width);
        this.setHeight(height);
        // Four components, matching the four planes.
        this.setComponentCount(4);

        for (int channel = 0; channel < 4; channel++)
        {
            this.channels[channel] = new ShortMatrix(width, height);
        }

        // The mask is 65535, the low 16 bits. Applied after each shift, it also removes sign bits
        // that the arithmetic shift of a negative pixel brings in.
        int c_byte_2 = 255 + 255 * 256;
        int index = 0;
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                final long pixel = packedImage[index++];

                // Alpha sits in bits 48..63. For example, a pixel whose top 16 bits are all ones
                // yields alpha 65535.
                final int alpha = (int) ((pixel >> 48) & c_byte_2);
                final int red = (int) ((pixel >> 32) & c_byte_2);
                final int green = (int) ((pixel >> 16) & c_byte_2);
                final int blue = (int) (pixel & c_byte_2);

                this.channels[0].set(x, y, alpha);
                this.channels[1].set(x, y, red);
                this.channels[2].set(x, y, green);
                this.channels[3].set(x, y, blue);
            }
        }
    }

    public final ShortMatrix getAlpha()
    {
        return channels[0];
    }

    /**
     * The setters replace a plane without checking its size against getWidth or getHeight.
     */
    public final void setAlpha(ShortMatrix value)
    {
        channels[0] = value;
    }

    public final ShortMatrix getRed()
    {
        return channels[1];
    }

    public final void setRed(ShortMatrix value)
    {
        channels[1] = value;
    }

    public final ShortMatrix getGreen()
    {
        return channels[2];
    }

    public final void setGreen(ShortMatrix value)
    {
        channels[2] = value;
    }

    public final ShortMatrix getBlue()
    {
        return channels[3];
    }

    public final void setBlue(ShortMatrix value)
    {
        channels[3] = value;
    }

    public final int getWidth()
    {
        return width;
    }

    protected final void setWidth(int value)
    {
        width = value;
    }

    public final int getHeight()
    {
        return height;
    }

    protected final void setHeight(int value)
    {
        height = value;
    }

    public final int getComponentCount()
    {
        return componentCount;
    }

    protected final void setComponentCount(int value)
    {
        componentCount = value;
    }
}
