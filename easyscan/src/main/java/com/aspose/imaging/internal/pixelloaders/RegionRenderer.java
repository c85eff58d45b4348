/*
 * A base for renderers that remember the last rendered region and its ARGB buffer and write pixels
 * back into the image. Subclasses fill both in renderRegion. render then saves the whole stored
 * buffer when the requested rectangle equals the stored one, or otherwise a row-by-row copy of the
 * requested part.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.drawing.Bitmap;

public abstract class RegionRenderer implements RegionProcessor {
    /**
     * Starts as an empty Rectangle and is overwritten in place by storeRegion, so getLastRegion
     * always returns the same object.
     */
    private final Rectangle lastRegion = new Rectangle();
    private int[] buffer;
    protected RasterImage image;

    public RegionRenderer(RasterImage image) {
        this.image = image;
    }

    protected Rectangle getLastRegion() {
        return this.lastRegion;
    }

    protected void storeRegion(Rectangle region) {
        region.CloneTo(this.lastRegion);
    }

    protected int[] getBuffer() {
        return this.buffer;
    }

    protected void setBuffer(int[] buffer) {
        this.buffer = buffer;
    }

    public abstract void renderRegion(Rectangle procRect, Bitmap memoryBitmap, int[] pixels);

    @Override
    public void render(Rectangle region) {
        int regionTop = region.getTop();
        int regionBottom = region.getBottom();

        if (region.getLeft() == this.lastRegion.getLeft()
                && regionTop == this.lastRegion.getTop()
                && region.getRight() == this.lastRegion.getRight()
                && regionBottom == this.lastRegion.getBottom()) {
            this.image.saveArgb32Pixels(region, this.getBuffer());
        } else {
            int regionWidth = region.getWidth();
            // Computed as a long so width times height cannot wrap; anything above
            // Integer.MAX_VALUE elements becomes OutOfMemoryError.
            long memSize = (long) region.getWidth() * region.getHeight();
            if (memSize > Integer.MAX_VALUE) {
                throw new OutOfMemoryError();
            }

            int[] argbBuffer;
            try {
                argbBuffer = new int[(int) memSize];
            } catch (ArithmeticException ex) {
                // Can not allocate for some reason
                throw new OutOfMemoryError();
            }

            // Copy the requested rows out of the stored region buffer
            int[] regionPixels = this.getBuffer();
            // The requested region must lie inside the stored one. Example: stored at (10,20) with
            // width 100, request at (30,25) with width 40 for two rows. baseIndex is 20, row 25
            // copies from index 520 to 0, and row 26 from 620 to 40.
            int baseIndex = region.getLeft() - this.lastRegion.getLeft();
            for (int rowId = regionTop; rowId < regionBottom; rowId++) {
                int srcIndex = baseIndex + (rowId - this.lastRegion.getTop()) * this.lastRegion.getWidth();
                int destIndex = (rowId - regionTop) * regionWidth;

                System.arraycopy(regionPixels, srcIndex, argbBuffer, destIndex, regionWidth);
            }

            this.image.saveArgb32Pixels(region, argbBuffer);
        }
    }
}
