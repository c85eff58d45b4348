/*
 * Parses the layer-and-mask section of a PSD stream into a PsdLayerWriter, which ends up holding
 * the layers, the global mask info and the trailing resource blocks. readLayerInfo reads the
 * section length and passes the layer subsection to readChannelLayers. That method first calls
 * readLayerRecords for every layer record, then readChannelData for the pixel channels that follow
 * all records. The per-channel byte lengths collected in the first pass drive the second. Embedded
 * layer resources found in blocks re-enter readChannelLayers on an in-memory stream, and layers
 * created before a failure are disposed in finally blocks.
 */
package com.aspose.imaging.internal.psdsave;

import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.fileformats.psd.CompressionMethod;
import com.aspose.imaging.fileformats.tiff.filemanagement.TiffBigEndianStreamReader;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.pixelloaders.PsdReaderHelper;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.internal.geometry3.LayerMaskData;
import com.aspose.imaging.internal.geometry3.StyleTable;
import com.aspose.imaging.internal.geometry3.LayerMaskDataShort;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.OpenerRegistry;
import com.aspose.imaging.internal.geometry3.OperationFactory;
import com.aspose.imaging.internal.geometry3.DeltaRowCodec;
import com.aspose.imaging.internal.geometry3.Argb32PlanarDeltaFilter;
import com.aspose.imaging.internal.geometry3.Gray8DeltaFilter;
import com.aspose.imaging.internal.geometry3.DividerLayer;
import com.aspose.imaging.internal.geometry3.TextLayer;
import com.aspose.imaging.internal.geometry3.DeltaFilterBase;
import com.aspose.imaging.internal.geometry3.TableSet;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.geometry3.PathData;
import com.aspose.imaging.internal.geometry3.ImageData;
import com.aspose.imaging.internal.geometry3.ChannelInfo;
import com.aspose.imaging.internal.geometry3.Vector2D;
import com.aspose.imaging.internal.adjustments2.ILayerProperties;
import com.aspose.imaging.internal.adjustments2.ImageResource;
import com.aspose.imaging.internal.adjustments2.SectionDividerResource;
import com.aspose.imaging.internal.adjustments2.NestedResourceContainer;
import com.aspose.imaging.internal.adjustments2.LayerNotifierResource;
import com.aspose.imaging.internal.adjustments2.TextLayerData;
import com.aspose.imaging.internal.adjustments2.TextEngineResource;
import com.aspose.imaging.internal.adjustments2.RawDataBlock;
import com.aspose.imaging.internal.adjustments2.AbstractVectorPathData;
import com.aspose.imaging.internal.adjustments2.GradientFillResource;
import com.aspose.imaging.internal.adjustments2.EmbeddedLayersResource;
import com.aspose.imaging.internal.vectorpath.VectorPathBounds;
import com.aspose.imaging.internal.lang.StringExtensions;
import com.aspose.imaging.internal.lang.IntegerExtensions;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.globalization.FormatProvider;
import com.aspose.imaging.internal.text.Encoding;
import com.aspose.imaging.internal.typing.TypeHelper;
import com.aspose.imaging.internal.progress.ProgressHandler;
import com.aspose.imaging.internal.progress.ProgressHelper;
import com.aspose.imaging.internal.containers.ResourceMap;
import com.aspose.imaging.internal.lists.ItemList;
import com.aspose.imaging.internal.raster.ProgressHandlerBridge;
import com.aspose.imaging.internal.smartobject.SmartObjectLayer;
import com.aspose.imaging.internal.gradientfill.GradientFillLayer;
import com.aspose.imaging.internal.gradientfill.GradientFillFactory;
import com.aspose.imaging.progressmanagement.EventType;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.MemoryStream;

import java.util.Iterator;

/**
 * Holds only static helpers; the private constructor at the end stops instances from being
 * created.
 */
public final class PsdLayerLoader {
    private static final int IntSize = 4;
    private static final int ShortSize = 2;
    /**
     * Fixed head of a layer record: four 32-bit bounds (top, left, bottom, right) followed by a
     * 16-bit channel count, 18 bytes in all.
     */
    private static final int LayerRecordFixedSize = 0x12;
    /**
     * Width of the 16-bit channel id that comes before each channel's length field in a layer
     * record.
     */
    private static final int ChannelCompressionSize = 0x02;
    /**
     * Blend block of a layer record: a 4-byte signature, a 4-byte blend key, then opacity,
     * clipping, flags and filler bytes, then the 4-byte extra-data length at offset 12.
     */
    private static final int BlendModeBlockSize = 0x10;
    /**
     * Short mask record: four 32-bit bounds, default color and flags bytes at 16 and 17, and a
     * 16-bit padding at 18.
     */
    private static final int LayerMaskHeaderSize = 0x14;
    /**
     * Extended mask record: the short layout with real flags and real background at 18 and 19,
     * plus four 32-bit enclosing bounds at offsets 20 through 35.
     */
    private static final int LayerMaskExtendedSize = 0x24;
    /**
     * Global mask info: six 16-bit fields (color space, four components, opacity) followed by one
     * kind byte at offset 12.
     */
    private static final int GlobalLayerHeaderSize = 0x0d;
    /**
     * Header of a resource block no registered parser recognises: a 32-bit id, a 32-bit signature
     * and a 32-bit data size.
     */
    private static final int ResourceBlockHeaderSize = 0x0c;

