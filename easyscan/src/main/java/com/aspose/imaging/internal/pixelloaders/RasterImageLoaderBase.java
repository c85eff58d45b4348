/*
 * Loads pixels or raw data of a raster image through its IRasterImageArgb32PixelLoader. When
 * ImageChecks says the image needs conversion, it first wraps the caller's consumer in a
 * converting loader. Each load builds an adapter, runs RasterLoadHelper.load and, in a finally
 * block, disposes the consumer it used if that consumer is IDisposable.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialArgb64PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.IDisposable;

import java.lang.ref.WeakReference;

public class RasterImageLoaderBase
{
    protected final IRasterImageArgb32PixelLoader pixelLoader;
    /**
     * A weak reference, so this loader does not keep the image alive; get returns null once the
     * image is collected.
     */
    protected final WeakReference<RasterImage> imageRef;

    /**
     * Read by subclasses; DirectRasterImageLoader passes it to cache-aware pixel loaders.
     */
    private boolean loading;

    public RasterImageLoaderBase(RasterImage image, IRasterImageArgb32PixelLoader pixelLoader)
    {
        imageRef = new WeakReference<>(image);
        this.pixelLoader = pixelLoader;
    }

    public RawDataSettings getSettings()
    {
        return pixelLoader.getRawDataSettings();
    }

    public boolean hasRawData()
    {
        return pixelLoader.isRawDataAvailable();
    }

    public IRasterImageArgb32PixelLoader getLoader()
    {
        return pixelLoader;
    }

    public final boolean isLoading()
    {
        return loading;
    }

    public final void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    public void loadArgb32Pixels(Rectangle area, IPartialArgb32PixelLoader pixelsLoader)
    {
        IPartialArgb32PixelLoader argb32PixelsLoader = pixelsLoader;
        RasterImage image = this.imageRef.get();
        // With conversion, a consumer that also takes 64-bit pixels gets an Argb64PixelLoader, and
        // any other consumer gets an ArgbFallbackLoader.
        if (ImageChecks.requiresConversion(image))
        {
            final IPartialArgb64PixelLoader argb64PixelsLoader = TypeHelper.tryCast(pixelsLoader,
                    IPartialArgb64PixelLoader.class);
            if (argb64PixelsLoader == null)
            {
                argb32PixelsLoader = new ArgbFallbackLoader(image, pixelsLoader);
            }
            else
            {
                argb32PixelsLoader = new Argb64PixelLoader(image, argb64PixelsLoader);
            }
        }

        try
        {
            RasterLoadHelper.load(area, new RasterArgb32Adapter(pixelLoader, argb32PixelsLoader), image);
        }
        finally
        {
            // Runs even when the load throws. Without conversion this is the caller's own loader,
            // which is disposed too if it is IDisposable.
            if (TypeHelper.isInstanceOf(argb32PixelsLoader, IDisposable.class))
            {
                ((IDisposable) argb32PixelsLoader).dispose();
            }
        }
    }

    public void loadRawData(Rectangle area, RawDataSettings rawDataSettings, IPartialRawDataLoader rawDataLoader)
    {
        IPartialRawDataLoader dataLoader = rawDataLoader;
        RasterImage image = imageRef.get();
        // Conversion needs settings as well; with null settings the caller's loader is used
        // directly.
        if (ImageChecks.requiresConversion(image) && rawDataSettings != null)
        {
            dataLoader = new RawDataConvertLoader(image, rawDataSettings, rawDataLoader);
        }

        try
        {
            RasterLoadHelper.load(area, new RawDataAdapter(pixelLoader, dataLoader, rawDataSettings), image);
        }
        finally
        {
            // The same disposal rule as for ARGB32 loads, including the caller's loader when no
            // wrapper was made.
            if (dataLoader instanceof IDisposable)
            {
                ((IDisposable) dataLoader).dispose();
            }
        }
    }
}
