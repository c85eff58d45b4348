package com.aspose.imaging.fileformats.djvu;

import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.RasterCachedImage;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.dataloaders.Argb32DataLoader;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.io.Stream;

import java.io.OutputStream;

/// <summary>
/// Djvu cached raster image.
/// </summary>
public final class DjvuRaster extends RasterCachedImage {
    private int width;
    private int height;

    /**
     * Initializes a new instance of the <see cref="DjvuRaster"/> class.
     *
     * @param width      The width.
     * @param height     The height.
     * @param dataLoader The data loader.
     */
    public DjvuRaster(int width,  int height, IRasterImageArgb32PixelLoader dataLoader) {
        this.width = width;
        this.height = height;

        setDataLoader(dataLoader);
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final int getBitsPerPixel() {
        // Reports the data loader's bytes per pixel times 8 when it is an Argb32DataLoader, for
        // example 4 bytes gives 32 bits, and 32 for any other loader.
        return TypeHelper.isInstanceOf(getDataLoader(), Argb32DataLoader.class)
                ? ((Argb32DataLoader) getDataLoader()).getBytesPerPixel() * 8
                : 32;
    }

    /**
     * Gets the number of pixels of the image.
     *
     * @return The width multiplied by the height.
     */
    public final int getLength() {
        // Plain int product that can overflow for very large images, so 50000 by 50000 wraps past
        // Integer.MAX_VALUE.
        return width * height;
    }

    /**
     * Updates the dimensions.
     *
     * @param width  The width.
     * @param height The height.
     */
    @Override
    protected void updateDimensions(int width, int height) {
        // Only the stored size changes here; pixel data already held by the loader is not touched.
        this.width = width;
        this.height = height;
    }

    @Override
    protected void saveData(OutputStream stream) {
        // Both save paths throw, so this raster can be read but never written out.
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(Stream stream) {
        throw new NotImplementedException();
    }
}
