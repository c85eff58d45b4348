/*
 * Serves as a pixel store backed by a 32-bit-per-pixel int buffer. The base constructor builds
 * that buffer through createBuffer, saves write into it through an IntPixelRowAccessor, and reads
 * use the same accessor type through createRowReader.
 */
package com.aspose.imaging.internal.rasterbuffer;

import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.pixelloaders.ImageChecks;
import com.aspose.imaging.internal.pixelloaders.RasterPixelStore;

public class Argb32RasterImage extends RasterImageBase
{
    public Argb32RasterImage(int width, int height, IColorPalette palette, MemoryManager dataSource)
    {
        super(width, height, palette, dataSource, 32);
    }

    @Override
    public void saveArgb32Pixels(Rectangle rectangle, int[] pixels)
    {
        // The false flag means rows are not reversed, so the rectangle is written in top-down
        // order straight into the shared buffer.
        IntPixelRowAccessor writer = new IntPixelRowAccessor(false, (IntRasterBuffer)getBuffer());
        writer.savePixels(rectangle, pixels);
    }

    @Override
    public RasterPixelStore forImage(RasterImage image)
    {
        // For a compatible image this instance is reused and only its weak image link is rebound.
        // Otherwise a separate IntBufferPixelStore over the same buffer is returned, so both
        // stores see the same pixels.
        if (ImageChecks.isCompatible(image))
        {
            setRasterImage(image);
            return this;
        }
        else
        {
            return new IntBufferPixelStore(
                    (IntRasterBuffer)getBuffer(),
                    image);
        }
    }

    @Override
    protected PixelRowAccessor createRowReader(boolean reversed, CachedRasterBuffer buffer)
    {
        return new IntPixelRowAccessor(reversed, (IntRasterBuffer)buffer);
    }

    @Override
    protected CachedRasterBuffer createBuffer(int width, int height, MemoryManager dataSource,
            IColorPalette palette)
    {
        IntRasterBuffer buffer = new IntRasterBuffer(width, height, dataSource);

        // The palette is set before ensureLoaded, so it is already present whether the pixels end
        // up in memory or in a stream.
        buffer.setPalette(palette);

        buffer.ensureLoaded();
        return buffer;
    }
}
