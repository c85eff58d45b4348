package com.aspose.imaging.internal.raster;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.blending.Blender;
import com.aspose.imaging.internal.blending.BlendModeFactory;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.geometry3.LayerMask;
import com.aspose.imaging.internal.geometry3.PixelConverter;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.pixelloaders.PixelArrays;
import com.aspose.imaging.internal.util.TypeHelper;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * Includes utilities for working with image pixels.
 */
public final class PixelUtils {
    private PixelUtils() {
    }

    /**
     * Blends layer pixels over the destination pixels within the layer bounds.
     * Fully transparent destination pixels take the layer pixel with scaled alpha.
     */
    public static void compositeWithMask(int[] pixels, Rectangle bounds,
                                         int[] layerPixels, Rectangle layerBounds,
                                         long mode, byte opacity) {
        // The loops run over the whole layer bounds, so the layer bounds must lie inside the
        // destination bounds or the indices fall outside the destination array.
        final Blender blendMode = BlendModeFactory.create(mode);
        final int maxX = layerBounds.getRight();
        final int maxY = layerBounds.getBottom();
        final int minY = layerBounds.getTop();
        final int destOffsetX = bounds.getLeft();
        final int sourceOffsetX = layerBounds.getLeft();
        final int destOffsetY = bounds.getTop();
        final int destWidth = bounds.getWidth();
        final int sourceWidth = layerBounds.getWidth();
        for (int x = sourceOffsetX; x < maxX; x++) {
            for (int y = minY; y < maxY; y++) {
                int destIndex = (x - destOffsetX) + (y - destOffsetY) * destWidth;
                int sourceIndex = (x - sourceOffsetX) + (y - minY) * sourceWidth;

                // A pixel whose int value is zero is treated as empty: the layer pixel is copied
                // with its alpha scaled by opacity instead of being blended.
                if (pixels[destIndex] == 0) {
                    // Effective alpha is opacity * layer alpha / 255, for example 128 * 200 / 255
                    // gives about 100.
                    byte lAlpha = TypeHelper.toByteClamped((opacity & 0xFF) * ((layerPixels[sourceIndex] >> 24) & 0xFF) / 255d);
                    if ((lAlpha & 0xFF) == 0) {
                        pixels[destIndex] = 0;
                    } else {
                        pixels[destIndex] = (lAlpha & 0xFF) << 24 | (((byte) ((layerPixels[sourceIndex] >> 16) & 0xFF)) & 0xFF) << 16 | (((byte) ((layerPixels[sourceIndex] >> 8) & 0xFF)) & 0xFF) << 8 | (byte) (layerPixels[sourceIndex] & 0xFF) & 0xFF;
                    }
                } else {
                    byte lAlpha = TypeHelper.toByteClamped((opacity & 0xFF) * ((layerPixels[sourceIndex] >> 24) & 0xFF) / 255d);
                    pixels[destIndex] = blendMode.blend(pixels[destIndex], layerPixels[sourceIndex], lAlpha);
                }
            }
        }
    }

    /**
     * Copy pixels from source buffer to destination. Only the intersection of both areas is copied.
     *
     * @param pixels       Destination buffer.
     * @param bounds       Destination area.
     * @param sourcePixels Pixel source data.
     * @param sourceBounds Source area.
     */
    public static void copyRegion(int[] pixels, Rectangle bounds, int[] sourcePixels, Rectangle sourceBounds) {
        // Both offsets are measured from the overlap's top left corner in each buffer's own
        // coordinates; each row copies overlap-width pixels.
        Rectangle resultBounds = Rectangle.intersect(bounds, sourceBounds);

        int sourceStride = sourceBounds.getWidth();
        int sourceOffset = (resultBounds.getLeft() - sourceBounds.getLeft()) + (resultBounds.getTop() - sourceBounds.getTop()) * sourceStride;
        int destStride = bounds.getWidth();
        int destOffset = (resultBounds.getLeft() - bounds.getLeft()) + (resultBounds.getTop() - bounds.getTop()) * destStride;
        int length = resultBounds.getHeight();
        int lineLength = resultBounds.getWidth();
        for (int i = 0; i < length; i++) {
            System.arraycopy(sourcePixels, sourceOffset + i * sourceStride, pixels, destOffset + i * destStride, lineLength);
        }

    }

