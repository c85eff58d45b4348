/*
 * Adapts an ICO image to the ARGB32 pixel-loader interface by forwarding each request to the
 * image's first page, as long as that page passes a cast to RasterImage. The image is held only
 * weakly, so after it is collected each method gives a neutral result instead: false, null, or no
 * action at all.
 */
package com.aspose.imaging.internal.icoloader;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.fileformats.ico.IcoImage;
import com.aspose.imaging.internal.types.TypeHelper;

import java.lang.ref.WeakReference;

public class IcoPixelLoader implements IRasterImageArgb32PixelLoader
{
    /**
     * Held weakly so that this loader never keeps the ICO image reachable by itself.
     */
    private final WeakReference<IcoImage> imageRef;

    public IcoPixelLoader(IcoImage image)
    {
        this.imageRef = new WeakReference<IcoImage>(image);
    }

    /**
     * Resolves the page that every other method delegates to. It yields null when the image has
     * been collected, when it has no pages, or when the tryCast of page zero to RasterImage gives
     * null.
     */
    public final RasterImage getFirstPage()
    {
        IcoImage image = imageRef.get();
        if (image == null)
            return null;

        // Checking the page count first avoids indexing into an empty pages array.
        return image.getPageCount() > 0 ? TypeHelper.tryCast(image.getPages()[0], RasterImage.class) : null;
    }

    @Override
    public final boolean isRawDataAvailable()
    {
        RasterImage image = getFirstPage();
        if (image == null)
            return false;

        return image.isRawDataAvailable();
    }

    @Override
    public final RawDataSettings getRawDataSettings()
    {
        RasterImage image = getFirstPage();
        if (image == null)
            return null;

        return image.getRawDataSettings();
    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader loader)
    {
        // When there is no first page the request is dropped, and the caller's loader receives no
        // callbacks at all.
        RasterImage firstPge = getFirstPage();
        if (firstPge == null)
            return;
        firstPge.loadPartialArgb32Pixels(rectangle, loader);
    }

    @Override
    public final void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader partialLoader)
    {
        // As with ARGB loading, a missing first page means the partial raw-data loader is never
        // called.
        RasterImage firstPge = getFirstPage();
        if (firstPge == null)
            return;
        firstPge.loadRawData(rectangle, rawDataSettings, partialLoader);
    }
}
