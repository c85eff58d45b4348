package com.aspose.imaging.internal.adjustments;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.raster.PixelUtils;

/**
 * The clipping pixel loader
 */
public class ClippingPixelLoader implements IPartialArgb32PixelLoader {
    /**
     * The adjustment
     */
    private final AdjustmentLayer adjustment;
    /**
     * The bounds
     */
    private final Rectangle bounds = new Rectangle();

    /**
     * @param adjustment The adjustment
     * @param bounds     The bounds
     */
    public ClippingPixelLoader(AdjustmentLayer adjustment, Rectangle bounds) {
        this.adjustment = adjustment;
        // The bounds are copied, so later changes to the caller's rectangle do not affect
        // clipping.
        bounds.CloneTo(this.bounds);
    }

    /**
     * @param adjustment The adjustment
     */
    public ClippingPixelLoader(AdjustmentLayer adjustment) {
        this.adjustment = adjustment;
    }

    /**
     * Processes the pixel loading
     *
     * @param rect   The loaded rectangle
     * @param pixels The loaded pixels
     * @param start  The start point
     * @param end    The end point
     */
    @Override
    public final void process(Rectangle rect, int[] pixels, Point start, Point end) {
        // With empty bounds, or bounds at least as wide and as tall as the loaded rectangle, the
        // whole rectangle is adjusted without clipping.
        if (this.bounds.isEmpty() || this.bounds.getWidth() >= rect
            .getWidth() && this.bounds.getHeight() >= rect.getHeight()) {
            this.adjustment.applyAdjustment(rect, pixels, start, end);
        } else {
            try {
                Rectangle intersection = Rectangle.intersect(rect, this.bounds);
                // The buffer is sized to the full bounds, not the intersection, so it is at least
                // as large as the extracted region.
                int[] intersectPixels = new int[this.bounds.getWidth() * this.bounds.getHeight()];
                PixelUtils.extractRegion(pixels, rect, intersectPixels, intersection);
                Point intersectionStart = new Point(intersection.getLeft(), intersection.getTop());
                Point intersectionEnd = new Point(intersection.getRight(), intersection.getBottom());
                this.adjustment.applyAdjustment(intersection, intersectPixels, intersectionStart, intersectionEnd);
                PixelUtils.copyRegion(pixels, rect, intersectPixels, intersection);
            } catch (OutOfMemoryError oom) {
                this.adjustment.applyAdjustment(rect, pixels, start, end);
            }
        }
    }
}