    /**
     * Overlays one argb layer over another one.
     *
     * @param bounds Pixels position.
     * @param pixels Pixels data.
     * @param layerBounds Layer pixels position.
     * @param layerPixels Layer pixels data.
     * @param mode Blend mode how layers should be overlaid.
     * @param opacity From 0 (transparent) to 255 (opaque).
     * @return Merged pixels data and its bounds, the union of both areas.
     */
    public static Pair<int[], Rectangle> mergeLayers(Rectangle bounds, int[] pixels,
                                                     Rectangle layerBounds, int[] layerPixels, long mode, byte opacity) {
        // The result covers the union, so gaps between two disjoint areas stay zero.
        final Rectangle newBounds = Rectangle.union(bounds, layerBounds);
        final int[] newPixels = new int[newBounds.getWidth() * newBounds.getHeight()];
        // The layer is copied first and the base pixels second, so the base wins where they
        // overlap; the overlap is then blended with the layer again through compositeWithMask.
        copyRegion(newPixels, newBounds, layerPixels, layerBounds);
        copyRegion(newPixels, newBounds, pixels, bounds);
        final Rectangle intersection = Rectangle.intersect(bounds, layerBounds);
        // Only the intersection of the layer is cut out, which keeps compositeWithMask within the
        // new bounds.
        compositeWithMask(newPixels, newBounds, cutArgbArea(layerPixels, layerBounds, intersection), intersection, mode, opacity);
        return new Pair<int[], Rectangle>(newPixels, newBounds);
    }

    /**
     * Extracts region into separate array.
     * @param pixels Source pixel data.
     * @param area Source bounds.
     * @param dst Preallocated destination buffer.
     * @param regionArea Region to extract, must lie within the source bounds.
     */
    public static void extractRegion(int[] pixels, Rectangle area, int[] dst, Rectangle regionArea) {
        // The region must lie inside the source bounds; otherwise the row offsets would read
        // outside the source array.
        if (regionArea.getLeft() < area.getLeft() || regionArea.getTop() < area.getTop()
                || regionArea.getRight() > area.getRight() || regionArea.getBottom() > area.getBottom()) {
            throw new ArgumentException("Destination area must be in bounds of SourceArea");
        }
        // This is the column offset of the region inside the source; each row adds the source
        // stride for its own row.
        final int i = regionArea.getLeft() - area.getLeft();
        final int srcStride = area.getWidth();
        final int dstStride = regionArea.getWidth();
        for (int y = 0, n = regionArea.getHeight(); y < n; y++) {
            System.arraycopy(pixels, i + (y + regionArea.getTop() - area.getTop()) * srcStride, dst, y * dstStride, regionArea.getWidth());
        }
    }

    /**
     * Cuts an area from another area.
     * @param sourceArea Source buffer.
     * @param sourceBounds Bounds of the source buffer, must contain cutArea.
     * @param cutArea Area that should be cropped.
     * @return Pixels of the cut area.
     */
    public static int[] cutArgbArea(int[] sourceArea, Rectangle sourceBounds, Rectangle cutArea) {
        return cutArea(int.class, sourceArea, sourceBounds, cutArea);
    }

    public static byte[] cutByteArea(byte[] sourceArea, Rectangle sourceBounds, Rectangle cutArea) {
        return cutArea(byte.class, sourceArea, sourceBounds, cutArea);
    }

    /**
     * Cuts an area from another area.
     * @param type Component type of the array.
     * @param sourceArea Source buffer.
     * @param sourceBounds Bounds of the source buffer, must contain cutArea.
     * @param cutArea Area that should be cropped.
     * @return Data of the cut area.
     */
    private static <T> T cutArea(Class<?> type, T sourceArea, Rectangle sourceBounds, Rectangle cutArea) {
        if (cutArea.getLeft() < sourceBounds.getLeft() || cutArea.getTop() < sourceBounds.getTop()
                || cutArea.getRight() > sourceBounds.getRight() || cutArea.getBottom() > sourceBounds.getBottom()) {
            throw new ArgumentException("cutArea must be in bounds of sourceArea", "cutArea");
        }

        final int len = cutArea.getWidth();
        @SuppressWarnings("unchecked")
        final T bytes = (T)Array.newInstance(type, len * cutArea.getHeight());
        final int i = cutArea.getLeft() - sourceBounds.getLeft();
        final int stride = sourceBounds.getWidth();
        for (int y = 0, n = cutArea.getHeight(); y < n; y++) {
            System.arraycopy(sourceArea, i + (y + cutArea.getTop() - sourceBounds.getTop()) * stride, bytes, y * len, len);
        }
        return bytes;
    }

    /**
     * Fills the pixels array with the specified value.
     * @param length The array length.
     * @param value The value for filling.
     */
    public static int[] createFilled(int length, int value) {
        final int[] pixels = new int[length];
        Arrays.fill(pixels, value);
        return pixels;
    }

