/*
 * Applies rotate-flip, free rotation, resize and crop to one PsdLayer, or to every layer of its
 * group when LayerGroups gives it a group id above zero. Group operations share one pattern: each
 * non-empty member is padded to the union rectangle of the group with cropLayer, transformed, then
 * shrunk back with trimLayer, so all members move within a common frame. Besides pixels, each
 * operation keeps side data in step: user and composite mask bytes and their encoded channels (ids
 * -2 and -3), vector path knots and shape boxes, text layer matrices and smart object corner
 * transforms. Rotate-flip streams layer pixels through a PixelProcessor32, remaps mask bytes with
 * index mapper functions, then writes the processor output back as a new raster buffer.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.PointF;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.fileformats.core.vectorpaths.BezierKnotRecord;
import com.aspose.imaging.fileformats.core.vectorpaths.VectorPathRecord;
import com.aspose.imaging.internal.Exceptions.FormatException;
import com.aspose.imaging.internal.encoding.ChannelEncoder;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.delegates.functions.IndexMapper;
import com.aspose.imaging.internal.vectors.DoubleVector;
import com.aspose.imaging.internal.adjustments2.AbstractVectorPathData;
import com.aspose.imaging.internal.adjustments2.VectorOriginResource;
import com.aspose.imaging.internal.geometry.ShapeOriginProperties;
import com.aspose.imaging.internal.geometry.UnitRectangle;
import com.aspose.imaging.internal.pixelloaders.RasterBuffer;
import com.aspose.imaging.internal.pixelloaders.ITransformable;
import com.aspose.imaging.internal.pixelloaders.MaskDecoder;
import com.aspose.imaging.internal.pixelloaders.PartialLoaderCache;
import com.aspose.imaging.internal.pixelloaders.ProcessorPixelLoader;
import com.aspose.imaging.internal.pixelloaders.RasterLoadHelper;
import com.aspose.imaging.internal.rasterbuffer.Argb32RasterImage;
import com.aspose.imaging.internal.rasterbuffer.ColorBoundsScanner;
import com.aspose.imaging.internal.rasterbuffer.RasterImageBase;
import com.aspose.imaging.internal.raster.PixelUtils;
import com.aspose.imaging.internal.rasterops.AntiTransposeProcessor32;
import com.aspose.imaging.internal.rasterops.FlipHorizontalProcessor32;
import com.aspose.imaging.internal.rasterops.PixelProcessor32;
import com.aspose.imaging.internal.rasterops.Rotate180Processor32;
import com.aspose.imaging.internal.rasterops.Rotate270Processor32;
import com.aspose.imaging.internal.rasterops.Rotate90Processor32;
import com.aspose.imaging.internal.rasterops.TransposeProcessor32;
import com.aspose.imaging.internal.rasterops.VerticalFlipProcessor32;
import com.aspose.imaging.internal.rotation.PointRotator;
import com.aspose.imaging.internal.rotation.RotationBounds;
import com.aspose.imaging.internal.helpers.ArrayHelper;
import com.aspose.imaging.internal.helpers.DxfCodes;
import com.aspose.imaging.internal.helpers.MathUtils;
import com.aspose.imaging.internal.helpers.StringFormatter;
import com.aspose.imaging.internal.typing.TypeHelper;
import com.aspose.imaging.internal.smartobject.SmartObjectLayer;
import com.aspose.imaging.internal.pathmasks.PathMaskBuilder;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.psdsave.PsdLayerLoader;
import com.aspose.imaging.internal.channelstreams.ChannelStreams;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.MemoryStream;

/**
 * Transformer bound to one layer; the public instance methods forward to static helpers that take
 * the layer explicitly, so the same helpers serve every member of a group.
 */
public final class LayerTransformer implements ITransformable {
	/**
	 * Threshold below which resizeInternal treats zoomX as zero and skips resizing mask data and
	 * the text matrix.
	 */
	private static final double epsilon = 1.e-07;
    /**
     * Channel id under which the layer mask's composite bytes are stored; mergeChannelInfo drops
     * any existing channel with this id before adding the rebuilt one.
     */
    public static final int UserMaskId = -2;
    /**
     * Channel id for the raw bytes of a StyleTable mask, kept apart from the composite stored
     * under UserMaskId.
     */
    public static final int RealUserMaskId = -3;
    /**
     * Layer whose group membership is looked up in layers; it is the only layer touched when it
     * has no group id above zero.
     */
    private final PsdLayer layer;
    /**
     * Group lookup; may be null, in which case every operation acts on the single layer alone.
     */
    private final LayerGroups layers;
    /**
     * Target rectangle for resized layers; while empty, resizeLayer keeps each layer centred on
     * its old centre instead of placing it here.
     */
    private final com.aspose.imaging.Rectangle bounds = new com.aspose.imaging.Rectangle();

    /**
     * The bounds field starts empty, so resizing centres the layer until setBounds supplies a
     * rectangle.
     */
    public LayerTransformer(PsdLayer layer, LayerGroups layers) {
        this.layer = layer;
        com.aspose.imaging.Rectangle.getEmpty().CloneTo(bounds);
        this.layers = layers;
    }

    /**
     * Returns the field object itself, so changes a caller makes to the returned rectangle reach
     * resizeInternal.
     */
    public final com.aspose.imaging.Rectangle getBounds() {
        return bounds;
    }
    /**
     * Because the field is final, the value is written into the existing rectangle object, which
     * keeps any reference handed out by getBounds current.
     */
    public final void setBounds(com.aspose.imaging.Rectangle value) {
        value.CloneTo(bounds);
    }

    @Override
    public final void rotateFlip(int rotateFlipType) {
        if (layers != null && layers.getGroupId(layer) > 0) {
            PsdLayer[] groupLayers = layers.getLayersInGroup(layers.getGroupId(layer));
            com.aspose.imaging.Rectangle cropRectangle = unionBounds(groupLayers);
            for (PsdLayer l : groupLayers) {
                // Empty members are skipped entirely: they are not padded, rotated or trimmed.
                if (!l.getBounds().isEmpty()) {
                    cropLayer(l, cropRectangle);
                    com.aspose.imaging.Point newOrigin = PointRotator.rotatePoint(cropRectangle.getWidth(),
                            cropRectangle.getHeight(), rotateFlipType);
                    rotateFlipAll(l, rotateFlipType, cropRectangle.getLocation(), newOrigin);
                    trimLayer(l);
                }
            }
        } else {
            com.aspose.imaging.Point newOrigin = computeCropOffset(layer, rotateFlipType);
            rotateFlipAll(layer, rotateFlipType, layer.getRectangle().getLocation(), newOrigin);
        }
    }

    @Override
    public final void resize(int newWidth, int newHeight, int resizeType) {
        resizeInternal(newWidth, newHeight, ((double) layer.getWidth() / (double) newWidth),
                ((double) layer.getHeight() / (double) newHeight), resizeType);
    }

    @Override
    public final void resizeScaled(double scaleX, double scaleY, int resizeType) {
        // New size is the current size divided by the scale, rounded and kept at least 1; width
        // 200 with scaleX 3 gives 67, while width 200 with scaleX 1000 rounds to 0 and is raised
        // to 1.
        int scaledWidth = MathUtils.maxInt(TypeHelper.toInt(MathUtils.round(layer.getWidth() / scaleX)), 1);
        int scaledHeight = MathUtils.maxInt(TypeHelper.toInt(MathUtils.round(layer.getHeight() / scaleY)), 1);
        // The given scales go on unchanged as zoom factors, in the same old-over-new sense that
        // resize computes.
        resizeInternal(scaledWidth, scaledHeight, scaleX, scaleY, resizeType);
    }
    
    @Override
    public final void rotate(float angle, boolean resizeProportionally, com.aspose.imaging.Color background) {
        if (layers != null && layers.getGroupId(layer) > 0) {
            PsdLayer[] groupLayers = layers.getLayersInGroup(layers.getGroupId(layer));
            com.aspose.imaging.Rectangle cropRectangle = unionBounds(groupLayers);
            for (PsdLayer l : groupLayers) {
                if (!l.getBounds().isEmpty()) {
                    cropLayer(l, cropRectangle);
                    rotateLayer(l, angle, resizeProportionally, background);
                    trimLayer(l);
                }
            }
        } else {
            rotateLayer(layer, angle, resizeProportionally, background);
        }
    }

