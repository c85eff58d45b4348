/*
 * Handles resource 1033 by reusing the thumbnail parsing in ThumbnailResource. It returns a
 * ThumbnailRgbData and packs raw planar pixels with red and blue in swapped positions.
 */
package com.aspose.imaging.internal.imageresources;

import com.aspose.imaging.internal.resources.ThumbnailData;
import com.aspose.imaging.internal.resources.ThumbnailRgbData;

public class ThumbnailRgbResource extends ThumbnailResource
{
    @Override
    public int getResourceId()
    {
        return 1033;
    }

    @Override
    protected ThumbnailData createResource()
    {
        return new ThumbnailRgbData();
    }

    @Override
    protected int[] readPixels(byte[] dataBytes, int pixelsCount)
    {
        int[] pixels = new int[pixelsCount];
        for (int i = 0; i < pixelsCount; i++)
        {
            int red = ((dataBytes[THUMBNAIL_HEADER_SIZE + i] + 256) & 0xFF);
            int green = ((dataBytes[THUMBNAIL_HEADER_SIZE + i + pixelsCount] + 256) & 0xFF);
            int blue = ((dataBytes[THUMBNAIL_HEADER_SIZE + i + 2 * pixelsCount] + 256) & 0xFF);

            // Blue goes in bits 16–23 and red in bits 0–7, so plane bytes 0x10, 0x20 and 0x30 give
            // 0xFF302010. Adding 256 before masking leaves the byte value unchanged.
            pixels[i] = 0xFF000000 | blue << 16 | green << 8 | red;
        }

        return pixels;
    }
}
