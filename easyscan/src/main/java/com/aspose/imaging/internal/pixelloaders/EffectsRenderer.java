/*
 * Draws a list of image effects onto a raster image chunk by chunk and reports the resulting
 * transform and clip to a ResultSink. render picks a direct or a buffered RegionRenderer. It then
 * drives the nested PartialPixelLoader, either once on a 1x1 dummy region or through
 * PartialLoaderCache over the requested region. For each chunk, the loader copies the pixels into
 * a temporary bitmap and draws every effect into it, with the graphics shifted to the chunk
 * origin. It then hands the bitmap to the RegionRenderer to write back. The target must be set
 * before render is called, because the loader reads its transform and clip, and render stores the
 * final transform on it.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.Matrix;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.OutOfMemoryException;
import com.aspose.imaging.internal.bitmaps.BitmapPixelHelper;
import com.aspose.imaging.internal.convert.MatrixConverter;
import com.aspose.imaging.internal.drawing.Bitmap;
import com.aspose.imaging.internal.drawing.Graphics;
import com.aspose.imaging.internal.drawing2d.DrawingMatrix;
import com.aspose.imaging.internal.effects.PartialEffect;
import com.aspose.imaging.internal.effects.TransformEffect;
import com.aspose.imaging.internal.effects.TransformMode;
import com.aspose.imaging.internal.formats.PixelFormatHelper;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.IGenericCollection;
import com.aspose.imaging.system.collections.Generic.IGenericList;

public class EffectsRenderer implements RegionProcessor {
    private final RasterImage image;
    private final IGenericList<ImageEffect> effects;
    /**
     * Unlike image and effects, this is not checked for null in the constructor, yet render and
     * the loader both dereference it.
     */
    private ResultSink target;

    public final ResultSink getTarget() {
        return this.target;
    }

    public final void setTarget(ResultSink value) {
        this.target = value;
    }

    public EffectsRenderer(RasterImage image, IGenericList<ImageEffect> effects, ResultSink target) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        if (effects == null) {
            throw new ArgumentNullException("effects");
        }

        this.image = image;
        this.effects = effects;
        this.target = target;
    }

    @Override
    public void render(Rectangle region) {
        int format = PixelFormatHelper.getPartialLoadingMode(image);
        // && binds tighter than ||, so direct rendering is chosen for mode 1, or for mode 0 when
        // the license type is anything but Licensed; every other case takes the buffered path.
        boolean useDirectRendering = (format == 0) && (LicenseManager.getLicenseType() != LicenseType.Licensed) || (format == 1);
        RegionRenderer regionRenderer;
        if (useDirectRendering) {
            // direct partial drawing
            regionRenderer = new DirectRegionRenderer(this.image);
        } else {
            // buffered partial drawing
            regionRenderer = new BufferedRegionRenderer(this.image);
        }
        boolean allPartialEffects = this.usesOnlyPartialEffects();

        PartialPixelLoader pixelLoader = new PartialPixelLoader(this.image, this.effects, regionRenderer, this);

        try {
            if (allPartialEffects) {
                // When every effect is partial, the loader runs once on a 1x1 rectangle with no
                // pixel array. Nothing is copied in or written back, so the pass only produces the
                // transform and clip.
                pixelLoader.process(new Rectangle(0, 0, 1, 1), null, new Point(0, 0), new Point(1, 1));
            } else {
                // Use cache
                PartialLoaderCache partialCache = PartialLoaderCache.getInstance();
                // The retain key is the XOR of the cache and image hash codes; processPartial then
                // feeds chunks of region to the loader.
                partialCache.retain(this.image, partialCache.hashCode() ^ this.image.hashCode());
                partialCache.processPartial(this.image, region, pixelLoader);
            }
        }
        finally {
            // Disposing in finally frees a bitmap left by a chunk that threw. The transform read
            // afterwards comes from the last chunk processed and is null if process never ran.
            pixelLoader.dispose();
        }
        this.target.setTransform(pixelLoader.getTransform());
    }

    /**
     * Returns true for an empty effect list and stops at the first effect that is not a
     * PartialEffect.
     */
    private boolean usesOnlyPartialEffects() {
        boolean allPartialEffects = true;
        for (ImageEffect effect : this.effects) {
            if (!(effect instanceof PartialEffect)) {
                allPartialEffects = false;
                break;
            }
        }

        return allPartialEffects;
    }

    /**
     * Receives pixel chunks as an IPartialArgb32PixelLoader and holds at most one temporary bitmap
     * at a time; transform keeps the result of the most recent chunk.
     */
    private static class PartialPixelLoader implements IPartialArgb32PixelLoader, IDisposable {
        private static final int maxBitmapBytes = 100 * 1024 * 1024;

        private final RasterImage image;
        private final IGenericCollection<ImageEffect> effects;
        private final RegionRenderer regionRenderer;
        private final EffectsRenderer parent;
        private Matrix transform;
        private Bitmap bitmap;

        public final Matrix getTransform() {
            return this.transform;
        }

        public PartialPixelLoader(RasterImage image, IGenericCollection<ImageEffect> effects,
                                  RegionRenderer regionRenderer,
                                  EffectsRenderer parent) {
            this.image = image;
            this.effects = effects;
            this.regionRenderer = regionRenderer;
            this.parent = parent;
        }

        @Override
        public void dispose() {
            if (this.bitmap != null) {
                this.bitmap.getBufferedImage().flush();
                this.bitmap.dispose();
                this.bitmap = null;
            }
        }

        /**
         * Any earlier bitmap is freed first. If the constructor throws ArgumentException for a
         * positive size, that becomes OutOfMemoryError; a zero or negative size rethrows the
         * original exception. Every bitmap gets a fixed 96 DPI.
         */
        private void allocateBitmap(int width, int height) {
            if (this.bitmap != null) {
                this.dispose();
            }

            try {
                this.bitmap = new Bitmap(width, height);
                this.bitmap.setResolution(96.0F, 96.0F);
            } catch (ArgumentException ne) {
                if (width <= 0 || height <= 0) {
                    throw ne;
                }
                throw new OutOfMemoryError();
            }
        }

        @Override
        public void process(Rectangle procRect, int[] pixels, Point imageSize, Point srcOffset) {
            boolean bufferAvailable = pixels != null;
            float offsetX = procRect.getX();
            float offsetY = procRect.getY();

            // True whenever the chunk differs from the full image bounds; each effect receives it
            // through setPartial.
            boolean smallChunk = Rectangle.op_Inequality(procRect, this.image.getBounds());

            int width = procRect.getWidth();
            int height = procRect.getHeight();

            MemoryManager mem = this.image.getMemoryManager();
            // Check that the ARGB buffer of a multi-row region fits into the available memory
            if (mem.getMemoryLimit() > 0 && procRect.getHeight() > 1)
            {
                // Four bytes per ARGB pixel, so a 1000 by 500 region needs 2,000,000 bytes;
                // single-row regions and managers with no limit skip the check.
                int memoryExpenses = procRect.getWidth() * procRect.getHeight() * 4;
                if (mem.getAvailableMemory(mem) < memoryExpenses) {
                    throw new OutOfMemoryException();
                }
            }

            this.allocateBitmap(width, height);
            
            Bitmap memoryBitmap = this.bitmap;
            try {
                if (bufferAvailable) {
                    // Existing pixels are copied in first, so effects draw over the current image
                    // content rather than a blank bitmap.
                    BitmapPixelHelper.copyToBitmap(memoryBitmap, pixels, new Rectangle(0, 0, width, height), null);
                }
                Graphics graphics = Graphics.fromImage(memoryBitmap);
                DrawingMatrix graphicsContainer = graphics.getTransform();
                try {
                    if (this.effects.size() > 0) {
                        // The graphics starts with the page unit of the first effect, with 0
                        // treated as 1; the loop then sets each effect's own unit.
                        int effectBorderSize = ((ImageEffect) ((IGenericList) this.effects).get_Item(0)).getPageUnit();
                        if (effectBorderSize == 0) {
                            effectBorderSize = 1;
                        }
                        graphics.setPageUnit(effectBorderSize);
                    }

                    DrawingMatrix translateState = MatrixConverter.toDrawingMatrix(this.parent.getTarget().getTransform());
                    // The shift by minus the chunk origin puts the chunk's top-left at bitmap
                    // (0,0); with an identity target transform and a chunk at (200,50), image
                    // point (210,60) lands at (10,10).
                    translateState.applyTranslation(-offsetX, -offsetY, 1);
                    graphics.setTransform(translateState);
                    graphics.setClip(this.parent.getTarget().getClip());
                    for (ImageEffect effect : this.effects) {
                        graphics.setPageUnit(effect.getPageUnit() == 0 ? 1 : effect.getPageUnit());
                        graphics.setClip(effect.getClip());
                        graphics.setSmoothingMode(effect.getSmoothingMode());
                        graphics.setInterpolationMode(effect.getInterpolationMode());
                        graphics.setTextRenderingHint(effect.getTextRenderingHint());
                        ImageEffect renderer = effect;
                        if (effect instanceof TransformEffect) {
                            TransformEffect replaceEffect = (TransformEffect) effect;
                            // A Replace-mode transform effect is drawn through a new
                            // TransformEffect built from it, and that effect's transform gets the
                            // same chunk shift as the graphics transform.
                            if (replaceEffect.getTransformMode() == TransformMode.Replace) {
                                renderer = new TransformEffect(replaceEffect);
                                ((TransformEffect) renderer).getTransform().translate(-offsetX, -offsetY, 1);
                            }
                        }

                        renderer.setRegion(procRect);
                        renderer.setPartial(smallChunk);
                        // Arithmetic errors and negative array sizes raised while drawing are
                        // reported as OutOfMemoryError with a PartialDrawer prefix.
                        try {
                            renderer.draw(this.image, memoryBitmap, graphics);
                        } catch (ArithmeticException ex) {
                            throw new OutOfMemoryError("PartialDrawer: " + ex.getMessage());
                        } catch (NegativeArraySizeException ex) {
                            throw new OutOfMemoryError("PartialDrawer: " + ex.getMessage());
                        }
                    }

                    float[] m = graphics.getTransform().getElements();
                    // The final graphics transform is moved back by the chunk origin, so the
                    // stored transform is in image coordinates rather than bitmap coordinates. The
                    // clip is written straight to the parent's target field.
                    this.transform = new Matrix(m[0], m[1], m[2], m[3], m[4], m[5]);
                    this.transform.translate(offsetX, offsetY);
                    this.parent.target.setClip(graphics.getClip());
                } finally {
                    // Reset the graphics variable to its initial state
                    graphics.setTransform(graphicsContainer);
                    graphics.dispose();
                }

                if (bufferAvailable) {
                    // Only chunks that carry a pixel array are written back; the 1x1 pass ends
                    // here.
                    this.regionRenderer.renderRegion(procRect, memoryBitmap, pixels);
                }
            } finally {
                // The bitmap is freed after every chunk, so each process call allocates its own.
                this.dispose();
            }

          
        }
    }
}
