/*
 * Base for loaders that turn a stored image stream into an ImageDataContainer. The format key
 * combines the compression type and bit depth from the subclass with the handler's format. Loading
 * hands container creation to the handler, while the subclass supplies the pixel loader through
 * createLoader.
 */
package com.aspose.imaging.internal.imageloading2;

import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.psd.ImageDataContainer;
import com.aspose.imaging.internal.psd.ImageDataHandler;
import com.aspose.imaging.internal.psd.ImageDataLoader;
import com.aspose.imaging.internal.psd.PixelLoader;
import com.aspose.imaging.internal.psd.PsdFormatKey;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.sources.StreamSource;

/**
 * A basic image loader.
 */
public abstract class ImageLoader implements ImageDataLoader {

    private final PsdFormatKey info;
    private final ImageDataHandler handler;

    protected ImageLoader(short compressionType, int bitDepth, ImageDataHandler handler) {
        // Reads the handler's format here, so handler must not be null; the key stays fixed for
        // the life of the loader.
        this.info = new PsdFormatKey(compressionType, handler.getFormat(), bitDepth);
        this.handler = handler;
    }

    @Override
    public PsdFormatKey getFormatKey() {
        return info;
    }

    @Override
    public ImageDataContainer loadImageData(StreamContainer baseStream, long streamPosition, ImageSource imageSource, IColorPalette colorPalette, StreamSource creatingSourceCallback, StreamSource uncompressedStreamCallback, LoadOptions loadOptions) {
        // createLoader is called again on every load with the given palette, and the container is
        // initialized before it is returned.
        ImageDataContainer container = handler.createContainer(baseStream, streamPosition, imageSource, createLoader(colorPalette), creatingSourceCallback, uncompressedStreamCallback, loadOptions);
        container.initialize();
        return container;
    }

    /**
     * Create pixels loader
     *
     * @param palette ColorPalette
     * @return pixels loader
     */
    protected abstract PixelLoader createLoader(IColorPalette palette);

}