    /**
     * Applies alpha channel to pixels. If part of image out of mask
     * bounds will be filled with alpha value = opacity.
     * @param pixels Image pixels for modifying, may contain alpha channel.
     * @param imageBounds Image bounds.
     * @param newPixels Image pixels for modifying.
     * @param alpha Alpha mask.
     * @param alphaBounds Mask bounds.
     * @param opacity Global layer opacity.
     */
    public static int[] applyMask(int[] pixels, Rectangle imageBounds, int[] newPixels, byte[] alpha, Rectangle alphaBounds, byte opacity) {
        return blendPixels(pixels, imageBounds, newPixels, alpha, alphaBounds, opacity, new MaskBlender() {
            @Override
            public int blend(int pixel, byte alpha) {
                return replaceAlpha(pixel, alpha);
            }
        });
    }

    /**
     * Renders layer into rectangle area.
     * @param area Destination area.
     * @param layer Layer to render.
     * @return Rendered argb data.
     */
    public static int[] renderRegion(Rectangle area, PsdLayer layer) {
        final int[] output = new int[area.getWidth() * area.getHeight()];
        final Rectangle layerBounds = layer.getRectangle();
        final Rectangle renderingBounds = Rectangle.intersect(area, layerBounds);

        // This is the overlap expressed in layer-local coordinates, which is the form
        // loadArgb32Pixels expects.
        final Rectangle paintArea = new Rectangle(
                renderingBounds.getLeft() - layerBounds.getLeft(),
                renderingBounds.getTop() - layerBounds.getTop(),
                renderingBounds.getWidth(),
                renderingBounds.getHeight()
        );

        if (paintArea.hasArea()) {
            // The loaded pixels cover renderingBounds, so only that part of output is filled and
            // the rest stays transparent zero.
            copyRegion(output, area, layer.loadArgb32Pixels(paintArea), renderingBounds);
            applyMaskInPlace(area, layer.getLayerMask(), output);
        }

        return output;
    }

    /**
     * Applies mask data to pixels. Mask bounds and default mask value is
     * contained in {@link LayerMask} object. Mask bounds may be larger than original
     * pixels bounds.
     * @param pixels Image pixels for modifying, may contain alpha channel.
     * @param bounds Image bounds.
     * @param maskBounds Layer mask bounds.
     * @param mask Layer mask data.
     */
    public static int[] applyMaskData(int[] pixels, Rectangle bounds, Rectangle maskBounds, LayerMask mask) {
        // The result is sized to the mask bounds, not the image bounds; mask areas outside the
        // image stay zero before the mask is applied.
        final int[] channelPixels = new int[maskBounds.getWidth() * maskBounds.getHeight()];
        final Rectangle actualSize = Rectangle.intersect(maskBounds, bounds);
        if (!actualSize.isEmpty()) {
            copyRegion(channelPixels, maskBounds, pixels, bounds);
            applyMaskInPlace(maskBounds, mask, channelPixels);
        }

        return channelPixels;
    }

    /**
     * Applies layer mask data to pixels in place. Does nothing if there is no mask data.
     * @param imageBounds Image bounds.
     * @param mask Layer mask, may be null.
     * @param pixels Image pixels for modifying.
     */
    public static void applyMaskInPlace(Rectangle imageBounds, LayerMask mask, int[] pixels) {
        if (mask != null) {
            final byte[] data;
            // A mask with null or empty data leaves the pixels unchanged.
            if ((data = mask.getData()) != null && data.length > 0) {
                final Rectangle maskBounds = mask.getBounds();
                final MaskBlender blender = createBlender(mask.getDepth());
                blendWithMask(pixels, imageBounds, data, maskBounds, mask.getDefaultValue(), blender);
            }

        }
    }

    /**
     * Creates blender implementation based on PSD mask depth.
     */
    private static MaskBlender createBlender(byte maskDepth) {
        // With depth 8 the mask value replaces the alpha; any other depth multiplies the existing
        // alpha by it.
        return maskDepth == 8
                ? new MaskBlender() {
                    @Override
                    public int blend(int pixel, byte alpha) {
                        return replaceAlpha(pixel, alpha);
                    }
                }
                : new MaskBlender() {
                    @Override
                    public int blend(int pixel, byte alpha) {
                        return multiplyAlpha(pixel, alpha);
                    }
                };
    }

