/*
 * Keeps the link resources of a PsdImage in step with its smart object layers: an external list
 * and an embedded list taken from the image's layer objects, plus a dictionary that indexes the
 * entries of both by LinkKey. Public methods read or replace link contents, add entries to or move
 * them between the lists, copy embedded smart object layers, and turn ordinary layers into a new
 * smart object by rendering them into a separate PSD. The image is held weakly, so most methods
 * first recheck it and do nothing or return null once it is gone. Several methods that add entries
 * call ensureLinkSets first, so both lists exist and are stored among the image's layer objects.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.FileStreamContainer;
import com.aspose.imaging.IImageLoaderDescriptor;
import com.aspose.imaging.Image;
import com.aspose.imaging.ImageLoadersRegistry;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.imageoptions.PsdOptions;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.geometry3.VectorMaskRotator;
import com.aspose.imaging.internal.geometry3.ImageData;
import com.aspose.imaging.internal.geometry3.LayerGroups;
import com.aspose.imaging.internal.adjustments.AdjustmentLayer;
import com.aspose.imaging.internal.adjustments2.ColorMode;
import com.aspose.imaging.internal.adjustments2.LinkDataSource;
import com.aspose.imaging.internal.adjustments2.LinkResource;
import com.aspose.imaging.internal.adjustments2.EmbeddedLinkList;
import com.aspose.imaging.internal.adjustments2.EmbeddedLinkListV8;
import com.aspose.imaging.internal.adjustments2.LinkResourceList;
import com.aspose.imaging.internal.adjustments2.VectorPathBuffer;
import com.aspose.imaging.internal.adjustments2.WarpResource;
import com.aspose.imaging.internal.adjustments2.AbstractVectorPathData;
import com.aspose.imaging.internal.adjustments2.PathDataHolder;
import com.aspose.imaging.internal.adjustments2.PathDocument;
import com.aspose.imaging.internal.adjustments2.RawLayerResource;
import com.aspose.imaging.internal.adjustments2.ExternalFileLinkResource;
import com.aspose.imaging.internal.smartobject.SmartObjectLayer;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.psdblocks.Lnk2ResourceHandler;
import com.aspose.imaging.internal.layercompose.LayerCompositor;
import com.aspose.imaging.internal.layers.ItemFactory;
import com.aspose.imaging.internal.layers.RasterLayerBuilder;
import com.aspose.imaging.internal.core.TypeInfo;
import com.aspose.imaging.internal.core.StringFormatter;
import com.aspose.imaging.internal.core.LinkKey;
import com.aspose.imaging.internal.core.FilePath;
import com.aspose.imaging.internal.core.ArrayHelper;
import com.aspose.imaging.internal.core.CharHelper;
import com.aspose.imaging.internal.typeutils.TypeHelper;
import com.aspose.imaging.internal.filesystem.FileHelper;
import com.aspose.imaging.internal.filesystem.PathHelper;
import com.aspose.imaging.internal.filesystem.FileDetails;
import com.aspose.imaging.internal.fileio.FileBytes;
import com.aspose.imaging.internal.collections.ObjectList;
import com.aspose.imaging.internal.errors.ArgumentException;
import com.aspose.imaging.sources.StreamSource;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

import java.lang.ref.WeakReference;

/**
 * Manager for PSD library links
 */
public class LinkedLibraryManager {
    /**
     * Thrown by setLinkContents when the entry is neither embedded nor a plain external file link.
     */
    private static final String externalLinkMessage =
            "Cannot update external library link content because it is not supported. You should convert to external link data source first.";

    /**
     * A weak reference does not keep the image alive, so every use must call get() and handle a
     * null result.
     */
    private final WeakReference<com.aspose.imaging.internal.psd.PsdImage> containerRef; // weak reference

    /**
     * Index over the sources of both link lists, keyed by each source's unique ID; every method
     * that adds or removes a source also updates this map, so the two stay consistent.
     */
    private final Dictionary<LinkKey, LinkDataSource> linkEntries;
    private LinkResourceList externalLinks;
    private EmbeddedLinkList embeddedLinks;
    /**
     * Filled by resolveName on first successful lookup; while it stays null the directory is
     * recomputed on each call.
     */
    private String cachedName;

    /**
     * Both lists may be null; every source from each non-null list is indexed, external ones
     * first.
     */
    public LinkedLibraryManager(LinkResourceList externalLinks, EmbeddedLinkList embeddedLinks,
                                       com.aspose.imaging.internal.psd.PsdImage psdImage) {
        this.externalLinks = externalLinks;
        this.embeddedLinks = embeddedLinks;
        this.containerRef = new WeakReference<PsdImage>(psdImage);
        this.linkEntries = new Dictionary<LinkKey, LinkDataSource>();

        if (externalLinks != null) {
            for (LinkDataSource entry : externalLinks.getSources()) {
                linkEntries.addItem(entry.getUniqueId(), entry);
            }
        }
        if (embeddedLinks != null) {
            for (LinkDataSource entry : embeddedLinks.getSources()) {
                linkEntries.addItem(entry.getUniqueId(), entry);
            }
        }
    }

    /**
     * Used to create the container without link sets from scratch
     */
    private LinkedLibraryManager(com.aspose.imaging.internal.psd.PsdImage psdImage) {
        // The link lists stay null here and are created later by ensureLinkSets when an entry is
        // first added.
        this.containerRef = new WeakReference<PsdImage>(psdImage);
        this.linkEntries = new Dictionary<LinkKey, LinkDataSource>();
    }

