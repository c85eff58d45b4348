package com.aspose.imaging.internal.smartobject;

import com.aspose.imaging.Color;
import com.aspose.imaging.FileStreamContainer;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.Image;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.Point;
import com.aspose.imaging.RasterImage;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.ResolutionSetting;
import com.aspose.imaging.Size;
import com.aspose.imaging.VectorImage;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.fileformats.png.PngImage;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.descriptors.MeasureUnit;
import com.aspose.imaging.internal.filterlist.FilterEffectList;
import com.aspose.imaging.internal.psdsave.PsdLayerLoader;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.psd.PsdColorPalette;
import com.aspose.imaging.internal.psd.PsdImage;
import com.aspose.imaging.internal.psd.LinkedLibraryManager;
import com.aspose.imaging.internal.layers.LayerMaskData;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.LayerGroups;
import com.aspose.imaging.internal.geometry3.LayerTransformer;
import com.aspose.imaging.internal.geometry3.RotateFlipTransform;
import com.aspose.imaging.internal.geometry3.ChannelInfo;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.geometry3.PathData;
import com.aspose.imaging.internal.geometry3.PsdRasterLoader;
import com.aspose.imaging.internal.adjustments2.ExternalFileLinkResource;
import com.aspose.imaging.internal.adjustments2.PathRecordSource;
import com.aspose.imaging.internal.adjustments2.DataSourceRecord;
import com.aspose.imaging.internal.adjustments2.VectorPathBuffer;
import com.aspose.imaging.internal.adjustments2.WarpResource;
import com.aspose.imaging.internal.adjustments2.PathDataHolder;
import com.aspose.imaging.internal.adjustments2.PathDocument;
import com.aspose.imaging.internal.adjustments2.PathSettings;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.common.LinkKey;
import com.aspose.imaging.internal.common.MathUtils;
import com.aspose.imaging.internal.lang.TypeHelper;
import com.aspose.imaging.internal.transforms.TransformMatrix;
import com.aspose.imaging.internal.transforms.MatrixPixelTransformer;
import com.aspose.imaging.internal.geometry.DoubleVector;
import com.aspose.imaging.system.io.MemoryStream;

/**
 * A layer that contains a smart object: embedded, linked or linked to a library.
 */
public class SmartObjectLayer extends PsdLayer {

    public static final String ERROR_REPLACE_EMBEDDED_ONLY =
            "You can only replace an embedded smart object layer with an image. " + "Please, convert to embedded one first or use another overload method.";
    public static final String ERROR_COPY_EMBEDDED_ONLY = "You can only copy an embedded smart object layer. " + "Please, convert to embedded one first.";
    public static final String ERROR_WRONG_RESOURCE_INDEX = "Wrong placed resource or indices";
    public static final String ERROR_NO_RESOURCE = "No placed or smart object resource is found.";
    public static final String ERROR_BOTH_RESOURCES = "Both placed and smart embedded object resources is found.";
    private LinkedLibraryManager loader;
    private WarpResource layerResource;
    private int smartObjectIndex = -1;
    private int placedIndex = -1;
    private FilterEffectList transformCache;

    public SmartObjectLayer(ImageSource source, IColorPalette palette, LayerGroups layers, PsdBlock[] blocks) {
        this(source, palette);
        if (blocks != null) {
            for (PsdBlock block : blocks) {
                // Every block is owned by this layer's header before it is attached.
                block.setOwner(source);
            }
        }
        setAdditionalInfo(blocks);
        setTransformer(new LayerTransformer(this, layers));
    }

    private SmartObjectLayer(ImageSource source, IColorPalette palette) {
        setHeader(source);
        setPalette(palette);
        setDataLoader(new PsdRasterLoader(this, palette, source));
    }

    /**
     * Gets the bounds of the placed contents.
     *
     * @return Placed bounds.
     */
    public final Rectangle resizeChannels() {
        return layerResource.getPlacedBounds();
    }

    /**
     * Sets the bounds of the placed contents.
     *
     * @param value Placed bounds.
     */
    public final void setPlacedBounds(Rectangle value) {
        layerResource.setPlacedBounds(value);
    }