    /**
     * Blend pixels with mask. Bounds is important. If part of image out of mask
     * bounds than this part will be filled with mask defaultValue.
     *
     * If mask bounds do not intersect with image bounds, image pixels will be
     * transparent or solid if defaultValue is 0 or 255 respectively. Otherwise
     * - semi-transparent.
     *
     * @param pixels Pixels of image that should be altered.
     * @param imageBounds Image bounds.
     * @param mask Mask data.
     * @param maskBounds Mask data bounds.
     * @param maskDefault Mask default value.
     * @param blender Custom blender implementation.
     */
    public static void blendWithMask(final int[] pixels,
                                     final Rectangle imageBounds,
                                     final byte[] mask,
                                     final Rectangle maskBounds,
                                     final byte maskDefault, final MaskBlender blender) {
        final int imageOffsetX = imageBounds.getLeft();
        final int maskOffsetX = maskBounds.getLeft();

        final int imageOffsetY = imageBounds.getTop();
        final int maskOffsetY = maskBounds.getTop();

        final int imageWidth = imageBounds.getWidth();
        final int maskWidth = maskBounds.getWidth();

        // A partial default value is applied over the whole union: cells outside the mask use the
        // default, and cells outside the image are skipped by the index checks.
        if ((maskDefault & 0xFF) != 0 && (maskDefault & 0xFF) != 0xFF) {
            final Rectangle actualBounds = Rectangle.union(imageBounds, maskBounds);
            final int maxX = actualBounds.getRight();
            final int maxY = actualBounds.getBottom();
            int imageIndex, maskIndex;
            byte a;
            for (int x = actualBounds.getLeft(); x < maxX; x++) {
                for (int y = actualBounds.getTop(); y < maxY; y++) {

                    imageIndex = (x - imageOffsetX) + (y - imageOffsetY) * imageWidth;
                    maskIndex = (x - maskOffsetX) + (y - maskOffsetY) * maskWidth;

                    // A cell outside the mask columns or a mask index out of range falls back to
                    // the default.
                    a = x < maskOffsetX || x >= maskOffsetX + maskWidth || maskIndex < 0 || maskIndex >= mask.length ? maskDefault : mask[maskIndex];

                    if (x >= imageOffsetX && x < imageOffsetX + imageWidth && 0 <= imageIndex && imageIndex < pixels.length) {
                        pixels[imageIndex] = blender.blend(pixels[imageIndex], a);
                    }
                }
            }
        }

        // A default of 0 starts from an all-transparent copy and a default of 255 starts from the
        // original pixels; only the overlap with the mask is then blended.
        if ((maskDefault & 0xFF) == 0x00 || (maskDefault & 0xFF) == 0xFF) {
            final int[] alphaChannel = new int[pixels.length];
            if ((maskDefault & 0xFF) == 0xFF) {
                System.arraycopy(pixels, 0, alphaChannel, 0, pixels.length);
            }
            final Rectangle intersection = Rectangle.intersect(maskBounds, imageBounds);
            final int maxX = intersection.getRight();
            final int maxY = intersection.getBottom();
            final int minY = intersection.getTop();
            int imageIndex;
            for (int x = intersection.getLeft(); x < maxX; x++) {
                for (int y = minY; y < maxY; y++) {
                    imageIndex = (x - imageOffsetX) + (y - imageOffsetY) * imageWidth;
                    alphaChannel[imageIndex] = blender.blend(pixels[imageIndex], mask[x - maskOffsetX + (y - maskOffsetY) * maskWidth]);
                }
            }
            System.arraycopy(alphaChannel, 0, pixels, 0, pixels.length);
        }
    }

    interface MaskBlender {
        int blend(int pixel, byte alpha);
    }

