/*
 * Wraps a raster image as a Canvas holding one RasterLayer. rasterizeImage picks the layer size
 * and streams the image's pixels, chunk by chunk, through PartialPixelLoader. Each chunk goes into
 * a PixelBufferLoader bound to that layer. The layer then goes either inside a PathGroup or
 * straight onto the canvas, depending on vectorType.
 */
package com.aspose.imaging.internal.rasterization;

import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.ImageOptionsBase;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.SizeF;
import com.aspose.imaging.internal.canvas.Canvas;
import com.aspose.imaging.internal.canvas.PathGroup;
import com.aspose.imaging.internal.canvas.RasterLayer;
import com.aspose.imaging.internal.gdi.IntRectangle;
import com.aspose.imaging.internal.gdi.IntSize;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.geometryconversion.GeometryConverter;
import com.aspose.imaging.internal.numerics.NumericHelper;
import com.aspose.imaging.internal.pixelbuffer.PixelBufferLoader;

public final class ImageRasterizer {
    private ImageRasterizer() {
    }

    public static Canvas rasterizeImage(RasterImage sourceImage, ImageOptionsBase options,
                                        int vectorType, SizeF viewBox) {
        SizeF sourceSize = Size.to_SizeF(sourceImage.getSize());
        // The layer size is the image size, except in two cases. vectorType 0 with a non-empty
        // view box uses the view box, and vectorType 1 rounds each side with
        // NumericHelper.roundValue.
        if (SizeF.op_Inequality(viewBox, SizeF.getEmpty()) && vectorType == 0) {
            sourceSize = viewBox;
        } else if (vectorType == 1) {
            sourceSize = new SizeF((float) NumericHelper.roundValue(sourceSize.getWidth()),
                    (float) NumericHelper.roundValue(sourceSize.getHeight()));
        }
        final RasterLayer layer = new RasterLayer(Vector2.ORIGIN, GeometryConverter.convert(sourceSize));
        // The loader is sized to the image's integer pixel dimensions, not to sourceSize. It is
        // disposed even if loading throws.
        final PixelBufferLoader renderer = new PixelBufferLoader(new IntSize(sourceImage.getWidth(),
                sourceImage.getHeight()), layer);
        try {
            final PartialPixelLoader pixelLoader = new PartialPixelLoader(renderer);
            sourceImage.loadPartialArgb32Pixels(sourceImage.getBounds(), pixelLoader);
        } finally {
            renderer.dispose();
        }
        final Canvas result = new Canvas(sourceSize.getWidth(), sourceSize.getHeight());
        // vectorType 1 puts the layer in a PathGroup set as the canvas group; any other value adds
        // it as a plain canvas layer.
        if (vectorType == 1) {
            final PathGroup layerGroup = new PathGroup();
            layerGroup.addItem(layer);
            result.setGroup(layerGroup);
        } else {
            result.addLayer(layer);
        }
        return result;
    }

    private static class PartialPixelLoader implements IPartialArgb32PixelLoader {
        private final PixelBufferLoader renderer;

        public PartialPixelLoader(PixelBufferLoader renderer) {
            this.renderer = renderer;
        }

        @Override
        public final void process(Rectangle bounds, int[] pixels, Point start, Point end) {
            renderer.writePixels(pixels, new IntRectangle(start.getX(), start.getY(),
                    end.getX() - start.getX(), end.getY() - start.getY()));
        }
    }
}
