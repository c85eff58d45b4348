/*
 * Produces ARGB32 pixels for a gradient fill layer and, when the layer has vector path data, clips
 * them with a rasterized mask of that path. loadPartialArgb32Pixels renders the layer into a fresh
 * buffer through the layer's region processor, masks the requested area, then hands that area to
 * the partial loader. Raw data is not offered: isRawDataAvailable returns false and loadRawData
 * throws. The nested cache keeps the last mask between calls, so one loader instance reuses it as
 * long as the path bytes and the container size stay the same.
 */
package com.aspose.imaging.internal.gradientfill;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.RawDataSettings;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.fileformats.core.vectorpaths.VectorPathRecord;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.geometry3.MaskComposer;
import com.aspose.imaging.internal.vectorrendering.VectorPathRasterizer;
import com.aspose.imaging.internal.adjustments2.AbstractVectorPathData;
import com.aspose.imaging.internal.pixelloaders.Argb32BufferPixelLoader;
import com.aspose.imaging.internal.pixelloaders.CompositePixelLoader;
import com.aspose.imaging.internal.pixelloaders.RasterArgb32Adapter;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;
import com.aspose.imaging.internal.pixelloaders.RegionProcessor;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.raster.Argb32Buffer;
import com.aspose.imaging.internal.raster.Pair;

public class VectorPathImageLoader implements IRasterImageArgb32PixelLoader {
    private final PathCache pathCache = new PathCache();
    private final GradientFillLayer source;

    public VectorPathImageLoader(GradientFillLayer gradientFillLayer) {
        this.source = gradientFillLayer;
    }

    @Override
    public final boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public final RawDataSettings getRawDataSettings() {
        return null;
    }

    @Override
    public final void loadRawData(Rectangle area, RawDataSettings settings, IPartialRawDataLoader partialLoader) {
        throw new NotImplementedException();
    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle area, IPartialArgb32PixelLoader partialLoader) {
        // A new buffer sized to the whole layer bounds is allocated on every call. The region
        // processor is given the requested area, but the processing loop runs over the full buffer
        // bounds.
        Argb32Buffer buffer = new Argb32Buffer(this.source.getBounds());
        RegionProcessor processor = this.source.createRegionProcessor(buffer, area);
        RasterLoadHelper.process(buffer.getBounds(), processor);

        // Clipping has to come after rendering and before the hand-off, because it reworks pixels
        // that are already in the buffer.
        applyVectorClip(buffer, area);
        buffer.loadPartialArgb32Pixels(area, partialLoader);
    }

    // Masks the buffer with the layer's vector path, if the layer has one
    private void applyVectorClip(Argb32Buffer buffer, Rectangle area) {
        // A null result means the layer has no path feature, and the buffer is passed on exactly
        // as rendered.
        AbstractVectorPathData vectorPathData = (AbstractVectorPathData) this.source.findFeature(TypeHelper.keyOf(AbstractVectorPathData.class));
        if (vectorPathData == null)
            return;

        // The mask is rasterized at the container's width and height, not at the layer bounds.
        Pair<Rectangle, byte[]> pair = pathCache.getClipRaster(vectorPathData, source.getContainer().getWidth(), source.getContainer().getHeight());

        // The mask loader is listed before the buffer loader. The mask rectangle starts at the
        // origin with only the size of the rasterizer's bounds, so the position of those bounds is
        // not used.
        IPartialArgb32PixelLoader[] loaders = { new MaskComposer(pair.getSecond(), new Rectangle(Point.getEmpty(), pair.getFirst().getSize())),  new Argb32BufferPixelLoader(buffer) };

        CompositePixelLoader composite = new CompositePixelLoader(loaders);

        // Only the requested area is run through the composite, so pixels of the buffer outside
        // that area are left unmasked.
        RasterLoadHelper.process(area, new RasterArgb32Adapter(buffer, composite));
    }

    /**
     * Holds the last rasterized clip so that repeated loads with unchanged path data skip
     * rasterization. It is keyed on path bytes and container size, so a change in either causes a
     * new raster.
     */
    private static class PathCache {
        /**
         * Holds one byte array per path record, in path order. It is compared against the current
         * records to detect a change.
         */
        private byte[][] cachedPaths;
        private byte[] cachedRaster;
        private int cachedWidth;
        private int cachedHeight;
        /**
         * Reused across calls and overwritten in place on each new rasterization. Callers receive
         * a clone, so they cannot alter the cached copy.
         */
        private final Rectangle cachedBounds = new Rectangle();

        public final Pair<Rectangle, byte[]> getClipRaster(AbstractVectorPathData vectorPathData, int width, int height) {
            // The paths are rasterized again only when their data or the size differs from the cached copy
            if (!matchesCachedPaths(vectorPathData.getPaths()) || width != cachedWidth || height != cachedHeight) {
                cachePaths(vectorPathData.getPaths());
                cachedWidth = width;
                cachedHeight = height;

                VectorPathRasterizer rasterizer = new VectorPathRasterizer(vectorPathData, width, height);
                cachedRaster = rasterizer.rasterize(true);
                rasterizer.getBounds().CloneTo(cachedBounds);
            }

            // The bounds are cloned, but the raster array itself is shared between successive
            // results.
            return new Pair<Rectangle, byte[]>(cachedBounds.Clone(), cachedRaster);
        }

        private boolean matchesCachedPaths(VectorPathRecord[] paths) {
            // The first call always misses because nothing is cached yet. A different record count
            // also misses without any bytes being compared.
            if (cachedPaths == null || cachedPaths.length != paths.length)
                return false;

            for (int i = 0; i < paths.length; i++) {
                byte[] records = paths[i].getData();
                byte[] cache = cachedPaths[i];
                // For example, records of 10 and 12 bytes checked against cached arrays of 10 and
                // 11 bytes fail at the second length check.
                if (records.length != cache.length)
                    return false;

                for (int j = 0; j < records.length; j++) {
                    if ((records[j] & 0xFF) != (cache[j] & 0xFF))
                        return false;
                }
            }

            return true;
        }

        private void cachePaths(VectorPathRecord[] paths) {
            cachedPaths = new byte[paths.length][];
            for (int i = 0; i < paths.length; i++) {
                VectorPathRecord record = paths[i];
                // The array returned by getData is stored here without being copied.
                cachedPaths[i] = record.getData();
            }
        }
    }
}
