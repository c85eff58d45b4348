/*
 * Converts each band of pixels with the palette converter registered for this loader, then hands
 * the same array to an inner ARGB32 loader. The constructor stores the region size and palette and
 * registers the loader with the converter registry; process converts and forwards; release drops
 * the registration. The bounds accessors report the region's size at origin (0,0), which is how
 * the converter sees this object.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IObjectWithBounds;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.internal.imagehelpers.PaletteConverterRegistry;

/// <summary>
/// Applies the palette before passing pixels to the inner loader.
/// </summary>
public class PaletteArgb32Loader implements IObjectWithBounds, IPartialArgb32PixelLoader
{
    /**
     * Only width and height are read back; the region's position is not exposed through the
     * accessors.
     */
    private final Rectangle bounds = new Rectangle();
    private IPartialArgb32PixelLoader inner;
    private IColorPalette palette;

    /// <summary>
    /// Gets the size.
    /// </summary>
    @Override
    public Size getSize()
    {
        return new Size(this.bounds.getWidth(), this.bounds.getHeight());
    }

    /// <summary>
    /// Gets the bounds.
    /// </summary>
    @Override
    public Rectangle getBounds()
    {
        // Always placed at (0,0), whatever the region's position.
        return new Rectangle(0, 0, this.bounds.getWidth(), this.bounds.getHeight());
    }

    /// <summary>
    /// Gets the width.
    /// </summary>
    @Override
    public int getWidth()
    {
        return this.bounds.getWidth();
    }

    /// <summary>
    /// Gets the height.
    /// </summary>
    @Override
    public int getHeight()
    {
        return this.bounds.getHeight();
    }

    public PaletteArgb32Loader(
        final RasterImage image, 
        final Rectangle region, 
        final IPartialArgb32PixelLoader innerPixelLoader,
        final IColorPalette palette)
    {
        region.CloneTo(this.bounds);
        this.palette = palette;
        // Registration happens before the inner loader is set, and the registry entry stays until
        // release is called.
        this.init(image, innerPixelLoader);
    }

    @Override
    public void process(Rectangle region, int[] pixels, Point startPos, Point endPos)
    {
        // The converter works on the pixels array in place, so the inner loader receives the
        // converted values in the same array.
        PaletteConverterRegistry.getConverter(this).convert(this, region, pixels, this.palette, null);
        this.inner.process(region, pixels, startPos, endPos);
    }

    public void release()
    {
        // Must follow the last process call, since process looks the converter up by this loader.
        PaletteConverterRegistry.release(this);
    }

    private void init(RasterImage nativeImage, IPartialArgb32PixelLoader inner)
    {
        PaletteConverterRegistry.register(this, nativeImage);
        this.inner = inner;
    }
}
