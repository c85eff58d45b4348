/*
 * Maps each PSD format key to a loader and loads image data through it. The static initializer
 * builds twelve loaders for each of two variants: bitmap, grayscale, indexed, RGB, CMYK and Lab,
 * each in raw and RLE form. Each loader is filed under the key it reports itself. getLoader
 * returns the stored loader or throws PsdImageException for an unknown key. load calls getLoader
 * before anything is read from the stream.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.loaders.BitmapRawLoader;
import com.aspose.imaging.internal.loaders.BitmapRleLoader;
import com.aspose.imaging.internal.loaders.CmykRawLoader;
import com.aspose.imaging.internal.loaders.CmykRleLoader;
import com.aspose.imaging.internal.loaders.ExtendedLoaderVariant;
import com.aspose.imaging.internal.loaders.GrayscaleRawLoader;
import com.aspose.imaging.internal.loaders.GrayscaleRleLoader;
import com.aspose.imaging.internal.loaders.IndexedRawLoader;
import com.aspose.imaging.internal.loaders.IndexedRleLoader;
import com.aspose.imaging.internal.loaders.LabRawLoader;
import com.aspose.imaging.internal.loaders.LabRleLoader;
import com.aspose.imaging.internal.loaders.RgbRawLoader;
import com.aspose.imaging.internal.loaders.RgbRleLoader;
import com.aspose.imaging.internal.loaders.StandardLoaderVariant;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

public final class PsdLoaderRegistry {
    /**
     * Private and filled only by the static initializer, so the set of supported keys is fixed
     * once the class is loaded.
     */
    private static final Dictionary<PsdFormatKey, PsdLoader> loaders =
            new Dictionary<>();

    static {
        // Each variant is passed to all twelve loader constructors, which gives 24 loaders in the
        // list.
        LoaderVariant[] builders = new LoaderVariant[]{
                new StandardLoaderVariant(),
                new ExtendedLoaderVariant()
        };

        List<PsdLoader> loaderList = new List<PsdLoader>();
        for (LoaderVariant builder : builders) {
            loaderList.addItem(new BitmapRawLoader(builder));
            loaderList.addItem(new BitmapRleLoader(builder));
            loaderList.addItem(new GrayscaleRawLoader(builder));
            loaderList.addItem(new GrayscaleRleLoader(builder));
            loaderList.addItem(new IndexedRawLoader(builder));
            loaderList.addItem(new IndexedRleLoader(builder));
            loaderList.addItem(new RgbRawLoader(builder));
            loaderList.addItem(new RgbRleLoader(builder));
            loaderList.addItem(new CmykRawLoader(builder));
            loaderList.addItem(new CmykRleLoader(builder));
            loaderList.addItem(new LabRawLoader(builder));
            loaderList.addItem(new LabRleLoader(builder));
        }

        // set_Item is keyed by each loader's own format key, so loaders that report equal keys end
        // up as one entry.
        for (Object loader : loaderList) {
            PsdLoader psdLoader = (PsdLoader) loader;
            loaders.set_Item(psdLoader.getFormatKey(), psdLoader);
        }
    }

    private PsdLoaderRegistry() {
    }

    /**
     * A missing key throws rather than returning null; a stored loader is returned as is.
     */
    public static PsdLoader getLoader(PsdFormatKey format) {
        if (loaders.containsKey(format)) {
            return loaders.get_Item(format);
        }

        throw new PsdImageException("The specified combination of color mode, compression method and bits count are not supported.");
    }

    public static PsdLoadedData load(PsdFormatKey format, StreamContainer streamContainer, long dataSize, ImageSource source, IColorPalette palette) {
        // The stream, data size, source and palette go unchanged to the chosen loader, which
        // returns the loaded data.
        return getLoader(format).load(streamContainer, dataSize, source, palette);
    }
}