    @Override
    public final void crop(com.aspose.imaging.Rectangle cropRectangle) {
        if (layers != null && layers.getGroupId(layer) > 0) {
            PsdLayer[] groupLayers = layers.getLayersInGroup(layers.getGroupId(layer));
            com.aspose.imaging.Rectangle newLayerGroupRectangle = unionBounds(groupLayers);

            for (PsdLayer l : groupLayers) {
                if (!l.getBounds().isEmpty()) {
                    cropLayer(l, newLayerGroupRectangle);
                    applyCropOffset(l, cropRectangle);
                    trimLayer(l);
                }
            }
        } else {
            applyCropOffset(layer, cropRectangle);
        }
    }

    /**
     * Text matrices are rotated first, then pixels and masks when the layer is not ImageData and
     * has pixels, or whenever it has a layer mask, and finally vector path knots. Cases sharing a
     * branch use the same processor and byte mapper; the branches calling rotateFlipWithMapperEx
     * with true swap mask width and height. Cases 0 and 14 return straight out of the method, so
     * for them no pixels, masks or vector paths change; any value outside the listed cases throws
     * ImageException.
     */
    public static void rotateFlipLayer(PsdLayer layer, int rotateFlipType, final com.aspose.imaging.Point oldOrigin,
            final com.aspose.imaging.Point newOrigin) {
        // Runs before the switch, so a text layer's matrix is rotate-flipped even for cases 0 and
        // 14, which return before the vector path step.
        rotateTransform(layer, rotateFlipType);
        if ((!TypeHelper.isInstance(layer, ImageData.class) && layer.getBounds().isNotEmpty())
                || layer.getLayerMask() != null) {
            // Held outside the try so the finally block can close whichever processor the chosen
            // case created, even when remapping or writing throws.
            PixelProcessor32 bitmap = null;
            try {
                switch (rotateFlipType) {
                case 0:
                case 14:
                    return;
                // Rotate180Processor32 is built from width then height and the mask sizes are not
                // swapped, since a half turn keeps both sides.
                case 2:
                case 12:
                    bitmap = new Rotate180Processor32(layer.getWidth(), layer.getHeight());
                    rotateFlipWithMapper(layer, bitmap, rotateFlipType, new IndexMapper<Integer, Integer, Integer, Integer, Integer>() {
                            @Override
                        public Integer map(Integer x, Integer y, Integer width, Integer height) {
                            return mapIndex180(x, y, width, height);
                        }
                    }, oldOrigin, newOrigin);
                    break;
                // This branch pairs VerticalFlipProcessor32, built from height then width, with
                // mapIndexFlipHorizontal and passes true so mask sides are exchanged.
                case 1:
                case 15:
                    bitmap = new VerticalFlipProcessor32(layer.getHeight(), layer.getWidth());
                    rotateFlipWithMapperEx(layer, bitmap, rotateFlipType, new IndexMapper<Integer, Integer, Integer, Integer, Integer>(){
                        public Integer map(Integer x, Integer y, Integer width, Integer height) {
                            return mapIndexFlipHorizontal(x, y, width, height);
                        }
                    }, oldOrigin, newOrigin, true);
                    break;
                case 7:
                case 9:
                    bitmap = new FlipHorizontalProcessor32(layer.getHeight(), layer.getWidth());
                    rotateFlipWithMapperEx(layer, bitmap, rotateFlipType, new IndexMapper<Integer, Integer, Integer, Integer, Integer>(){
                        public Integer map(Integer x, Integer y, Integer width, Integer height) {
                            return mapIndexAntiTranspose(x, y, width, height);
                        }
                    }, oldOrigin, newOrigin, true);
                    break;
                case 5:
                case 11:
                    bitmap = new TransposeProcessor32(layer.getHeight(), layer.getWidth());
                    rotateFlipWithMapperEx(layer, bitmap, rotateFlipType, new IndexMapper<Integer, Integer, Integer, Integer, Integer>(){
                        public Integer map(Integer x, Integer y, Integer width, Integer height) {
                            return mapIndexFlipVertical(x, y, width, height);
                        }
                    }, oldOrigin, newOrigin, true);
                    break;
                case 3:
                case 13:
                    bitmap = new AntiTransposeProcessor32(layer.getHeight(), layer.getWidth());
                    rotateFlipWithMapperEx(layer, bitmap, rotateFlipType, new IndexMapper<Integer, Integer, Integer, Integer, Integer>(){
                        public Integer map(Integer x, Integer y, Integer width, Integer height) {
                            return mapIndexTranspose(x, y, width, height);
                        }
                    }, oldOrigin, newOrigin, true);
                    break;
                case 4:
                case 10:
                    bitmap = new Rotate90Processor32(layer.getWidth(), layer.getHeight());
                    rotateFlipWithMapper(layer, bitmap, rotateFlipType, new IndexMapper<Integer, Integer, Integer, Integer, Integer>(){
                        public Integer map(Integer x, Integer y, Integer width, Integer height) {
                            return mapIndex90(x, y, width, height);
                        }
                    }, oldOrigin, newOrigin);
                    break;
                case 6:
                case 8:
                    bitmap = new Rotate270Processor32(layer.getWidth(), layer.getHeight());
                    rotateFlipWithMapper(layer, bitmap, rotateFlipType, new IndexMapper<Integer, Integer, Integer, Integer, Integer>(){
                        public Integer map(Integer x, Integer y, Integer width, Integer height) {
                            return mapIndex270(x, y, width, height);
                        }
                    }, oldOrigin, newOrigin);
                    break;
                default:
                    throw new ImageException("Unsupported rotate flip operation.");
                }

                // Reached only when a case finished without throwing, so the layer is flagged as
                // changed only after a completed pixel and mask update.
                layer.markModified(true);
            } finally {
                if (bitmap != null) {
                    bitmap.close();
                }
            }
        }
        // Runs after the pixel step, so VectorMaskRotator sees the layer size that
        // applyRotatedBitmap set.
        rotateVectorMask(layer, rotateFlipType);
    }


	/**
	 * Pads or cuts a layer to cropRectangle in document coordinates: its pixels are copied into a
	 * fresh buffer at the layer's offset from the crop origin. Example: a layer at (10,5) with
	 * crop origin (4,2) lands at (6,3) in the new buffer.
	 */
	public static void cropLayer(PsdLayer layer, com.aspose.imaging.Rectangle cropRectangle) {
        int[] srcPixels = layer.loadArgb32Pixels(layer.getBounds());
        // A new int array holds zeros, so ARGB pixels not covered by the layer are fully
        // transparent.
        int[] outPixels = new int[cropRectangle.getWidth() * cropRectangle.getHeight()];
        com.aspose.imaging.Point olp = new com.aspose.imaging.Point(layer.getLeft() - cropRectangle.getX(),    layer.getTop() - cropRectangle.getY());
        PixelUtils.copyRegion(outPixels, new com.aspose.imaging.Rectangle(new com.aspose.imaging.Point(), cropRectangle.getSize()),
                srcPixels, new com.aspose.imaging.Rectangle(olp, layer.getSize()));
        // The rectangle is set before saving so the layer already has the crop size when the
        // buffer is written at (0,0).
        layer.setRectangle(cropRectangle);
        layer.saveArgb32Pixels(new com.aspose.imaging.Rectangle(new com.aspose.imaging.Point(), cropRectangle.getSize()), outPixels);
    }


    /**
     * Shrinks the layer to the box ColorBoundsScanner reports for the empty color.
     */
    public static void trimLayer(PsdLayer layer) {
        trimLayerToColor(layer, com.aspose.imaging.Color.getEmpty());
    }

   
    /**
     * Cuts the layer down to the rectangle from findTrimBounds, which is in layer-local
     * coordinates, then shifts it by the layer's rectangle origin to place it in document space.
     * When the scanner finds nothing, the whole layer is kept.
     */
    public static void trimLayerToColor(PsdLayer layer, com.aspose.imaging.Color trimColor) {
        int[] srcPixels = layer.loadArgb32Pixels(layer.getBounds());
        com.aspose.imaging.Rectangle bounds = findTrimBounds(layer, trimColor);
        int[] outPixels = PixelUtils.cutArgbArea(srcPixels, layer.getBounds(), bounds);
        // Example: a trim box at local (3,2) on a layer whose rectangle starts at (100,50) becomes
        // (103,52).
        bounds.setX(bounds.getX() + layer.getRectangle().getX());
        bounds.setY(bounds.getY() + layer.getRectangle().getY());
        layer.setRectangle(bounds);
        layer.saveArgb32Pixels(new com.aspose.imaging.Rectangle(new com.aspose.imaging.Point(), bounds.getSize()), outPixels);
    }