    /**
     * Gets the link entry of the smart object.
     *
     * @return Link entry.
     */
    public final DataSourceRecord getLinkEntry() {
        return loader.getLinkEntry(layerResource.getColorMode());
    }

    /**
     * Sets the link entry of the smart object.
     *
     * @param value Link entry.
     */
    public final void setLinkEntry(DataSourceRecord value) {
        loader.setLinkEntry(value);
    }

    /**
     * Gets the smart object kind, one of the {@link SmartObjectKind} values.
     *
     * @return Smart object kind.
     */
    public final int syncSectionOffsets() {
        LinkKey key = layerResource.getColorMode();
        return loader.getLinkKind(key);
    }

    /**
     * Gets the RAW embedded file contents.
     *
     * @return Contents.
     */
    public final byte[] findLayerIdInfo() {
        return readContents();
    }

    /**
     * Sets the RAW embedded file contents.
     *
     * @param value Contents.
     */
    public final void setContents(byte[] value) {
        writeContents(value);
    }

    /**
     * Sets the loader.
     *
     * @param value The loader.
     */
    public final void setLoader(LinkedLibraryManager value) {
        this.loader = value;
    }

    @Override
    public void rotate(float angle, boolean resizeImage, Color color) {
        // When a transformer is present it takes the operation. Without one, the layer is rotated
        // directly.
        if (getTransformer() != null) {
            getTransformer().rotate(angle, resizeImage, color);
        } else {
            rotateLayer(angle, resizeImage, color);
        }
    }

    @Override
    public void crop(Rectangle rectangle) {
        if (getTransformer() != null) {
            getTransformer().crop(rectangle);
        } else {
            cropLayer(rectangle);
        }
    }

    /**
     * Checks specified resources are correct.
     *
     * @param settings    The settings.
     * @param smartObject The smart object.
     */
    private static void validateResources(PathRecordSource settings, VectorPathBuffer smartObject) {
        if (settings == null) {
            if (smartObject == null) {
                throw new PsdImageException(ERROR_NO_RESOURCE);
            }
            return;
        }
        // Both kinds of block are allowed together only when the placed block is not a
        // PathSettings, for example the PathDocument produced during embedding.
        if (smartObject != null && TypeHelper.isType(settings, PathSettings.class)) {
            throw new PsdImageException(ERROR_BOTH_RESOURCES);
        }
    }

    /**
     * The entry point of the smart object detection.
     *
     * @param resources   The blocks.
     * @param soIndex     The smart object resource index.
     * @param placedIndex The placed resource index.
     * @returns PlLd placed or SoLd smart object or null.
     */
    public static WarpResource findResources(PsdBlock[] resources, int[] soIndex, int[] placedIndex) {
        // Both outputs are reset first, so a resource type that is not found reports -1 whatever
        // the caller passed in.
        placedIndex[0] = soIndex[0] = -1;
        VectorPathBuffer smartObject = null;
        PathRecordSource settings = null;

        for (int i = 0; i < resources.length; i++) {
            final PsdBlock resource = resources[i];

            final WarpResource pathData = TypeHelper.asType(resource, WarpResource.class);
            if (pathData == null) {
                continue;
            }

            final PathRecordSource pathSettings = TypeHelper.asType(resource, PathRecordSource.class);

            if (pathSettings == null) {
                // We can have here only SoLd since previous condition
                smartObject = (VectorPathBuffer) pathData;
                soIndex[0] = i;
            } else {
                // We can have here only PlLd since previous condition
                settings = pathSettings;
                placedIndex[0] = i;
            }

            // The scan stops at the first pair found. If either kind repeats before the pair is
            // complete, the later block of that kind wins.
            if (smartObject != null && settings != null) {
                break;
            }
        }

        validateResources(settings, smartObject);

        // PlLd takes precedence over SoLd when both are present.
        return settings == null ? smartObject : settings;
    }

