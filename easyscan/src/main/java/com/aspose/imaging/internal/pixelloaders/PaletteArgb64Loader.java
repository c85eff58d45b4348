/*
 * Palette step for loaders that take both 32-bit and 64-bit pixels: each band is converted in
 * place by the converter registered for this loader and then forwarded to the inner loader. The
 * constructor registers the loader; release removes the registration. Size and bounds come from
 * the region's width and height placed at (0,0).
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IObjectWithBounds;
import com.aspose.imaging.IPartialArgb64PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.internal.imagehelpers.PaletteConverterRegistry;

/**
 * Registered with the palette converter registry for its whole life until release is called.
 */
public class PaletteArgb64Loader implements IObjectWithBounds, IPartialArgb64PixelLoader
{
    private final Rectangle bounds = new Rectangle();
    private IPartialArgb64PixelLoader inner;
    private IColorPalette palette;

    @Override
    public final Size getSize()
    {
        return new Size(this.bounds.getWidth(), this.bounds.getHeight());
    }

    @Override
    public final Rectangle getBounds()
    {
        // Reports the region's size at origin (0,0).
        return new Rectangle(0, 0, this.bounds.getWidth(), this.bounds.getHeight());
    }

    @Override
    public final int getWidth()
    {
        return this.bounds.getWidth();
    }

    @Override
    public final int getHeight()
    {
        return this.bounds.getHeight();
    }

    public PaletteArgb64Loader(RasterImage rasterImage, Rectangle region, IPartialArgb64PixelLoader innerPixelLoader, IColorPalette palette)
    {
        region.CloneTo(this.bounds);
        this.palette = palette;
        // The loader must stay registered while process or process64 may still run.
        this.init(rasterImage, innerPixelLoader);
    }
    
    @Override
    public final void process(Rectangle region, int[] pixels, Point startPos, Point endPos)
    {
        // The converter and the inner loader get clones of the rectangle and points, so neither
        // shares those objects with the caller; the pixel array itself is the same one and is
        // converted in place.
        PaletteConverterRegistry.getConverter(this).convert(this, region.Clone(), pixels, this.palette, null);
        this.inner.process(region.Clone(), pixels, startPos.Clone(), endPos.Clone());
    }

    @Override
    public final void process64(Rectangle region, long[] pixels, Point startPos, Point endPos)
    {
        // Same as the int path, with long pixels passed to the converter and then to process64.
        PaletteConverterRegistry.getConverter(this).convert(this, region.Clone(), pixels, this.palette, null);
        this.inner.process64(region.Clone(), pixels, startPos.Clone(), endPos.Clone());
    }

    public final void release()
    {
        // Removes the registry entry created by init.
        PaletteConverterRegistry.release(this);
    }

    private void init(RasterImage nativeImage, IPartialArgb64PixelLoader inner)
    {
        PaletteConverterRegistry.register(this, nativeImage);
        this.inner = inner;
    }
}