    /**
     * A StyleTable mask yields a raw channel under RealUserMaskId and a composite under
     * UserMaskId; a plain LayerMask yields only UserMaskId. Without any mask, mergeChannelInfo
     * receives an empty dictionary and both mask channels are dropped. A plain mask with null
     * data, or a StyleTable with null raw data, returns early and leaves the channels as they
     * were.
     */
    public static void rebuildChannelInfo(PsdLayer layer) {
        // Build new channelinfo which contains the newly modifed maskinformation.
        LayerMask layerMask = layer.getLayerMask();
        // At most two entries are ever added, one per mask channel id.
        Dictionary<Integer, ChannelInfo> channels = new Dictionary<Integer, ChannelInfo>(2);
        if (layerMask != null) {
            // Update maskinformation.
            StyleTable userMask = TypeHelper.tryCast(layerMask, StyleTable.class);
            if (userMask == null) {
                if (layerMask.getData() == null) {
                    return;
                }

                // With bit 0x8 set in the mask flags, the layer bounds are recalculated from the
                // vector path data against the header size.
                if ((layerMask.getFlags() & 0x8) != 0) {
                    // Mask parameters are taken from the vector path resource.
                    AbstractVectorPathData vmsk = (AbstractVectorPathData)layer.findAdditionalInfo(
                            TypeHelper.typeOf(AbstractVectorPathData.class));
                    PsdLayerLoader.setLayerBounds(layer, vmsk, layer.getHeader().getWidth(),
                            layer.getHeader().getHeight());

                    // The mask is fetched again after setLayerBounds so the channel below is built
                    // from whatever mask the layer holds now.
                    layerMask = layer.getLayerMask();
                }
            } else {
                if (userMask.getRawData() == null) {
                    return;
                }
                // Called for its side effect: it stores the composite bytes and rectangle on
                // userMask, which is the same object as layerMask, so the UserMaskId channel below
                // encodes the composite.
                buildMaskBytes(layer);                
                com.aspose.imaging.Rectangle userMaskRect = userMask.getRect();
                channels.set_Item(RealUserMaskId, buildChannelInfo(layer.getHeader().getDepth(),
                        layer.getHeader().getVersion(), userMaskRect.getWidth(), userMaskRect.getHeight(),
                        userMask.getRawData(), (short)RealUserMaskId));
            }

            // The composite channel is added for both mask kinds, using the size the mask object
            // reports.
            channels.set_Item(UserMaskId, buildChannelInfo(layer.getHeader().getDepth(), layer.getHeader().getVersion(),
                    layerMask.getWidth(), layerMask.getHeight(), layerMask.getData(), (short)UserMaskId));
        }
        // Non-mask channels keep their order; mask channels are replaced rather than appended a
        // second time.
        layer.setChannels(mergeChannelInfo(layer.getChannels(), channels));
    }


    /**
     * Builds the composite for a StyleTable mask: a vector path mask rendered at the header size
     * is combined with the decoded user mask over the union of their rectangles, unless bit 0x2 of
     * the real flags is set, in which case the path mask is used alone. Stores the bytes and
     * rectangle on the mask and returns them, or returns null when there are no raw bytes. The
     * cast throws when the layer mask is not a StyleTable.
     */
    public static byte[] buildMaskBytes(PsdLayer layer) {
        StyleTable userMask = (StyleTable) layer.getLayerMask();
        if (userMask.getRawData() == null) {
            return null;
        }

        int layerWidth = layer.getHeader().getWidth();
        int layerHeight = layer.getHeader().getHeight();

        AbstractVectorPathData vmsk = (AbstractVectorPathData) layer.findAdditionalInfo(TypeHelper.typeOf(AbstractVectorPathData.class));

        PathMaskBuilder pmb = new PathMaskBuilder(vmsk, layerWidth, layerHeight);

        com.aspose.imaging.Rectangle borders;
        byte[] buffer;
        borders = pmb.getBounds();
        buffer = pmb.buildMask(true);

        byte[] result;
        // Example: user rect (10,10,20,20) and path borders (25,5,10,10) give union (10,5,25,25),
        // a 625-byte buffer.
        if ((userMask.getRealFlags() & 0x2) == 0) {
            com.aspose.imaging.Rectangle userRect = userMask.getRect();
            com.aspose.imaging.Rectangle newMaskRect = com.aspose.imaging.Rectangle.union(userMask.getRect(), borders);
            result = new byte[newMaskRect.getWidth() * newMaskRect.getHeight()];
            // Areas outside both masks take the mask's default value; the fill is skipped when it
            // is zero because a new array already holds zeros.
            if ((userMask.getDefaultValue() & 0xFF) != 0) {
                fillBytes(result, userMask.getDefaultValue());
            }

            // Raw bytes are decoded first because copyMaskRegion expects one byte per pixel laid
            // out row by row over userRect.
            byte[] userMaskData = MaskDecoder.decode(userMask.getRawData());
            copyMaskRegion(result, newMaskRect, userMaskData, userRect);
            // The path mask is merged into result last, on top of both the default fill and the
            // user mask bytes.
            MaskComposer composer = new MaskComposer(buffer, borders);
            composer.composite(newMaskRect, result);
            userMask.setRectangle(newMaskRect);
        } else {
            result = buffer;
            userMask.setRectangle(borders);
        }

        userMask.setData(result);
        return result;
    }

    /**
     * Only smart object layers change. Two corner sets are processed in turn around oldCenter: the
     * one from findTimestampInfo becomes the transform, and the one from findOpacityInfo becomes
     * the placed matrix, each translated by newCenter; the second pass has mirroring turned off.
     * createHeader runs last so it sees both updated values.
     */
    public static void rotateLayerMask(PsdLayer layer, int rotateFlipType, DoubleVector oldCenter, DoubleVector newCenter) {
        SmartObjectLayer newSmartObject = TypeHelper.tryCast(layer, SmartObjectLayer.class);
        if (newSmartObject != null) {
            RotateFlipTransform transformFilter = new RotateFlipTransform(oldCenter.getX(), oldCenter.getY(), true);
            transformFilter.transformPoint(newSmartObject.findTimestampInfo());
            transformFilter.rotateFlip(rotateFlipType);
            newSmartObject.setTransform(transformFilter.getOutputCorners().transform(newCenter));
            transformFilter.transformPoint(newSmartObject.findOpacityInfo());
            transformFilter.setMirrored(false);
            transformFilter.rotateFlip(rotateFlipType);
            newSmartObject.setPlacedMatrix(transformFilter.getOutputCorners().transform(newCenter));
            newSmartObject.createHeader();
        }
    }
    
    /**
     * Same two-pass update as rotateLayerMask, but with a free rotation by angle instead of a
     * rotate-flip; the color is empty and no proportional resize is requested.
     */
    public static void scaleLayerMask(PsdLayer layer, double angle, DoubleVector oldCenter, DoubleVector newCenter) {
        SmartObjectLayer newSmartObject = TypeHelper.tryCast(layer, SmartObjectLayer.class);
        if (newSmartObject != null) {
            RotateFlipTransform transformFilter = new RotateFlipTransform(oldCenter.getX(), oldCenter.getY(), true);
            transformFilter.transformPoint(newSmartObject.findTimestampInfo());
            transformFilter.rotate((float) angle, false, com.aspose.imaging.Color.getEmpty());
            newSmartObject.setTransform(transformFilter.getOutputCorners().transform(newCenter));
            transformFilter.transformPoint(newSmartObject.findOpacityInfo());
            transformFilter.setMirrored(false);
            transformFilter.rotate((float) angle, false, com.aspose.imaging.Color.getEmpty());
            newSmartObject.setPlacedMatrix(transformFilter.getOutputCorners().transform(newCenter));
            newSmartObject.createHeader();
        }
    }

    /**
     * Only smart object layers are touched, by regenerating their header; other layers are left
     * unchanged.
     */
    public static void refreshLayerMask(PsdLayer layer, com.aspose.imaging.Rectangle offset) {
        SmartObjectLayer newSmartObject = TypeHelper.tryCast(layer, SmartObjectLayer.class);
        if (newSmartObject != null) {
            newSmartObject.createHeader();
        }
    }