    public final LinkResourceList getExternalLinks() {
        return externalLinks;
    }

    public final EmbeddedLinkList getEmbeddedLinks() {
        return embeddedLinks;
    }

    /**
     * Gets the directory of the container file
     */
    public final String getDisplayName() {
        // Returns the cached value or resolves it from the container's source file path; the
        // result is null when the image is gone or has no directory.
        return cachedName == null ? resolveName() : cachedName;
    }

    /**
     * Checks if the container has link resources
     */
    public final boolean hasLinkSets() {
        // True only when both lists exist; ensureLinkSets uses this to decide whether any list
        // still has to be created.
        return externalLinks != null && embeddedLinks != null;
    }

    /**
     * Refreshes the smart object layers whose link is not embedded
     */
    public final void updateEmbeddedLayers() {
        // Touches only smart object layers whose syncSectionOffsets() is nonzero, the same test
        // copyEmbeddedLayer rejects, and calls findTypeInfo on each.
        com.aspose.imaging.internal.psd.PsdImage psdImage = containerRef.get();
        if (psdImage == null) {
            return;
        }

        for (PsdLayer layer : psdImage.getLayers()) {
            SmartObjectLayer obj = (SmartObjectLayer) TypeHelper.tryCast(layer, SmartObjectLayer.class);
            if (obj != null && obj.syncSectionOffsets() != 0) {
                obj.findTypeInfo();
            }
        }
    }

    /**
     * Updates all smart object layers of the container
     */
    public final void applyLayerChanges() {
        // Calls createHeader on each smart object layer of the container, in layer order; other
        // layer types are skipped.
        com.aspose.imaging.internal.psd.PsdImage psdImage = containerRef.get();
        if (psdImage == null) {
            return;
        }

        for (PsdLayer layer : psdImage.getLayers()) {
            SmartObjectLayer obj = (SmartObjectLayer) TypeHelper.tryCast(layer, SmartObjectLayer.class);
            if (obj != null) {
                obj.createHeader();
            }
        }
    }

    /**
     * Copies the link object and creates the layer based on the existing one
     */
    public final SmartObjectLayer copyEmbeddedLayer(SmartObjectLayer orig) {
        // Only layers whose syncSectionOffsets() is zero can be copied; any other value throws
        // before anything is changed.
        if (orig.syncSectionOffsets() != 0) {
            throw new com.aspose.imaging.coreexceptions.imageformats.PsdImageException("You can only copy an embedded smart object layer. Please, convert to embedded one first.");
        }

        SmartObjectLayer layer = orig.duplicate();

        // The link entry returned by invalidateSection is deep-copied under a fresh key, so the
        // duplicate gets its own link instead of sharing the original's.
        LinkDataSource newLink = copyLinkEntry(orig.invalidateSection());
        layer.setResourceData(newLink.getUniqueId());

        // The copy is added both to the embedded list, which is saved with the image, and to the
        // lookup dictionary, so getLinkEntry finds it by the new key.
        embeddedLinks.addSource(newLink);
        linkEntries.addItem(newLink.getUniqueId(), newLink);
        return layer;
    }

    /**
     * Converts the layers to the smart object and places it on top of the topmost one
     */
    public final SmartObjectLayer convertLayersByIndex(int... layerNumbers) {
        // A null or empty index list is rejected before the container is even looked up.
        if (layerNumbers == null || layerNumbers.length == 0) {
            throw new com.aspose.imaging.coreexceptions.imageformats.PsdImageException("No layers to convert.");
        }

        com.aspose.imaging.internal.psd.PsdImage psdImage = containerRef.get();
        if (psdImage == null) {
            return null;
        }

        PsdLayer[] layers = psdImage.getLayers();
        List<PsdLayer> objects = new List<PsdLayer>(layerNumbers.length);
        // Every index is checked before any conversion starts, so one bad index throws with no
        // layer removed; for example indices {0, 5} on a three-layer image throw at 5.
        for (int index : layerNumbers) {
            if (index >= 0 && index < layers.length) {
                objects.addItem(layers[index]);
            } else {
                throw new com.aspose.imaging.coreexceptions.imageformats.PsdImageException("Layer number is out of range.");
            }
        }
        return convertLayersToSmartObject(objects.toArray(new PsdLayer[0]));
    }