    /**
     * Creates resolution setting.
     *
     * @param rasterImage The raster image
     * @returns Resolution setting.
     */
    private static ResolutionSetting createResolutionSetting(RasterImage rasterImage) {
        final ResolutionSetting resolutionSetting = new ResolutionSetting();

        resolutionSetting.setHorizontalResolution(rasterImage.getHorizontalResolution());
        resolutionSetting.setVerticalResolution(rasterImage.getVerticalResolution());

        // File format code 4 always falls back to 72 dpi. A PNG falls back to 72 dpi only on an
        // axis whose stored resolution is zero.
        final boolean usesDefaultResolution = (rasterImage.getFileFormat() == 4L);
        final PngImage pngImage = TypeHelper.asType(rasterImage, PngImage.class);

        // Fall back to 72 dpi for this format or when the PNG resolution is zero
        if (usesDefaultResolution || pngImage != null && MathUtils.abs(pngImage.getResolutionInfo().getHorizontalResolution()) < Float.MIN_VALUE) {
            resolutionSetting.setHorizontalResolution(72);
        }
        if (usesDefaultResolution || pngImage != null && MathUtils.abs(pngImage.getResolutionInfo().getVerticalResolution()) < Float.MIN_VALUE) {
            resolutionSetting.setVerticalResolution(72);
        }

        return resolutionSetting;
    }

    /**
     * Updates from the SoLd.
     *
     * @param contents   The contents.
     * @param resolution The resolution.
     * @param upgrade    The layer upgrade flag.
     */
    public final void updateFromImage(Image contents, ResolutionSetting resolution, boolean upgrade) {
        final int mode = layerResource.getFlags();

        final RasterImage rasterImage = TypeHelper.asType(contents, RasterImage.class);
        if (rasterImage == null) {
            // Mode 3 is kept for non-raster contents. Otherwise the flag becomes 1 for vector
            // contents and 0 for anything else.
            if (mode != 3) {
                layerResource.setFlags(TypeHelper.isType(contents, VectorImage.class) ? 1 : 0);
            }
        } else {
            // Raster contents move modes 0 and 1 to 2. Other modes keep their value.
            if (mode == 0 || mode == 1) {
                layerResource.setFlags(2);
            }

            drawImage2(rasterImage, resolution, upgrade);
        }
    }

    /**
     * Called when the container is set; finds the loader.
     */
    @Override
    public void onContainerSet() {
        super.onContainerSet();
        loader = findLoader();
    }

    /**
     * Updates the resources and locates the smart object resource indices.
     */
    @Override
    public void updateResources() {
        super.updateResources();
        refreshIndices();
    }

    /**
     * Gets the skewed matrix.
     *
     * @return Skewed matrix.
     */
    public final TransformMatrix findTimestampInfo() {
        final PathRecordSource data = TypeHelper.asType(this.layerResource, PathRecordSource.class);
        if (data != null) {
            final double[] matrix = data.checkBoundsTypes();
            return new TransformMatrix(matrix);
        }

        // Only PlLd resources that carry settings expose the non-affine matrix. Older resource
        // variants throw instead.
        throw new NotSupportedException("The outdated PlLd resource does not contain NonAffineTransformMatrix. Consider upgrading it.");
    }

    /**
     * Sets skewed matrix.
     *
     * @param value The skewed matrix.
     */
    public final void setNonAffineMatrix(TransformMatrix value) {
        final PathRecordSource nonAffineTransformMatrix = TypeHelper.asType(this.layerResource, PathRecordSource.class);
        if (nonAffineTransformMatrix == null) {
            throw new NotSupportedException("The outdated PlLd resource does not contain NonAffineTransformMatrix. Consider upgrading it.");
        }

        nonAffineTransformMatrix.setNonAffineValues(value.getValues());
    }

    /**
     * Gets the placed matrix.
     *
     * @return Placed matrix.
     */
    public final TransformMatrix findOpacityInfo() {
        return new TransformMatrix(layerResource.getChannelData());
    }

    /**
     * Sets the placed matrix.
     *
     * @param value Placed matrix.
     */
    public final void setPlacedMatrix(TransformMatrix value) {
        layerResource.setChannelData(value.getValues());
    }

