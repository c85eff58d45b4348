/*
 * Handles pixel and raw-data requests without the base class's steps. It passes the requested
 * area, wrapped in an adapter, straight to RasterLoadHelper. There is no conversion check and no
 * disposal of the caller's loader afterwards.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.rasterbuffer.CacheControllable;

public final class DirectRasterImageLoader extends RasterImageLoaderBase
{
    public DirectRasterImageLoader(RasterImage image, IRasterImageArgb32PixelLoader pixelLoader)
    {
        super(image, pixelLoader);
    }

    @Override
    public void loadArgb32Pixels(Rectangle area, IPartialArgb32PixelLoader pixelsLoader)
    {
        final RasterArgb32Adapter wrap = new RasterArgb32Adapter(this.pixelLoader, pixelsLoader);
        // The current loading flag is passed on before each load, so a cache-aware pixel loader
        // sees the state in effect at call time.
        if (this.pixelLoader instanceof CacheControllable)
        {
            ((CacheControllable) this.pixelLoader).setLoading(isLoading());
        }

        // The image is read from the weak reference at call time.
        RasterLoadHelper.load(area, wrap, imageRef.get());
    }

    @Override
    public void loadRawData(Rectangle area, RawDataSettings rawDataSettings, IPartialRawDataLoader rawDataLoader)
    {
        // The raw data settings go to the adapter unchanged; no conversion loader is inserted.
        final RawDataAdapter wrap = new RawDataAdapter(pixelLoader, rawDataLoader, rawDataSettings);
        RasterLoadHelper.load(area, wrap, imageRef.get());
    }
}