    public static void applyAlphaMask(int[] pixels, byte[] mask) {
        if (pixels.length != mask.length) {
            throw new ArgumentException("Pixels and mask array must have the same length");
        }
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = multiplyAlpha(pixels[i], mask[i]);
        }
    }

    /**
     * Multiplies alpha channel.
     * @param pixel ARGB pixel.
     * @param alpha Multiplier.
     * @return New ARGB pixel with modified alpha.
     */
    public static int multiplyAlpha(int pixel, byte alpha) {
        // Alpha scales as mask * alpha / 255 with integer division, for example 128 * 255 / 255
        // gives 128 and 1 * 100 / 255 gives 0.
        return PixelConverter.toArgb(
                (byte) ((pixel >> 16) & 0xFF),
                (byte) ((pixel >> 8) & 0xFF),
                (byte) (pixel & 0xFF),
                (byte) ((alpha & 0xFF) * ((pixel >> 24) & 0xFF) / 255)
        );
    }

    /**
     * Replaces alpha channel value.
     * @param pixel Pixel.
     * @param alpha New value of alpha component.
     * @return Modified pixel with new alpha component value.
     */
    public static int replaceAlpha(int pixel, byte alpha) {
        return PixelConverter.toArgb(
                (byte) ((pixel >> 16) & 0xFF),
                (byte) ((pixel >> 8) & 0xFF),
                (byte) (pixel & 0xFF),
                alpha
        );
    }

    /**
     * Extracts alpha channel from image.
     * @param layer Layer for alpha extraction.
     * @param channelArea Area of the channel to extract.
     * @return Pair of alpha data and it's bounds. Method never returns null.
     */
    public static Pair<byte[], Rectangle> extractAlphaChannel(PsdLayer layer, Rectangle channelArea) {
        // The channel area is moved into layer-local coordinates before it is compared with the
        // layer bounds.
        final Rectangle filterLayerArea = new Rectangle(channelArea.getLeft() - layer.getLeft(), channelArea.getTop() - layer.getTop(), channelArea.getWidth(), channelArea.getHeight());
        final Rectangle actualSize = Rectangle.intersect(filterLayerArea, layer.getBounds());
        final byte[] originalAlphaChannel = new byte[channelArea.getHeight() * channelArea.getWidth()];
        if (actualSize.hasArea()) {
            final int[] pixels = layer.loadArgb32Pixels(filterLayerArea);
            // The loop assumes the loaded pixels match the channel area size, one alpha byte per
            // pixel in row order.
            for (int i = 0; i < pixels.length; i++) {
                originalAlphaChannel[i] = (byte) ((pixels[i] >> 24) & 0xFF);
            }
        }

        return new Pair<byte[], Rectangle>(originalAlphaChannel, channelArea.Clone());
    }

    /**
     * Blends pixels with mask data.
     * @param pixels Image pixels.
     * @param imageBounds Image pixels bounds.
     * @param errorData Pixels that are blended with mask.
     * @param maskData Mask data.
     * @param maskBounds Mask data bounds.
     * @param defaultMaskData Default mask data.
     * @param blender Pixel blender implementation.
     * @return Blended data. Pixels outside the mask are cleared when the
     *         default mask value is 0.
     */
    private static int[] blendPixels(final int[] pixels, final Rectangle imageBounds,
                                     final int[] errorData, final byte[] maskData, final Rectangle maskBounds,
                                     final byte defaultMaskData, final MaskBlender blender) {
        final int[] result;
        // A zero default starts from cleared pixels, and any other default starts from a copy of
        // errorData.
        if ((defaultMaskData & 0xFF) == 0x00) {
            result = new int[errorData.length];
        } else {
            result = PixelArrays.copy(errorData);
        }

        // An empty mask returns the starting array unchanged: cleared for a default of 0,
        // otherwise a copy.
        if (maskBounds.isEmpty()) {
            return result;
        }


        final Rectangle actualSize = Rectangle.intersect(maskBounds, imageBounds);

        final int left = imageBounds.getLeft(), right = imageBounds.getRight(),
                top = imageBounds.getTop(), bottom = imageBounds.getBottom(), width = imageBounds.getWidth();
        final int actualSizeLeft = actualSize.getLeft(), actualSizeRight = actualSize.getRight(),
                actualSizeTop = actualSize.getTop(), actualSizeBottom = actualSize.getBottom();
        final int maskBoundsLeft = maskBounds.getLeft(), maskBoundsTop = maskBounds.getTop(),
                maskBoundsWidth = maskBounds.getWidth();
        for (int i = left; i < right; i++) {
            for (int j = top; j < bottom; j++) {
                final int index = (i - left) + (j - top) * width;

                int alpha;
                // Inside the overlap the mask value is used; outside it, a default of 0 clears the
                // pixel, 255 keeps it, and any other value is blended in.
                if (i >= actualSizeLeft && i < actualSizeRight && j >= actualSizeTop && j < actualSizeBottom) {
                    alpha = maskData[i - maskBoundsLeft + (j - maskBoundsTop) * maskBoundsWidth];
                } else {
                    if ((defaultMaskData & 0xFF) == 0x00) {
                        result[index] = 0;
                        continue;
                    }

                    if ((defaultMaskData & 0xFF) == 0xFF) {
                        continue;
                    }

                    alpha = defaultMaskData;
                }

                result[index] = blender.blend(errorData[index], (byte) alpha);
            }
        }

        return result;
    }
}