    /**
     * Reads the layer info.
     *
     * @param stream
     *            The stream.
     * @param imageSource
     *            The image source.
     * @param palette
     *            The indexed color palette.
     * @param skipData
     *            if set to <c>true</c> [skip data].
     * @return the layer data reader
     */
    public static PsdLayerWriter readLayerInfo(StreamContainer stream, ImageSource imageSource, IColorPalette palette,
            boolean skipData, ProgressHandler progressHandler) {
        if (stream == null) {
            throw new ArgumentNullException("Stream is null");
        }
        // The writer is returned even when skipData is set, so callers always get a provider; it
        // is simply empty in that case.
        PsdLayerWriter dataProvider = new DefaultPsdLayerWriter();
        // Set only after every step has succeeded, so the finally block can dispose the layers
        // read so far when anything throws.
        boolean isRead = false;
        try {
            // The section end is measured from the position before the length field. For example,
            // at position 100 with length 500 in version 1, the end is 100 + 500 + 4 = 604.
            long endOfSectionOffset = stream.getPosition();
            long sectionLength = PsdStreamHelper.readVersionedLength(stream, imageSource.getVersion());
            // The length field takes 4 bytes for version 1 and 8 bytes for version 2; any other
            // version throws.
            int lengthSize = getSizeForVersion(imageSource.getVersion());
            endOfSectionOffset += sectionLength + lengthSize;
            // Skipping jumps straight to the section end without parsing any layers or blocks.
            if (skipData) {
                stream.seek(endOfSectionOffset, 0);
                return dataProvider;
            }
            // A section shorter than one 32-bit field is not parsed further.
            if (sectionLength >= IntSize) {

                long endOfLayersOffset = stream.getPosition();
                long layersLength = PsdStreamHelper.readVersionedLength(stream, imageSource.getVersion());

                // A layers subsection shorter than the 16-bit layer count is not parsed.
                if (layersLength >= ShortSize) {
                    endOfLayersOffset += layersLength + lengthSize;
                    readChannelLayers(stream, imageSource, palette, dataProvider, progressHandler);
                    // Seeking to the computed end skips any padding after the channel data,
                    // however many bytes the records and channels actually consumed.
                    stream.seek(endOfLayersOffset, 0);
                }

                List<PsdBlock> blocks = new List<PsdBlock>();

                // Global mask info and extra resource blocks are read only if bytes remain before
                // the section end.
                if (stream.getPosition() < endOfSectionOffset) {
                    // Only a mask block of at least 13 bytes is parsed. The rest of it is then
                    // skipped relative to the current position; for example, a size of 16 reads 13
                    // bytes and skips 3.
                    int maskSize = PsdReaderHelper.toInt32(PsdStreamHelper.readBytes(stream, IntSize), 0);
                    if (maskSize >= GlobalLayerHeaderSize) {
                        TableSet globalMaskInfo = readGlobalLayerInfo(stream);
                        stream.seek(maskSize - GlobalLayerHeaderSize, 1);
                        dataProvider.setLayerMaskInfo(globalMaskInfo);
                    }

                    // Start of the block area; the 4-byte alignment after each block is measured
                    // from here.
                    long offset = stream.getPosition();
                    // One-element array used as an out parameter for tryFindResource.
                    EmbeddedLayersResource[] r = { null };
                    while (stream.getPosition() < endOfSectionOffset) {
                        // The registry parses one block from the underlying stream; null means the
                        // header was not recognised, which is turned into an exception.
                        PsdBlock block = OpenerRegistry.openImage(stream.toStream(), imageSource.getVersion());
                        // Captured right after the block was parsed and before any alignment
                        // padding, so the padding is computed from the block's true end.
                        long blockEndPosition = stream.getPosition();
                        boolean isWas = false;
                        try {
                            if (block == null) {
                                throw new PsdImageException("Unknown resource header");
                            }
                            block.setOwner(imageSource);
                            blocks.addItem(block);

                            // A notifier block is attached to every layer the provider holds at
                            // this point.
                            if (TypeHelper.isInstance(block, LayerNotifierResource.class)) {
                                PsdLayer[] layers = dataProvider.getLayers();
                                for (PsdLayer layer : layers) {
                                    layer.setNotifier((LayerNotifierResource) block);
                                }
                            }

                            // Pads to a 4-byte boundary relative to offset. For example, a block
                            // ending 10 bytes after offset leaves 10 % 4 = 2, so 2 more bytes are
                            // skipped.
                            if ((blockEndPosition - offset) % 4 != 0) {
                                stream.seek(4 - (blockEndPosition - offset) % 4, 1);
                            }
                            r[0] = null;
                            // An embedded layers resource, found directly or inside nested
                            // containers, is parsed in place. readChannelLayers then sets the
                            // provider's layer array to the embedded layers, and the provider is
                            // marked as using the large data format.
                            if (tryFindResource(block, r)) {
                                readEmbeddedLayers(r[0], imageSource, palette, dataProvider, progressHandler);
                                dataProvider.setLargeDataFormat(true);
                            }
                            isWas = true;

                        } finally {
                            // When anything failed after the block was read, the layers of an
                            // embedded layers block are disposed before the exception propagates.
                            if (!isWas) {
                                EmbeddedLayersResource as = TypeHelper.safeCast(block, EmbeddedLayersResource.class);
                                if (as != null && as.getLayers() != null) {
                                    for (PsdLayer layer : as.getLayers()) {
                                        if (layer != null && !layer.getDisposed()) {
                                            layer.dispose();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Store resource blocks that are in the layer info section
                dataProvider.setChannels(blocks.toArray(new PsdBlock[] {}));
                // Re-syncs the stream to the section end computed before parsing.
                stream.seek(endOfSectionOffset, 0);
            }
            isRead = true;
        } finally {
            // On failure, every undisposed layer in the provider is released.
            if (!isRead) {
                for (PsdLayer layer : dataProvider.getLayers()) {
                    if (layer != null && !layer.getDisposed()) {
                        layer.dispose();
                    }
                }
            }
        }
        return dataProvider;
    }

    /**
     * Sets the layer bounds.
     *
     * @param layer
     *            The layer.
     * @param resource
     *            The resource.
     * @param width
     *            The width.
     * @param height
     *            The height.
     */
    public static void setLayerBounds(PsdLayer layer, AbstractVectorPathData resource, int width, int height) {
        // If the layer has no mask yet, a new short mask is filled first and only then installed
        // through initLayerMaskData. An existing mask is updated in place.
        boolean isNew = layer.getLayerMaskData() == null;
        LayerMaskData mask = isNew ? new LayerMaskDataShort() : layer.getLayerMaskData();

        // Mask pixels and bounds both come from rasterising the vector path at the given canvas
        // width and height.
        VectorPathBounds bm = new VectorPathBounds(resource, width, height);
        mask.setMaskData(bm.createMask(true));
        mask.setBounds(bm.getBounds());
        if (isNew) {
            layer.initLayerMaskData(mask);
        }
    }

    /**
     * Finds the raster resource.
     *
     * @param layer
     *            The layer.
     * @return the raster resource
     */
    public static AbstractVectorPathData findRasterResource(PsdLayer layer) {
        // Returns the first resource that is an AbstractVectorPathData, in the layer's resource
        // order, or null when there is none.
        AbstractVectorPathData rasterResource = null;
        for (PsdBlock block : layer.getResources()) {
            rasterResource = TypeHelper.safeCast(block, AbstractVectorPathData.class);
            if (rasterResource != null) {
                break;
            }
        }

        return rasterResource;
    }

    /**
     * Reads the layer records.
     *
     * @param stream
     *            The stream.
     * @param layerCount
     *            The layer count.
     * @param imageSource
     *            The image source.
     * @param palette
     *            The palette.
     * @param dataProvider
     *            The data provider.
     * @return the channel data lengths of each layer, keyed by the layer index
     */
    public static ResourceMap<ItemList<Long>> readLayerRecords(StreamContainer stream, int layerCount,
            ImageSource imageSource, IColorPalette palette, PsdLayerWriter dataProvider,
            ProgressHandler progressHandler) {
        // Records are read in file order. A record is the 18-byte head, channelCount pairs of id
        // and length, the 16-byte blend block, then extraDataSize bytes of mask, blending ranges,
        // name and additional blocks.
        List<PsdLayer> layerList = new List<PsdLayer>();
        ResourceMap<ItemList<Long>> data = new ResourceMap<ItemList<Long>>();
        for (int index = 0; index < layerCount; index++) {
            byte[] buffer = PsdStreamHelper.readBytes(stream, LayerRecordFixedSize);

            int top = PsdReaderHelper.toInt32(buffer, 0);
            int left = PsdReaderHelper.toInt32(buffer, 4);
            int bottom = PsdReaderHelper.toInt32(buffer, 8);
            int right = PsdReaderHelper.toInt32(buffer, 12);
            short channelCount = PsdReaderHelper.toInt16(buffer, 16);

            // Bottom and right are clamped so the rectangle never has a negative size. For
            // example, top 10 and bottom 5 give a height of 0.
            int positiveBottom = bottom >= top ? bottom : top;
            int positiveRight = right >= left ? right : left;

            // Channel lengths are kept per layer index so that readChannelData can find how many
            // bytes each channel occupies.
            data.put(index, new ItemList<Long>());
            ItemList<Long> dataLength = data.get(index);

            ChannelInfo[] channelInfos = new ChannelInfo[channelCount];
            for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
                byte[] channelHeaderBuffer = PsdStreamHelper.readBytes(stream, ChannelCompressionSize);
                ChannelInfo channelInfo = new ChannelInfo();
                channelInfo.setId(PsdReaderHelper.toInt16(channelHeaderBuffer, 0));
                // Read with the version-dependent length reader, like the section lengths.
                long scanLen = PsdStreamHelper.readVersionedLength(stream, imageSource.getVersion());
                // This stored length also covers the 2-byte compression field at the head of the
                // channel data, which readChannelData subtracts.
                dataLength.addItem(scanLen);
                channelInfos[channelIndex] = channelInfo;
            }

            byte[] blendModeBuffer = PsdStreamHelper.readBytes(stream, BlendModeBlockSize);

            // The record is rejected when its first 4 blend bytes differ from the expected
            // signature; the message shows the value found in hexadecimal.
            if (0x3842494D != PsdReaderHelper.toInt32(blendModeBuffer, 0)) {
                String message = StringExtensions.format("The blend mode signature was unexpected. 0x{0}",
                        new Object[] { IntegerExtensions.toString(PsdReaderHelper.toInt32(blendModeBuffer, 0), "x",
                                FormatProvider.getDefault()) });
                throw new PsdImageException(message);
            }

            // Read as unsigned. A section divider resource in the additional info may replace this
            // value.
            long blendMode = PsdReaderHelper.toUInt32(blendModeBuffer, 4);
            byte opacity = blendModeBuffer[8];
            byte clipping = blendModeBuffer[9];
            byte flags = blendModeBuffer[10];
            byte filler = blendModeBuffer[11];

            int layerType = 0;
            LayerMaskData mask = null;
            String name = null;
            PathData pathData = null;
            List<PsdBlock> additionalInfo = new List<PsdBlock>();
            boolean isAdded = false;
            try {
                // LayerRecordFixedSize - 6 is offset 12 in the blend block, where the 32-bit
                // extra-data length sits.
                int extraDataSize = PsdReaderHelper.toInt32(blendModeBuffer, LayerRecordFixedSize - 6);

                if (extraDataSize > 0) {
                    // The end of the extra data is fixed before parsing, so readAdditionalInfo is
                    // bounded by it and the stream can be re-synced afterwards.
                    long endOfLayerPosition = stream.getPosition() + extraDataSize;

                    // readLayerMask consumes exactly maskInfoSize bytes, whether or not it builds
                    // a mask.
                    long maskInfoSize = PsdReaderHelper
                            .toUInt32(PsdStreamHelper.readBytes(stream, IntSize), 0);
                    mask = readLayerMask(stream, maskInfoSize);
                    pathData = readMaskRanges(stream);

                    name = PsdStreamHelper.readPascalString(stream);
                    // One-element arrays let readAdditionalInfo report the divider type and an
                    // overriding blend mode.
                    int[] layerTypeRef = { layerType };
                    long[] blendModeRef = { blendMode };
                    additionalInfo = readAdditionalInfo(stream, imageSource, endOfLayerPosition, layerTypeRef,
                            blendModeRef);
                    layerType = layerTypeRef[0];
                    blendMode = blendModeRef[0];

                    // Embedded layers inside this layer's additional info are parsed now,
                    // recursively through readChannelLayers.
                    EmbeddedLayersResource[] r = { null };
                    Iterator<PsdBlock> iterator = additionalInfo.iterator();
                    try {
                        while (iterator.hasNext()) {
                            PsdBlock block = iterator.next();
                            r[0] = null;
                            if (tryFindResource(block, r)) {
                                readEmbeddedLayers(r[0], imageSource, palette, dataProvider, progressHandler);
                            }
                        }
                    } finally {
                        // The iterator is disposed only if it implements IDisposable.
                        if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }

                    // Moves to the exact end of the extra data, whatever the sub-parsers consumed.
                    stream.seek(endOfLayerPosition, 0);
                }

                // With no extra data, additionalInfo is empty and layerType is 0, so createLayer
                // falls back to a plain PsdLayer.
                PsdLayer layer = createLayer(imageSource, palette, dataProvider, additionalInfo, layerType);

                boolean isLayerAdded = false;
                try {

                    // Uses the clamped right and bottom computed above.
                    layer.setBounds(Rectangle.fromLeftTopRightBottom(left, top, positiveRight, positiveBottom));
                    layer.setChannelInformation(channelInfos);
                    layer.setBlendModeKey(blendMode);
                    layer.setOpacity(opacity);
                    layer.setClipping(clipping);
                    layer.setFlags(flags);
                    layer.setFiller(filler);

                    if (mask != null) {
                        layer.setLayerMaskData(mask);
                    }

                    if (pathData != null) {
                        layer.setBlendingRanges(pathData);
                    }

                    if (name != null) {
                        layer.setDisplayName(name);
                    }

                    // Channels data not loaded yet
                    layer.setChannelsLoaded(false);
                    // One progress event is raised for each layer record read.
                    ProgressHelper.raiseEvent(progressHandler, EventType.RelativeProgress);
                    layerList.addItem(layer);
                    isLayerAdded = true;
                } finally {
                    // If any setter threw, the newly created layer is released before the
                    // exception leaves.
                    if (!isLayerAdded) {
                        layer.dispose();
                    }
                }

                isAdded = true;
            } finally {
                // On failure, layers held by embedded layers resources in this record's additional
                // info are disposed.
                if (!isAdded) {
                    Iterator<PsdBlock> iterator = additionalInfo.iterator();
                    try {
                        while (iterator.hasNext()) {
                            EmbeddedLayersResource as = TypeHelper.safeCast(iterator.next(),
                                    EmbeddedLayersResource.class);
                            if (as != null) {
                                PsdLayer[] layers = as.getLayers();
                                if (layers != null) {
                                    for (PsdLayer l : layers) {
                                        if (l != null && !l.getDisposed()) {
                                            l.dispose();
                                        }
                                    }
                                }
                            }
                        }
                    } finally {
                        if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                }
            }
        }
        // Replaces the provider's layer array with the records just read. The returned map is what
        // readChannelData uses to size each channel.
        dataProvider.setLayers(layerList.toArray(new PsdLayer[] {}));
        return data;
    }

    /**
     * Re-reads the data block to produce a deep copy.
     *
     * @param blocks
     *            The resource blocks.
     * @return the deep copy of the input array
     */
    public static PsdBlock[] roundTripResources(PsdBlock[] blocks) {
        // Null input gives null, not an empty array.
        if (blocks == null) {
            return null;
        }
        List<PsdBlock> finalBlocks = new List<PsdBlock>();

        // Every block is saved back to back into one memory stream and then re-read in the same
        // order. The result therefore has one entry per input block, each parsed with the original
        // block's owner.
        StreamContainer stream = new StreamContainer(new MemoryStream(), true);
        try {
            for (PsdBlock block : blocks) {
                block.save(stream, block.getFormatVersion());
            }
            // The end of the written data bounds how far readResourceBlock may read an
            // unrecognised block.
            long endPosition = stream.getPosition();
            stream.seek(0, 0);
            for (PsdBlock block : blocks) {
                finalBlocks.addItem(readResourceBlock(stream, block.getOwner(), endPosition));
            }
        } finally {
            stream.close();
        }

        return finalBlocks.toArray(new PsdBlock[] {});
    }

    private static int getSizeForVersion(int version) {
        // Width in bytes of a versioned length field: 4 for version 1, 8 for version 2; any other
        // version throws.
        if (version == 1) {
            return IntSize;
        }
        if (version == 2) {
            return 2 * IntSize;
        }
        throw new PsdImageException("Unsupported PSD Header version");
    }

    private static LayerMaskData readLayerMask(StreamContainer stream, long maskInfoSize) {
        LayerMaskData mask_Layer = null;
        // The start position is kept so the final seek can skip whatever part of maskInfoSize was
        // not read.
        long layerMaskStartPos = stream.getPosition();

        // The size is masked to an unsigned 32-bit value. Since 36 exceeds 20, isExtended implies
        // isNormal, and sizes under 20 build no mask.
        boolean isNormal = (maskInfoSize & 0xFFFFFFFFL) >= LayerMaskHeaderSize;
        boolean isExtended = (maskInfoSize & 0xFFFFFFFFL) >= LayerMaskExtendedSize;

        if (isNormal || isExtended) {
            byte[] temp;
            // Sizes of 36 bytes or more are read as an extended StyleTable; sizes from 20 to 35
            // are read as a short mask.
            if (isExtended) {
                mask_Layer = new StyleTable();
                temp = PsdStreamHelper.readBytes(stream, LayerMaskExtendedSize);
            } else {
                mask_Layer = new LayerMaskDataShort();
                temp = PsdStreamHelper.readBytes(stream, LayerMaskHeaderSize);
            }

            // Both layouts share the four 32-bit bounds at offsets 0, 4, 8 and 12.
            mask_Layer.setTop(PsdReaderHelper.toInt32(temp, 0));
            mask_Layer.setLeft(PsdReaderHelper.toInt32(temp, IntSize));
            mask_Layer.setBottom(PsdReaderHelper.toInt32(temp, 2 * IntSize));
            mask_Layer.setRight(PsdReaderHelper.toInt32(temp, 3 * IntSize));

            // Default color and flags sit at offsets 16 and 17 in both layouts.
            mask_Layer.setDefaultColor(temp[16]);
            mask_Layer.setFlags(temp[17]);

            if (isExtended) {
                StyleTable mask = (StyleTable) mask_Layer;

                // The extended layout has real flags and real background at 18 and 19, then the
                // enclosing bounds at offsets 20, 24, 28 and 32.
                mask.setRealFlags(temp[18]);
                mask.setRealUserMaskBackground(temp[19]);

                mask.setEnclosingTop(PsdReaderHelper.toInt32(temp, 5 * IntSize));
                mask.setEnclosingLeft(PsdReaderHelper.toInt32(temp, 6 * IntSize));
                mask.setEnclosingBottom(PsdReaderHelper.toInt32(temp, 7 * IntSize));
                mask.setEnclosingRight(PsdReaderHelper.toInt32(temp, 8 * IntSize));
            } else {
                ((LayerMaskDataShort) mask_Layer).setPadding(PsdReaderHelper.toInt16(temp, 18));
            }
        }

        // Skips the rest so exactly maskInfoSize bytes are consumed. For example, a size of 40
        // reads 36 and skips 4, and a size of 0 returns null after a zero-length seek.
        stream.seek((maskInfoSize & 0xFFFFFFFFL) - (stream.getPosition() - layerMaskStartPos), 1);
        return mask_Layer;
    }

    private static PsdLayer[] readChannelLayers(StreamContainer stream, ImageSource imageSource,
            IColorPalette palette, PsdLayerWriter dataProvider, ProgressHandler progressHandler) {
        // The count is a signed 16-bit value, and a negative count sets the
        // first-alpha-transparent flag. For example, -3 means 3 layers with the flag set.
        short nLayers = PsdReaderHelper.toInt16(PsdStreamHelper.readBytes(stream, ShortSize), 0);
        dataProvider.setFirstAlphaTransparent(nLayers < 0);

        nLayers = MathUtils.abs(nLayers);
        // Records and channel data each get their own progress wrapper sized by the layer count.
        ResourceMap<ItemList<Long>> data = readLayerRecords(stream, nLayers, imageSource, palette, dataProvider,
                ProgressHandlerBridge.wrapHandlerInfo(nLayers, progressHandler));

        // readLayerRecords has just stored the layers in the provider; they are copied here in
        // record order, which readChannelData relies on.
        List<PsdLayer> channelLayerList = new List<PsdLayer>(dataProvider.getLayers());

        // Read the channel data
        ProgressHandler rasterLoadProgress = ProgressHandlerBridge.wrapHandlerInfo(nLayers, progressHandler);
        // Channel data for all layers follows all the records, so it can only be read after every
        // record has been parsed.
        readChannelData(stream, imageSource.getBitsPerChannel(), nLayers, channelLayerList, data,
                imageSource.getVersion(), rasterLoadProgress);

        Iterator<PsdLayer> iterator = channelLayerList.iterator();
        try {
            while (iterator.hasNext()) {
                final PsdLayer tmpLayer = iterator.next();
                // Gradient fill layers with empty bounds take their bounds from the first vector
                // path resource. If that is empty too, they cover the whole canvas.
                if (tmpLayer.getBounds().isEmpty() && TypeHelper.isInstance(tmpLayer, GradientFillLayer.class)) {
                    Rectangle bounds = computeLayerBounds(new List<PsdBlock>(tmpLayer.getResources()),
                            imageSource.getWidth(), imageSource.getHeight());
                    if (bounds.isEmpty()) {
                        tmpLayer.setBounds(new Rectangle(0, 0, imageSource.getWidth(), imageSource.getHeight()));
                    } else {
                        tmpLayer.setBounds(bounds);
                    }
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        PsdLayer[] result = channelLayerList.toArray(new PsdLayer[] {});
        // Stores the finished layers in the provider and returns the same array, which
        // readEmbeddedLayers keeps on its resource.
        dataProvider.setLayers(result);
        return result;
    }

    private static List<PsdBlock> readAdditionalInfo(StreamContainer stream, ImageSource source,
            long endOfLayerPosition, int[] blockTypeDetected, long[] blendMode) {
        // Stays 0 when no section divider resource is present.
        blockTypeDetected[0] = 0;

        List<PsdBlock> blocks = new List<PsdBlock>();

        // Loops while a full 12-byte block header still fits before the end. When
        // readResourceBlock returns null it has already consumed that header, so the loop still
        // advances.
        while (endOfLayerPosition - stream.getPosition() >= ResourceBlockHeaderSize) {
            PsdBlock block = readResourceBlock(stream, source, endOfLayerPosition);
            if (block == null) {
                continue;
            }

            try {
                SectionDividerResource info = TypeHelper.safeCast(block, SectionDividerResource.class);
                if (info != null) {
                    blockTypeDetected[0] = info.getDividerType();
                    // group start and group end markers carry their own blend mode
                    if (info.getBlendModeKey() != 0 && (blockTypeDetected[0] == 2 || blockTypeDetected[0] == 1)) {
                        blendMode[0] = info.getBlendModeKey();
                    }
                }

                blocks.addItem(block);

                // Pads to a 4-byte boundary using the block's length. For example, a length of 7
                // skips 1 byte.
                if (block.getLength() % 4 != 0) {
                    stream.seek(4 - (block.getLength() % 4), 1);
                }

            } catch (RuntimeException e) {
                // Before rethrowing, layers already parsed inside a failing embedded layers block
                // are released.
                EmbeddedLayersResource as = TypeHelper.safeCast(block, EmbeddedLayersResource.class);
                if (as != null && as.getLayers() != null) {
                    for (PsdLayer layer : as.getLayers()) {
                        if (layer != null && !layer.getDisposed()) {
                            layer.dispose();
                        }
                    }
                }
                throw e;
            }
        }

        return blocks;
    }

    private static PsdBlock readResourceBlock(StreamContainer stream, ImageSource source, long endOfLayerPosition) {
        // Registered parsers are tried first; the raw fallback below runs only when none
        // recognises the block.
        PsdBlock block = OpenerRegistry.openImage(stream.toStream(), source.getVersion());
        if (block == null) {
            // The fallback reads the 12-byte header and takes the data size from offset 8.
            byte[] imageResourceBuffer = PsdStreamHelper.readBytes(stream, ResourceBlockHeaderSize);
            int unknownBlockSize = PsdReaderHelper.toInt32(imageResourceBuffer, 8);
            // An oversized block is dropped by returning null, with its header consumed and its
            // data left unread.
            if (unknownBlockSize > endOfLayerPosition - stream.getPosition()) {
                return null;
            }
            int resouceID = PsdReaderHelper.toInt32(imageResourceBuffer, 0);
            int resourceSignature = PsdReaderHelper.toInt32(imageResourceBuffer, 4);

            Encoding encoding = Encoding.getEncoding("Latin1");
            // The whole 12-byte header is decoded as Latin-1 text. A header starting with "8B"
            // becomes a RawDataBlock holding the data bytes unchanged, and any other header
            // throws.
            String signature = encoding.getString(imageResourceBuffer, 0, imageResourceBuffer.length);

            if (StringExtensions.startsWith(signature, "8B")) {
                block = new RawDataBlock(resouceID, resourceSignature);
                ((RawDataBlock) block).setData(PsdStreamHelper.readBytes(stream, (long) unknownBlockSize));
            } else {
                throw new PsdImageException(StringExtensions.concat(new String[] { "Wrong resource signature ",
                        signature }));
            }

        }

        // Every returned block, parsed or raw, is owned by the given image source.
        block.setOwner(source);
        return block;
    }

    private static PsdLayer createLayer(ImageSource source, IColorPalette palette, PsdLayerWriter dataProvider,
            List<PsdBlock> additionalInfo, int layerType) {
        PsdLayer layer;
        // The content type decides first; the divider type is used only when no text, adjustment,
        // gradient or smart object block was found.
        byte layerContentType = detectLayerType(additionalInfo);

        PsdBlock[] additionalInfoArray = additionalInfo.toArray(new PsdBlock[] {});
        if (layerContentType == 2) {
            layer = TextLayer.fromResources(source, palette, dataProvider, additionalInfoArray);
        } else if (layerContentType == 5) {
            // Returns early, so setAdditionalInfo below is not called for this layer type; the
            // blocks go to the constructor instead.
            return new SmartObjectLayer(source, palette, dataProvider.getSharedState(), additionalInfoArray);
        } else if (layerContentType == 3) {
            // The factory may return null for adjustment data it does not handle, in which case a
            // plain layer is created.
            layer = OperationFactory.createOperation(source, additionalInfoArray);

            if (layer == null) {
                layer = PsdLayer.create(source, palette, dataProvider.getSharedState());
            }
        } else if (layerContentType == 4) {
            layer = GradientFillFactory.create(source, palette, additionalInfoArray, dataProvider);
            if (layer == null) {
                layer = PsdLayer.create(source, palette, dataProvider.getSharedState());
            }
        } else if (layerType == 2 || layerType == 1) {
            layer = new ImageData(source, palette);
        } else if (layerType == 3) {
            layer = new DividerLayer(source, palette);
        } else {
            layer = PsdLayer.create(source, palette, dataProvider.getSharedState());
        }

        layer.setAdditionalInfo(additionalInfoArray);
        return layer;
    }

    /**
     * Detects the layer content type: 1 - pixel data, 2 - text, 3 - adjustment, 4 - gradient fill,
     * 5 - smart object.
     */
    private static byte detectLayerType(List<PsdBlock> blocks) {
        // Defaults to 1 when the list is empty or no block matches. The first matching block
        // decides the type, and within a block the checks run in order: text, then ImageResource,
        // then gradient fill, then layer properties.
        byte type = 1;
        Iterator<PsdBlock> iterator = blocks.iterator();
        try {
            while (iterator.hasNext()) {
                PsdBlock block = iterator.next();
                if (block == null) {
                    continue;
                }
                if (TypeHelper.isInstance(block, TextLayerData.class)
                        || TypeHelper.isInstance(block, TextEngineResource.class)) {
                    type = 2;
                    break;
                } else if (TypeHelper.isInstance(block, ImageResource.class)) {
                    type = 3;
                    break;
                } else if (TypeHelper.isInstance(block, GradientFillResource.class)) {
                    type = 4;
                    break;
                } else if (TypeHelper.isInstance(block, ILayerProperties.class)) {
                    type = 5;
                    break;
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return type;
    }

    private static TableSet readGlobalLayerInfo(StreamContainer stream) {
        // Fields are read at offsets 0, 2, 4, 6, 8 and 10, with the kind byte at 12, matching
        // GlobalLayerHeaderSize.
        TableSet dataReader = new TableSet();
        byte[] buffer = PsdStreamHelper.readBytes(stream, GlobalLayerHeaderSize);

        dataReader.setOverlayColorSpace(PsdReaderHelper.toInt16(buffer, 0));
        dataReader.setColorComponent1(PsdReaderHelper.toInt16(buffer, 2));
        dataReader.setColorComponent2(PsdReaderHelper.toInt16(buffer, IntSize));
        dataReader.setColorComponent3(PsdReaderHelper.toInt16(buffer, IntSize + 2));
        dataReader.setColorComponent4(PsdReaderHelper.toInt16(buffer, IntSize * 2));
        dataReader.setOpacity(PsdReaderHelper.toInt16(buffer, IntSize * 2 + 2));
        dataReader.setKind(buffer[IntSize * 3]);
        return dataReader;
    }

    private static void readChannelData(StreamContainer stream, short bitDepth, int layerCount,
            List<PsdLayer> channelLayerList, ResourceMap<ItemList<Long>> data, int dataVersion,
            ProgressHandler loadingProgress) {

        // Layers are visited in record order. This order has to match the order of the channel
        // data in the stream and the keys of the data map.
        for (int layerIndex = 0; layerIndex < layerCount; layerIndex++) {
            PsdLayer layer = channelLayerList.get_Item(layerIndex);
            ProgressHelper.raiseEvent(loadingProgress, EventType.RelativeProgress);
            // Layers without channel info consume no bytes here.
            int chcount = layer.getChannelInformation() != null ? layer.getChannelInformation().length : 0;
            if (chcount > 0) {
                StyleTable layerMaskInfoExt = TypeHelper.safeCast(layer.getLayerMaskData(), StyleTable.class);

                for (int channelIndex = 0; channelIndex < layer.getChannelInformation().length; channelIndex++) {
                    // The default row size comes from the layer's own width. Mask channels replace
                    // it below with their own scanline size.
                    int srcScnSize = layer.getScanlineSize(bitDepth);
                    ChannelInfo channelInfo = layer.getChannelInformation()[channelIndex];

                    int h = layer.getHeight();
                    int w = layer.getWidth();

                    // -2 is the user mask channel, -3 is the real layer mask channel
                    if (channelInfo.getId() == -3 || channelInfo.getId() == -2) {
                        // A mask channel on a layer without mask data takes a mask synthesised
                        // from the first vector path resource. If there is none, the loop moves on
                        // to the next channel.
                        if (layer.getLayerMaskData() == null) {
                            AbstractVectorPathData vectorResource = (AbstractVectorPathData) layer
                                    .findResource(TypeHelper.typeOf(AbstractVectorPathData.class));

                            if (vectorResource == null) {
                                continue;
                            }

                            setLayerBounds(layer, vectorResource, layer.getImageSource().getWidth(),
                                    layer.getImageSource().getHeight());
                        }

                        // Mask channels use the mask rectangle for their dimensions instead of the
                        // layer bounds.
                        Rectangle rect = layer.getLayerMaskData().getBounds().Clone();

                        srcScnSize = layer.getUserMaskScanlineSize(bitDepth);

                        // The real mask channel uses the enclosing rectangle from the extended
                        // mask. For example, enclosing left 10, top 20, right 110 and bottom 70
                        // give w = 100 and h = 50.
                        if (channelInfo.getId() == -3 && layerMaskInfoExt != null) {
                            rect = new Rectangle(layerMaskInfoExt.getEnclosingLeft(),
                                    layerMaskInfoExt.getEnclosingTop(),
                                    layerMaskInfoExt.getEnclosingRight() - layerMaskInfoExt.getEnclosingLeft(),
                                    layerMaskInfoExt.getEnclosingBottom() - layerMaskInfoExt.getEnclosingTop());
                            srcScnSize = layer.getLayerMaskScanlineSize(bitDepth);
                        }

                        h = rect.getHeight();
                        w = rect.getWidth();
                    }

                    // read channel's CompressionMethod
                    byte[] chcompinfo = PsdStreamHelper.readBytes(stream, ShortSize);

                    // The first 2 bytes of each channel's data are its compression code.
                    channelInfo.setCompression(PsdReaderHelper.toInt16(chcompinfo, 0));
                    long beginPosition = stream.getPosition();
                    // The stored length includes the 2-byte compression field, so 102 means 100
                    // data bytes. A negative result or one running past the stream end throws.
                    long channelDataLength = data.get(layerIndex).get_Item(channelIndex).longValue() - ShortSize;
                    if (channelDataLength < 0 || channelDataLength > stream.getLength() - beginPosition) {
                        throw new ImageException("Incorrect channel data length in the channel information");
                    }
                    // The compressed bytes are kept on the channel. The stream is moved back to
                    // beginPosition below and restored to endPosition at the end of the iteration.
                    channelInfo.setCompressedData(PsdStreamHelper.readBytes(stream, channelDataLength));

                    long endPosition = stream.getPosition();

                    stream.seek(beginPosition, 0);

                    // Decoding works on the in-memory copy, so offsets start at 0 at the head of
                    // the channel data.
                    TiffBigEndianStreamReader dataReader = new TiffBigEndianStreamReader(
                            channelInfo.getCompressedData());
                    // uncompress channel data if necessary
                    switch (channelInfo.getCompression()) {
                        // Raw data is copied straight as h rows of srcScnSize bytes.
                        case 0: // raw
                            channelInfo.setData(dataReader.readBytes(0, (long) getChannelDataSize(h, srcScnSize)));
                            break;
                        // The RLE output buffer holds h rows of srcScnSize bytes each.
                        case 1: { // RLE
                            channelInfo.setData(new byte[getChannelDataSize(h, srcScnSize)]);

                            // skip the table of compressed row lengths
                            long pos = 0;
                            // The row-length table is read but its values are discarded; only its
                            // size matters. It has h entries of 4 bytes in version 2 and 2 bytes
                            // otherwise, so h = 100 in version 1 gives pos = 200.
                            if (dataReader.getLength() > 0) {
                                for (int i = 0; i < h; i++) {
                                    if (dataVersion == 2) {
                                        dataReader.readSLong(pos);
                                        pos += IntSize;
                                    } else {
                                        dataReader.readSShort(pos);
                                        pos += ShortSize;
                                    }
                                }
                            }

                            // Bytes left after the table; a negative count means the table is
                            // larger than the data, and that throws.
                            int len = (channelInfo.getCompressedData().length - (int) pos);

                            if (len < 0) {
                                throw new ImageException("Incorrect compressed data in the channel information");
                            }

                            MemoryStream cdstStream = new MemoryStream(channelInfo.getCompressedData(), (int) pos, len);

                            try {
                                // Each row is decoded into its own slice starting at i *
                                // srcScnSize.
                                for (int i = 0; i < h; i++) {
                                    ChannelInfo.decodeRleScanline(cdstStream, channelInfo.getData(), i * srcScnSize,
                                            srcScnSize);
                                }
                            } finally {
                                cdstStream.dispose();
                            }
                            break;
                        }
                        case 3: { // ZIP

                            // The decompressor is chosen from the image's bits per channel and
                            // decodes into a buffer of h rows.
                            DeltaFilterBase filter = createChannelDecompressor(bitDepth,
                                    channelInfo.getCompressedData(), new Size(w, h));
                            channelInfo.setData(new byte[getChannelDataSize(h, srcScnSize)]);
                            filter.decode(channelInfo.getData());
                            break;
                        }
                        // Any other compression code throws, naming the method.
                        default:
                            throw new NotImplementedException(StringExtensions.concat(new String[] {
                                    "This compression method is not supported: ",
                                    EnumExtensions.toString(CompressionMethod.class, channelInfo.getCompression()) }));
                    }

                    if (channelInfo.getId() == -2) {
                        LayerMaskData mask = layer.getLayerMaskData();
                        // The user mask takes the decoded bytes only when their count equals the
                        // mask's width times height. A 10 by 10 mask needs exactly 100 bytes;
                        // otherwise it gets an empty array.
                        if (mask.getWidth() * mask.getHeight() == channelInfo.getData().length) {
                            mask.setMaskData(channelInfo.getData());
                        } else {
                            mask.setMaskData(new byte[] {});
                        }
                    }

                    if (channelInfo.getId() == -3 && layerMaskInfoExt != null) {
                        // Real mask pixels are stored only when the layer has an extended mask.
                        layerMaskInfoExt.setRealMaskData(channelInfo.getData());
                    }

                    // Returns to the end of this channel's compressed data so the next channel
                    // starts in the right place.
                    stream.seek(endPosition, 0);
                }
            }
        }
    }

    private static int getChannelDataSize(long height, long scanlineSize) {
        // The product is computed in long arithmetic. Negative inputs or a result above
        // Integer.MAX_VALUE throw; for example, 70000 rows of 40000 bytes give 2.8 billion, which
        // throws.
        long size = height * scanlineSize;
        if (height < 0 || scanlineSize < 0 || size > Integer.MAX_VALUE) {
            throw new ImageException("Incorrect channel data size in the channel information");
        }
        return (int) size;
    }

    private static PathData readMaskRanges(StreamContainer stream) {
        PathData range = null;
        // Reads the blending-ranges size as unsigned. Ranges are built only when at least 8 bytes
        // are present; otherwise the whole block is skipped and null is returned.
        long maskRangesSize = PsdReaderHelper.toUInt32(PsdStreamHelper.readBytes(stream, IntSize), 0);

        if ((maskRangesSize & 0xFFFFFFFFL) >= (long) ShortSize * IntSize) {
            long endOfMaskRangePosition = stream.getPosition() + (maskRangesSize & 0xFFFFFFFFL);
            // The first 8 bytes form the header pair, and each further 8 bytes form one segment.
            // For example, a size of 40 gives the header plus 4 segments.
            byte[] rangeBytes = PsdStreamHelper.readBytes(stream, ShortSize * IntSize);
            range = new PathData();
            range.setHeader(new Vector2D());
            range.getHeader().setX(PsdReaderHelper.toInt32(rangeBytes, 0));
            range.getHeader().setY(PsdReaderHelper.toInt32(rangeBytes, IntSize));
            // The segment count is the remaining bytes divided by 8, rounded down.
            Vector2D[] segments = new Vector2D[(int) ((endOfMaskRangePosition - stream.getPosition())
                    / (2L * IntSize))];

            for (int i = 0; i < segments.length; i++) {
                rangeBytes = PsdStreamHelper.readBytes(stream, ShortSize * IntSize);
                Vector2D rangePoint = new Vector2D();
                rangePoint.setX(PsdReaderHelper.toInt32(rangeBytes, 0));
                rangePoint.setY(PsdReaderHelper.toInt32(rangeBytes, IntSize));
                segments[i] = rangePoint;
            }
            range.setSegments(segments);
        } else {
            stream.seek(maskRangesSize & 0xFFFFFFFFL, 1);
        }
        return range;
    }

    private static boolean tryFindResource(PsdBlock block, EmbeddedLayersResource[] resource) {
        // Depth-first search: a direct match wins, then nested containers are searched recursively
        // in order. The first match found is left in resource[0].
        resource[0] = TypeHelper.safeCast(block, EmbeddedLayersResource.class);
        if (resource[0] != null) {
            return true;
        }

        NestedResourceContainer container = TypeHelper.safeCast(block, NestedResourceContainer.class);
        if (container != null && container.getResources() != null) {
            for (PsdBlock blck : container.getResources()) {
                if (tryFindResource(blck, resource)) {
                    return true;
                }
            }
        }

        return false;
    }

    private static void readEmbeddedLayers(EmbeddedLayersResource layersResource, ImageSource imageSource,
            IColorPalette palette, PsdLayerWriter dataProvider, ProgressHandler progressHandler) {
        // The stored bytes are wrapped in a memory stream before being cleared on the resource.
        // The stream keeps its own reference to them, so parsing still works after setData(null).
        StreamContainer mstream = new StreamContainer(new MemoryStream(layersResource.getData()), true);
        try {
            layersResource.setData((byte[]) null);
            // The layers come from a full recursive layer parse, which also replaces the
            // provider's layer array.
            layersResource.setLayers(readChannelLayers(mstream, imageSource, palette, dataProvider, progressHandler));
        } finally {
            mstream.dispose();
        }
    }

    private static Rectangle computeLayerBounds(List<PsdBlock> blocks, int width, int height) {
        // Only the first vector path resource is used. Without one the result is an empty
        // rectangle, which readChannelLayers turns into full-canvas bounds.
        AbstractVectorPathData resource = null;

        Iterator<PsdBlock> iterator = blocks.iterator();
        try {
            while (iterator.hasNext()) {
                PsdBlock block = iterator.next();
                resource = TypeHelper.safeCast(block, AbstractVectorPathData.class);
                if (resource != null) {
                    break;
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Rectangle resultBounds;
        if (resource != null) {
            VectorPathBounds vectorInfo = new VectorPathBounds(resource, width, height);
            resultBounds = vectorInfo.getBounds();
        } else {
            resultBounds = Rectangle.getEmpty();
        }

        return resultBounds;
    }

    private static DeltaFilterBase createChannelDecompressor(int rgbaBitesPerChannel, byte[] compressedData, Size size) {
        DeltaFilterBase result;
        // Chooses the ZIP decoder by channel bit depth: 8, 16 or 32. Any other depth throws.
        switch (rgbaBitesPerChannel) {
            case 8:
                result = new Gray8DeltaFilter(compressedData, size);
                break;
            case 16:
                result = new DeltaRowCodec(compressedData, size);
                break;
            case 32:
                result = new Argb32PlanarDeltaFilter(compressedData, size);
                break;
            default:
                throw new PsdImageException("Zip decompression only declared for 32, 16, and 8 bit channels");
        }
        return result;
    }

    private PsdLayerLoader() {
    }

}
