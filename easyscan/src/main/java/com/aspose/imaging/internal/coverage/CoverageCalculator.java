/*
 * Computes how opaque a raster image is, as the mean of alpha/255 over all its pixels, in the
 * range 0 to 1. Callers pass rectangles to processRegion. A plain image streams its pixels into an
 * accumulator that sums alpha/255. An image group instead composites its placed images per pixel
 * by multiplying their transparencies. Each region's sum and area go into running totals, which
 * restart when a region begins at the origin, and getCoverage divides them once the regions cover
 * the whole image.
 */
package com.aspose.imaging.internal.coverage;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.coreexceptions.FrameworkException;
import com.aspose.imaging.internal.casting.TypeHelper;
import com.aspose.imaging.internal.diagnostics.Preconditions;
import com.aspose.imaging.internal.pixelloaders.ImageGroup;
import com.aspose.imaging.internal.pixelloaders.MemoryLimit;
import com.aspose.imaging.internal.pixelloaders.PlacedImage;
import com.aspose.imaging.internal.pixelloaders.RegionProcessor;
import com.aspose.imaging.internal.runtime.MathUtils;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeInfo;

import java.util.Arrays;

public class CoverageCalculator implements RegionProcessor {
    private final RasterImage image;
    /**
     * Running sum of per-pixel coverage and the count of pixels it covers, shared by all
     * processRegion calls until a region at the origin resets them.
     */
    private double totalCoverage = 0d;
    private long pixelCount = 0;

    public CoverageCalculator(final RasterImage image) {
        this.image = image;
    }

    @Override
    public void processRegion(final Rectangle rectangle) {
        double coverage = 0;
        final ImageGroup mip = TypeHelper.tryCast(this.image, ImageGroup.class);
        PlacedImage[] images = mip != null ? mip.getImages() : null;
        // An image that is not a group, or a group with no placed images, is read directly instead
        // of composited.
        if ((images == null) || (images.length == 0)) {
            final PixelAccumulator loader;
            // A pixel whose whole ARGB value equals the transparent color counts as fully
            // transparent, whatever its alpha byte says.
            if (this.image.hasTransparentColor()) {
                loader = new TransparentAccumulator(this.image.getTransparentColor().toArgb());
            } else {
                loader = new OpaqueAccumulator();
            }

            // The loader may receive the region in several process callbacks; its total adds them
            // all up.
            this.image.loadPartialArgb32Pixels(rectangle, loader);
            coverage = loader.getTotal();
        } else {
            // refuse when the working buffers would exceed the configured memory limit
            int streamSize = rectangle.getWidth() * rectangle.getHeight() * 8;
            // A limit of zero or less turns the check off.
            if (MemoryLimit.getBytes() > 0 && streamSize > MemoryLimit.getBytes())
                throw new OutOfMemoryError();

            final float[] totalAlpha = new float[rectangle.getWidth() * rectangle.getHeight()];
            // Each entry holds the product of (1 - alpha/255) over every layer covering that
            // pixel, and starting at 1 means an uncovered pixel adds no coverage. For example,
            // layers with alpha 51 and 102 leave 0.8 * 0.6 = 0.48, so that pixel adds 0.52.
            Arrays.fill(totalAlpha, 1f);
            for (final PlacedImage item : images) {
                final RasterImage img = (RasterImage) item;
                final Rectangle bounds = item.getPlacement();
                final Rectangle overlap = Rectangle.intersect(rectangle, bounds);
                // Layers that do not touch this region are skipped.
                if (overlap.getWidth() == 0 || overlap.getHeight() == 0) {
                    continue;
                }

                // Index of the overlap's top-left pixel in the region buffer. For a region at
                // (10,20) of width 100 and an overlap at (15,22) of width 30, it starts at 2*100+5
                // = 205 and then skips 70 entries after each row.
                int renderingPtr = (overlap.getY() - rectangle.getY()) * rectangle.getWidth()
                        + (overlap.getX() - rectangle.getX());
                final int renderingIncrement = rectangle.getWidth() - overlap.getWidth();
                int imgPtr = 0;
                // The overlap is shifted into the layer's own coordinates, because the layer's
                // pixels are loaded relative to its placement. imgPtr then walks the returned
                // row-major array.
                overlap.setX((overlap.getX() - bounds.getX()));
                overlap.setY(overlap.getY() - bounds.getY());
                final int[] imagePixels = img.loadArgb32Pixels(overlap);
                if (imagePixels == null) {
                    throw new FrameworkException(StringFormatter.concat(new String[]{"Couldn't load pixels for ",
                            (TypeInfo.of(img).getFullName())
                    }));
                }

                int alpha;

                if (this.image.hasTransparentColor()) {
                    final int transparentColor = this.image.getTransparentColor().toArgb();
                    for (int row = 0, height = overlap.getHeight(), width =
                         overlap.getWidth(); row < height; row++) {
                        for (int column = 0; column < width; column++) {
                            if (transparentColor == imagePixels[imgPtr]) {
                                alpha = 0;
                            } else {
                                // The shift sign-extends, so the mask keeps only the alpha byte as
                                // 0..255.
                                alpha = (imagePixels[imgPtr] >> 24) & 255;
                            }

                            totalAlpha[renderingPtr] *= (1F - alpha / 255F);
                            imgPtr++;
                            renderingPtr++;
                        }
                        renderingPtr += renderingIncrement;
                    }
                } else {
                    for (int row = 0, height = overlap.getHeight(), width =
                         overlap.getWidth(); row < height; row++) {
                        for (int column = 0; column < width; column++) {
                            alpha = (imagePixels[imgPtr] >> 24) & 255;
                            totalAlpha[renderingPtr] *= (1F - alpha / 255F);
                            imgPtr++;
                            renderingPtr++;
                        }
                        renderingPtr += renderingIncrement;
                    }
                }
            }

            // A pixel's coverage is 1 minus the transparency left after all layers.
            for (float alpha : totalAlpha) {
                coverage += 1.0 - alpha;
            }
        }

        // Widened to long so that large regions do not overflow. A region at the origin starts a
        // new pass, so the totals are replaced rather than added to.
        long area = (long) rectangle.getWidth() * rectangle.getHeight();
        if (rectangle.getX() == 0 && rectangle.getY() == 0) {
            this.totalCoverage = coverage;
            this.pixelCount = area;
        } else {
            this.totalCoverage += coverage;
            this.pixelCount += area;
        }
    }