    /**
     * Copies the overlap of two byte masks row by row; both buffers hold one byte per pixel with
     * strides equal to their rectangle widths. Example: buffRect (10,5,25,25) and maskRect
     * (10,10,20,20) overlap in (10,10,20,20), so srcOffset is 0, buffOffset is 5*25 = 125, and 20
     * rows of 20 bytes are copied, row i landing at 125 + 25i.
     */
    private static void copyMaskRegion(byte[] buff, com.aspose.imaging.Rectangle buffRect, byte[] mask,
            com.aspose.imaging.Rectangle maskRect) {
        com.aspose.imaging.Rectangle copyArea = com.aspose.imaging.Rectangle.intersect(buffRect, maskRect);
        int srcOffset = (copyArea.getLeft() - maskRect.getLeft()) +
                ((copyArea.getTop() - maskRect.getTop())) * maskRect.getWidth();
        int buffOffset = (copyArea.getLeft() - buffRect.getLeft()) +
                ((copyArea.getTop() - buffRect.getTop())) * buffRect.getWidth();

        for (int i = 0; i < copyArea.getHeight(); i++) {
            System.arraycopy(mask, srcOffset + i * maskRect.getWidth(), buff, buffOffset + i * buffRect.getWidth(), copyArea.getWidth());
        }

    }

    private static void fillBytes(byte[] data, byte value) {
        java.util.Arrays.fill(data, 0, data.length, value);
    }

    /**
     * Size is saved before rotateFlipLayer changes it, because centerLayer needs the old size to
     * keep the layer centred and the smart object pivot is the old centre; example: origin (10,20)
     * with size 100x40 gives pivot (60,40).
     */
    private static void rotateFlipAll(PsdLayer layer, int rotateFlipType, final com.aspose.imaging.Point oldOrigin,
            final com.aspose.imaging.Point newOrigin) {
        // Cases 0 and 14 leave the layer unchanged, so no centring or smart object update happens
        // either.
        if (rotateFlipType == 14 || rotateFlipType == 0) {
            return;
        }

        int layerWidth = layer.getWidth();
        int layerHeight = layer.getHeight();
        rotateFlipLayer(layer, rotateFlipType, oldOrigin, newOrigin);
        centerLayer(layer, layerWidth, layerHeight);
        rotateLayerMask(layer, rotateFlipType, new DoubleVector(oldOrigin.getX() + (double) layerWidth / 2,
                        oldOrigin.getY() + (double) layerHeight / 2), new DoubleVector());
    }


	/**
	 * Resizes one layer's pixels, except for ImageData layers, and keeps shape data in step. With
	 * empty bounds the layer stays centred: the shape origin box, its corners and the vector path
	 * knots are scaled by new/old about the centre, and centerLayer shifts the resized rectangle
	 * back. With non-empty bounds the layer is placed at that rectangle and shape data is not
	 * scaled. Smart object corners are always scaled last, by the inverse ratio old/new.
	 */
	private static void resizeLayer(PsdLayer layer, int newWidth, int newHeight, int resizeType, com.aspose.imaging.Rectangle bounds) {
        if (layer.getBounds().isEmpty()) {
            return;
        }
                                                                     //save layerwidth and layerheight because this 
                                                                     // two statements can be chenged while resizing.
        int layerWidth = layer.getWidth();
        int layerHeight = layer.getHeight();
        if (!TypeHelper.isInstance(layer, ImageData.class)) {
            layer.resize(newWidth, newHeight, resizeType);
        }

        DoubleVector layerCenter = DoubleVector.zero();
        if (bounds.isEmpty()) {
            com.aspose.imaging.Rectangle layerRect = layer.getRectangle();
            layerCenter = new DoubleVector((double) layerRect.getX() + (double) layerWidth / 2,
                    (double) layerRect.getY() + (double) layerHeight / 2);
            // Example: a layer 100 wide resized to 50 gives resizeOffset X 0.5, while
            // offsetLayerMask below receives 100/50 = 2.0.
            DoubleVector resizeOffset = new DoubleVector((double) newWidth / layerWidth, (double) newHeight / layerHeight);
            // When the shape has an origin bounding box, the centre is replaced by that box's
            // centre, which is then also used for the vector paths.
            DoubleVector translatedCenter = transformMaskPoints(layer, layerCenter.copy(), resizeOffset.copy());
            translatedCenter.copyTo(layerCenter);

            ImageSource psdHeader = layer.getHeader();
            // Knots are clamped to the 0 to 1 range in transformKnots, so the centre is first
            // divided by the header width and height to the same scale.
            transformVectorPaths(layer, new DoubleVector(layerCenter.getX() / psdHeader.getWidth(),
                            layerCenter.getY() / psdHeader.getHeight())
                    .copy(),
                    resizeOffset.copy());


            centerLayer(layer, layerWidth, layerHeight);
        } else {
            // Placement in the given rectangle replaces centring; layerCenter keeps its
            // DoubleVector.zero() value for offsetLayerMask.
            layer.setRectangle(bounds);
        }

        offsetLayerMask(layer, new DoubleVector((double) layerWidth / newWidth, (double) layerHeight / newHeight),
                layerCenter);
    }

    /**
     * Returns the first VectorOriginResource among the additional info blocks, or null when none
     * matches or the list itself is null; a null layer throws ImagingException.
     */
    private static VectorOriginResource findPathLayerResource(PsdLayer layer) {
        if (layer == null) {
            throw new ImagingException("layer should not be null.");
        }

        if (layer.getAdditionalInfo() == null) {
            return null;
        }

        VectorOriginResource res = null;
        for (PsdBlock b : layer.getAdditionalInfo()) {
            if (TypeHelper.isInstance(b, VectorOriginResource.class)) {
                res = (VectorOriginResource) b;
                break;
            }
        }

        return res;
    }

    /**
     * Only the first shape origin setting is scaled. Returns the centre actually used: the origin
     * box centre when the box is set, otherwise oldCenter as passed in.
     */
    private static DoubleVector transformMaskPoints(PsdLayer layer, DoubleVector oldCenter, DoubleVector resizeOffset) {
        VectorOriginResource pathLayerInfo = findPathLayerResource(layer);
        if (pathLayerInfo != null && pathLayerInfo.getShapeOriginSettings().length > 0) {
            ShapeOriginProperties shape = pathLayerInfo.getShapeOriginSettings()[0];
            if (shape.isOriginShapeBBoxSet()) {
                UnitRectangle shapeBBox = shape.getOriginShapeBBox();
                double centerX = shapeBBox.getLeft() + shapeBBox.getWidth() / 2.0;
                double centerY = shapeBBox.getTop() + shapeBBox.getHeight() / 2.0;
                oldCenter = new DoubleVector(centerX, centerY);
                // Each edge moves about the box centre, so the box stays centred while its size
                // changes by the factor; example: left 10, right 30, factor 0.5 gives centre 20,
                // left 15, right 25.
                shapeBBox.setLeft(scaleCoordinate(shapeBBox.getLeft(), oldCenter.getX(), resizeOffset.getX()));
                shapeBBox.setRight(scaleCoordinate(shapeBBox.getRight(), oldCenter.getX(), resizeOffset.getX()));
                shapeBBox.setTop(scaleCoordinate(shapeBBox.getTop(), oldCenter.getY(), resizeOffset.getY()));
                shapeBBox.setBottom(scaleCoordinate(shapeBBox.getBottom(), oldCenter.getY(), resizeOffset.getY()));
            }

            if (shape.isOriginBoxCornersSet()) {
                double[] corners = shape.getOriginBoxCorners();
                // Corners are stored as x,y pairs, so even indexes scale along X and odd ones
                // along Y.
                for (int i = 0; i < corners.length; i = i + 2) {
                    corners[i] = scaleCoordinate(corners[i], oldCenter.getX(), resizeOffset.getX());
                    corners[i + 1] = scaleCoordinate(corners[i + 1], oldCenter.getY(), resizeOffset.getY());
                }
            }
        }
        return oldCenter;
    }

    /**
     * Does nothing when the layer has no vector path data.
     */
    private static void transformVectorPaths(PsdLayer layer, DoubleVector oldCenter, DoubleVector resizeOffset) {
        AbstractVectorPathData pathData = findPathData(layer);
        if (pathData != null) {
            transformKnots(pathData, oldCenter.copy(), resizeOffset.copy());
        }
    }

