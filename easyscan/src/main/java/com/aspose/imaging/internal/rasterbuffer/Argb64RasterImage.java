package com.aspose.imaging.internal.rasterbuffer;

import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IPartialArgb64PixelLoader;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.pixelloaders.ImageChecks;
import com.aspose.imaging.internal.pixelloaders.PixelDataSource;
import com.aspose.imaging.internal.pixelloaders.RasterPixelStore;

/**
 * 64-bit ARGB raster image; 32-bit saving is unsupported and writes must use saveArgb64Pixels.
 */
public final class Argb64RasterImage extends RasterImageBase implements PixelDataSource
{
    /**
     * Creates new instance of <see cref="Aspose.Imaging.Argb64RasterImage"/>. Pixels format is
     * <see cref="Aspose.Imaging.PixelDataFormat.Argb"/>
     *
     * @param width      Image width
     * @param height     Image height
     * @param dataSource Pixels data cache
     */
    public Argb64RasterImage(int width, int height, IColorPalette palette, MemoryManager dataSource)
    {
        super(width, height, palette, dataSource, 64);
    }

    @Override
    public void saveArgb32Pixels(Rectangle rectangle, int[] pixels)
    {
        throw new NotImplementedException();
    }

    /**
     * Saves pixels rectangle in 64-bit Argb format.
     *
     * @param rectangle     The rectangle to save.
     * @param argb64Pixels  Pixels data in 64-bit Argb format
     */
    @Override
    public void saveArgb64Pixels(Rectangle rectangle, long[] argb64Pixels)
    {
        LongPixelRowAccessor writer = new LongPixelRowAccessor(false, (LongRasterBuffer)getBuffer());
        writer.savePixels(rectangle, argb64Pixels);
    }


    @Override
    public RasterPixelStore forImage(RasterImage image)
    {
        // Compatible images reuse this object and become its image; others get a separate store
        // over the same buffer.
        if (ImageChecks.isCompatible(image))
        {
            setRasterImage(image);
            return this;
        }
        else
        {
            return new LongBufferPixelStore(
                    (LongRasterBuffer)getBuffer(),
                    image);
        }
    }

    /**
     * Loads the partial pixels rectangle.
     *
     * @param rectangle A rectangle in image coordinate space to load pixels for.
     * @param loader    Partial Argb pixel loader
     */
    @Override
    public void loadPartialArgb64Pixels(Rectangle rectangle, IPartialArgb64PixelLoader loader)
    {
        // Routed through the 32-bit entry, which detects the 64-bit loader and keeps full
        // precision.
        loadPartialArgb32Pixels(rectangle, loader);
    }


    @Override
    protected PixelRowAccessor createRowReader(boolean reversed, CachedRasterBuffer buffer)
    {
        return new LongPixelRowAccessor(reversed, (LongRasterBuffer)buffer);
    }

    @Override
    protected CachedRasterBuffer createBuffer(int width, int height, MemoryManager dataSource,
            IColorPalette palette)
    {
        LongRasterBuffer buffer = new LongRasterBuffer(width, height, dataSource);

        buffer.setPalette(palette);

        // The buffer is loaded before use, either in memory or on the stream fallback.
        buffer.ensureLoaded();
        return buffer;
    }
}