    /**
     * Converts the layers to the smart object and places it on top of the topmost one
     */
    public final SmartObjectLayer convertLayersToSmartObject(PsdLayer[] layers) {
        // Same empty-input rule as convertLayersByIndex; the layers must be objects that belong to
        // this container, or computeLayerBounds throws.
        if (layers == null || layers.length == 0) {
            throw new com.aspose.imaging.coreexceptions.imageformats.PsdImageException("No layers to convert.");
        }

        com.aspose.imaging.internal.psd.PsdImage psdImage = containerRef.get();
        if (psdImage == null) {
            return null;
        }

        // One-element array used as an out parameter: computeLayerBounds stores the highest
        // container index of the selected layers here.
        int[] maxLayerIndex = {0};
        // The union of the layers' rectangles is clipped to the canvas, so content outside the
        // image is not carried into the smart object.
        Rectangle layerBounds = Rectangle.intersect(
                computeLayerBounds(layers, maxLayerIndex),
                psdImage.getBounds());

        int maxIndex = maxLayerIndex[0];
        // The topmost selected layer's name is read now, while its index still points at it; after
        // removeLayers the indices shift.
        String layerName = psdImage.getLayers()[maxIndex].getDisplayName();
        boolean newFile = psdImage.getLayers().length == 0;

        // source layers should be removed from the original file
        removeLayers(psdImage, layers);

        // render the layers to PSD, convert to smart object
        byte[] psdData = renderLayers(layers, layerBounds, PsdOptions.createFrom(psdImage));
        // With a topmost layer named "Sky" the new layer is named "Sky copy" and its embedded link
        // file "Sky.psd".
        SmartObjectLayer smartObject = createSmartObjectLayer(StringFormatter.concat(new String[] {layerName, " copy"}), layerBounds);
        RawLayerResource rawLink = createPsdLink(StringFormatter.concat(new String[] {layerName, ".psd"}));
        // The new embedded link is registered in the embedded list and the dictionary, and its key
        // is attached to the layer so the layer resolves to these contents.
        embeddedLinks.addSource(rawLink);
        linkEntries.addItem(rawLink.getUniqueId(), rawLink);
        smartObject.setResourceData(rawLink.getUniqueId());

        // add the smart object layer to the container
        if (psdImage.getLayers().length == 0 && !newFile) {
            psdImage.setLayers(new PsdLayer[] {smartObject});
            smartObject.setContainer(psdImage);
        } else {
            // For distinct layers every other selected index is below maxIndex, so removal shifts
            // that slot down by layers.length - 1; e.g. layers 1, 3 and 4 of six give 4 - 2 = 2,
            // placing the new layer where layer 4 stood, just below old layer 5.
            psdImage.insertLayer(maxIndex - (layers.length - 1), smartObject);
        }

        // Contents are set after the layer is in the container, then createHeader is called.
        smartObject.setContents(psdData);
        smartObject.createHeader();

        return smartObject;
    }

    /**
     * Creates link entry manager for the container
     */
    public static LinkedLibraryManager forContainer(com.aspose.imaging.internal.psd.PsdImage psdImage) {
        LinkResourceList externalLinks = null;
        EmbeddedLinkList embeddedLinks = null;

        // Scans the image's layer objects for link resources; a LinkResourceList becomes the
        // external list and any other LinkResource is taken as the embedded list, with the last
        // one found of each kind winning.
        PsdBlock[] objects = psdImage.getLayerObjects();
        if (objects != null) {
            for (PsdBlock obj : objects) {
                LinkResource entry = (LinkResource) TypeHelper.tryCast(obj, LinkResource.class);
                if (entry != null) {
                    if (TypeHelper.isInstance(entry, LinkResourceList.class)) {
                        externalLinks = (LinkResourceList) entry;
                    } else {
                        embeddedLinks = (EmbeddedLinkList) entry;
                    }
                }
            }
        }

        // With neither list present the list-less constructor is used, leaving creation to
        // ensureLinkSets.
        return (externalLinks == null && embeddedLinks == null) ? new LinkedLibraryManager(psdImage) : new LinkedLibraryManager(externalLinks, embeddedLinks, psdImage);
    }

    /**
     * Gets the link information for the layer
     */
    public final LinkDataSource getLinkEntry(LinkKey layerKey) {
        // One-element holder filled by tryGetValue; it stays null when the key is absent, so a
        // missing key yields null here instead of an exception.
        LinkDataSource[] entry = {null};
        linkEntries.tryGetValue(layerKey, entry);
        return entry[0];
    }

    /**
     * Sets the link information for the layer. A new entry is moved to the link set of its type
     */
    public final void setLinkEntry(LinkDataSource entry) {
        // Whether the key is new is checked before ensureLinkSets and the dictionary write,
        // because the write would make every key look existing.
        LinkKey layerKey = entry.getUniqueId();
        boolean isNewEntry = !linkEntries.containsKey(layerKey);

        ensureLinkSets();
        // The dictionary always takes the new object; the lists are touched only when the key was
        // not indexed before.
        linkEntries.set_Item(layerKey, entry);

        // A new entry is put into the list matching its type, and a same-ID source left in the
        // other list is removed, so a key never sits in both lists; e.g. an external entry whose
        // ID is still in the embedded list moves over to the external list.
        if (isNewEntry) {
            boolean isExternal = TypeHelper.isInstance(entry, ExternalFileLinkResource.class);
            boolean sameIdInExternalLinks = externalLinks.getSource(layerKey) != null;
            boolean sameIdInEmbeddedLinks = embeddedLinks.getSource(layerKey) != null;

            if (isExternal) {
                externalLinks.putSource(entry);
            } else {
                embeddedLinks.putSource(entry);
            }

            if (isExternal && sameIdInEmbeddedLinks) {
                embeddedLinks.removeSource(layerKey);
            } else if (!isExternal && sameIdInExternalLinks) {
                externalLinks.removeSource(layerKey);
            }

            // otherwise, key exists with the same type or does not exist in both collections
        }
    }

