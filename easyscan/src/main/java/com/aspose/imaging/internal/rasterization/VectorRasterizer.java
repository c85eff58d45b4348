/*
 * Turns a vector Canvas into pixels by one of two routes. The direct route draws the whole canvas
 * into a CanvasBitmap through VectorDrawer and copies it into an int array. That array is then
 * written into a new RasterImage or saved to a stream. The Graphics route creates the RasterImage
 * first and renders the canvas onto it with VectorGraphicsRenderer. rasterizeVector chooses
 * between them from the image's buffer limits and the canvas byte size, and falls back to Graphics
 * when the direct route fails. When the background colour is empty, both routes replace all-zero
 * pixels with the default pixel value.
 */
package com.aspose.imaging.internal.rasterization;

import com.aspose.imaging.Graphics;
import com.aspose.imaging.Image;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.VectorImage;
import com.aspose.imaging.coreexceptions.ImageCreateException;
import com.aspose.imaging.imageoptions.VectorRasterizationOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.canvas.Canvas;
import com.aspose.imaging.internal.canvas.CanvasPath;
import com.aspose.imaging.internal.canvas.PathGroup;
import com.aspose.imaging.internal.drawing.ClipRegion;
import com.aspose.imaging.internal.exporting.ExportDefaults;
import com.aspose.imaging.internal.gdi.BitmapGraphics;
import com.aspose.imaging.internal.gdi.CanvasBitmap;
import com.aspose.imaging.internal.gdi.Extent;
import com.aspose.imaging.internal.cache2.PathHelper;
import com.aspose.imaging.internal.graphicsrendering.VectorGraphicsRenderer;
import com.aspose.imaging.internal.pixelloaders.DefaultSettings;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.numerics.NumericHelper;
import com.aspose.imaging.internal.rasterbase.PixelCopier;
import com.aspose.imaging.internal.rasterbuffer.RasterBufferImage;
import com.aspose.imaging.internal.strings.StringFormatter;
import com.aspose.imaging.internal.tasks.FillTask;
import com.aspose.imaging.internal.vectordrawing.VectorDrawer;
import com.aspose.imaging.sources.StreamSource;
import com.aspose.imaging.system.io.Stream;

public final class VectorRasterizer {
    // Canvases whose pixel data reaches this size are drawn through Graphics instead of a single bitmap.
    private static final long DIRECT_RASTERIZATION_LIMIT = 268435456L;

    private VectorRasterizer() {
    }

    /**
     * Rasterizes the canvas directly and encodes the pixels into stream using options. Width and
     * height come back through one-element arrays filled by rasterizeToPixels.
     */
    public static void saveRasterized(Object tag, Canvas canvas, Stream stream, ImageOptionsBase options,
                                      boolean keepTransparency) {
        final int[] width = {0};
        final int[] height = {0};
        final int[] pixels = rasterizeToPixels(canvas, options.getVectorRasterizationOptions(), keepTransparency,
                width, height);
        saveImage(tag, stream, options, width[0], height[0], pixels);
    }

