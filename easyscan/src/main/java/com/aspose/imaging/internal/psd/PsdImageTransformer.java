/*
 * Resizes, rotates, flips and expands the canvas of a PSD image by working on its layers and then
 * updating the header. The image is held through a weak reference, and each public operation
 * fetches it first and returns without doing anything if it is gone. Resize requests become
 * old-to-new size ratios and go to resizeLayers, which scales every layer around the image center
 * under the image's sync lock. Rotate-flip transforms each layer and its mask, then the vector
 * path resources, and finally swaps header width and height for odd codes. An image with no layers
 * is resampled or rotated as a whole instead.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.Color;
import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.fileformats.core.vectorpaths.IVectorPathData;
import com.aspose.imaging.internal.layercompose.LayerCompositor;
import com.aspose.imaging.internal.drawing.PointD;
import com.aspose.imaging.internal.geometry.BoundsScaler;
import com.aspose.imaging.internal.geometry.RotateFlipHelper;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.geometry3.ImageData;
import com.aspose.imaging.internal.geometry3.LayerTransformer;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.geometry3.VectorMaskRotator;
import com.aspose.imaging.internal.pixelloaders.ImageResampler;
import com.aspose.imaging.internal.pixelloaders.ImageTransformer;
import com.aspose.imaging.internal.pixelloaders.WeakReferenceHolder;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.smartobject.SmartObjectLayer;
import com.aspose.imaging.internal.transforms.MatrixHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Transforms a PSD image and its layers.
 */
public class PsdImageTransformer implements ImageTransformer {
    /**
     * Weak reference, so the transformer does not keep the image alive; once the image is
     * collected, every operation becomes a no-op.
     */
    private final WeakReferenceHolder<PsdImage> imageRef;

    public PsdImageTransformer(PsdImage image) {
        this.imageRef = new WeakReferenceHolder<PsdImage>(image);
    }

    @Override
    public final void resizeByScale(double scaleX, double scaleY, int resizeType) {
        PsdImage image = this.imageRef.get();
        if (image == null) return;
        // The new size is the current size divided by the scale, so scales here are old/new
        // ratios; for example, width 200 with scaleX 2 gives 100.
        resizeLayers(TypeHelper.toInt32(MathUtils.round((double) image.getWidth() / scaleX)),
                TypeHelper.toInt32(MathUtils.round((double) image.getHeight() / scaleY)), scaleX, scaleY, resizeType);
    }

    @Override
    public final void resize(int width, int height, int resizeType) {
        PsdImage image = this.imageRef.get();
        if (image == null) return;
        // The ratios are old over new, matching resizeByScale: a width of 200 resized to 100 gives
        // 2.0.
        resizeLayers(width, height, (double) image.getWidth() / width, (double) image.getHeight() / height, resizeType);
    }

    @Override
    public final void applyRotateFlip(int rotateFlipType) {
        // these rotate flip types leave the image unchanged
        if (rotateFlipType == 0 || rotateFlipType == 14) {
            return;
        }

        PsdImage image = this.imageRef.get();
        if (image == null) return;

        // The layers are copied into a list before the loop.
        List<PsdLayer> layers = new List<PsdLayer>(image.getLayers());
        if (layers.size() == 0) {
            image.rotateFlipImage(rotateFlipType);
            return;
        }

        Iterator iterator = layers.iterator();
        try {
            while (iterator.hasNext()) {
                PsdLayer layer = (PsdLayer) iterator.next();
                // The size before rotation is recomputed from the image for each layer. The header
                // is not changed until after the loop, so every layer gets the same value.
                Point layerSizeBeforeRotate = RotateFlipHelper.getSizeBeforeRotate(image.getWidth(), image.getHeight(), rotateFlipType);
                LayerTransformer.rotateFlipLayer(layer, rotateFlipType, Point.getEmpty(), layerSizeBeforeRotate);
                LayerTransformer.rotateLayerMask(layer, rotateFlipType, PointD.getEmpty(), new PointD(layerSizeBeforeRotate));
            }
        } finally {
            // The iterator is disposed in finally when it implements IDisposable, even if a layer
            // transform throws.
            if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Runs after the layer loop but before the header swap below, using the same
        // image.getWidth and getHeight calls that the layers used.
        applyVectorPathTransform(rotateFlipType);

        // Odd codes swap the header dimensions, so 300 by 200 becomes 200 by 300. Codes outside 0
        // to 15 throw in isOddFlipCode.
        if (PsdImageTransformer.isOddFlipCode(rotateFlipType)) {
            int swap = image.getHeader().getWidth();
            image.getHeader().setWidth(image.getHeader().getHeight());
            image.getHeader().setHeight(swap);
        }
    }

    @Override
    public final void setCropBounds(Rectangle cropRectangle) {
        // Intentionally does nothing.
    }

    @Override
    public final void expandCanvas(float whiteSpace, boolean align100Percent, Color backgroundColor) {
        PsdImage image = this.imageRef.get();
        if (image == null) return;
        for (PsdLayer layer : image.getLayers()) {
            // The old rectangle and its center are captured before cropping changes the layer; for
            // example, left 10, top 20, 100 by 50 gives a center of (60, 45).
            Rectangle oldBounds = layer.getLayerRect().Clone();
            PointD offset = new PointD();
            PointD oldCenter = new PointD(oldBounds.getLeft() + oldBounds.getWidth() / 2.0, oldBounds.getTop() + oldBounds.getHeight() / 2.0);
            // Each layer is first cropped to the image bounds, then expanded, then trimmed back to
            // the background color.
            LayerTransformer.cropLayer(layer, image.getBounds());
            layer.expandCanvas(whiteSpace, align100Percent, backgroundColor);
            LayerTransformer.trimLayerToColor(layer, backgroundColor);

            // The offset stays (0, 0) unless align100Percent is set, in which case it is how far
            // the layer center moved during the expand and trim.
            if (align100Percent) {
                PointD newCenter = new PointD(layer.getLeft() + layer.getWidth() / 2.0, layer.getTop() + layer.getHeight() / 2.0);
                PointD.subtract(newCenter, oldCenter).copyTo(offset);
            }
            // The mask is scaled about the old center and shifted by that offset so it follows the
            // layer.
            LayerTransformer.scaleLayerMask(layer, whiteSpace, oldCenter, offset);
        }
    }

    /**
     * Only smart object layers change. Both their non-affine and placed matrices are translated by
     * the offset, and the header is rebuilt; any other layer is left as is.
     */
    public static void shiftPoints(PsdLayer layer, Point offset) {
        SmartObjectLayer smartObjectLayer = TypeHelper.asType(layer, SmartObjectLayer.class);
        if (smartObjectLayer != null) {
            smartObjectLayer.setNonAffineMatrix(MatrixHelper.translate(smartObjectLayer.getNonAffineMatrix(), Point.to_PointF(offset)));
            smartObjectLayer.setPlacedMatrix(MatrixHelper.translate(smartObjectLayer.getPlacedMatrix(), Point.to_PointF(offset)));
            smartObjectLayer.createHeader();
        }
    }

    /**
     * The shared scaler is reset to the source bounds before scaling, so nothing from an earlier
     * layer carries over. Width and height are raised to at least 1, so a layer that scales down
     * to 0 pixels wide keeps a width of 1.
     */
    private static Rectangle computeScaledBounds(BoundsScaler scalingCenter, Rectangle sourceBounds, double scaleX, double scaleY) {
        scalingCenter.setBounds(sourceBounds);
        scalingCenter.scale(scaleX, scaleY, 0);
        Rectangle r2 = scalingCenter.getBounds();
        return new Rectangle(r2.getLeft(), r2.getTop(), MathUtils.maxInt(1, r2.getWidth()), MathUtils.maxInt(1, r2.getHeight()));
    }

    /**
     * Even codes from 0 to 14 keep the orientation, and odd codes from 1 to 15 swap width and
     * height. Any other value throws ImageException.
     */
    private static boolean isOddFlipCode(int rotateFlipType) {
        boolean result;
        switch (rotateFlipType) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
            case 14:
                result = false;
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
                result = true;
                break;
            default:
                throw new ImageException("Unsupported rotate flip operation.");
        }
        return result;
    }