    /**
     * Gets the smart object resource block (SoLd or PlLd).
     *
     * @return Smart object resource (SoLd or PlLd).
     */
    public final WarpResource findNameInfo() {
        return layerResource;
    }

    /**
     * Gets the data built from the placed resource, if it is present.
     */
    public final FilterEffectList findSectionLayer() {
        // Built once, on first request, and cached. If no placed resource exists, the cache stays
        // null and the lookup repeats on every call.
        if (transformCache == null) {
            PathRecordSource[] pathRecord = new PathRecordSource[]{null};
            if (tryFindResource(PathRecordSource.class, pathRecord)) {
                transformCache = new FilterEffectList(pathRecord[0]);
            }
        }

        return transformCache;
    }

    /**
     * Saves the smart object contents to a file.
     */
    public final void exportContents(String outputPath) {
        byte[] data = findLayerIdInfo();

        FileStreamContainer stream = FileStreamContainer.createFileStream(outputPath, false);
        try {
            stream.write(data);
        } finally {
            stream.close();
        }
    }

    /**
     * Loads the embedded image.
     */
    public final Image loadImage(LoadOptions loadOptions) {
        return loader.loadLinkedImage(layerResource.getColorMode(), loadOptions);
    }

    /**
     * Replaces embedded content with new image.
     */
    public final void replaceContents(Image image) {
        replaceWithImage(image, null);
    }

    /**
     * Replaces embedded content with new image.
     */
    public final void replaceWithImage(Image image, ResolutionSetting resolutionSettings) {
        // Only embedded contents can be overwritten. The image is serialized before the layer
        // pixels are updated from it.
        if (syncSectionOffsets() != SmartObjectKind.EMBEDDED) {
            throw new PsdImageException(ERROR_REPLACE_EMBEDDED_ONLY);
        }

        MemoryStream stream = new MemoryStream();

        try {
            image.saveToStream(stream);
            writeContents(stream.toArray());
        } finally {
            stream.dispose();
        }

        updateFromImage(image, resolutionSettings, false);
    }

    /**
     * Links the smart object to the specified file and updates the layer from it.
     */
    public final void replaceFromFile(String filePath, ResolutionSetting resolutionSettings) {
        // With no PsdImage container there is no loader, and the call silently does nothing.
        LinkedLibraryManager loader = findLoader();
        if (loader == null) {
            return;
        }

        LinkKey key = loader.addExternalLink(layerResource, filePath);
        // The new link key takes over the identity of the current key, so existing references to
        // the layer resource stay valid.
        key.copyFrom(layerResource.getColorMode());

        Image image = loader.loadLinkedImage(key, null);

        if (image != null) {
            try {
                updateFromImage(image, resolutionSettings, false);
                syncResources(false);
            } finally {
                image.close();
            }
        }
    }

    /**
     * Links the smart object to the specified file and updates the layer from it, using the file's resolution.
     */
    public final void replaceFromFile(String filePath) {
        replaceFromFile(filePath, null);
    }

    /**
     * Converts a linked layer to an embedded one.
     */
    public final void findTypeInfo() {
        switch (syncSectionOffsets()) {
            case SmartObjectKind.EMBEDDED:
                throw new NotSupportedException("The smart object is already embedded.");
            case SmartObjectKind.UNAVAILABLE_LINKED:
                throw new PsdImageException("Cannot embed the linked smart object because its file is unavailable.");
            case SmartObjectKind.LIBRARY_LINK:
                throw new NotSupportedException("Embedding the smart object that links to a graphic library is not supported.");
        }

        // The current linked bytes are read and stored as embedded contents under the key returned
        // by the loader.
        byte[] data = readContents();
        LinkKey dataSourceRecord = loader.replaceLinkContents(layerResource.getColorMode(), data);
        setResourceData(dataSourceRecord);

        syncResources(true);
    }