    public static RasterImage rasterizeVector(VectorImage image, ImageOptionsBase options, Rectangle viewBox) {
        // The finally block disposes the canvas on every route, including when rasterizing throws.
        final Canvas canvas = image.createExportData(options, 1, viewBox);
        try {
            // An empty background colour keeps transparency, which triggers the zero-pixel
            // replacement later on.
            final boolean keepTransparency = options.getVectorRasterizationOptions().getBackgroundColor()
                    .isEmpty();
            // Computed as a long so large canvases do not overflow: 30000 by 20000 gives
            // 2400000000 bytes, above Integer.MAX_VALUE, so it takes the Graphics route.
            final long totalSize = (long) canvas.getWidth() * canvas.getHeight() * 4;
            if (image.getBufferSettings().isLimited() || totalSize > Integer.MAX_VALUE) {
                // The hint is adjusted on a deep clone rather than on options. It is lowered to
                // the image's hint when larger than it or not positive.
                final ImageOptionsBase imageOptionsBase2 = options.deepClone();
                if (imageOptionsBase2.getBufferSizeHint() > image.getBufferSizeHint() ||
                        imageOptionsBase2.getBufferSizeHint() <= 0) {
                    imageOptionsBase2.setBufferSizeHint(image.getBufferSizeHint());
                }
                return rasterizeWithGraphics(image.getTag(), canvas, imageOptionsBase2, keepTransparency,
                        image.getBufferSettings());
            }
            try {
                // Example: 8192 by 8192 gives 8192 * 8192 * 4 = 268435456 bytes. That is not below
                // the limit, so it goes through Graphics even though it fits in an int.
                if (totalSize < DIRECT_RASTERIZATION_LIMIT) {
                    return rasterizeToImage(image.getTag(), canvas, options, keepTransparency, image.getBufferSettings());
                }
                return rasterizeWithGraphics(image.getTag(), canvas, options, keepTransparency, image.getBufferSettings());
            } catch (final ArgumentException ignored1) {
                return rasterizeWithGraphics(image.getTag(), canvas, options, keepTransparency, image.getBufferSettings());
            } catch (final OutOfMemoryError ignored2) {
                return rasterizeWithGraphics(image.getTag(), canvas, options, keepTransparency, image.getBufferSettings());
            } catch (final NegativeArraySizeException ignored3) {
                return rasterizeWithGraphics(image.getTag(), canvas, options, keepTransparency, image.getBufferSettings());
            }
        } finally {
            if (canvas != null) {
                canvas.dispose();
            }
        }
    }

    public static void saveVectorAsRaster(VectorImage vectorImage,
                                          VectorRasterizationOptions options, Stream stream) {
        // Uses an empty view box; bitmap and canvas are disposed in reverse order of creation,
        // even when saving fails.
        final Canvas canvas = vectorImage.createExportData(options, 1, Rectangle.getEmpty());
        try {
            final CanvasBitmap bitmap = createBitmap(canvas, options);
            try {
                bitmap.save(stream, ExportDefaults.getDefaults());
            } finally {
                bitmap.dispose();
            }
        } finally {
            canvas.dispose();
        }
    }

    public static void applyViewport(PathGroup target, float pageWidth, float pageHeight, float borderX,
                                     float borderY, float dpi, RectangleF sourceRegion, RectangleF viewPort) {
        // Page size and borders are converted with dpi first, so the transform maps source units
        // onto output pixels.
        pageWidth = (float) NumericHelper.scale(pageWidth, dpi);
        pageHeight = (float) NumericHelper.scale(pageHeight, dpi);
        borderX = (float) NumericHelper.scale(borderX, dpi);
        borderY = (float) NumericHelper.scale(borderY, dpi);
        // A view port counts only when both its width and height are positive; otherwise the
        // source region's size is the target. Example: a converted page width of 400 and a view
        // port width of 200 give scaleX 2.
        final boolean hasFixedWidth = viewPort.getWidth() > 0 && viewPort.getHeight() > 0;
        final float targetWidth = hasFixedWidth ? viewPort.getWidth() : sourceRegion.getWidth();
        final float targetHeight = hasFixedWidth ? viewPort.getHeight() : sourceRegion.getHeight();
        final float scaleX = pageWidth / targetWidth;
        final float scaleY = pageHeight / targetHeight;
        final ClipRegion transform = new ClipRegion();
        // Applied in this order: border offset, scale, source origin, then the view port origin
        // when a view port is used.
        transform.translate(borderX, borderY, 0);
        transform.scale(scaleX, scaleY, 0);
        transform.translate(-sourceRegion.getX(), -sourceRegion.getY(), 0);
        if (hasFixedWidth) {
            transform.translate(-viewPort.getX(), -viewPort.getY(), 0);
        }
        target.setTransform(transform);
        // A border clips the content to the page area.
        if (borderX > 0 || borderY > 0) {
            // The clip rectangle starts at the border offset and spans the converted page size.
            // The transform's matrix is then set on the target's last item.
            target.setClip(CanvasPath.fromRect(new PathHelper(borderX, borderY,
                    pageWidth, pageHeight)));
            target.getLastItem().setTransform(transform.getMatrix());
        } else {
            // With no border, any clip already on target is cleared, so a reused group does not
            // keep an old clip.
            target.setClip((CanvasPath) null);
        }
    }

