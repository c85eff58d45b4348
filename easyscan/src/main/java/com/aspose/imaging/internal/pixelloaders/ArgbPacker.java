/*
 * Packs four equally sized component planes into 32-bit ARGB ints, using the same channel layout
 * that ArgbUnpacker splits apart. The result is row-major, and the width comes back through the
 * one-element array.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.internal.arrays2.ComponentPlane;

final class ArgbPacker
{
    private ArgbPacker()
    {
    }

    // width receives the plane width in its first element
    static int[] pack(ComponentPlane alpha, ComponentPlane red, ComponentPlane green, ComponentPlane blue,
                      int[] width)
    {
        if ((alpha == null) || (red == null) || (green == null) || (blue == null))
        {
            throw new ImageException("One of panels has null value");
        }
        // All four planes must share one width and one height; any mismatch throws before the
        // output is allocated.
        if ((!((alpha.getWidth() == red.getWidth()) && (alpha.getWidth() == green.getWidth()) && (alpha.getWidth() == blue.getWidth())))
                || (!((alpha.getHeight() == red.getHeight()) && (alpha.getHeight() == green.getHeight()) && (alpha.getHeight() == blue.getHeight()))))
        {
            throw new ImageException("The source image can't be packed");
        }

        width[0] = alpha.getWidth();
        int height = alpha.getHeight();

        int[] packedPixels = new int[width[0] * height];
        int index = 0;
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width[0]; x++)
            {
                // Each value keeps only its low eight bits before shifting, so negative byte
                // values do not spread into other channels. For example, alpha 255, red 16, green
                // 32 and blue 48 pack to 0xFF102030.
                packedPixels[index++] = ((red.get(x, y) & 0xff) << 16)
                        | ((green.get(x, y) & 0xff) << 8)
                        | ((blue.get(x, y) & 0xff) << 0)
                        | ((alpha.get(x, y) & 0xff) << 24);
            }
        }

        return packedPixels;
    }
}
