package com.aspose.imaging.internal.raster;

import com.aspose.imaging.IObjectWithBounds;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.pixelloaders.PixelSource;

/**
 * Base class for loading, processing and saving raster ARGB32 pixels.
 */
public class Argb32Buffer implements IObjectWithBounds, IPartialArgb32PixelLoader, IRasterImageArgb32PixelLoader,
        PixelSource {
    private final com.aspose.imaging.Rectangle bounds;

    /**
     * ARGB pixels of image.
     */
    private int[] pixels;

    public Argb32Buffer(Rectangle bounds) {
        // A clone is stored so that later changes to the caller's rectangle do not move this
        // buffer.
        this.bounds = bounds.Clone();
        allocatePixels();
    }

    public Argb32Buffer(int width, int height) {
        this.bounds = new Rectangle(0, 0, width, height);
        allocatePixels();
    }

    @Override
    public final com.aspose.imaging.Size getSize() {
        return bounds.getSize();
    }

    /**
     * Filled rectangle.
     */
    @Override
    public final Rectangle getBounds() {
        return bounds;
    }

    @Override
    public final int getWidth() {
        return bounds.getWidth();
    }

    @Override
    public final int getHeight() {
        return bounds.getHeight();
    }

    /**
     * Copies the buffered pixels that fall into the area into the given array.
     *
     * @param area Requested area.
     * @param pixels Destination array, its length must match the area.
     */
    @Override
    public final void process(Rectangle area, int[] pixels, Point blockPosition,
                              Point imageSize) {
        // The destination must hold exactly one pixel per area cell, for example a 4x3 area needs
        // 12 ints, even where the area extends past the buffer bounds.
        if (pixels.length != area.getWidth() * area.getHeight()) {
            throw new ImagingException("Pixels array length must be equal to the bounds");
        }
        // Only the overlap with the buffer is copied; cells of the destination outside the buffer
        // keep whatever they held.
        Rectangle savedArea = Rectangle.intersect(bounds, area);
        // The destination is written row by row with the stride of the requested area, so each
        // overlap row lands at its own position inside the area.
        for (int y = 0; y < savedArea.getHeight(); y++) {
            System.arraycopy(this.pixels,
                    (savedArea.getLeft() - bounds.getLeft())
                            + (savedArea.getTop() + y - bounds.getTop()) * bounds.getWidth(),
                    pixels,
                    (savedArea.getLeft() - area.getLeft())
                            + (savedArea.getTop() + y - area.getTop()) * area.getWidth(),
                    savedArea.getWidth());
        }
    }

    /**
     * Save argb32 pixel array.
     *
     * @param area Area of image.
     * @param newPixels Array of pixels of the area, row by row
     *                with width = area width.
     */
    @Override
    public final void saveArgb32Pixels(Rectangle area, int[] newPixels) {
        // Only the part of the area that overlaps the buffer bounds is stored; rows of newPixels
        // are read with the area width as stride.
        PixelUtils.copyRegion(this.pixels, bounds, newPixels, area);
    }

    private void allocatePixels() {
        // The array is laid out row by row with the bounds width as stride, index = (x - left) +
        // (y - top) * width.
        this.pixels = new int[getWidth() * getHeight()];
    }

    @Override
    public final boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public final RawDataSettings getRawDataSettings() {
        return null;
    }

    @Override
    public final void loadRawData(Rectangle rectangle, RawDataSettings settings,
                                  IPartialRawDataLoader loader) {
        throw new NotImplementedException();
    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle area, IPartialArgb32PixelLoader loader) {
        // A fresh zeroed array is used so that cells outside the buffer reach the loader as zero.
        final int[] tempPixels = new int[area.getWidth() * area.getHeight()];
        process(area, tempPixels,
                new Point(bounds.getLeft(), bounds.getTop()),
                new Point(bounds.getRight(), bounds.getBottom()));
        loader.process(area, tempPixels,
                new Point(area.getLeft(), area.getTop()),
                new Point(area.getRight(), area.getBottom()));
    }

}