    private static RasterImage rasterizeWithGraphics(Object tag, Canvas canvas, ImageOptionsBase options,
                                                     boolean keepTransparency, MemoryManager limit) {
        // Stays true until just before the return, so the created image is closed if any step in
        // between throws.
        boolean isDisposedNeeded = true;
        final RasterImage result = createRasterImage(tag, options, canvas.getWidth(), canvas.getHeight(), limit);
        try {
            result.setBufferSettings(limit, false);
            final Graphics graphics = new Graphics(result);
            try {
                // Page unit 2 here, where createBitmap uses 3; the text and smoothing hints come
                // from the rasterization options.
                graphics.setPageUnit(2);
                graphics.setTextRenderingHint(options.getVectorRasterizationOptions().getTextRenderingHint());
                graphics.setSmoothingMode(options.getVectorRasterizationOptions().getSmoothingMode());
                // Drawing is bracketed by beginUpdate and endUpdate, and endUpdate runs even if
                // rendering throws.
                graphics.beginUpdate();
                final VectorGraphicsRenderer renderer = new VectorGraphicsRenderer(graphics);
                // Renders from the canvas page size onto the image's full pixel width and height.
                renderer.render(canvas, new SizeF(canvas.getPageWidth(), canvas.getPageHeight()), 0, 0, canvas.getWidth(), canvas.getHeight());
            } finally {
                graphics.endUpdate();
            }
            if (keepTransparency) {
                // Transparency replacement runs region by region through BackgroundFillTask
                // instead of on one array of the whole image.
                RasterLoadHelper.processRegion(result.getBounds(), new BackgroundFillTask(result), result);
            }
            isDisposedNeeded = false;
            return result;
        } finally {
            if (isDisposedNeeded) {
                result.close();
            }
        }
    }

    public static CanvasBitmap createBitmap(Canvas canvas, VectorRasterizationOptions options) {
        // Returns a 96 dpi bitmap that the caller must dispose; the graphics object is disposed
        // here.
        final VectorDrawer renderer = new VectorDrawer();
        try {
            final CanvasBitmap result = new CanvasBitmap(canvas.getWidth(), canvas.getHeight());
            result.setResolution(96, 96);
            final BitmapGraphics graphics = BitmapGraphics.create(result);
            try {
                graphics.setPageUnit(3);
                // With null options the graphics keep their default text and smoothing hints.
                if (options != null) {
                    graphics.setTextRenderingHint(options.getTextRenderingHint());
                    graphics.setSmoothingMode(options.getSmoothingMode());
                }
                renderer.attach(result);
                final Extent canvasSize = canvas.getSize();
                renderer.drawCanvas(canvas, canvasSize, graphics, 0, 0, canvasSize.getWidth(), canvasSize.getHeight());
            } finally {
                graphics.dispose();
            }
            return result;
        } catch (final IllegalArgumentException ex) {
            throw new ArgumentException(StringFormatter.format("new Bitmap({0}, {1}) caused {2}",
                    new Object[]{canvas.getWidth(), canvas.getHeight(), ex.getMessage()}), ex);
        }
    }

    private static int[] rasterizeToPixels(Canvas canvas, VectorRasterizationOptions options, boolean keepTransparency,
                                           int[] width, int[] height) {
        final int[] pixels;
        final CanvasBitmap bitmap = createBitmap(canvas, options);
        try {
            // Fills the one-element arrays so callers get both dimensions along with the pixels.
            width[0] = bitmap.getWidth();
            height[0] = bitmap.getHeight();
            pixels = new int[width[0] * height[0]];
            PixelCopier.copyPixels(bitmap, pixels);
        } finally {
            // The bitmap is released before transparency replacement, which works on the copied
            // array alone.
            bitmap.dispose();
        }
        if (keepTransparency) {
            replaceTransparent(pixels);
        }
        return pixels;
    }