    private void applyVectorPathTransform(int rotateFlipType) {
        PsdImage image = this.imageRef.get();
        if (image == null) return;
        // Only resource blocks that implement IVectorPathData are rotated, each using the current
        // image width and height.
        for (ResourceBlock resourceBlock : image.getResourceBlocks()) {
            if (TypeHelper.isInstanceOf(resourceBlock, IVectorPathData.class)) {
                VectorMaskRotator r = new VectorMaskRotator((IVectorPathData) resourceBlock, image.getWidth(), image.getHeight());
                r.rotateFlip(rotateFlipType);
            }
        }
    }

    private void resizeLayers(int newWidth, int newHeight, double horizontalScale, double verticalScale, int resizeType) {
        PsdImage image = this.imageRef.get();
        if (image == null) return;
        // The whole resize runs under the image's sync lock, so the layers, header and loader
        // change together for any other code that locks the same object.
        synchronized (image.syncRoot) {
            PsdLayer[] layers = image.getLayers();
            // Layers are scaled around the image center; a 200 by 100 image gives (100, 50).
            BoundsScaler scalingCenter = new BoundsScaler(
                    TypeHelper.toInt32(MathUtils.round(image.getWidth() / 2.0)),
                    TypeHelper.toInt32(MathUtils.round(image.getHeight() / 2.0)));

            // Without layers the image is resampled directly to the new size, and the header and
            // loader updates below are skipped.
            if (layers.length == 0) {
                ImageResampler.resample(image, newWidth, newHeight, resizeType);
                return;
            }
            for (PsdLayer layer : layers) {
                // Bounds are forced only for layers that have non-empty bounds and are not
                // ImageData.
                boolean updateBounds = !layer.getBounds().isEmpty() && !TypeHelper.isInstanceOf(layer, ImageData.class);
                LayerTransformer layerTransformer = TypeHelper.asType(layer.getTransformer(), LayerTransformer.class);
                // The target rectangle is computed from the layer rect as it stands before the
                // layer is resized.
                Rectangle originalBounds = computeScaledBounds(scalingCenter, layer.getLayerRect().Clone(), horizontalScale, verticalScale);

                // The layer's transformer is given the target bounds ahead of resizeByScale.
                if (updateBounds && layerTransformer != null) {
                    layerTransformer.setBounds(originalBounds);
                }
                layer.resizeByScale(horizontalScale, verticalScale, resizeType);

                // If the layer's own resize ended with a different rectangle, the precomputed one
                // replaces it.
                if (updateBounds && Rectangle.op_Inequality(layer.getLayerRect(), originalBounds)) {
                    layer.setLayerRect(originalBounds);
                }
            }
            image.getHeader().setWidth(newWidth);
            image.getHeader().setHeight(newHeight);
            // The header takes the requested size, and a new LayerCompositor.WeakImageLoader over
            // the image replaces the previous loader.
            image.setImageLoader(new LayerCompositor.WeakImageLoader(image));
        }
    }
}