    /**
     * Converts embedded to linked layer.
     */
    public final void linkToFile(String filePath) {
        switch (syncSectionOffsets()) {
            case SmartObjectKind.AVAILABLE_LINKED:
            case SmartObjectKind.UNAVAILABLE_LINKED:
                throw new NotSupportedException("The smart object is already linked to a file.");
            case SmartObjectKind.LIBRARY_LINK:
                throw new NotSupportedException("The smart object is already linked to a graphic library.");
        }

        // The contents are written to the file before the container is checked, so the file exists
        // even when linking is skipped.
        exportContents(filePath);

        LinkedLibraryManager loader = findLoader();
        if (loader == null) {
            return;
        }

        final LinkKey key = loader.addExternalLink(layerResource, filePath);
        setResourceData(key);

        syncResources(false);
    }

    /**
     * Replaces the file of a smart object linked to an external file.
     */
    public final void relinkToFile(String filePath) {
        final DataSourceRecord dataSource = loader.getLinkEntry(layerResource.getColorMode());

        if (TypeHelper.isType(dataSource, ExternalFileLinkResource.class)) {
            replaceFromFile(filePath);
        } else {
            throw new PsdImageException("Use ReplaceContents to change embedded smart layer to linked instead.");
        }
    }

    /**
     * Updates the layer from its current contents.
     */
    public final void createHeader() {
        // Any runtime failure while loading or updating is swallowed, leaving the layer pixels
        // unchanged.
        try {
            Image image = loadImage(null);
            try {
                updateFromImage(image, null, true);
            } finally {
                if (image != null) {
                    image.dispose();
                }
            }
        } catch (RuntimeException e) {
            // Ignored: the contents could not be loaded.
        }
    }

    /**
     * Creates a copy of this layer via the loader.
     */
    public final SmartObjectLayer recreate() {
        return loader.copyEmbeddedLayer(this);
    }

    /**
     * The smart layer duplication.
     */
    public final SmartObjectLayer duplicate() {
        final PsdImage container = (PsdImage) this.getContainer();
        final LayerGroups layers = container.getLayerAndMaskInfo().getLayerGroups();
        final ImageSource source = this.getHeader().deepClone();
        PsdColorPalette palette = PsdColorPalette.copyOf(getPalette());
        // The resource blocks are round-tripped so the copy does not share them with this layer.
        // The constructor re-owns them to the cloned header.
        PsdBlock[] blocks = PsdLayerLoader.roundTripResources(getAdditionalInfo());
        SmartObjectLayer result = new SmartObjectLayer(source, palette, layers, blocks);

        result.setRectangle(getRectangle());
        result.setBlendModeKey(getBlendModeKey());
        result.setOpacity(getOpacity());
        result.setClipping(getClipping());
        result.setFlags(getFlags());
        result.setFiller(getFiller());
        result.setChannelInfo(ChannelInfo.copyOf(getChannelInfo()));
        result.setLayerMaskData(LayerMaskData.copyOf(getLayerMaskData()));
        result.setPathData(PathData.copyOf(getPathData()));
        result.setLayerName(StringFormatter.concat(new String[]{this.getLayerName(), " copy"}));
        result.setDisplayName(StringFormatter.concat(new String[]{this.getDisplayName(), " copy"}));
        // The copy starts unmodified, and it is inserted into the container directly after the
        // source layer.
        result.setChanged(false);
        container.insertLayerAfter(this, result);
        return result;
    }

    /**
     * Tries to locate indices of SoLd and PlLd resources.
     */
    private void refreshIndices() {
        final int[] so = new int[]{this.smartObjectIndex};
        final int[] placed = new int[]{this.placedIndex};
        this.layerResource = findResources(this.getAdditionalInfo(), so, placed);
        this.smartObjectIndex = so[0];
        this.placedIndex = placed[0];
    }

    /**
     * Sets the link key of the layer resource.
     */
    public final void setResourceData(LinkKey key) {
        layerResource.setColorMode(key);
    }