    /**
     * Returns the first block castable to AbstractVectorPathData; later blocks are still iterated
     * but ignored. A null layer throws ImagingException.
     */
    private static AbstractVectorPathData findPathData(PsdLayer layer) {
        if (layer == null) {
            throw new ImagingException("layer should not be null.");
        }

        AbstractVectorPathData res = null;
        for (PsdBlock b : layer.getAdditionalInfo()) {
            if (res == null) {
                res = TypeHelper.tryCast(b, AbstractVectorPathData.class);
            }
        }
        return res;
    }


	/**
	 * Only BezierKnotRecord entries change; each point is scaled about oldCenter by ofset, clamped
	 * to the 0 to 1 range, and a new array replaces the old one. Example: x 0.9 about centre 0.5
	 * with factor 2 gives 1.3, stored as 1.0.
	 */
	private static void transformKnots(AbstractVectorPathData pathData, DoubleVector oldCenter, DoubleVector ofset) {
        VectorPathRecord[] records = pathData.getPaths();
        for (VectorPathRecord record : records) {
            BezierKnotRecord bezierKnot = TypeHelper.tryCast(record, BezierKnotRecord.class);
            if (bezierKnot != null) {
                PointF[] newPoints = (PointF[]) ArrayHelper.asArray(ArrayHelper.newArray(
                        TypeHelper.typeOf(PointF.class), bezierKnot.getPathPoints().length));
                for (int i = 0; i < bezierKnot.getPathPoints().length; i++) {
                    PointF newPoint = bezierKnot.getPathPoints()[i].Clone();
                    double x = scaleCoordinate(newPoint.getX(), oldCenter.getX(), ofset.getX());
                    double y = scaleCoordinate(newPoint.getY(), oldCenter.getY(), ofset.getY());
                    float scaledX = (float) MathUtils.min(1.d, MathUtils.max(0.d, x));
                    float scaledY = (float) MathUtils.min(1.d, MathUtils.max(0.d, y));
                    newPoints[i] = new PointF(scaledX, scaledY);
                }

                bezierKnot.setPathPoints(newPoints);
            }
        }
    }

    /**
     * Moves c away from or toward center by scale; c 30, center 20, scale 0.5 gives 25.
     */
    private static double scaleCoordinate(double c, double center, double scale) {
        return ((c - center) * scale) + center;
    }
    
	/**
	 * Like rotateLayerMask but scales both corner sets by offset about oldCenter, using the
	 * two-argument RotateFlipTransform constructor and no translation afterwards; only smart
	 * object layers change.
	 */
	private static void offsetLayerMask(PsdLayer layer, DoubleVector offset, DoubleVector oldCenter) {
        SmartObjectLayer newSmartObject = TypeHelper.tryCast(layer, SmartObjectLayer.class);
        if (newSmartObject != null) {
            RotateFlipTransform transformFilter = new RotateFlipTransform(oldCenter.getX(), oldCenter.getY());
            transformFilter.transformPoint(newSmartObject.findTimestampInfo());
            transformFilter.scale(offset.getX(), offset.getY(), 0);
            newSmartObject.setTransform(transformFilter.getOutputCorners());
            transformFilter.transformPoint(newSmartObject.findOpacityInfo());
            transformFilter.scale(offset.getX(), offset.getY(), 0);
            newSmartObject.setPlacedMatrix(transformFilter.getOutputCorners());
            newSmartObject.createHeader();
        }
    }



    /**
     * newCenter holds the centre before rotation. After the pixels are rotated, centerLayer
     * restores that centre using the old size. With resizeProportionally, oldCenter becomes the
     * difference between the new and old centres; otherwise it keeps its default value.
     * scaleLayerMask then pivots smart object corners about the pre-rotation centre and translates
     * them by oldCenter.
     */
    private static void rotateLayer(PsdLayer layer, float amount, boolean resizeProportionally,
            com.aspose.imaging.Color color) {
        // The rectangle is read before rotate changes the layer size, so both the old centre and
        // old size survive.
        com.aspose.imaging.Rectangle rect = layer.getRectangle();
        DoubleVector oldCenter = new DoubleVector();
        DoubleVector delta;

        DoubleVector newCenter = new DoubleVector(rect.getLeft() + (double) rect.getWidth() / 2,
                rect.getTop() + (double) rect.getHeight() / 2);

        layer.rotate(amount, resizeProportionally, color);
        // The color is stored on the layer after rotate has already received it.
        layer.setBackgroundColor(color);
        centerLayer(layer, rect.getWidth(), rect.getHeight());

        if (resizeProportionally) {
            delta = new DoubleVector(layer.getLeft() + (double) layer.getWidth() / 2,
                    layer.getTop() + (double) layer.getHeight() / 2);

            DoubleVector.difference(delta, newCenter).copyTo(oldCenter);
        }

        scaleLayerMask(layer, amount, newCenter, oldCenter);

    }

    /**
     * Sets the layer bounds to the crop rectangle, then adds its X to the left and right edges and
     * its Y to the top and bottom. Smart object headers are regenerated last.
     */
    private static void applyCropOffset(PsdLayer layer, com.aspose.imaging.Rectangle cropRectangle) {
        layer.setBounds(cropRectangle);
        layer.setLeft(layer.getLeft() + cropRectangle.getX());
        layer.setRight(layer.getRight() + cropRectangle.getX());
        layer.setTop(layer.getTop() + cropRectangle.getY());
        layer.setBottom(layer.getBottom() + cropRectangle.getY());

        refreshLayerMask(layer, com.aspose.imaging.Rectangle
                .fromLeftTopRightBottom(-cropRectangle.getLocation().getX(), -cropRectangle.getLocation().getY(), 0, 0));
    }

    /**
     * Precondition: at least one layer, since index 0 is read before the loop. Example: rectangles
     * (0,0,10,10) and (5,5,10,10) give (0,0,15,15).
     */
    private static com.aspose.imaging.Rectangle unionBounds(PsdLayer[] layerGroup) {
        com.aspose.imaging.Rectangle newLayerGroupRectangle = layerGroup[0].getRectangle();
        for (int i = 1; i < layerGroup.length; i++) 
            com.aspose.imaging.Rectangle.union(newLayerGroupRectangle, layerGroup[i].getRectangle()).CloneTo(newLayerGroupRectangle);
        return newLayerGroupRectangle;
    }

    /**
     * Shifts the rectangle back by half the size change so the centre stays where it was. Example:
     * 100x50 growing to 120x80 moves the layer left by 10 and up by 15; integer division drops odd
     * halves, so a 1-pixel change gives no shift.
     */
    private static void centerLayer(PsdLayer layer, int originalWidth, int originalHeight) {
        int xOffset = (layer.getWidth() - originalWidth) / 2;
        int yOffset = (layer.getHeight() - originalHeight) / 2;
        com.aspose.imaging.Rectangle r = layer.getRectangle();
        r.setLeft(r.getLeft() - xOffset);
        r.setRight(r.getRight() - xOffset);
        r.setTop(r.getTop() - yOffset);
        r.setBottom(r.getBottom() - yOffset);

        layer.setRectangle(r);
    }

    /**
     * Runs ColorBoundsScanner with the ARGB value of trimColor over the whole image bounds and
     * turns the inclusive edges it reports into a rectangle; example: left 2, right 7 gives width
     * 6. If nothing is found, the result covers the whole bounds.
     */
    private static com.aspose.imaging.Rectangle findTrimBounds(RasterImage imageLayer, com.aspose.imaging.Color trimColor) {
        int top;
        int left;
        int bottom;
        int right;
        int bgColor = trimColor.toArgb();
        ColorBoundsScanner bounds = new ColorBoundsScanner(imageLayer, bgColor);
        RasterLoadHelper.processRectangle(imageLayer.getBounds(), bounds);
        top = bounds.found() ? bounds.getTop() : 0;
        left = bounds.found() ? bounds.getLeft() : 0;
        // Fallback edges are inclusive too: getBottom() minus 1 is the last row, so the height
        // computed below comes out as the full height.
        bottom = bounds.found() ? bounds.getBottom() : imageLayer.getBounds().getBottom() - 1;
        right = bounds.found() ? bounds.getRight() : imageLayer.getBounds().getRight() - 1;
        com.aspose.imaging.Rectangle newBounds = new com.aspose.imaging.Rectangle(left, top, right - left + 1, bottom - top + 1);
        return newBounds;
    }

