/*
 * Gives 64-bit ARGB pixel access to a cached raster held in a LongRasterBuffer. A read builds a
 * LongCachedPixelLoader over the buffer and wraps it as an ARGB64 loader inside a
 * RasterArgb64Adapter. RasterLoadHelper then walks the requested rectangle through the image's
 * data access. A write hands the caller's long array straight to that loader's writePixels. A
 * fresh loader is built on every call, so no loader state carries over between calls.
 */
package com.aspose.imaging.internal.rasterbuffer;

import com.aspose.imaging.IPartialArgb64PixelLoader;
import com.aspose.imaging.IRasterImageArgb64PixelLoader;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.access.ImageDataAccess;
import com.aspose.imaging.internal.pixelloaders.PixelDataSource;
import com.aspose.imaging.internal.pixelloaders.RasterArgb64Adapter;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;

public final class Argb64CacheLoader extends CacheControllable implements PixelDataSource {

    /**
     * The constructor accepts only a LongRasterBuffer, so this cast holds for objects built
     * through it.
     */
    private LongRasterBuffer getSourceCache()
    {
        return (LongRasterBuffer)source;
    }

    public Argb64CacheLoader(LongRasterBuffer source, RasterImage image)
    {
        super(source, image);
    }

    @Override
    public void loadPartialArgb64Pixels(Rectangle rectangle, IPartialArgb64PixelLoader partialRowLoader)
    {
        // throwOnFail is true, so a failed cache read throws inside the loader instead of being
        // returned.
        CachedPixelLoader baseLoader = createLoader(true, getSourceCache());
        IRasterImageArgb64PixelLoader loader = baseLoader.asArgb64Loader();

        RasterArgb64Adapter adapter = new RasterArgb64Adapter(loader, partialRowLoader);

        RasterLoadHelper.load(
                rectangle,
                adapter,
                (ImageDataAccess)getRasterData().getAccess());
    }


    @Override
    public void saveArgb64Pixels(Rectangle rectangle, long[] pixels) {
        CachedPixelLoader baseLoader = createLoader(true, getSourceCache());
        // This cast holds because createLoader below always returns a LongCachedPixelLoader.
        LongCachedPixelLoader fileLoader = (LongCachedPixelLoader)baseLoader;
        fileLoader.writePixels(rectangle, pixels);
    }


    @Override
    public void saveArgb32Pixels(Rectangle rectangle, int[] pixels) {
        throw new NotImplementedException();
    }


    @Override
    protected CachedPixelLoader createLoader(boolean throwOnFail, CachedRasterBuffer imageData)
    {
        return new LongCachedPixelLoader(throwOnFail, (LongRasterBuffer)imageData);
    }
}