    public float getCoverage() {
        // Checks that the processed regions add up to exactly the image's full area before
        // averaging.
        Preconditions.check(this.pixelCount == ((long) this.image.getBounds().getWidth() * this.image.getBounds().getHeight()));
        return (float) (this.totalCoverage / this.pixelCount);
    }

    private static abstract class PixelAccumulator implements IPartialArgb32PixelLoader {
        private double total;

        public final double getTotal() {
            return this.total;
        }

        @Override
        public final void process(
                final Rectangle loadRectangle,
                final int[] pixels,
                final Point loadedRectangle,
                final Point reqPoint) {
            // Only the first width*height entries are counted, since the pixel array can be longer
            // than the requested rectangle.
            int coveragePixels = (int) MathUtils.min(pixels.length, (long) loadRectangle.getWidth() * loadRectangle.getHeight());
            double coverage = this.computeCoverage(pixels, 0, coveragePixels);
            total += coverage;
        }

        protected abstract double computeCoverage(final int[] data, final int start, final int count);
    }

    private static class TransparentAccumulator extends PixelAccumulator {
        private final int argb;

        public TransparentAccumulator(final int argb) {
            this.argb = argb;
        }

        @Override
        protected double computeCoverage(int[] data, int start, int count) {
            double coverage = 0;
            int opaqueness;
            int end = start + count;
            for (int i = start; i < end; i++) {
                if (this.argb == data[i]) {
                    opaqueness = 0;
                } else {
                    opaqueness = (data[i] >> 24) & 255;
                }

                // Alpha 255 adds 1 and alpha 128 adds about 0.502.
                coverage += opaqueness / 255d;
            }

            return coverage;
        }
    }

    private static class OpaqueAccumulator extends PixelAccumulator {
        private OpaqueAccumulator() {
        }

        @Override
        protected double computeCoverage(int[] data, int start, int count) {
            double coverage = 0;
            int opaqueness;
            int end = start + count;
            for (int i = start; i < end; i++) {
                opaqueness = (data[i] >> 24) & 255;
                coverage += opaqueness / 255d;
            }

            return coverage;
        }
    }
}