    /**
     * Encodes buffer into a header stream sized two bytes per row and a packed stream, both
     * doubled when version is 2, and writes header then content into one container. The channel
     * keeps the raw buffer and stores the encoded bytes with compression 1 only when they are
     * shorter than the buffer; otherwise compression 0 and the buffer itself. The container is
     * closed whether encoding succeeds or throws.
     */
    private static ChannelInfo buildChannelInfo(short depth, short version, int width, int height, byte[] buffer,
            short channelId) {
        // Encodes the buffer into channel streams and wraps the result in a new channel info.
        StreamContainer channelData = new StreamContainer(new MemoryStream(), true);
        try {
            int stride = PsdLayer.calculateStride(depth, width);
            int packRawSize = ChannelEncoder.computeEncodedSize(stride, height);
            int headerRawSize = height * 2;
            if (version == 2) {
                packRawSize *= 2;
                headerRawSize *= 2;
            }
            // Single-element arrays carry the two created streams back out of createStreams.
            ChannelStreams.ChannelStream headerStream[] = new ChannelStreams.ChannelStream[] { null };
            ChannelStreams.ChannelStream packStream[] = new ChannelStreams.ChannelStream[] { null };
            ChannelStreams.createStreams(headerRawSize, packRawSize, headerStream, packStream);
            ChannelStreams.ChannelStream headers = headerStream[0];
            ChannelStreams.ChannelStream contents = packStream[0];

            ChannelEncoder encoder = new ChannelEncoder(packRawSize, stride, height,
                    height, contents, headers, version == 2);
            encoder.encode(buffer, 0, buffer.length);

            // Header bytes are written before content, so the stored data begins with the row
            // headers.
            headers.writeTo(channelData);
            contents.writeTo(channelData);
            ChannelInfo channel = new ChannelInfo();
            channel.setChannelId(channelId);
            channel.setRawData(buffer);
            // Example: an encoded length of 300 for a 1000-byte buffer picks compression 1 and
            // stores those 300 bytes; an encoded length of 1200 keeps compression 0 and the raw
            // buffer.
            channel.setCompression(channelData.getLength() < buffer.length ? (short) 1 : (short) 0);
            channel.setData(channel.getCompression() == 1 ? channelData.toBytes(0, channelData.getLength()) : buffer);

            return channel;
        } finally {
            channelData.close();
        }
    }

    
    /**
     * Keeps every existing channel except the two mask ids, in original order, then appends the
     * UserMaskId and RealUserMaskId entries from channels when present, in that order. An empty
     * dictionary therefore removes both mask channels.
     */
    private static ChannelInfo[] mergeChannelInfo(ChannelInfo[] psdChannelInfo, Dictionary<Integer, ChannelInfo> channels) {
        List<ChannelInfo> mergedInfo = new List<ChannelInfo>();


        for (ChannelInfo channelInfo : psdChannelInfo) {
            if (channelInfo.getChannelId() != UserMaskId &&
                    channelInfo.getChannelId() != RealUserMaskId) {
                mergedInfo.addItem(channelInfo);
            }
        }

        if (channels.containsKey(UserMaskId)) {
            mergedInfo.addItem(channels.get_Item(UserMaskId));
        }

        if (channels.containsKey(RealUserMaskId)) {
            mergedInfo.addItem(channels.get_Item(RealUserMaskId));
        }

        return mergedInfo.toArray(new ChannelInfo[0]);
    }


    /**
     * Encodes buffer exactly as buildChannelInfo does, but writes the result into the first
     * existing channel with channelId instead of creating one. If no channel has that id,
     * FormatException is thrown after encoding; the finally block still closes the container.
     */
    private static void replaceChannelData(PsdLayer layer, int maskWidth, int maskHeight, byte[] buffer, int channelId) {
        // Encodes the buffer and stores it in the layer channel with the given id.
        StreamContainer channelData = new StreamContainer(new MemoryStream(), true);
        try {
            int stride = PsdLayer.calculateStride(layer.getHeader().getDepth(), maskWidth);
            int packRawSize = ChannelEncoder.computeEncodedSize(stride, maskHeight);
            int headerRawSize = maskHeight * 2;
            if (layer.getHeader().getVersion() == 2) {
                packRawSize *= 2;
                headerRawSize *= 2;
            }
            ChannelStreams.ChannelStream headerStream[] = new ChannelStreams.ChannelStream[] { null };
            ChannelStreams.ChannelStream packStream[] = new ChannelStreams.ChannelStream[] { null };
            ChannelStreams.createStreams(headerRawSize, packRawSize, headerStream, packStream);

            ChannelStreams.ChannelStream headers = headerStream[0];
            ChannelStreams.ChannelStream contents = packStream[0];

            ChannelEncoder encoder = new ChannelEncoder(packRawSize, stride, maskHeight,
                    maskHeight, contents, headers, layer.getHeader().getVersion() == 2);
            encoder.encode(buffer, 0, buffer.length);

            headers.writeTo(channelData);
            contents.writeTo(channelData);
            for (ChannelInfo channel : layer.getChannels()) {
                if (channel.getChannelId() == channelId) {
                    channel.setRawData(buffer);
                    channel.setCompression(channelData.getLength() < buffer.length ? (short) 1 : (short) 0);
                    channel.setData(
                            channel.getCompression() == 1 ? channelData.toBytes(0, channelData.getLength()) : buffer);
                    return;
                }
            }

            throw new FormatException(StringFormatter.concat(new String[] {
                    "Layer does not contain channelInformation with ChannelID ", DxfCodes.nameOf(channelId)}));

        } finally {
            channelData.close();
        }
    }

    /**
     * Resizes mask bytes and rectangle by dividing sizes and positions by the zoom factors,
     * rounding and keeping sizes at least 1. Example: a 100x40 mask at left 30 with both zooms 2
     * becomes 50x20 at left 15. Masks with zero width or height are left alone.
     */
    private static void resizeLayerData(PsdLayer layer, double zoomX, double zoomY) {
        LayerMask layerMask = layer.getLayerMask();
        if (layerMask != null && layerMask.getWidth() > 0 && layerMask.getHeight() > 0) {
            StyleTable layerMaskData = TypeHelper.tryCast(layerMask, StyleTable.class);
            int newWidth = TypeHelper.toInt(MathUtils.max(1.0, MathUtils.round(layerMask.getWidth() / zoomX)));
            int newHeight = TypeHelper.toInt(MathUtils.max(1.0, MathUtils.round(layerMask.getHeight() / zoomY)));
            com.aspose.imaging.Rectangle maskBuffRect = new com.aspose.imaging.Rectangle(0, 0, layerMask.getWidth(), layerMask.getHeight());

            com.aspose.imaging.Rectangle newLayerMaskRect = new com.aspose.imaging.Rectangle(
                    TypeHelper.toInt(MathUtils.round(layerMask.getLeft() / zoomX)),
                    TypeHelper.toInt(MathUtils.round(layerMask.getTop() / zoomY)), newWidth, newHeight);

            AlphaMask newUserStyleTable = new AlphaMask(newWidth, newHeight);

            // A plain mask has a single byte set, rescaled and stored under UserMaskId.
            if (layerMaskData == null) {
                newUserStyleTable.scaleTo(maskBuffRect, layerMask.getData());
                layerMask.setData(newUserStyleTable.getPixels());
                replaceChannelData(layer, newWidth, newHeight, layerMask.getData(), UserMaskId);
            } else {
                // For a StyleTable the raw bytes are scaled and stored under RealUserMaskId, then
                // a fresh composite is built from them and a path mask at the new size, and stored
                // as the mask data under UserMaskId.
                newUserStyleTable.scaleTo(maskBuffRect, layerMaskData.getRawData());
                layerMaskData.setRawData(newUserStyleTable.getPixels());
                
                replaceChannelData(layer, newWidth, newHeight, layerMaskData.getRawData(), RealUserMaskId);

                
                AbstractVectorPathData vmsk = (AbstractVectorPathData) layer.findAdditionalInfo(TypeHelper.typeOf(AbstractVectorPathData.class));

                PathMaskBuilder pmb = new PathMaskBuilder(vmsk, newWidth, newHeight);
                byte[] buffer = pmb.buildMask(true);
                byte[] maskData = MaskDecoder.decode(layerMaskData.getRawData());
                MaskComposer mc = new MaskComposer(buffer, pmb.getBounds());
                // The path mask is combined into maskData over the new mask rectangle before the
                // bytes are stored.
                mc.composite(newLayerMaskRect, maskData);

                layerMask.setData(maskData);
                replaceChannelData(layer, newWidth, newHeight, maskData, UserMaskId);
            }

            // The rectangle is updated only after every byte buffer and channel has been rebuilt
            // at the new size.
            layerMask.setRectangle(newLayerMaskRect);
        }
    }