    /**
     * Switches the placed and smart object resources according to the data used.
     */
    public final void syncResources(boolean useEmbedded) {
        boolean oldPlacedLayer = TypeHelper.isType(layerResource, PathSettings.class);
        boolean oldSmartObject = TypeHelper.isType(layerResource, VectorPathBuffer.class);

        // Fails when the indices disagree with the resource type: a SoLd-based layer must sit at
        // the smart object index with no placed index, and a PlLd-based layer at the placed index
        // with no smart object index.
        if (oldSmartObject && (placedIndex >= 0 || smartObjectIndex < 0) || oldPlacedLayer && (placedIndex < 0 || smartObjectIndex >= 0)) {
            throw new PsdImageException(ERROR_WRONG_RESOURCE_INDEX);
        }

        // A plain PlLd layer that stays linked needs no change, so the resource blocks are left
        // untouched.
        if (oldPlacedLayer && !useEmbedded) {
            return;
        }

        PathDataHolder pathDataHolder = new PathDataHolder(layerResource);

        if (oldSmartObject) {
            switchResource(useEmbedded, pathDataHolder);
        } else if (oldPlacedLayer) {
            PathDocument newSmartObject = pathDataHolder.createDocument();
            VectorPathBuffer newPlacedLayer = pathDataHolder.createPathData();
            // The new document takes the old PlLd slot and a fresh SoLd is appended, so the layer
            // holds both blocks afterwards. The indices are not updated here; updateResources
            // recomputes them.
            getAdditionalInfo()[placedIndex] = newSmartObject;
            addAdditionalInfo(newPlacedLayer);
            layerResource = newSmartObject;
        } else {
            updateSource(useEmbedded, pathDataHolder);
        }
    }

    private void updateSource(boolean useEmbedded, PathDataHolder pathDataHolder) {
        if (useEmbedded) {
            // Embedding from a layer that already holds both blocks needs both indices valid and a
            // PathDocument resource, because the SoLd slot is overwritten in place.
            if (placedIndex < 0 || smartObjectIndex < 0 || !TypeHelper.isType(layerResource, PathDocument.class)) {
                throw new PsdImageException(ERROR_WRONG_RESOURCE_INDEX);
            }
            getAdditionalInfo()[smartObjectIndex] = pathDataHolder.createPathData();
        } else {
            PathSettings newPlacedLayer = pathDataHolder.createSettings();
            getAdditionalInfo()[placedIndex] = newPlacedLayer;
            // The smart object block is removed only after its slot is read. smartObjectIndex is
            // reset afterwards, because later blocks shift down after the removal.
            removeAdditionalInfo(getAdditionalInfo()[smartObjectIndex]);
            layerResource = newPlacedLayer;
            smartObjectIndex = -1;
        }
    }

    private void switchResource(boolean useEmbedded, PathDataHolder pathDataHolder) {
        if (useEmbedded) {
            addAdditionalInfo(pathDataHolder.createDocument());
        } else {
            PathSettings newSmartObject = pathDataHolder.createSettings();
            getAdditionalInfo()[smartObjectIndex] = newSmartObject;
            layerResource = newSmartObject;
            // The new PlLd replaces the SoLd in the same slot, so that slot index becomes the
            // placed index.
            placedIndex = smartObjectIndex;
            smartObjectIndex = -1;
        }
    }

    /**
     * Gets the RAW embedded file contents via loader.
     */
    private byte[] readContents() {
        LinkKey key = layerResource.getColorMode();
        return loader.getLinkContents(key);
    }

    /**
     * Sets the RAW embedded file contents via loader.
     */
    private void writeContents(byte[] value) {
        // Null is rejected before the loader is touched, and empty arrays are passed through.
        if (value == null) {
            throw new ArgumentNullException("data", "Smart object layer contents cannot be null.");
        }

        LinkKey key = layerResource.getColorMode();
        loader.setLinkContents(key, value);
    }

    /**
     * Finds the loader of the containing image.
     */
    private LinkedLibraryManager findLoader() {
        final PsdImage container = TypeHelper.asType(getContainer(), PsdImage.class);
        return container == null ? null : container.getPsdContext();
    }

