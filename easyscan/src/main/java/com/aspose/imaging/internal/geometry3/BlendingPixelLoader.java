package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.IRasterImageArgb32PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.blending.BlendContext;
import com.aspose.imaging.internal.blending.BlendContexts;
import com.aspose.imaging.internal.pixelloaders.RasterArgb32Adapter;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;
import com.aspose.imaging.internal.raster.Pair;

/**
 * This pixel loader blends the pixels of a source into the requested pixels.
 */
public class BlendingPixelLoader implements IPartialArgb32PixelLoader {

    /**
     * Defines the delegate that blends two pixels.
     */
    private interface PixelOp {
        /**
         * The delegate that blends two pixels.
         */
        int apply(BlendContext context, int dstPixel, int srcPixel, byte opacity);
    }

    /**
     * Chosen once in the constructor: blendOp when directBlend is true, preserveAlphaOp otherwise.
     */
    private final PixelOp pixelOp;
    private final long seed;
    private final byte opacity;
    private final Rectangle clipBounds = new Rectangle();
    private final IPartialArgb32PixelLoader source;
    private RasterArgb32Adapter cachedSource;
    private final boolean directBlend;
    private boolean cached;
    private final Point offset = new Point();

    /**
     * Initializes a new instance of the {BlendingPixelLoader} class.
     *
     * @param source The source of the pixels to blend.
     * @param clip   The clipping rectangle to which the blend is restricted.
     * @param seed   The seed of the blending context.
     * @param alpha  The alpha to be blended.
     */
    public BlendingPixelLoader(IRasterImageArgb32PixelLoader source, Rectangle clip, long seed, byte alpha) {
        this(source, clip, seed, alpha, new Point(), true);
    }

    /**
     * Initializes a new instance of the {BlendingPixelLoader} class.
     *
     * @param source The source of the pixels to blend.
     * @param clip   The clipping rectangle to which the blend is restricted.
     * @param seed   The seed of the blending context.
     * @param alpha  The alpha to be blended.
     * @param offset The offset.
     */
    public BlendingPixelLoader(IRasterImageArgb32PixelLoader source, Rectangle clip, long seed, byte alpha, Point offset) {
        this(source, clip, seed, alpha, offset, true);
    }

    /**
     * Initializes a new instance of the {BlendingPixelLoader} class.
     *
     * @param source      The source of the pixels to blend.
     * @param clip        The clipping rectangle to which the blend is restricted.
     * @param seed        The seed of the blending context.
     * @param alpha       The alpha to be blended.
     * @param offset      The offset.
     * @param directBlend Whether to blend the alpha channel too instead of
     *                    keeping the alpha of the requested pixels.
     */
    public BlendingPixelLoader(IRasterImageArgb32PixelLoader source, Rectangle clip, long seed, byte alpha, Point offset, boolean directBlend) {
        clip.CloneTo(this.clipBounds);
        offset.CloneTo(this.offset);
        this.directBlend = directBlend;
        this.seed = seed;
        this.opacity = alpha;
        // The raster source is read through a PixelRegionLoader, and prepareSource reads the
        // loaded pixels back from it.
        this.cached = true;
        this.source = new PixelRegionLoader();

        this.cachedSource = new RasterArgb32Adapter(source, this.source);
        this.pixelOp = this.directBlend ? blendOp : preserveAlphaOp;
    }

    /**
     * Initializes a new instance of the {BlendingPixelLoader} class.
     *
     * @param source The source of the pixels to blend.
     * @param clip   The clipping rectangle to which the blend is restricted.
     * @param seed   The seed of the blending context.
     * @param alpha  The alpha to be blended.
     */
    public BlendingPixelLoader(IPartialArgb32PixelLoader source, Rectangle clip, long seed, byte alpha) {
        this(source, clip, seed, alpha, new Point(), true);
    }

    /**
     * Initializes a new instance of the {BlendingPixelLoader} class.
     *
     * @param source The source of the pixels to blend.
     * @param clip   The clipping rectangle to which the blend is restricted.
     * @param seed   The seed of the blending context.
     * @param alpha  The alpha to be blended.
     * @param offset The offset.
     */
    public BlendingPixelLoader(IPartialArgb32PixelLoader source, Rectangle clip, long seed, byte alpha, Point offset) {
        this(source, clip, seed, alpha, offset, true);
    }