    private static void saveImage(Object tag, Stream stream, ImageOptionsBase options, int width, int height,
                                  int[] pixels) {
        // The stream source and raw data flag go onto a clone, not onto options. The clone is
        // disposed and the temporary image closed even on failure.
        final ImageOptionsBase imageOptionsBase2 = options.deepClone();
        try {
            imageOptionsBase2.setSource(new StreamSource(stream, false));
            imageOptionsBase2.setUseRawData(true);
            final RasterImage rasterImage = (RasterImage) Image.create(imageOptionsBase2, width, height);
            try {
                rasterImage.setTag(tag);
                rasterImage.saveArgb32Pixels(rasterImage.getBounds(), pixels);
                // Marked cached once its pixels are written, then exported to the same stream with
                // an empty rectangle.
                rasterImage.setCached(true);
                rasterImage.exportToStream(stream, imageOptionsBase2, Rectangle.getEmpty());
            } finally {
                rasterImage.close();
            }
        } finally {
            if (imageOptionsBase2 != null) {
                imageOptionsBase2.dispose();
            }
        }
    }

    private static RasterImage createRasterImage(Object tag, ImageOptionsBase options, int width, int height,
                                                 MemoryManager settings) {
        RasterImage result;
        try {
            final ImageOptionsBase imageOptionsBase2 = options.deepClone();
            try {
                imageOptionsBase2.setSource(new StreamSource());
                imageOptionsBase2.setUseRawData(true);
                // The clone carries the given memory manager into Image.create and is closed once
                // create returns.
                imageOptionsBase2.setMemoryManager(settings);
                result = (RasterImage) Image.create(imageOptionsBase2, width, height);
            } finally {
                imageOptionsBase2.close();
            }
        } catch (final ImageCreateException ignored) {
            // Falls back to an in-memory raster when the target format cannot be created.
            result = new RasterBufferImage(null, width, height);
            // A null memory manager gives a memory limit of 0.
            result.getBufferSettings().setMemoryLimit(settings == null ? 0 : settings.getMemoryLimit());
        }
        // Tag and cached flag are set on whichever image was created, the fallback included.
        result.setTag(tag);
        result.setCached(true);
        return result;
    }

    /**
     * The direct route: rasterizes to pixels first, then creates an image of exactly the bitmap's
     * size and writes the pixels into it.
     */
    public static RasterImage rasterizeToImage(Object tag, Canvas canvas, ImageOptionsBase options,
                                               boolean keepTransparency, MemoryManager settings) {
        final int[] width = {0};
        final int[] height = {0};
        final int[] pixels = rasterizeToPixels(canvas, options.getVectorRasterizationOptions(), keepTransparency,
                width, height);
        final RasterImage result = createRasterImage(tag, options, width[0], height[0], settings);
        // The memory manager settings are applied before the pixels are saved.
        result.setBufferSettings(settings, false);
        result.saveArgb32Pixels(result.getBounds(), pixels);
        return result;
    }

    // Replaces fully transparent pixels with the default pixel value.
    private static void replaceTransparent(int[] pixels) {
        // Only pixels exactly equal to 0 match; 0x00FF0000 has zero alpha but is kept as it is.
        final int background = DefaultSettings.getDefault();
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == 0) {
                pixels[i] = background;
            }
        }
    }

    private static class BackgroundFillTask extends FillTask {
        /**
         * The image whose pixels the task reads and rewrites in place.
         */
        private final RasterImage image;

        public BackgroundFillTask(RasterImage image) {
            super(image.getBufferSettings());
            this.image = image;
        }

        @Override
        public void processRectangle(Rectangle rect) {
            // Each rectangle is loaded, fixed and saved back as 32-bit ARGB, matching the 4 bytes
            // per pixel the task reports to FillTask.
            final int[] pixels = image.loadArgb32Pixels(rect);
            replaceTransparent(pixels);
            image.saveArgb32Pixels(rect, pixels);
        }

        @Override
        public long getBytesPerPixel() {
            return 4;
        }
    }
}