    /**
     * Only text layers change: their section offsets are copied, scaled by the zoom factors about
     * the rounded half size of the layer, and written back as the transform matrix.
     */
    private static void resizeVectorMask(PsdLayer layer, double zoomX, double zoomY) {
        TextLayer txtLayer = TypeHelper.tryCast(layer, TextLayer.class);
        if (txtLayer == null)
        {
            return;
        }
        ImageTransform transform = new ImageTransform(TypeHelper.toInt(MathUtils.round(layer.getWidth() / 2.0)), TypeHelper.toInt(MathUtils.round(layer.getHeight() / 2.0)));
        // clone() gives ImageTransform its own array, so the array returned by syncSectionOffsets
        // is not altered by the scaling.
        transform.setTransform((double[])(txtLayer.syncSectionOffsets()).clone());
        transform.scale(zoomX, zoomY, 0);
        txtLayer.setTransformMatrix(transform.getResultMatrix());
    }

    /**
     * Registers the layer with the shared partial loader cache under a key combining both hash
     * codes, then streams the pixels within the layer bounds through the processor. Empty layers
     * are skipped.
     */
    private static void drawLayerBitmap(PsdLayer layer, com.aspose.imaging.internal.rasterops.PixelProcessor32 bitmap) {
        if (layer.getBounds().isNotEmpty()) {
            final PartialLoaderCache partialLoaderCache = PartialLoaderCache.getInstance();
            partialLoaderCache.retain(layer, partialLoaderCache.hashCode() ^ layer.hashCode());
            partialLoaderCache.processPartial(layer, layer.getBounds(), bitmap);
        }
    }

    /**
     * Maps (sx, sy) to index sstride-sx-1 in row sy; with stride 3, (0,0) goes to 2 and (2,1) to
     * 3.
     */
    private static int mapIndex90(int sx, int sy, int sstride, int dsize) {
        return sstride - sx - 1 + sy * sstride;
    }

    /**
     * Keeps column sx and moves row sy to dsize-sy-1; with stride 3 and size 2, (0,0) maps to 3.
     */
    private static int mapIndex270(int sx, int sy, int sstride, int dsize) {
        return sx + (dsize - sy - 1) * sstride;
    }

    /**
     * Reverses both axes; with stride 3 and size 2, (0,0) maps to 5, the last index, and (2,1) to
     * 0.
     */
    private static int mapIndex180(int sx, int sy, int stride, int size) {
        return stride - sx - 1 + (size - sy - 1) * stride;
    }

    /**
     * Source column sx becomes destination row dsize-sx-1 and source row sy the column; with
     * stride 2 and size 3, (0,0) maps to 4.
     */
    private static int mapIndexTranspose(int sx, int sy, int sstride, int dsize) {
        return sy + (dsize - sx - 1) * sstride;
    }

    /**
     * Like mapIndexTranspose but the column is also reversed; with stride 2 and size 3, (0,0) maps
     * to 1 + 2*2 = 5.
     */
    private static int mapIndexAntiTranspose(int sx, int sy, int sstride, int dsize) {
        return sstride - sy - 1 + (dsize - sx - 1) * sstride;
    }

    /**
     * Source column becomes the row and source row the column; with stride 2, (1,0) maps to 2.
     */
    private static int mapIndexFlipVertical(int sx, int sy, int sstride, int dsize) {
        return sy + sx * sstride;
    }

    /**
     * Source column becomes the row and the column is reversed; with stride 2, (0,0) maps to 1 and
     * (1,1) to 2.
     */
    private static int mapIndexFlipHorizontal(int sx, int sy, int sstride, int dsize) {
        return sstride - sy - 1 + sx * sstride;
    }

    /**
     * Rotates the bounds already loaded into bbr, then shifts the result by origin; bbr is left
     * holding the rotated bounds.
     */
    private static com.aspose.imaging.Rectangle computeChannelRect(RotationBounds bbr, int rotateFlipType, com.aspose.imaging.Point origin) {
        bbr.rotate(rotateFlipType);
        com.aspose.imaging.Rectangle maskBounds = bbr.getBounds();
        return new com.aspose.imaging.Rectangle(maskBounds.getLeft() + origin.getX(), maskBounds.getTop() + origin.getY(), maskBounds.getWidth(), maskBounds.getHeight());
    }

    /**
     * For a non-empty layer: streams its pixels through the processor, rotates the layer rectangle
     * with bbr, moves it by origin, and only then writes the processor output, so
     * writeBitmapToLayer receives the new width and height.
     */
    private static void applyRotatedBitmap(PsdLayer layer, PixelProcessor32 bitmap, RotationBounds bbr, int rotateFlipType, com.aspose.imaging.Point origin) {
        com.aspose.imaging.Rectangle bounds = layer.getRectangle();
        if (bounds.isNotEmpty()) {
            final PartialLoaderCache partialLoaderCache = PartialLoaderCache.getInstance();
            partialLoaderCache.retain(layer, partialLoaderCache.hashCode() ^ layer.hashCode());
            partialLoaderCache.processPartial(layer, layer.getBounds(), bitmap);
            // Update bounds.
            bbr.setBounds(layer.getRectangle());
            bbr.rotate(rotateFlipType);

            com.aspose.imaging.Rectangle maskRect = bbr.getBounds();
            layer.setRectangle(
                    new Rectangle(maskRect.getLeft() + origin.getX(), maskRect.getTop() + origin.getY(), maskRect.getWidth(), maskRect.getHeight()));

            writeBitmapToLayer(layer, layer.getWidth(), layer.getHeight(), bitmap);
        }
    }

                                                      
    /**
     * Creates an ARGB32 buffer from the layer's palette and bit depth, attaches it to the layer,
     * copies the processor's pixels over the full rectangle, and installs it as the layer's raster
     * buffer. On a runtime failure the buffer is disposed when it is disposable and the exception
     * is rethrown.
     */
    private static void writeBitmapToLayer(PsdLayer layer, int rotatedWidth, int rotatedHeight, PixelProcessor32 rotatedBitmap) {
        RasterBuffer res = null;
        try {
            final RasterBuffer image = res = new Argb32RasterImage(rotatedWidth, rotatedHeight, layer.getPalette(), layer.getBitsPerPixel());
            // res is reassigned to what attachLayer returns, so the catch disposes that object
            // rather than the one first created.
            res = ((RasterImageBase)image).attachLayer(layer);
            ProcessorPixelLoader dst = new ProcessorPixelLoader(rotatedBitmap, res, rotatedWidth, rotatedHeight);
            RasterLoadHelper.processRectangle(new com.aspose.imaging.Rectangle(0, 0, rotatedWidth, rotatedHeight), dst);
            layer.setRasterBuffer(res);
        } catch (RuntimeException ex) {
            if (TypeHelper.isInstance(res, IDisposable.class)) {
                ((IDisposable) res).dispose();
            }
            throw ex;
        }
    }

    /**
     * Text layers only: copies the section offsets, rotate-flips them about the integer half size
     * of the layer, and writes the result as the transform matrix; width 101 gives a centre X of
     * 50.
     */
    private static void rotateTransform(PsdLayer layer, int rotateFlipType) {
        TextLayer txtLayer = TypeHelper.tryCast(layer, TextLayer.class);
        if (txtLayer == null)
        {
            return;
        }
        ImageTransform transform = new ImageTransform(layer.getWidth() / 2, layer.getHeight() / 2);
        transform.setTransform((double[])(txtLayer.syncSectionOffsets()).clone());
        transform.rotateFlip(rotateFlipType);
        txtLayer.setTransformMatrix(transform.getResultMatrix());
    }

    /**
     * Rotates the vector path data using the layer's current size; layers without path data are
     * left as they are.
     */
    private static void rotateVectorMask(PsdLayer layer, int rotateFlipType) {

        AbstractVectorPathData pathData = TypeHelper.tryCast(layer.findAdditionalInfo(TypeHelper.typeOf(AbstractVectorPathData.class)),
                AbstractVectorPathData.class);
        if (pathData == null) {
            return;
        }

        VectorMaskRotator r = new VectorMaskRotator(pathData, layer.getWidth(), layer.getHeight());
        r.rotate(rotateFlipType);
    }

