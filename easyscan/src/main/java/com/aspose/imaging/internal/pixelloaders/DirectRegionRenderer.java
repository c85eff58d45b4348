/*
 * A region renderer that reads a drawn chunk from the bitmap straight into the caller's pixel
 * array, stores that array in the partial cache, and then passes the region to
 * RasterLoadHelper.processRegion with this renderer as the processor.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.bitmaps.BitmapPixelHelper;
import com.aspose.imaging.internal.drawing.Bitmap;

public class DirectRegionRenderer extends RegionRenderer {
    public DirectRegionRenderer(RasterImage image) {
        super(image);
    }

    @Override
    public void renderRegion(Rectangle procRect, Bitmap memoryBitmap, int[] pixels) {
        // Recording the region and buffer first lets the inherited render later match this
        // rectangle and save the buffer, or slice rows out of it.
        this.storeRegion(procRect);
        this.setBuffer(pixels);

        // Only the top-left width by height block is read, because the bitmap is sized to the
        // region and starts at its origin.
        BitmapPixelHelper.copyFromBitmap(memoryBitmap, pixels, new Rectangle(0, 0, procRect.getWidth(), procRect.getHeight()));

        // The key is the XOR of the image and registry hash codes, so every chunk of the same
        // image gets the same key.
        int key = this.image.hashCode() ^ PartialCacheRegistry.instance.hashCode();
        PartialCacheRegistry.getCache(this.image, key).storePixels(procRect, pixels);
        RasterLoadHelper.processRegion(procRect, this, image);
    }
}