    private void drawImage2(RasterImage contents, ResolutionSetting resolution, boolean upgrade) {
        // During an upgrade the current matrices and bounds are kept. Only an explicit replace
        // rescales the layer to the new contents and resolution.
        if (!upgrade) {
            if (resolution == null) {
                resolution = createResolutionSetting(contents);
            }

            DoubleVector scale = resolutionScale(resolution);
            fitToSize(contents.getSize(), scale);
        }

        int[] pixels = contents.loadArgb32Pixels(contents.getBounds());

        // The non-affine matrix is shifted by the layer's own origin so pixels map into
        // layer-local coordinates before being resampled into a buffer of exactly width times
        // height pixels.
        TransformMatrix matrix = TransformMatrix.offset(findTimestampInfo(), Point.to_PointF(getRectangle().getLocation()));
        int[] target = new int[getWidth() * getHeight()];
        new MatrixPixelTransformer(pixels, contents.getSize(), matrix).transform(target, getSize());
        saveArgb32Pixels(getBounds(), target);
    }

    /**
     * Resize to resolution.
     *
     * @param contentSize The content size.
     * @param scale       Resolution scale.
     */
    private void fitToSize(Size contentSize, DoubleVector scale) {
        // Combines the resolution ratio with the ratio of the placed bounds to the new content
        // size. For example, placed width 200 over content width 100, at scale 0.5, gives 1.0.
        DoubleVector layerScale = DoubleVector.multiply(scale, new DoubleVector((double) (resizeChannels().getWidth()) / contentSize.getWidth(),
                (double) (resizeChannels().getHeight()) / contentSize.getHeight()));

        // Scale the placed and non-affine matrices.
        DoubleVector imageMatrix = findTimestampInfo().getDimensions();

        RotateFlipTransform scaler = new RotateFlipTransform(imageMatrix.getX(), imageMatrix.getY());
        scaler.setMatrix(findOpacityInfo());
        scaler.scale(layerScale.getX(), layerScale.getY(), 0);
        // The placed matrix is written before the non-affine matrix is read again, so both are
        // scaled from their own values by the same factors.
        setPlacedMatrix(scaler.getOutputCorners());

        scaler.setMatrix(findTimestampInfo());
        scaler.scale(layerScale.getX(), layerScale.getY(), 0);
        setNonAffineMatrix(scaler.getOutputCorners());

        // Update the layer rectangle from the scaled matrix.
        double left = findTimestampInfo().getLeft();
        double top = findTimestampInfo().getTop();
        double xVec = findTimestampInfo().getWidth();
        double yVec = findTimestampInfo().getHeight();

        int width = TypeHelper.toInt(MathUtils.round(xVec));
        int height = TypeHelper.toInt(MathUtils.round(yVec));
        int leftEdge = TypeHelper.toInt(MathUtils.round(left));
        int topEdge = TypeHelper.toInt(MathUtils.round(top));
        setRectangle(new Rectangle(leftEdge, topEdge, width, height));
        setPlacedBounds(new Rectangle(0, 0, contentSize.getWidth(), contentSize.getHeight()));

        PathRecordSource settings = TypeHelper.asType(layerResource, PathRecordSource.class);
        if (settings != null) {
            settings.setWidth(contentSize.getWidth());
            settings.setHeight(contentSize.getHeight());
        }
    }

    /**
     * Gets the resolution scale settings.
     *
     * @param resolutionSettings The resolution setting.
     * @return Resolution scale.
     * @throws NotSupportedException Specified units type is not handled.
     */
    private DoubleVector resolutionScale(ResolutionSetting resolutionSettings) {
        final PathRecordSource nonPSBSetting = TypeHelper.asType(layerResource, PathRecordSource.class);
        // A resource without placed settings is never rescaled for resolution.
        if (nonPSBSetting == null) {
            return new DoubleVector(1, 1);
        }

        // Only the '#Rsl' unit is handled.
        if (nonPSBSetting.getResolutionUnits() != 592606060) {
            throw new NotSupportedException(StringFormatter.concat(new String[]{MeasureUnit.toString(MeasureUnit.class, nonPSBSetting.getResolutionUnits()), " is not supported."}));
        }

        final double dpi = nonPSBSetting.getResolution();

        return new DoubleVector(MathUtils.roundTo(resolutionSettings.getHorizontalResolution() / dpi, 6), MathUtils.roundTo(resolutionSettings.getVerticalResolution() / dpi, 6));
    }
}
