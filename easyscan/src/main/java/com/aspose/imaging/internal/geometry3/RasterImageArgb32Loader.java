package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.layercompose.LayerCompositor;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;
import com.aspose.imaging.internal.progress.ProgressHandler;
import com.aspose.imaging.internal.psd.PsdImage;
import com.aspose.imaging.internal.raster.ProgressHandlerBridge;

/**
 * The Rasterimage argb 32 loader.
 */
public class RasterImageArgb32Loader implements IRasterImageArgb32PixelLoader {

    /**
     * Flatterned image
     */
    private final ImageData image;

    /**
     * Raw data settings supplied by user
     */
    private RawDataSettings rawDataSettings = new RawDataSettings();

    /**
     * @param image A psd raster image data. Flatterned image
     */
    public RasterImageArgb32Loader(ImageData image) {
        this.image = image;
    }

    /**
     * Gets a value indicating whether <see cref="!:IRasterImageRawDataLoader" />  can be performed or not.
     * <p>
     * <value>
     * <c>true</c> if this instance is raw data available; otherwise, <c>false</c>.
     * </value>
     */
    @Override
    public final boolean isRawDataAvailable() {
        return (this.image.getSource() != null) && (this.image.getSource().getColorMode() == 4);
    }

    /**
     * Returns the current RawDataSettings.
     * <returns>
     * The raw data settings.
     * </returns>
     * <p>
     * <remarks>
     * This attribute is valid only after loading raw data.
     * </p>
     * </remarks>
     */
    @Override
    public final RawDataSettings getRawDataSettings() {
        return this.rawDataSettings;
    }

    /**
     * Loads the parts of pixel's in Argb32 PixelDataFormat window into array and passes it to the <see cref="T:IPartialArgb32PixelLoader" /> delegate for processing.
     *
     * @param rect     The rectangle.
     * @param callback The <see cref="T:IPartialArgb32PixelLoader" /> delegate.
     */
    @Override
    public final void loadPartialArgb32Pixels(Rectangle rect, IPartialArgb32PixelLoader callback) {
        // The caller's rectangle is moved in place, so after this call its location is in source
        // coordinates, not the caller's.
        rect.setLocation(this.translatePoint(rect.getLocation()));

        // The container is assumed to be a PsdImage; any other container fails here with
        // ClassCastException.
        PsdImage psdImage = (PsdImage) this.image.getContainer();
        // All loads from one PSD document are serialized on this lock, so layer state and text
        // layer backgrounds are not shared between threads mid-composition.
        synchronized (psdImage.getSyncRoot3()) {
            final PsdLayer[] layers = this.image.getLayers();
            try {
                // Progress is measured in layers, one step per layer of the flattened image.
                ProgressHandler progressHandler = ProgressHandlerBridge
                    .wrapHandler(layers.length, psdImage.getProgressEventHandler());
                LayerCompositor.RegionLoader loader = new LayerCompositor.RegionLoader(layers, rect,
                    this.image.getSource(), callback, progressHandler);
                try {
                    // The state must be set before loading in parts, since every region read uses
                    // it.
                    loader.setState(this.image.getState());
                    RasterLoadHelper.loadInParts(rect, loader);
                } finally {
                    loader.close();
                }
            } finally {
                // This runs even if loading throws. Text layers that have timestamp info get it
                // closed and their background dropped, so resources held for the composition are
                // released.
                for (PsdLayer layer : layers) {
                    TextLayer textLayer = TypeHelper.as(layer, TextLayer.class);
                    if ((textLayer != null) && (textLayer.findTimestampInfo() != null)) {
                        textLayer.findTimestampInfo().close();
                        textLayer.setBackgroundImage((RasterImage) null);
                    }
                }
            }
        }
    }

    /**
     * Loads the parts of pixel's in the same RawDataSettings format in which pixels are stored in file (probably compressed) into byte array and passes it to the <see cref="!:IPartialRawDataLoader" /> detegate for
     * processing.
     * <p>
     * <remarks>
     * Bytes that are passed are the part of line (rectangle's width number of pixels) and they are not complete lines.
     *
     * @param rect            The rectangle.
     * @param rawDataSettings The current <see cref="!:RawDataSettings" /> useg to storing.
     * @param rawDataCallback The <see cref="!:IPartialRawDataLoader" /> detegate.
     */
    @Override
    public final void loadRawData(Rectangle rect, RawDataSettings rawDataSettings,
                                  IPartialRawDataLoader rawDataCallback) {
        // As with the ARGB path, the caller's rectangle is shifted in place into source
        // coordinates.
        rect.setLocation(this.translatePoint(rect.getLocation()));

        PsdImage psdImage = (PsdImage) this.image.getContainer();
        // The settings are stored before loading, so getRawDataSettings reflects the last raw load
        // even if it fails.
        this.rawDataSettings = rawDataSettings;

        // Unlike the ARGB path, this load takes no document lock.
        ProgressHandler progressHandler = ProgressHandlerBridge
            .wrapHandler(this.image.getLayers().length, psdImage.getProgressEventHandler());
        LayerCompositor.RegionLoader regionLoader = new LayerCompositor.RegionLoader(this.image.getLayers(), rect,
            this.image.getSource(), rawDataCallback, rawDataSettings, psdImage.getSecondaryStreamSource(),
            psdImage.getPrimaryStreamSource(), progressHandler);
        try {
            // The region loader is closed in finally so its streams are released even if a part
            // fails.
            regionLoader.setState(this.image.getState());
            RasterLoadHelper.loadInParts(rect, regionLoader);
        } finally {
            regionLoader.close();
        }
    }

    /**
     * Offsets the point by the non-negative part of the image bounds' location.
     *
     * @param p The point to translate.
     *
     * @return The translated point.
     */
    private Point translatePoint(Point p) {
        Rectangle bounds = image.getBounds();
        // Negative bound origins are clamped to zero. For bounds at (-5, 10), a point (3, 4)
        // becomes (3, 14).
        int offsetX = Math.max(bounds.getX(), 0);
        int offsetY = Math.max(bounds.getY(), 0);
        return new Point(p.getX() + offsetX, p.getY() + offsetY);
    }
}