    /**
     * Initializes a new instance of the {BlendingPixelLoader} class.
     *
     * @param source      The source of the pixels to blend.
     * @param clip        The clipping rectangle to which the blend is restricted.
     * @param seed        The seed of the blending context.
     * @param alpha       The alpha to be blended.
     * @param offset      The offset.
     * @param directBlend Whether to blend the alpha channel too instead of
     *                    keeping the alpha of the requested pixels.
     */
    public BlendingPixelLoader(IPartialArgb32PixelLoader source, Rectangle clip, long seed, byte alpha, Point offset, boolean directBlend) {
        clip.CloneTo(this.clipBounds);
        this.directBlend = directBlend;
        this.seed = seed;
        this.pixelOp = this.directBlend ? blendOp : preserveAlphaOp;
        this.opacity = alpha;
        offset.CloneTo(this.offset);
        // A partial source is never cached. Each call allocates a buffer of the whole area and
        // asks the source for it.
        this.source = source;
    }

    /**
     * Processes the requested pixels.
     *
     * @param area     The area requested.
     * @param values   The current pixels in the supplied area.
     * @param pageSize The upper-left point of the requested area.
     * @param pt       The lower-right point of the requested area.
     */
    @Override
    public final void process(Rectangle area, int[] values, Point pageSize, Point pt) {
        Rectangle intersection = Rectangle.intersect(area, clipBounds);
        // The source is loaded even when the intersection is empty, so loading may run for areas
        // that blend nothing.
        Pair<int[], Rectangle> pair = this.prepareSource(area);
        if (!intersection.isEmpty()) {
            blendInto(values, area, pair.getFirst(), pair.getSecond(), seed, this.opacity, this.pixelOp);
        }
    }

    private Pair<int[], Rectangle> prepareSource(Rectangle area) {
        Rectangle intersection = Rectangle.intersect(area, clipBounds);
        // The source rectangle is the intersection moved into the clip's local coordinates, plus
        // the offset. Example: clip left 10, area left 15, offset 0 gives a source x of 5.
        Rectangle srcRect = new Rectangle(intersection.getLeft() - clipBounds.getLeft() + offset.getX(), intersection.getTop() - clipBounds.getTop() + offset.getY(),
                intersection.getWidth(), intersection.getHeight());
        Rectangle target = new Rectangle(intersection.getLeft(), intersection.getTop(), intersection.getWidth(), intersection.getHeight());

        if (this.cached) {
            RasterLoadHelper.loadPixels(srcRect, this.cachedSource);
            return new Pair<int[], Rectangle>(((PixelRegionLoader) this.source).getPixels(), target);
        } else {
            int[] pixels = new int[area.getWidth() * area.getHeight()];
            this.source.process(area, pixels, new Point(area.getLeft() + offset.getX(), area.getTop() + offset.getY()),
                    new Point(area.getRight() + offset.getX(), area.getBottom() + offset.getY()));
            // The uncached path loads the whole area and returns only its intersection with the clip.
            int[] clipped = new int[intersection.getWidth() * intersection.getHeight()];
            for (int iy = 0; iy < intersection.getHeight(); ++iy) {
                System.arraycopy(pixels, (intersection.getTop() - area.getTop() + iy) * area.getWidth() + intersection.getLeft() - area.getLeft(),
                        clipped, iy * intersection.getWidth(), intersection.getWidth());
            }
            return new Pair<int[], Rectangle>(clipped, target);
        }
    }

    private static void blendInto(int[] values, Rectangle thisBounds, int[] src, Rectangle bounds, long seed, byte alpha, PixelOp op) {
        // A new context is made from the seed on each call, so every request uses the same seed.
        BlendContext context = BlendContexts.create(seed);

        // Coordinates are absolute. dst indexes values through thisBounds, and sxy indexes src
        // through bounds, so both arrays are row-major within their own rectangles.
        for (int ix = bounds.getLeft(), ixLim = bounds.getRight(); ix < ixLim; ++ix) {
            for (int iy = bounds.getTop(), iyLim = bounds.getBottom(); iy < iyLim; ++iy) {
                int dst = ix - thisBounds.getLeft() + (iy - thisBounds.getTop()) * thisBounds.getWidth();
                int sxy = ix - bounds.getLeft() + (iy - bounds.getTop()) * bounds.getWidth();
                values[dst] = op.apply(context, values[dst], src[sxy], alpha);
            }
        }
    }

    private static final PixelOp preserveAlphaOp = new PixelOp() {
        @Override
        public int apply(BlendContext context, int dstPixel, int srcPixel, byte opacity) {
            // Keeps the destination's alpha byte and takes only the blended RGB.
            return (dstPixel & 0xFF000000) | (blendOp.apply(context, dstPixel, srcPixel, opacity) & 0x00FFFFFF);
        }
    };

    private static final PixelOp blendOp = new PixelOp() {
        @Override
        public final int apply(BlendContext context, int dstPixel, int srcPixel, byte opacity) {
            if ((srcPixel & 0xFF000000) == 0) {
                return dstPixel; // source pixel fully transparent
            }
            return context.blend(dstPixel, srcPixel, opacity);
        }
    };
}