    /**
     * Gets the link contents based on the link ID. Contents for embedded links are returned as is, contents for
     * external links are loaded from the external files
     */
    public final byte[] getLinkContents(LinkKey layerKey) {
        // Embedded entries return their stored bytes; anything that is not a RawLayerResource is
        // treated as an external file link.
        LinkDataSource entry = linkEntries.get_Item(layerKey);

        RawLayerResource embedded = (RawLayerResource) TypeHelper.tryCast(entry, RawLayerResource.class);
        if (embedded != null) {
            return embedded.setupNotLinked();
        }

        ExternalFileLinkResource external = (ExternalFileLinkResource) entry;
        // Library links cannot be read and throw NotSupportedException naming the element.
        if (external.isLibraryLink()) {
            throw new NotSupportedException(
                    StringFormatter.format("Cannot get contents '{0}' from Adobe\u00ae Photoshop\u00ae \u0421\u0421 library because it is not supported.",
                            new Object[] {external.getElementName()}));
        }

        // The file is located by resolveFilePath; when no candidate path exists the result is
        // null, not an exception.
        String fileName = resolveFilePath(external);
        return fileName != null ? FileBytes.readAll(fileName) : null;
    }

    /**
     * Sets the contents for the link. Throws if the entry is neither embedded nor an external file link outside a
     * library
     */
    public final void setLinkContents(LinkKey layerKey, byte[] value) {
        // Embedded entries take the bytes directly; external file links write them to the resolved
        // file on disk.
        LinkDataSource entry = linkEntries.get_Item(layerKey);

        RawLayerResource embedded = (RawLayerResource) TypeHelper.tryCast(entry, RawLayerResource.class);
        if (embedded == null) {
            ExternalFileLinkResource external = (ExternalFileLinkResource) TypeHelper.tryCast(entry, ExternalFileLinkResource.class);
            // Library links, and entries of any other type, are rejected with externalLinkMessage.
            if (external == null || external.isLibraryLink()) {
                throw new NotSupportedException(externalLinkMessage);
            }
            writeFile(resolveFilePath(external), value);
        } else {
            embedded.setData(value);
        }
    }

    /**
     * Loads the linked image with the current options
     */
    public final com.aspose.imaging.Image loadLinkedImage(LinkKey layerKey, LoadOptions options) {
        // Returns null when the contents cannot be found, such as an external file missing on
        // disk.
        byte[] contents = getLinkContents(layerKey);
        if (contents != null) {
            if (containerRef != null) {
                com.aspose.imaging.internal.psd.PsdImage psdImage = containerRef.get();
                if (psdImage != null) {
                    // Before loading, the container's tag is set to a
                    // LayerCompositor.WeakImageLoader built from the image.
                    psdImage.setTag(new LayerCompositor.WeakImageLoader(psdImage));
                }
            }
            // The bytes are wrapped in a memory stream and loaded with the caller's options inside
            // the loader register/unregister bracket of loadImageTemporarily.
            return loadImageTemporarily(new MemoryStream(contents), options);
        }
        return null;
    }

    /**
     * Gets the link state
     */
    public final int getLinkState(LinkKey layerKey) {
        // Returns 0 for embedded entries, 3 for library links, 1 when resolveFilePath finds the
        // external file and 2 when it does not.
        LinkDataSource entry = linkEntries.get_Item(layerKey);
        if (((RawLayerResource) TypeHelper.tryCast(entry, RawLayerResource.class)) != null) {
            return 0;
        }

        ExternalFileLinkResource external = (ExternalFileLinkResource) entry;
        if (external.isLibraryLink()) {
            return 3;
        }

        return resolveFilePath(external) != null ? 1 : 2;
    }

    /**
     * Adds an external link entry based on the existing one and removes the previous entry if it's not in use by
     * layers. Requires a warp object to determine the correct ID of the link entry to remove
     */
    public final LinkKey addExternalLink(WarpResource sources, String fullPath) {
        // The target file must exist, because createExternalLinkEntry reads its size and last
        // write time.
        if (!FileHelper.exists(fullPath)) {
            throw new com.aspose.imaging.coreexceptions.imageformats.PsdImageException(
                    StringFormatter.concat(new String[] {"The provided file does not exist: ", fullPath}));
        }

        // store the warp IDs to determine the key for removal
        LinkKey removeKey = sources.getLinkKey();
        // The key is read from the warp resource before any change, since removeLinkEntry below
        // needs the old key.
        ExternalFileLinkResource link = createExternalLinkEntry(fullPath);
        LinkKey newKey = link.getUniqueId();

        ensureLinkSets();
        // The old entry is kept only when isSharedByLayers finds another smart object layer using
        // it; that test can only be true for embedded entries, so an old external entry is always
        // removed.
        if (!isSharedByLayers(sources)) {
            // warp resource is not used by layers, remove it
            removeLinkEntry(removeKey);
        }

        // The new external entry is indexed and appended to the external list; the returned key is
        // what the caller must attach to its layer.
        linkEntries.addItem(newKey, link);
        externalLinks.addSource(link);
        return newKey;
    }

    /**
     * Replaces the entry contents with the specified data and returns a new key
     */
    public final LinkKey replaceLinkContents(LinkKey newLinkKey, byte[] data) {
        // Null or empty data throws ArgumentException before any entry is touched.
        if (data != null && data.length > 0) {
            // Holder for the key returned to the caller; its value is copied in by one of the two
            // branches below.
            LinkKey oldKey = new LinkKey();

            LinkDataSource source = linkEntries.get_Item(newLinkKey);

            ensureLinkSets();
            // The entry is taken out of the dictionary first, then re-added under the returned
            // key.
            linkEntries.removeItemByKey(newLinkKey);

            // replace the raw link
            RawLayerResource newLink;
            // A non-embedded source is replaced by a new embedded RawLayerResource with the same
            // file name, type and creator plus the data; the external source leaves the external
            // list and the new one joins the embedded list.
            if ((RawLayerResource) TypeHelper.tryCast(source, RawLayerResource.class) == null) {
                newLink = createLinkFromBytes(source, data);
                newLink.getUniqueId().copyTo(oldKey);

                externalLinks.removeSource(newLinkKey);
                embeddedLinks.addSource(newLink);
            } else {
                // An embedded source keeps its place in the embedded list and receives the data,
                // while the dictionary indexes it under a freshly generated key.
                LinkKey.newKey().copyTo(oldKey);
                newLink = (RawLayerResource) source;
                newLink.setData(data);
            }

            linkEntries.addItem(oldKey, newLink);
            return oldKey;
        }
        throw new ArgumentException("The provided contents cannot be null or empty");
    }

