/*
 * Splits packed 32-bit ARGB ints into four ComponentPlane planes ordered alpha, red, green, blue.
 * The constructor checks the input, works out the height and fills the planes from the row-major
 * array; the getters hand out the planes.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.arrays2.ComponentPlane;
import com.aspose.imaging.internal.helpers.StringFormatter;

class ArgbUnpacker
{
    private final ComponentPlane[] channels = new ComponentPlane[4];
    private int width;
    private int height;
    private int componentCount;

    public ArgbUnpacker(int[] packedImage, int width)
    {
        if (packedImage == null)
        {
            throw new ArgumentNullException("packedImage");
        }
        // The same shape rule as the 64-bit unpacker. A zero width, an empty array, or a length
        // that width does not divide all throw.
        if ((width == 0) || (packedImage.length == 0) || (packedImage.length % width != 0))
        {
            throw new ImageException(StringFormatter.format("Either packedImage or width parameter is invalid", new Object[0]));
        }

        // For example, 8 pixels at width 2 give height 4.
        final int height = packedImage.length / width;
        this.width = width;
        this.height = height;
        this.componentCount = 4;

        for (int channel = 0; channel < 4; channel++)
        {
            this.channels[channel] = new ComponentPlane(width, height);
        }
        int index = 0;
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                final int pixel = packedImage[index];

                // Each channel is stored as a signed byte, so values above 127 become negative.
                // Readers must mask with 0xff, as ArgbPacker does.
                final byte alpha = (byte) ((pixel >> 24) & 0xff);
                final byte red = (byte) ((pixel >> 16) & 0xff);
                final byte green = (byte) ((pixel >> 8) & 0xff);
                final byte blue = (byte) (pixel & 0xff);

                this.channels[0].set(x, y, alpha);
                this.channels[1].set(x, y, red);
                this.channels[2].set(x, y, green);
                this.channels[3].set(x, y, blue);
                index++;
            }
        }
    }

    public ComponentPlane getAlpha()
    {
        return this.channels[0];
    }

    public ComponentPlane getRed()
    {
        return this.channels[1];
    }

    public ComponentPlane getGreen()
    {
        return this.channels[2];
    }

    public ComponentPlane getBlue()
    {
        return this.channels[3];
    }

    public int getWidth()
    {
        return width;
    }

    /**
     * These setters change only the reported size; the planes keep the size they were allocated
     * with.
     */
    protected void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    protected void setHeight(int height)
    {
        this.height = height;
    }

    public int getComponentCount()
    {
        return componentCount;
    }

    protected void setComponentCount(int componentCount)
    {
        this.componentCount = componentCount;
    }
}
