/*
 * Base for cache-backed pixel sources. It holds the cached raster buffer, an accessor over the
 * owning image and a bit depth normalized to at least 32. Palette reads and writes go straight to
 * the buffer. A 32-bit ARGB read asks the subclass's createLoader for a loader over the buffer and
 * copies the cacheOnly flag into it. It then wraps the loader in a RasterArgb32Adapter and lets
 * RasterLoadHelper drive the rectangle through the image's data access. Raw data is never offered,
 * and dispose closes the held buffer.
 */
package com.aspose.imaging.internal.rasterbuffer;

import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.access.ImageDataAccess;
import com.aspose.imaging.internal.pixelloaders.PalettedRasterLoader;
import com.aspose.imaging.internal.pixelloaders.RasterArgb32Adapter;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;
import com.aspose.imaging.internal.utils.RasterImageAccessor;
import com.aspose.imaging.system.IDisposable;

public abstract class CacheControllable implements PalettedRasterLoader, IDisposable
{
    private final RasterImageAccessor rasterData;
    /**
     * Fixed at construction from the image, raised to at least 32.
     */
    private int bitsPerPixel;
    protected final CachedRasterBuffer source;
    /**
     * Defaults to false and is copied into each loader that loadPartialArgb32Pixels creates.
     */
    private boolean cacheOnly;

    public CacheControllable(CachedRasterBuffer source, RasterImage image)
    {
        this.source = source;
        this.rasterData = new RasterImageAccessor(image);
        initBitsPerPixel(image);
    }

    public final int getBitsPerPixel()
    {
        return bitsPerPixel;
    }

    @Override
    public final IColorPalette getPalette()
    {
        return source.getPalette();
    }

    @Override
    public final void setPalette(IColorPalette palette)
    {
        source.setPalette(palette);
    }

    @Override
    public final boolean isRawDataAvailable()
    {
        // Always false, which tells callers not to use getRawDataSettings or loadRawData; both of
        // them throw.
        return false;
    }

    @Override
    public final RawDataSettings getRawDataSettings()
    {
        throw new NotImplementedException();
    }

    public final CachedRasterBuffer getSource()
    {
        return source;
    }

    public final RasterImageAccessor getRasterData()
    {
        return rasterData;
    }

    public final boolean getCacheOnly()
    {
        return cacheOnly;
    }

    public final void setCacheOnly(boolean value)
    {
        cacheOnly = value;
    }

    @Override
    public final void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings,
                                  IPartialRawDataLoader partialRawDataLoader)
    {
        throw new NotImplementedException();
    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader partialRowLoader)
    {
        CachedPixelLoader loader = createLoader(true, source);
        // The flag is read at the start of each call, so a change made through setCacheOnly takes
        // effect on the next read.
        loader.setUseCache(cacheOnly);

        RasterArgb32Adapter adapter = new RasterArgb32Adapter(loader.asArgb32Loader(), partialRowLoader);

        RasterLoadHelper.load(
                rectangle,
                adapter,
                (ImageDataAccess) rasterData.getAccess());
    }

    /**
     * Subclasses pick the concrete loader that matches their buffer's element type. With
     * throwOnFail set to true, a read failure throws as soon as it is detected.
     */
    protected abstract CachedPixelLoader createLoader(boolean throwOnFail, CachedRasterBuffer imageData);

    @Override
    public void dispose()
    {
        // A null source is tolerated, so dispose does not fail on an object that was built without
        // a buffer.
        if (source != null)
            source.close();
    }

    /**
     * A null image falls back to 32, and so does any RuntimeException thrown while reading the
     * image's depth. For example, an 8 bpp image gives 32, while a 48 bpp image keeps 48.
     */
    protected final void initBitsPerPixel(RasterImage image)
    {
        // normalize bpp to at least 32 bits
        try
        {
            if (image == null)
            {
                bitsPerPixel = 32;
            }
            else
            {
                bitsPerPixel = image.getBitsPerPixel();
                if (bitsPerPixel < 32)
                    bitsPerPixel = 32;
            }
        }
        catch (RuntimeException e)
        {
            bitsPerPixel = 32;
        }
    }
}