    /**
     * Creates the layer infos
     */
    private static PsdBlock[] createLayerInfos(String layerName, Rectangle bounds) {
        // Builds the layer info blocks for a new smart object layer: name, an ID block with 0, the
        // default blocks, vector path data and document for the bounds, and a default color mode,
        // in that order.
        List<PsdBlock> layerInfos = new List<PsdBlock>();

        PathDataHolder layerPath = new PathDataHolder(false, true);
        layerPath.getStore().setBounds(bounds);
        // The path store gets the layer bounds and type 2 before the path document and path data
        // are created from the holder.
        layerPath.getStore().setType(2);

        PathDocument pathDoc = layerPath.createDocument();
        VectorPathBuffer pathData = layerPath.createPathData();

        layerInfos.addItem(ItemFactory.createNameBlock(layerName));
        layerInfos.addItem(ItemFactory.createIdBlock(0));
        layerInfos.addRange(ItemFactory.createDefaultBlocks(0));
        layerInfos.addItem(pathData);
        layerInfos.addItem(pathDoc);
        layerInfos.addItem(ColorMode.createDefault());

        return layerInfos.toArray(new PsdBlock[0]);
    }

    /**
     * Renders multiple layers to a byte array
     */
    private static byte[] renderLayers(PsdLayer[] layers, Rectangle layerBounds, PsdOptions options) {
        MemoryStream memoryStream = new MemoryStream();
        try {
            // The output goes to the memory stream, and resource blocks and XMP data are cleared,
            // so the rendered PSD holds only the layers.
            options.setSource(new StreamSource(memoryStream));
            options.setResourceBlocks((ResourceBlock[]) null);
            options.setXmpData(null);
            // The temporary image's canvas is exactly layerBounds, whose origin becomes (0,0) for
            // the moved layers.
            PsdImage psdImage = (PsdImage) Image.create(options, layerBounds.getWidth(), layerBounds.getHeight());
            try {
                // adjust layer bounds and the vector path if exists
                for (PsdLayer layer : layers) {
                    // Layers of type ImageData or SmartObjectLayer throw NotImplementedException,
                    // possibly after earlier layers in the array were already moved to the
                    // temporary image.
                    if (TypeHelper.isInstance(layer, ImageData.class) ||
                            TypeHelper.isInstance(layer, SmartObjectLayer.class)) {
                        throw new NotImplementedException("Conversion of layer groups and smart object layers is not implemented yet");
                    }
                    AbstractVectorPathData vectorPath = (AbstractVectorPathData) layer.getResource(
                            TypeHelper.typeOf(AbstractVectorPathData.class));
                    if (vectorPath != null) {
                        // The vector path is transformed using the size of the original container,
                        // so this must run before setContainer points the layer at the new image.
                        Image origImage = layer.getContainer();
                        new VectorMaskRotator(vectorPath, origImage.getWidth(), origImage.getHeight()).transform(layerBounds);
                    }

                    // convert the bounds with the top-left corner at (0,0);
                    // adjustment layers cover the whole canvas
                    Rectangle target = TypeHelper.isInstance(layer, AdjustmentLayer.class)
                            ? psdImage.getBounds()
                            : offsetRectangle(layer.getLayerRect(), layerBounds.getLocation());
                    // Example: a layer at (50,40)-(150,140) with layerBounds starting at (30,20)
                    // becomes (20,20)-(120,120); an adjustment layer instead spans the whole new
                    // canvas.
                    layer.setLayerRect(target);
                    layer.setContainer(psdImage);
                }

                psdImage.setLayers(layers);
                // The PSD context is refreshed after the layers are replaced and before saving.
                psdImage.getPsdContext().refresh();
                psdImage.saveData(memoryStream); // save PSD
                // Bytes are copied out before the finally blocks close the image and dispose the
                // stream.
                return memoryStream.toArray();
            } finally {
                psdImage.close();
            }
        } finally {
            memoryStream.dispose();
        }
    }

    /**
     * Removes the given layers from the image; the container's order of the other layers is kept.
     */
    private static void removeLayers(PsdImage psdImage, PsdLayer... layersToRemove) {
        PsdLayer[] currentLayers = psdImage.getLayers();
        List<PsdLayer> filteredLayers = new List<PsdLayer>(currentLayers);
        // Walks backwards so a removal does not shift the entries still to be checked.
        for (int i = filteredLayers.size() - 1; i >= 0; i--) {
            PsdLayer layer = filteredLayers.get_Item(i);
            if (ArrayHelper.indexOf(layersToRemove, layer) >= 0) {
                filteredLayers.removeItem(layer);
            }
        }
        // setLayers is called only when at least one layer was actually removed.
        if (currentLayers.length != filteredLayers.size()) {
            psdImage.setLayers(filteredLayers.toArray(new PsdLayer[0]));
        }
    }