    /**
     * Variant for cases where mask width and height stay the same.
     */
    private static void rotateFlipWithMapper(PsdLayer layer, PixelProcessor32 rotatedBitmap, int rotateFlipType,
            IndexMapper<Integer, Integer, Integer, Integer, Integer> mapper, com.aspose.imaging.Point oldOrigin, com.aspose.imaging.Point newOrigin) {
        rotateFlipWithMapperEx(layer, rotatedBitmap, rotateFlipType, mapper, oldOrigin, newOrigin, false);
    }

    /**
     * Order matters: pixels go into the processor first, then mask bytes are remapped using bbr
     * seeded with oldOrigin, and last the processor output replaces the layer pixels with the
     * rectangle moved to newOrigin. bbr is shared, so each step leaves it holding the bounds that
     * step set.
     */
    private static void rotateFlipWithMapperEx(PsdLayer layer, PixelProcessor32 rotatedBitmap, int rotateFlipType,
            IndexMapper<Integer, Integer, Integer, Integer, Integer> mapper, com.aspose.imaging.Point oldOrigin, com.aspose.imaging.Point newOrigin, boolean swapSides) {
        drawLayerBitmap(layer, rotatedBitmap);

        RotationBounds bbr = new RotationBounds(oldOrigin.getX(), oldOrigin.getY());
        remapChannels(layer, bbr, rotateFlipType, mapper, newOrigin, swapSides);

        applyRotatedBitmap(layer, rotatedBitmap, bbr, rotateFlipType, newOrigin);
    }

    /**
     * Does nothing without a mask or with empty mask data. For a StyleTable mask the raw bytes are
     * remapped first, their rectangle rotated and the RealUserMaskId channel re-encoded; then the
     * mask data is remapped the same way and stored under UserMaskId. Sizes come from each
     * rectangle, swapped when swapSides is set.
     */
    private static void remapChannels(PsdLayer layer, RotationBounds bbr, int rotateFlipType,
            IndexMapper<Integer, Integer, Integer, Integer, Integer> mapper, com.aspose.imaging.Point newOrigin, boolean swapSides) {
        LayerMask layerMask = layer.getLayerMask();
        if (layerMask == null || layerMask.getData().length == 0) {
            return;
        }

        int maskWidth = 0;
        int maskHeight = 0;
        int newMaskWidth = 0;
        int newMaskHeight = 0;
        StyleTable userMask = TypeHelper.tryCast(layerMask, StyleTable.class);
        if (userMask != null) {
			// Single-element arrays carry the four sizes back out of computeChannelSizes.
			int[] maskWidthRef = new int[]{maskWidth};
			int[] maskHeightRef = new int[]{maskHeight};
			int[] newMaskWidthRef = new int[]{newMaskWidth};
			int[] newMaskHeightRef = new int[]{newMaskHeight};
			computeChannelSizes(userMask.getRect().getSize(), swapSides, maskWidthRef,
					maskHeightRef, newMaskWidthRef, newMaskHeightRef);
			maskWidth = maskWidthRef[0];
			maskHeight = maskHeightRef[0];
			newMaskWidth = newMaskWidthRef[0];
			newMaskHeight = newMaskHeightRef[0];
            byte[] newMaskData = remapBytes(mapper, maskWidth, maskHeight, newMaskWidth, newMaskHeight, userMask.getRawData());
            userMask.setRawData(newMaskData);
            bbr.setBounds(userMask.getRect());
            // bbr was just loaded with the user rectangle because computeChannelRect rotates
            // whatever bounds it holds.
            userMask.setRect(computeChannelRect(bbr, rotateFlipType, newOrigin));
            replaceChannelData(layer, newMaskWidth, newMaskHeight, newMaskData, RealUserMaskId);
        }

		int[] maskWidthRef2 = new int[]{maskWidth};
		int[] maskHeightRef2 = new int[]{maskHeight};
		int[] newMaskWidthRef2 = new int[]{newMaskWidth};
		int[] newMaskHeightRef2 = new int[]{newMaskHeight};
		computeChannelSizes(layerMask.getRectangle().getSize(), swapSides, maskWidthRef2, maskHeightRef2,
				newMaskWidthRef2, newMaskHeightRef2);
		maskWidth = maskWidthRef2[0];
		maskHeight = maskHeightRef2[0];
		newMaskWidth = newMaskWidthRef2[0];
		newMaskHeight = newMaskHeightRef2[0];
        byte[] newLayerMaskData = remapBytes(mapper, maskWidth, maskHeight, newMaskWidth, newMaskHeight,
                layerMask.getData());
        layerMask.setData(newLayerMaskData);
        // The channel is encoded with the new size before the mask rectangle is updated below.
        replaceChannelData(layer, newMaskWidth, newMaskHeight, newLayerMaskData, UserMaskId);
        bbr.setBounds(layerMask.getRectangle());
        layerMask.setRectangle(computeChannelRect(bbr, rotateFlipType, newOrigin));
    }

    /**
     * The old size is the given size; the new size equals it, or has its sides exchanged when
     * swapSides is set, so 30x20 becomes 20x30.
     */
    private static void computeChannelSizes(Size boundSize, boolean swapSides, int[] maskWidth,
            int[] maskHeight, int[] newMaskWidth, int[] newMaskHeight) {
        maskWidth[0] = boundSize.getWidth();
        maskHeight[0] = boundSize.getHeight();
        if (swapSides) {
            newMaskWidth[0] = boundSize.getHeight();
            newMaskHeight[0] = boundSize.getWidth();
        } else {
            newMaskWidth[0] = boundSize.getWidth();
            newMaskHeight[0] = boundSize.getHeight();
        }

    }

    /**
     * Moves each byte of a row-major maskWidth by maskHeight buffer to the index the mapper gives
     * for its (x, y) under the new width and height. The output has the input's length, so every
     * mapped index must stay inside it; positions the mapper never hits stay zero. Both offsets
     * are zero, so coordinates pass through unchanged.
     */
    private static byte[] remapBytes(IndexMapper<Integer, Integer, Integer, Integer, Integer> mapper, int maskWidth,
            int maskHeight, int newMaskWidth, int newMaskHeight, byte[] bytes) {
        int offsetX = 0;
        int offsetY = 0;
        int i = 0;
        byte[] newMaskData = new byte[bytes.length];
        for (int y = 0; y < maskHeight; y++) {
            for (int x = 0; x < maskWidth; x++) {
                newMaskData[mapper.map(x + offsetX, y + offsetY, newMaskWidth, newMaskHeight)] = bytes[i++];
            }
        }

        return newMaskData;
    }

    /**
     * Picks the user rectangle of a StyleTable mask, else the mask rectangle, else the layer
     * bounds, and passes its right-bottom corner through PointRotator for this rotate-flip type to
     * give the new origin for an ungrouped layer.
     */
    private static com.aspose.imaging.Point computeCropOffset(PsdLayer layer, int rotateFlipType) {
        LayerMask mask = layer.getLayerMask();
        StyleTable userMask = TypeHelper.tryCast(mask, StyleTable.class);
        Rectangle r;
        if (userMask != null) {
            r = userMask.getRect();
        } else {
            r = mask != null ? mask.getRectangle() : layer.getBounds();
        }

        return PointRotator.rotatePoint(r.getRight(), r.getBottom(), rotateFlipType);
    }

    /**
     * Resizes mask data and the text matrix once for the calling layer, skipped when zoomX is
     * within epsilon of zero, then resizes the layer or every non-empty group member. Group
     * members are padded to the group union, resized with the shared bounds field, and trimmed
     * back.
     */
    private void resizeInternal(int newWidth, int newHeight, double zoomX, double zoomY, int resizeType) {
        if (MathUtils.abs(zoomX) > epsilon && MathUtils.abs(zoomX) > epsilon) {
            resizeLayerData(layer, zoomX, zoomY);
            resizeVectorMask(layer, zoomX, zoomY);
        }

        if (layers != null && layers.getGroupId(layer) > 0) {
            short groupId = layers.getGroupId(layer);
            PsdLayer[] groupLayers = layers.getLayersInGroup(groupId);
            com.aspose.imaging.Rectangle cropRectangle = unionBounds(groupLayers);
            for (PsdLayer l : groupLayers) {
                if (!l.getBounds().isEmpty()) {
                    cropLayer(l, cropRectangle);
                    resizeLayer(l, newWidth, newHeight, resizeType, bounds);        
                    trimLayer(l);
                }
            }
        } else {
            resizeLayer(layer, newWidth, newHeight, resizeType, bounds);
        }
    }
    
}