    /**
     * Moves a rectangle by subtracting the offset from all four edges; the size is unchanged.
     */
    private static Rectangle offsetRectangle(Rectangle rect, Point offset) {
        return Rectangle.fromLeftTopRightBottom(rect.getLeft() - offset.getX(), rect.getTop() - offset.getY(), rect.getRight() - offset.getX(), rect.getBottom() - offset.getY());
    }

    /**
     * Copies the link entry to a new object. Used when duplicating layers
     */
    private static LinkDataSource copyLinkEntry(LinkDataSource entry) {
        // A null entry yields null; otherwise the copy is independent of the original object.
        if (entry == null) {
            return null;
        }

        // copy the entry via an in-memory stream
        MemoryStream memoryStream = new MemoryStream();
        StreamContainer container = new StreamContainer(memoryStream, true);
        try {
            // The entry is serialized into memory and read back through Lnk2ResourceHandler, with
            // the written length as the read limit; this round trip produces a separate object
            // with the same data.
            entry.writeData(container); // write the block contents
            long newLength = container.getPosition();

            container.seek(0L, 0); // return to the beginning of the block
            LinkDataSource newLink = (new Lnk2ResourceHandler()).readSource(container, new long[] {newLength});

            // resource ID should be replaced with the new one, generate it
            newLink.setResourceData(LinkKey.newKey());
            return newLink;
        } finally {
            container.dispose();
        }
    }

    /**
     * Returns the file extension without its first character, e.g. "photos/cat.jpg" gives ".jpg"
     * and then "jpg"; a path without an extension is returned as the empty or null extension
     * itself.
     */
    private static String capitalizeFirst(String path) {
        path = PathHelper.getExtension(path);
        if (path == null || path.length() < 1) {
            return path;
        }
        return StringFormatter.remove(path, 0, 1);
    }

    /**
     * Builds the path from fromPath to toPath; both must be non-empty, otherwise
     * ArgumentNullException names the empty argument.
     */
    private static String getRelativePath(String fromPath, String toPath)
    {
        if (StringFormatter.isNullOrEmpty(fromPath)) {
            throw new ArgumentNullException("fromPath");
        }
        if (StringFormatter.isNullOrEmpty(toPath)) {
            throw new ArgumentNullException("toPath");
        }

        // Trailing separators make both values read as directories, so makeRelative works from the
        // folder itself and not from its parent.
        FilePath fromFileUri = new FilePath(ensureTrailingSeparator(fromPath));
        FilePath toFileUri = new FilePath(ensureTrailingSeparator(toPath));

        // Paths on different roots cannot be made relative, so toPath is returned unchanged.
        if (!StringFormatter.areEqual(fromFileUri.getRoot(), toFileUri.getRoot())) {
            return toPath;
        }

        String relativePath = FilePath.normalizePath(fromFileUri.makeRelative(toFileUri).toString());
        // When the target's root equals FilePath.SEPARATOR, alternate separators in the result are
        // replaced by the primary separator.
        if (StringFormatter.equalsWithComparison(toFileUri.getRoot(), FilePath.SEPARATOR, (short) 5)) {
            relativePath = StringFormatter.replace(relativePath,
                    PathHelper.ALT_SEPARATOR,
                    PathHelper.SEPARATOR);
        }

        return relativePath;
    }

    /**
     * Appends PathHelper.SEPARATOR unless the path is a root or already ends with it; e.g.
     * "docs/art" gains one, while "docs/art" followed by a separator is returned as is.
     */
    private static String ensureTrailingSeparator(String path) {
        if (!PathHelper.isRootPath(path)
                && !StringFormatter.endsWith(path, CharHelper.charToString(PathHelper.SEPARATOR))) {
            return StringFormatter.concatObjects(new Object[] {path, Character.valueOf(PathHelper.SEPARATOR)});
        }
        return path;
    }

    /**
     * Registers only loaders whose type is not yet in the registry and returns exactly those, so
     * unregisterLoaders later removes only what this call added.
     */
    private static IImageLoaderDescriptor[] registerMissingLoaders(IImageLoaderDescriptor[] loaders)
    {
        ObjectList<IImageLoaderDescriptor> registered = new ObjectList<IImageLoaderDescriptor>();

        for (IImageLoaderDescriptor loader : loaders) {
            boolean isDefined = false;

            for (IImageLoaderDescriptor registeredLoader : ImageLoadersRegistry.getRegisteredDescriptors()) {
                // Loaders match by runtime type, not by instance; a second instance of a
                // registered type is not added.
                if (TypeInfo.typeOf(registeredLoader) == TypeInfo.typeOf(loader)) {
                    isDefined = true;
                    break;
                }
            }

            if (!isDefined) {
                ImageLoadersRegistry.register(loader);
                registered.add(loader);
            }
        }

        return registered.toArray(new IImageLoaderDescriptor[0]);
    }

    /**
     * For each loader, removes the first registry entry of the same type; null input does nothing.
     */
    private static void unregisterLoaders(IImageLoaderDescriptor[] loaders)
    {
        if (loaders != null) {
            for (IImageLoaderDescriptor loader : loaders) {
                for (IImageLoaderDescriptor registeredLoader : ImageLoadersRegistry.getRegisteredDescriptors()) {
                    if (TypeInfo.typeOf(registeredLoader) == TypeInfo.typeOf(loader)) {
                        ImageLoadersRegistry.unregisterLoader(registeredLoader);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Any loader registered for this load is unregistered in the finally block, even when loading
     * throws.
     */
    private static com.aspose.imaging.Image loadImageTemporarily(Stream stream, LoadOptions loadOptions)
    {
        IImageLoaderDescriptor[] registeredOptions = new IImageLoaderDescriptor[0];
        IImageLoaderDescriptor[] unregisteredOptions = null;
        try {
            unregisteredOptions = registerMissingLoaders(registeredOptions);
            return Image.loadStream(stream, loadOptions);
        } finally {
            unregisterLoaders(unregisteredOptions);
        }
    }

    /**
     * The file stream is closed in finally, even if the write fails.
     */
    private static void writeFile(final String fullName, byte[] contents) {
        FileStreamContainer fs = FileStreamContainer.createFileStream(fullName, false);
        try {
            fs.write(contents);
        } finally {
            fs.close();
        }
    }

    /**
     * Creates an empty embedded PSD link entry with the specified file name
     */
    private static RawLayerResource createPsdLink(String fileName) {
        // The new embedded entry gets a fresh key, the given file name, file type "PSD" and an
        // empty creator, and has no data until contents are set.
        return new RawLayerResource(7, LinkKey.newKey(), fileName, "PSD", StringFormatter.EMPTY);
    }

    /**
     * Creates a link entry to associate with the external file
     */
    private ExternalFileLinkResource createExternalLinkEntry(String fullPath) {
        // File name and type come from the path; the type is the extension without its first
        // character, as computed by capitalizeFirst.
        String fileName = PathHelper.getFileName(fullPath);
        String fileType = capitalizeFirst(fullPath);
        String dirPath = PathHelper.getFullPath(fullPath);
        ExternalFileLinkResource fullInfo = new ExternalFileLinkResource(7, LinkKey.newKey(),
                fileName,
                fileType, StringFormatter.EMPTY);

        fullInfo.setFileName(fileName);
        fullInfo.setFullPath(new FilePath(dirPath).getAbsolutePath());

        // The relative path runs from this path to the container's directory; if the container has
        // no directory, getRelativePath throws ArgumentNullException.
        fullInfo.setRelativePath(PathHelper.combine(getRelativePath(dirPath, getDisplayName()), fileName));

        // Size and last write time are read from the file on disk, which addExternalLink has
        // already checked exists.
        FileDetails fileInfo = new FileDetails(dirPath);
        fullInfo.setFileSize(fileInfo.getLength());
        fullInfo.setDate(fileInfo.getLastWriteTime());
        return fullInfo;
    }

    /**
     * Checks whether the warp resource is shared by any layers
     *
     * @param warpResource Warp resource
     * @return Boolean value
     */
    private boolean isSharedByLayers(WarpResource warpResource) {
        // Only embedded entries can count as shared; for any other entry type, or a container that
        // is gone, the result is false.
        if (TypeHelper.isInstance(linkEntries.get_Item(warpResource.getLinkKey()), RawLayerResource.class)) {
            com.aspose.imaging.internal.psd.PsdImage psdImage = containerRef.get();
            if (psdImage == null) {
                return false;
            }

            // A layer counts as sharing when its warp info is a different object carrying the same
            // link key; the warp passed in is excluded by reference.
            for (PsdLayer layer : psdImage.getLayersSnapshot()) {
                SmartObjectLayer smartLayer = (SmartObjectLayer) TypeHelper.tryCast(layer, SmartObjectLayer.class);
                if (smartLayer != null) {
                    WarpResource info = smartLayer.findNameInfo();
                    if (info != warpResource && LinkKey.areEqual(info.getLinkKey(), warpResource.getLinkKey())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes the link entry with the specified ID
     */
    private void removeLinkEntry(LinkKey key) {
        // The entry is looked up before it is removed from the dictionary, since its type decides
        // which list it leaves.
        LinkDataSource entry = linkEntries.get_Item(key);
        linkEntries.removeItemByKey(key);

        // Embedded entries leave the embedded list; any other entry is removed from the external
        // list.
        if (((RawLayerResource) TypeHelper.tryCast(entry, RawLayerResource.class)) != null) {
            embeddedLinks.removeSource(key);
        } else {
            ExternalFileLinkResource linkedElement = (ExternalFileLinkResource) entry;

            // remove the external link entry
            externalLinks.removeSource(key);
        }
    }

    /**
     * Computes the layers bounds and finds the max index of the layers presented in the container
     */
    private Rectangle computeLayerBounds(PsdLayer[] layers, int[] maxLayerIndex) {
        com.aspose.imaging.internal.psd.PsdImage psdImage = containerRef.get();
        if (psdImage == null) {
            return Rectangle.getEmpty();
        }

        Rectangle layerBounds = Rectangle.getEmpty();
        // Starts at -1 so the first found index always replaces it; the caller needs at least one
        // layer for a real index.
        maxLayerIndex[0] = -1;
        PsdLayer[] containerLayers = psdImage.getLayers();

        for (PsdLayer layer : layers) {
            int layerIndex = ArrayHelper.indexOf(containerLayers, layer);
            // Every layer must belong to this container; the first missing one throws with its
            // display name.
            if (layerIndex < 0) {
                throw new com.aspose.imaging.coreexceptions.imageformats.PsdImageException(
                        StringFormatter.concat(new String[] {"Layer `", layer.getDisplayName(), "` is not found"}));
            }
            if (maxLayerIndex[0] < layerIndex) {
                maxLayerIndex[0] = layerIndex;
            }

            if (!TypeHelper.isInstance(layer, AdjustmentLayer.class)) {
                // Adjustment layers are left out of the union; e.g. rectangles (10,10)-(60,60) and
                // (40,30)-(140,50) give (10,10)-(140,60).
                Rectangle targetRect = layerBounds.isEmpty() ? layer.getLayerRect() : Rectangle.union(layerBounds, layer.getLayerRect());
                // The result is copied into the existing layerBounds object, which is kept for the
                // next iteration.
                targetRect.CloneTo(layerBounds); // apply the new bounds
            }
            // otherwise, do not take adjustment layers into account when computing the global rect
        }
        if (layerBounds.isEmpty()) {
            // only adjustment layers were selected, convert to the rect that covers the entire canvas
            layerBounds = psdImage.getBounds();
        }
        return layerBounds;
    }

    /**
     * Creates the smart object layer with no content based on the current PSD image and the provided layer
     */
    private SmartObjectLayer createSmartObjectLayer(String layerName, Rectangle layerBounds) {
        // Called first so the embedded list exists before the caller adds the new layer's link to
        // it.
        ensureLinkSets();

        com.aspose.imaging.internal.psd.PsdImage psdImage = containerRef.get();
        if (psdImage == null) {
            // Unlike most methods, a collected container throws here instead of returning quietly.
            throw new ArgumentNullException("psdContainer");
        }

        LayerGroups layerAndMaskInfo = psdImage.getLayerAndMaskInfo().getLayerGroups();
        ImageSource imageSource = psdImage.getHeader().getImageSource();
        // The new layer takes the image source, palette settings and layer groups of the current
        // image.
        PaletteSettings palette = PaletteSettings.fromPalette(psdImage.getPalette());
        PsdBlock[] layerInfos = createLayerInfos(layerName, layerBounds);

        SmartObjectLayer obj = new SmartObjectLayer(imageSource, palette, layerAndMaskInfo, layerInfos);
        RasterLayerBuilder.setup(obj, layerName, layerBounds);
        // Loading is switched off after RasterLayerBuilder has set the name and bounds.
        obj.setLoading(false);
        return obj;
    }

    private void ensureLinkSets() {
        // Runs when either list is missing; only the missing ones are created, and each new list
        // is appended to the image's layer objects so it is stored with the image.
        if (!hasLinkSets()) {
            com.aspose.imaging.internal.psd.PsdImage psdImage = containerRef.get();
            if (psdImage == null) {
                return;
            }

            PsdBlock[] objects = psdImage.getLayerObjects();
            List<PsdBlock> blocks = objects != null ? new List<PsdBlock>(objects) : new List<PsdBlock>();
            if (externalLinks == null) {
                externalLinks = new LinkResourceList();
                blocks.addItem(externalLinks);
            }
            if (embeddedLinks == null) {
                // The embedded list type depends on channel depth: more than 8 bits per channel
                // uses EmbeddedLinkListV8.
                embeddedLinks = psdImage.getHeader().getChannelBits() > 8 ? new EmbeddedLinkListV8() : new EmbeddedLinkList();
                blocks.addItem(embeddedLinks);
            }
            psdImage.setLayerObjects(blocks.toArray(new PsdBlock[0]));
        }
    }

    /**
     * Turns the link source into an embedded link object
     */
    private static RawLayerResource createLinkFromBytes(LinkDataSource original, byte[] data) {
        // The new embedded entry copies name, type and creator from the original and gets a fresh
        // key; the original itself is left unchanged.
        RawLayerResource newSource = new RawLayerResource(7, LinkKey.newKey(),
                original.getFileName(), original.getFileType(), original.getFileCreator());

        newSource.setData(data);
        return newSource;
    }

    private String resolveName() {
        // With no container, or a collected one, nothing is cached and null is returned.
        if (containerRef == null) {
            return null;
        }

        com.aspose.imaging.internal.psd.PsdImage psdImage = containerRef.get();
        if (psdImage == null) {
            return null;
        }

        // Caches the directory of the container's source file, which later lookups use as the base
        // for relative link paths.
        cachedName = PathHelper.getDirectoryName(psdImage.getSourceFilePath());
        return cachedName;
    }

    /**
     * Tries three candidates in order and returns the first that exists, or null: the stored
     * relative path under the container's directory, then the local path of the stored full path,
     * then the stored file name under the container's directory.
     */
    private String resolveFilePath(ExternalFileLinkResource linkedElement) {
        String containerFileNoExt = getDisplayName();
        boolean fileExists = false;
        String path = StringFormatter.EMPTY;
        if (containerFileNoExt != null) {
            // relative path from the container directory
            path = PathHelper.combine(containerFileNoExt, linkedElement.getRelativePath());
            fileExists = FileHelper.exists(path);
        }

        if (!fileExists) {
            // path saved in the link element
            FilePath uri = new FilePath(linkedElement.getFullPath());
            path = uri.getLocalPath();
            fileExists = FileHelper.exists(path);
            if (!fileExists && containerFileNoExt != null) {
                // use fileName, assume that it's relative to the container
                path = PathHelper.combine(containerFileNoExt, linkedElement.getStoredFileName());
                fileExists = FileHelper.exists(path);
            }
        }

        return fileExists ? path : null;
    }
}
