/*
 * Serializes a document's layer section: each layer becomes per-channel pixel data, then a length
 * field, the layer records with their channel data, padding, a mask block and the global resource
 * blocks are written to a stream. write is the entry point: it builds layer copies through the
 * nested pixel loader, filters the global blocks by bit depth, adds text data, computes the
 * section length with the same rules used for writing, and finally puts back the block list it
 * started with. The layer list and the global block array are shared by every step.
 * prepareChannels resets the large-data flag, so lengths must be computed after it runs. The
 * nested loader receives ARGB pixels in rectangular chunks, converts them to colour planes for the
 * header's colour mode, assembles full-layer buffers and compresses them when its result is first
 * read.
 */
package com.aspose.imaging.internal.psdsave;

import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.fileformats.psd.ColorModes;
import com.aspose.imaging.fileformats.psd.CompressionMethod;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.arrays.EmptyArrays;
import com.aspose.imaging.internal.buffers.ChannelBuffers;
import com.aspose.imaging.internal.codecs.RleEncoder;
import com.aspose.imaging.internal.collections.ResourceMap;
import com.aspose.imaging.internal.conversion.ByteConverter;
import com.aspose.imaging.internal.events.ChangeEvent;
import com.aspose.imaging.internal.gradientfill.GradientFillLayer;
import com.aspose.imaging.internal.layereffects.Effect;
import com.aspose.imaging.internal.layereffects.StrokeEffect;
import com.aspose.imaging.internal.memory.MemoryAllocator;
import com.aspose.imaging.internal.gradient.PatternSettings;
import com.aspose.imaging.internal.geometry3.ChannelInfo;
import com.aspose.imaging.internal.geometry3.DeltaFilterBase;
import com.aspose.imaging.internal.geometry3.DeltaRowCodec;
import com.aspose.imaging.internal.geometry3.Gray8DeltaFilter;
import com.aspose.imaging.internal.geometry3.ImageData;
import com.aspose.imaging.internal.geometry3.LayerGroups;
import com.aspose.imaging.internal.geometry3.PixelConverter;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.psdlayers.TableSet;
import com.aspose.imaging.internal.geometry3.TextLayer;
import com.aspose.imaging.internal.geometry3.TextSegments;
import com.aspose.imaging.internal.adjustments2.Channel32Resource;
import com.aspose.imaging.internal.psdresources.ChannelLayerResource;
import com.aspose.imaging.internal.psdresources.LayerResource;
import com.aspose.imaging.internal.psdresources.MetadataSink;
import com.aspose.imaging.internal.adjustments2.PsdTxt2Resource;
import com.aspose.imaging.internal.adjustments2.TextDataSerializer;
import com.aspose.imaging.internal.adjustments2.TextLayerData;
import com.aspose.imaging.internal.runtime.ChangeListener;
import com.aspose.imaging.internal.runtime.MathUtils;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.descriptor.TextRun;
import com.aspose.imaging.internal.raster.Pair;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.EnumExtensions;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.MemoryStream;

public class PsdLayerWriter
{

    /**
     * Layers in document order; the copies built for writing and the text-data pass both walk them
     * by index in this order.
     */
    private final List<PsdLayer> layers = new List<PsdLayer>();

    /**
     * Group state, rebuilt from the layer array each time a non-null array is passed to setLayers.
     */
    private final LayerGroups sharedState = new LayerGroups();

    /**
     * Mask block written after the layer records; when null, writeLayerRecords writes four zero
     * bytes in its place.
     */
    private TableSet layerMaskInfo;

    /**
     * Global resource blocks written after the layer records; write replaces this array while it
     * runs and restores the original afterwards, firing the change event each time.
     */
    private PsdBlock[] channels;

    /**
     * When set, writeLayerRecords stores the layer count as a negative number.
     */
    private boolean firstAlphaTransparent;

    /**
     * Overwritten by prepareChannels on every write: true for 16 bits per sample and above, which
     * leaves out the layer records and gives them a length of zero.
     */
    private boolean largeDataFormat;

    private LoadOptions loadOptions;

    public PsdLayerWriter()
    {
    }

    public final ChangeEvent<ChannelsChangedEventArgs> channelsEvent = new ChangeEvent<ChannelsChangedEventArgs>();

    /**
     * Listener created from channelsEvent; setChannels notifies it with the new array every time
     * the array is replaced.
     */
    private final ChangeListener<ChannelsChangedEventArgs> channelsListener = channelsEvent.createListener();

    public final PsdLayer[] getLayers()
    {
        return (PsdLayer[]) (layers.toArray(new PsdLayer[0]));
    }

    public final void setLayers(PsdLayer[] value)
    {
        // A null argument only empties the list and leaves the group state as it was.
        layers.clear();
        if (value != null)
        {
            layers.addRange(value);
            this.sharedState.resetGroups((PsdLayer[]) (layers.toArray(new PsdLayer[0])));
        }
    }

    public final PsdBlock[] getChannels()
    {
        return channels;
    }

    public final void setChannels(PsdBlock[] value)
    {
        // The array is stored as given, and a null value is passed to listeners like any other.
        channels = value;
        if (channelsListener != null)
            channelsListener.notifyChange(this, new ChannelsChangedEventArgs(value));
    }

    public final TableSet getLayerMaskInfo()
    {
        return layerMaskInfo;
    }

    public final void setLayerMaskInfo(TableSet value)
    {
        this.layerMaskInfo = value;
    }

    public final boolean isFirstAlphaTransparent()
    {
        return firstAlphaTransparent;
    }

    public final void setFirstAlphaTransparent(boolean value)
    {
        this.firstAlphaTransparent = value;
    }

    public final boolean isLargeDataFormat()
    {
        return largeDataFormat;
    }

    public final void setLargeDataFormat(boolean value)
    {
        this.largeDataFormat = value;
    }

    public final LoadOptions getLoadOptions()
    {
        return loadOptions;
    }

    public final void setLoadOptions(LoadOptions value)
    {
        this.loadOptions = value;
    }

    public final LayerGroups getSharedState()
    {
        return sharedState;
    }

    /**
     * Returns the first global block that is a PsdTxt2Resource, or null when there is no block
     * array or no such block; applyAdjustmentLayers writes text data into this block.
     */
    public final PsdTxt2Resource getFirstSpecialChannel()
    {
        if (channels == null)
        {
            return null;
        }
        for (PsdBlock blok : channels)
        {
            if (TypeHelper.isOfType(blok, PsdTxt2Resource.class))
            {
                return (PsdTxt2Resource) blok;
            }
        }
        return null;
    }


    /**
     * Version 1 selects the 4-byte length layout; any other value selects the 8-byte layout.
     */
    public final long getDataLength(long dataLength, int version)
    {
        if (version == 1)
        {
            return getDataLengthPsd(dataLength);
        }
        else
        {
            return getDataLengthPsb(dataLength);
        }
    }

    /**
     * Adds the 8-byte length field, the mask block and the global blocks plus 4 bytes to the
     * record length: 100 bytes of records, a 20-byte mask and 40 bytes of blocks give
     * 100+8+20+40+4 = 172. With a zero record length, which getLayersInfoLength always returns in
     * large-data mode, only large-data mode still counts the blocks, so an empty 8-bit section
     * stays at zero.
     */
    private long getDataLengthPsb(long dataLength)
    {
        // The version is fixed here, so the length field always counts 8 bytes and block sizes are
        // measured with version-2 length fields.
        int version = 2;
        int lengthSize = version == 1 ? 4 : 8;
        long result = dataLength;
        if (result > 0)
        {
            result += lengthSize;
            if (layerMaskInfo != null)
            {
                result += layerMaskInfo.getLength();
            }

            int channelDataSize = getChannelDataSize(version);
            if (channelDataSize > 0)
            {
                result += channelDataSize + 4;
            }
        }
        else if (largeDataFormat)
        {
            int channelDataSize = getChannelDataSize(version);
            if (channelDataSize > 0)
            {
                result += channelDataSize + 4;
            }
        }

        return result;
    }

    /**
     * Sums the records, the mask block and the global blocks, then adds a fixed 8 bytes: 100 bytes
     * of records, a 20-byte mask and 40 bytes of blocks give 168. With a zero record length in
     * large-data mode, the blocks plus 4 bytes are counted, and nothing at all if there are no
     * blocks.
     */
    private long getDataLengthPsd(long dataLength)
    {
        int version = 1;

        long result = dataLength;

        if (result > 0)
        {
            if (layerMaskInfo != null)
            {
                result += layerMaskInfo.getLength();
            }

            result += getChannelDataSize(version);

            if (result > 0)
            {
                result += 8;
            }
        }
        else if (largeDataFormat)
        {
            result += getChannelDataSize(version);
            if (result > 0)
            {
                result += 4;
            }
        }

        return result;
    }

    /**
     * Builds the zero bytes that round the record area, meaning all record sizes plus the 2-byte
     * count, up to a multiple of 4. Sizes summing to 37 make the area 39 bytes, so one padding
     * byte is returned. No layers, or records of total size zero, give an empty array.
     */
    public static byte[] createPadding(PsdLayer[] layers)
    {
        int length = 0;
        for (PsdLayer record : layers)
        {
            length += record.getRecordSize();
        }

        if (length > 0)
        {
            length += 2; //records length size is 2
        }
        int paddingLength = 0;
        if (length % 4 != 0)
        {
            paddingLength = 4 - (length % 4);
        }

        return new byte[paddingLength];
    }


    /**
     * Size of the layer count plus records, rounded up to a multiple of 4 in step with
     * createPadding: records of 37 bytes give 39, then 40. In large-data mode the records are not
     * written and the result is 0.
     */
    public final long getLayersInfoLength(PsdLayer[] records)
    {
        int result = 0;
        if (!largeDataFormat)
        {
            for (PsdLayer record : records)
                result += record.getRecordSize();
            if (result > 0)
                result += 2; //records length size is 2
        }
        if (result % 4 != 0)
            result += 4 - (result % 4);
        return result;
    }

    /**
     * Writes the whole layer section. Order matters: layer copies are built first, then
     * prepareChannels filters the blocks and sets the large-data flag. Every length and the choice
     * to write records depend on that flag, so lengths are computed only afterwards, over the same
     * block list that writeChannelData emits. A null stream throws ArgumentNullException before
     * anything is written.
     */
    public final void write(StreamContainer stream, int bitsPerPixel, IColorPalette colorPalette,
                            ImageSource header, int compressionOverride)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        PsdLayer[] recordsCopy = createLayerCopies(bitsPerPixel, colorPalette, header, compressionOverride);

        // Keeps the caller's block list so it can be put back at the end, because prepareChannels
        // installs a filtered list that exists only for this write.
        List<PsdBlock> channels = null;
        if (getChannels() != null)
        {
            channels = new List<PsdBlock>(getChannels());
        }

        prepareChannels(recordsCopy, bitsPerPixel);
        applyAdjustmentLayers();

        long recordsInfoLength = getLayersInfoLength(recordsCopy);
        long layersInfoLength = getDataLength(recordsInfoLength, header.getVersion());
        // Sixteen-bit output with global blocks adds 4 bytes to the section length;
        // writeChannelData also writes a leading zero field at this depth.
        if (bitsPerPixel == 16 && this.channels != null)
            layersInfoLength += 4;

        writeLengthField(stream, layersInfoLength, header.getVersion());
        // A zero length means the section consists of the length field alone.
        if (layersInfoLength > 0)
        {
            if (!largeDataFormat)
                writeLayerRecords(stream, bitsPerPixel, header, recordsInfoLength, recordsCopy);
            writeChannelData(stream, bitsPerPixel, header.getVersion());
        }
        // The original list is restored only if one existed, and setChannels fires the change
        // event again.
        if (channels != null)
        {
            setChannels(channels.toArray(new PsdBlock[0]));
        }
    }

    /**
     * Writes a length as 4 bytes for version 1 or 8 bytes for version 2; any other version throws
     * PsdImageException.
     */
    private static void writeLengthField(StreamContainer stream, long layersInfoLength, int version)
    {
        if (version == 1)
        {
            stream.write(ByteConverter.intBytes((int)layersInfoLength));
        }
        else if (version == 2)
        {
            stream.write(ByteConverter.longBytes(layersInfoLength));
        }
        else
        {
            throw new PsdImageException("Unsupported PSDHeader version");
        }
    }


    /// <summary>
    /// Prepares the channels for the given bit depth.
    /// </summary>
    private void prepareChannels(PsdLayer[] recordsCopy, int bitDepth)
    {
        // Builds the block list for this write. Below 16 bits, blocks tied to deeper data and
        // every LayerResource are dropped; at 16 bits and above, LayerResource blocks are filled
        // from the layer copies. MetadataSink blocks receive pattern settings from the layers. The
        // new list is installed through setChannels even when every block was dropped, and the
        // large-data flag is then set in every case, including when there are no blocks.
        if (getChannels() != null)
        {
            int count = getChannels().length;
            List<PsdBlock> newChannels = new List<PsdBlock>(count);
            for (int i = 0; i < count; i++)
            {
                PsdBlock channel = getChannels()[i];
                // 'Mt16' and 'Mt32' blocks are kept only for 16 bit and deeper images
                if (channel.getId() == 1299460406 && bitDepth < 16)
                {
                    continue;
                }
                if (channel.getId() == 1299460914 && bitDepth < 16)
                {
                    continue;
                }

                // Any LayerResource is skipped for output below 16 bits, so only 16-bit and deeper
                // documents carry one.
                LayerResource rs = TypeHelper.tryCast(channel, LayerResource.class);
                if (rs != null)
                {
                    if (bitDepth < 16)
                    {
                        continue;
                    }

                    // At exactly 16 bits a Channel32Resource is replaced by a new
                    // ChannelLayerResource, which then receives the layers; at 32 bits the
                    // original block is kept.
                    if (bitDepth == 16 && TypeHelper.isOfType(channel, Channel32Resource.class))
                    {
                        channel = new ChannelLayerResource();
                        rs = (LayerResource) channel;
                    }

                    rs.applyLayers(recordsCopy);
                }

                // This checks the possibly replaced block, so a new ChannelLayerResource is also
                // tested for MetadataSink.
                MetadataSink metadataSink = TypeHelper.tryCast(channel, MetadataSink.class);
                if (metadataSink != null)
                {
                    applyChannelMetadata(recordsCopy, metadataSink);
                }

                newChannels.addItem(channel);
            }

            setChannels(newChannels.toArray(new PsdBlock[0]));
        }

        // Set even when there is no block array; getLayersInfoLength and write read it right after
        // this call.
        largeDataFormat = bitDepth >= 16;
    }

    /**
     * Walks the layers in order and calls setPattern for each gradient fill layer whose section
     * code is 2, then for the first stroke effect of each layer. Each match calls setPattern
     * again, so the calls from the last matching layer come last.
     */
    private static void applyChannelMetadata(PsdLayer[] records, MetadataSink metadataSink)
    {
        for (PsdLayer record : records)
        {
            GradientFillLayer gradientLayer = TypeHelper.tryCast(record, GradientFillLayer.class);
            if (gradientLayer != null && gradientLayer.invalidateSection() == 2)
            {
                // The cast gives null when resizeChannels returns something other than
                // PatternSettings, and that null is passed on to setPattern.
                metadataSink.setPattern(
                    (PatternSettings) TypeHelper.tryCast(gradientLayer.resizeChannels(), PatternSettings.class));
            }

            Effect[] effects = record.getCompositeCache().getEffects();
            for (Effect effect : effects)
            {
                StrokeEffect strokeEffect = TypeHelper.tryCast(effect, StrokeEffect.class);
                if (strokeEffect != null)
                {
                    metadataSink.setPattern(strokeEffect.getPattern());
                    // Only the first stroke effect of each layer is used.
                    break;
                }
            }
        }
    }


    /**
     * Writes the global blocks, each followed by zero bytes up to a 4-byte boundary, so a 10-byte
     * block gets 2. At 16 bits a zero 64-bit value comes before the blocks. Nothing is written
     * when there is no block array.
     */
    private void writeChannelData(StreamContainer stream, int bitsPerPixel, short version)
    {
        if (getChannels() != null)
        {
            if (bitsPerPixel == 16)
            {
                stream.write(ByteConverter.longBytes(0));
            }

            for (PsdBlock channel : getChannels())
            {
                channel.writeContent(stream, version);

                int length = channel.getLength();
                if (length % 4 != 0)
                {
                    stream.write(new byte[4 - length % 4]);
                }
            }
        }
    }


    /**
     * Writes the record area: its length, the signed layer count, every layer's info block, then
     * every layer's channel data in a second pass, then the padding from createPadding and the
     * mask block. Because of the two passes, all info blocks come before any pixel data.
     */
    private void writeLayerRecords(StreamContainer stream, int bitsPerPixel, ImageSource header, long recordsInfoLength, PsdLayer[] recordsCopy)
    {
        writeLengthField(stream, recordsInfoLength, header.getVersion());
        // The cast to short caps the count at 32767 layers; negating it is how the first-alpha
        // flag is recorded.
        short layersCount = (short)recordsCopy.length;
        if (isFirstAlphaTransparent())
            layersCount *= -1;

        stream.write(ByteConverter.shortBytes(layersCount));

        // write info blocks
        for (PsdLayer record : recordsCopy)
            record.writeTo(stream, header.getVersion(), bitsPerPixel);

        // write channels info for each layer
        for (PsdLayer record : recordsCopy)
        {
            ChannelInfo[] channels = record.getChannels();
            if (channels != null)
                for (ChannelInfo channel : channels)
                    channel.writeTo(stream);
        }

        // write padding
        stream.write(createPadding(recordsCopy));

        // write layer mask
        if (layerMaskInfo != null)
            layerMaskInfo.writeTo(stream);
        else
        {
            // Without a mask block, an empty one is written as four zero bytes.
            stream.writeByte((byte)0);
            stream.writeByte((byte)0);
            stream.writeByte((byte)0);
            stream.writeByte((byte)0);
        }
    }

    /**
     * Produces the records to write, one per layer at the same index. A layer that is ImageData,
     * or that has zero width and height, is reused as is and only its header is replaced, so the
     * original layer itself is changed. Any other layer is deep-cloned, given the palette and
     * header, and read through a ChannelLoader whose output becomes the clone's channel list. A
     * layer whose bounds have no area is not read, so its clone gets a null channel list.
     */
    private PsdLayer[] createLayerCopies(int bitsPerPixel, IColorPalette colorPalette, ImageSource header, int compressionOverride)
    {
        PsdLayer[] recordsCopy = new PsdLayer[layers.size()];

        for (int i = 0; i < layers.size(); i++)
        {
            PsdLayer record = layers.get_Item(i);
            if (TypeHelper.isOfType(record, ImageData.class) || (record.getWidth() == 0 && record.getHeight() == 0))
            {
                record.setHeader(header);
                recordsCopy[i] = record;
                continue;
            }

            PsdLayer rCopy = record.deepClone();
            rCopy.setHeader(header);
            rCopy.setPalette(colorPalette);
            PsdLayerWriter.ChannelLoader loader = new PsdLayerWriter.ChannelLoader(record, bitsPerPixel, colorPalette,
                                                                      header,
                                                                      compressionOverride);
            if (record.getBounds().hasArea())
            {
                record.loadPartialArgb32Pixels(record.getBounds(), loader);
            }

            rCopy.setChannels(loader.getChannelData());
            recordsCopy[i] = rCopy;
        }

        return recordsCopy;
    }

    /**
     * Writes the text of each flagged text layer into the first PsdTxt2Resource block. Nothing
     * happens if there are no blocks, no flagged text layer or no such block. The fallback index
     * counts every text layer, flagged or not, and skips other layers: with layers [image, text,
     * text], the second text layer uses index 1 when it has no raster style.
     */
    private void applyAdjustmentLayers()
    {
        if (channels == null || !hasAdjustmentLayers())
        {
            return;
        }

        PsdTxt2Resource channel = getFirstSpecialChannel();
        if (channel == null)
        {
            return;
        }

        TextDataSerializer serializer = new TextDataSerializer();

        int layerIndex = 0;

        for (int i = 0; i < layers.size(); i++)
        {
            TextLayer textLayer = TypeHelper.tryCast(layers.get_Item(i), TextLayer.class);

            if (textLayer == null)
            {
                continue;
            }

            if (textLayer.findOpacityInfo())
            {
                TextLayerData rasterStyle = textLayer.getRasterStyle();

                // A raster style supplies its own text index; otherwise the running count of text
                // layers is used.
                int textIndex = rasterStyle != null ? rasterStyle.findTextIndex() : layerIndex;
                TextRun[] runs = textLayer.invalidateSection().getRuns();
                Pair[] starts = TextSegments.getStartPairs(runs);
                Pair[] ends = TextSegments.getEndPairs(runs);

                serializer.writeText(channel, textIndex, TextSegments.getTexts(runs), starts, ends);
            }

            layerIndex++;
        }
    }


    /**
     * Returns true as soon as one text layer reports findOpacityInfo; other layer types are
     * ignored. applyAdjustmentLayers uses it to stop early.
     */
    private boolean hasAdjustmentLayers()
    {
        int count = layers.size();

        for (int i = 0; i < count; i++)
        {
            TextLayer textLayer = TypeHelper.tryCast(layers.get_Item(i), TextLayer.class);

            if (textLayer == null)
            {
                continue;
            }

            if (textLayer.findOpacityInfo())
            {
                return true;
            }
        }

        return false;
    }


    /**
     * Total bytes of the global blocks as writeChannelData writes them: content length, the length
     * field for this version, and padding to 4 bytes. A 10-byte block with a 4-byte field counts
     * 10+4+2 = 16. The sum is kept in an int.
     */
    private int getChannelDataSize(int version)
    {
        int result = 0;
        if (getChannels() != null)
        {
            for (PsdBlock channel : getChannels())
            {
                int length = channel.getLength();
                result += length;
                result += channel.getLengthFieldSize(version);
                if (length % 4 != 0)
                {
                    result += 4 - length % 4;
                }
            }
        }

        return result;
    }

    /**
     * Writes one sample value into a channel buffer at a byte offset; PixelConverter.createWriter
     * chooses the implementation from the header's pixel format.
     */
    public interface ChannelValueWriter
    {
        void writeValue(byte[] buffer, double value, int offset);
    }

    /**
     * Collects one layer's pixels as the layer is read in rectangular chunks. The first chunk sets
     * up the target channel list and the full-layer buffers; each chunk is converted to colour
     * planes and copied into place; getChannelData then compresses the buffers once and returns
     * the list. If no chunk arrives, the list stays null.
     */
    private static class ChannelLoader implements IPartialArgb32PixelLoader
    {
        /**
         * Channel ids: -1 holds transparency, while -2 and -3 are mask channels taken from the
         * layer's existing data instead of being rebuilt from pixels.
         */
        private static final int TRANSPARENCY_ID = -1;

        private static final int USER_MASK_ID = -2;

        private static final int REAL_USER_MASK_ID = -3;

        private final int bitDepth;
        /**
         * Target channels built on the first chunk: kept layer channels in the layer's order, then
         * channels with generated ids.
         */
        private ChannelInfo[] channelData;
        /**
         * Full-layer buffers keyed by channel id; null before the first chunk and again after
         * getChannelData has compressed them.
         */
        private ResourceMap<byte[]> layerChannels;
        private final IColorPalette palette;
        private final ImageSource header;
        private final PsdLayer record;
        private final int compressionOverride;

        /**
         * Only stores its arguments; nothing is allocated until the first chunk arrives.
         */
        public ChannelLoader(PsdLayer record, int bitsPerPixel, IColorPalette palette, ImageSource header,
                             int compressionOverride)
        {
            this.record = record;
            this.bitDepth = bitsPerPixel;
            this.palette = palette;
            this.header = header;
            this.compressionOverride = compressionOverride;
        }

        /**
         * The first call compresses the assembled buffers into channelData and drops them; later
         * calls return the same array without further work.
         */
        public final ChannelInfo[] getChannelData()
        {
            if (layerChannels != null)
            {
                decodeChannels(layerChannels);
                layerChannels = null;
            }
            return channelData;
        }

        /**
         * Called once per chunk of ARGB pixels covering bounds, and ignored for layers without a
         * channel list. Each chunk is converted into its own temporary buffers, sized to the
         * chunk, before being copied into the full-layer buffers.
         */
        @Override
        public final void process(Rectangle bounds, int[] argb32Pixels, Point imagePoint, Point point)
        {
            if (record.getChannels() == null)
            {
                return;
            }
            // The full-layer buffers are sized from the layer bounds rather than the chunk, and
            // must exist before the first chunk is copied.
            if (layerChannels == null)
            {
                prepareChannelArray();
                layerChannels = allocateChannels(record.getBounds());
            }
            ResourceMap<byte[]> channels = allocateChannels(bounds);

            convertArgbToChannels(argb32Pixels, channels);
            copyChunk(channels, bounds);
        }

        /**
         * Copies each chunk row into the full-layer buffer at that row's position within the
         * layer. For a layer at (10, 20) that is 100 pixels wide, a chunk at (10, 25) and 8 bits
         * per sample, row 0 starts at ((25-20+0)*100 + 10-10)*1 = 500. Mask channels are skipped
         * because their buffers already hold the layer's mask data, and so are ids the chunk
         * lacks.
         */
        private void copyChunk(ResourceMap<byte[]> chunk, Rectangle bounds)
        {
            Rectangle layerBounds = record.getBounds();
            int bytes = bitDepth / 8;
            int rowLength = bounds.getWidth() * bytes;
            for (ChannelInfo info : channelData)
            {
                short id = info.getChannelId();
                if (id == USER_MASK_ID || id == REAL_USER_MASK_ID || !chunk.containsKey(id))
                {
                    continue;
                }
                byte[] source = chunk.get(id);
                byte[] target = layerChannels.get(id);
                for (int y = 0; y < bounds.getHeight(); y++)
                {
                    int dst = ((bounds.getY() - layerBounds.getY() + y) * layerBounds.getWidth()
                        + bounds.getX() - layerBounds.getX()) * bytes;
                    System.arraycopy(source, y * rowLength, target, dst, rowLength);
                }
            }
        }

        /**
         * Turns each full buffer into stored data according to its compression code: 0 stores the
         * bytes as they are, 1 run-length encodes them and 3 applies the prediction filter; any
         * other code throws NotSupportedException. Mask channels always keep their bytes
         * unchanged.
         */
        private void decodeChannels(ResourceMap<byte[]> channels)
        {
            for (ChannelInfo info : channelData)
            {
                short channelId = info.getChannelId();
                if (channelId == REAL_USER_MASK_ID || channelId == USER_MASK_ID)
                {
                    info.setData(channels.get(channelId));
                    continue;
                }
                short compression = info.getCompression();

                switch (compression)
                {
                    case 0:
                        info.setData(channels.get(channelId));
                        break;
                    case 1:
                        encodeRle(channels.get(channelId), info);
                        break;
                    case 3:
                        encodeZipWithPrediction(channels.get(channelId), info);
                        break;
                    default:
                        throw new NotSupportedException(
                            StringFormatter.concat(new String[] { "The PSD channels compression ",
                                EnumExtensions.toString(CompressionMethod.class,
                                    compression),
                                " is not supported at the moment." }));
                }
            }
        }

        /**
         * Filters the buffer over the layer's full width and height, using Gray8DeltaFilter at 8
         * bits and DeltaRowCodec at any other depth, stores the result and marks the channel with
         * code 3.
         */
        private void encodeZipWithPrediction(byte[] channel, ChannelInfo channelInfo)
        {
            DeltaFilterBase filter;
            if (bitDepth == 8)
            {
                filter = new Gray8DeltaFilter(null, this.record.getBounds().getSize());
            }
            else
            {
                filter = new DeltaRowCodec(null, this.record.getBounds().getSize());
            }
            filter.setSource(channel);
            byte[] filteredDatta = filter.getBytes();
            channelInfo.setData(filteredDatta);
            channelInfo.setCompression((short) 3);
        }

        /**
         * Run-length encodes the buffer and stores a row table followed by the encoded rows. The
         * table takes 2 bytes per row, so 10 rows need 20 bytes; with a version-2 header the table
         * and the row buffer both double and the encoder is told to use the wider layout. The
         * memory stream is closed in finally, also when encoding fails.
         */
        private void encodeRle(byte[] channel, ChannelInfo channelInfo)
        {
            StreamContainer memoryStream = new StreamContainer(new MemoryStream(channel.length), true);
            try
            {
                Rectangle bounds = this.record.getBounds().Clone();
                int rowSizeRle = this.record.getLayerRowBytes(bitDepth);
                int rowSize = RleEncoder.computeRowSize(rowSizeRle, bounds.getHeight());

                int tableSize = bounds.getHeight() * 2;
                if (header.getVersion() == PsbVersion.PSB_VERSION)
                {
                    rowSize *= 2;
                    tableSize *= 2;
                }

                // The one-element arrays act as out parameters that ChannelBuffers.allocate fills.
                ChannelBuffers.Buffer[] table = new ChannelBuffers.Buffer[] { null };
                ChannelBuffers.Buffer[] output = new ChannelBuffers.Buffer[] { null };
                ChannelBuffers.allocate(tableSize, rowSize, table, output);
                ChannelBuffers.Buffer tableBuffer = table[0];
                ChannelBuffers.Buffer chunkBuffer = output[0];
                RleEncoder rle = new RleEncoder(rowSize,
                    rowSizeRle,
                    bounds.getHeight(),
                    bounds.getHeight(),
                    chunkBuffer,
                    tableBuffer, header.getVersion() == PsbVersion.PSB_VERSION);
                rle.encode(channel, 0, channel.length);

                tableBuffer.writeTo(memoryStream);
                chunkBuffer.writeTo(memoryStream);
                channelInfo.setData(memoryStream.toBytes(0, memoryStream.getLength()));
            }
            finally
            {
                memoryStream.close();
            }
        }

        /**
         * Fills the chunk's planes from ARGB pixels according to the header's colour mode. Planes
         * 1 to 3 are looked up only when the map has more entries than the plane number, and
         * transparency comes from id -1 when present. k is the number of bytes per sample, found
         * by dividing plane 0's size by the pixel count. Single-byte writes go to the last byte of
         * each sample, so at 16 bits pixel 3 is written at index 3*2+1 = 7.
         */
        private void convertArgbToChannels(int[] argb32Pixels, ResourceMap<byte[]> channels)
        {
            ChannelValueWriter writer = PixelConverter.createWriter(header.getPixelFormat());
            int pixelsCount = argb32Pixels.length;
            byte[] grayData = channels.get(0);
            byte[] redData = EmptyArrays.BYTE_ARRAY;
            byte[] greenData = EmptyArrays.BYTE_ARRAY;
            byte[] blueData = EmptyArrays.BYTE_ARRAY;
            byte[] transparencyData = EmptyArrays.BYTE_ARRAY;
            int count = channels.count();
            if (count > 1)
            {
                redData = channels.get(1);
            }

            if (count > 2)
            {
                greenData = channels.get(2);
            }

            if (count > 3)
            {
                blueData = channels.get(3);
            }

            if (channels.containsKey(ChannelLoader.TRANSPARENCY_ID))
            {
                transparencyData = channels.get(ChannelLoader.TRANSPARENCY_ID);
            }

            double[] labL = new double[] { 0 };
            double[] labA = new double[] { 0 };
            double[] labB = new double[] { 0 };
            byte[] newR = new byte[] { 0 };
            byte[] newG = new byte[] { 0 };
            byte[] newB = new byte[] { 0 };
            int k = grayData.length / pixelsCount;
            int i = k - 1;

            for (int j = 0; j < pixelsCount; j++)
            {
                int index = j * k + i;

                int value = argb32Pixels[j];

                byte r = (byte)((value >> 16) & 255);
                byte g = (byte)((value >> 8) & 255);
                byte b = (byte)(value & 255);

                // Modes 4 and 7 write whole samples through the pixel-format writer; the other
                // modes write one byte. Mode 3 stores red, green and blue in planes 0, 1 and 2,
                // and mode 9 stores those bytes after a round trip through Lab. Mode 2 stores the
                // nearest palette index.
                switch (header.getColorMode())
                {
                    case 4:
                    case 7:
                        splitCmykChannels(grayData, redData, greenData, blueData, r, g, b, j, k, writer);
                        break;
                    case 3:
                        grayData[index] = r;
                        redData[index] = g;
                        greenData[index] = b;
                        break;
                    case 9:
                        PixelConverter.rgbToLab(r & 0xff, g & 0xff, b & 0xff, labL, labA, labB);
                        PixelConverter.labToRgb(labL[0], labA[0], labB[0], newR, newG, newB);
                        grayData[index] = newR[0];
                        redData[index] = newG[0];
                        greenData[index] = newB[0];
                        break;
                    case 2:
                        int colorIndex = palette.getNearestColorIndex(value);
                        grayData[index] = (byte)colorIndex;
                        break;
                    // Grey pixels are copied unchanged; others are weighted, so pure red gives
                    // 0.2126*255, about 54.2, before being clamped to a byte.
                    case 1:
                    case 8:
                        // Convert to GrayScale for each pixel
                        grayData[index] = (r == g && r == b) ? r : TypeHelper.clampToByte(
                            MathUtils.clamp(0.2126 * (r & 0xff) + 0.7152 * (g & 0xff) + 0.0722 * (b & 0xff)));
                        break;
                    default:
                        throw new NotSupportedException(
                            StringFormatter.format(
                                "The conversion PSD channels to {0} color format is not supported at the moment.",
                                new Object[] { EnumExtensions.toString(ColorModes.class, header.getColorMode()) }));
                }

                // Alpha is written only when the layer has a transparency channel, at the same
                // byte position as the colour data.
                if (transparencyData.length > 0)
                {
                    transparencyData[index] = (byte)((value >> 24) & 255);
                }
            }
        }

        /**
         * Converts one pixel to four plane values. K is 1 minus the largest of R, G and B as
         * fractions, and C, M and Y are the remaining differences scaled by 1-K. Values are stored
         * as 255 minus the amount, at offset k*j. Pure red gives K=0, C=0, M=1, Y=1, so the planes
         * receive 255, 0, 0 and, in mode 4, 255. In other modes the fourth plane gets 0.
         */
        private void splitCmykChannels(byte[] grayData, byte[] redData, byte[] greenData, byte[] blueData, byte r, byte g, byte b, int j, int k, ChannelValueWriter writer)
        {
            // Create channel planes for CMYK
            double fracR = (r & 0xff) / 255.0;
            double fracG = (g & 0xff) / 255.0;
            double fracB = (b & 0xff) / 255.0;

            int offset = k * j;

            double k0 = 1 - MathUtils.max(fracR, MathUtils.max(fracG, fracB));
            double c = (1 - fracR - k0) / (1 - k0);
            double m = (1 - fracG - k0) / (1 - k0);
            double y = (1 - fracB - k0) / (1 - k0);

            writer.writeValue(grayData, 255 - c * 255, offset);
            writer.writeValue(redData, 255 - m * 255, offset);
            writer.writeValue(greenData, 255 - y * 255, offset);
            if (header.getColorMode() == 4)
            {
                writer.writeValue(blueData, 255 - k0 * 255, offset);
            }
            else
            {
                writer.writeValue(blueData, 0, offset);
            }
        }

        /**
         * Builds one buffer per target channel, sized to bounds as width*height*(bits/8) bytes and
         * computed in long, so 100x50 at 16 bits gives 10000 bytes. Mask ids map to the layer's
         * existing mask data and are left out when the layer has none. A null result from
         * MemoryAllocator raises PsdImageException.
         */
        private ResourceMap<byte[]> allocateChannels(Rectangle bounds)
        {
            ChannelInfo userMaskContent = null;
            ChannelInfo userRealMaskContent = null;
            ChannelInfo[] imagechannels = record.getChannels();
            for (ChannelInfo channel : imagechannels)
            {
                if (channel.getChannelId() == USER_MASK_ID)
                {
                    userMaskContent = channel;
                }
                else if (channel.getChannelId() == REAL_USER_MASK_ID)
                {
                    userRealMaskContent = channel;
                }
            }

            ResourceMap<byte[]> result = new ResourceMap<byte[]>();

            for (ChannelInfo info : channelData)
            {
                if (info.getChannelId() == USER_MASK_ID)
                {
                    if (userMaskContent != null)
                    {
                        result.put(USER_MASK_ID, userMaskContent.getData());
                    }
                    continue;
                }

                if (info.getChannelId() == REAL_USER_MASK_ID)
                {
                    if (userRealMaskContent != null)
                    {
                        result.put(REAL_USER_MASK_ID, userRealMaskContent.getData());
                    }
                    continue;
                }

                byte[] channelData = (byte[])MemoryAllocator.forStrategy(0)
                    .allocateArray(byte.class, (long)bounds.getWidth() * bounds.getHeight() * (bitDepth / 8));
                if (channelData == null)
                {
                    throw new PsdImageException("Can not allocate memory for channels storing");
                }

                result.put(info.getChannelId(), channelData);
            }

            return result;
        }

        /**
         * Builds the target channel list. Its size is the colour-plane count for the header mode
         * plus one for each negative id in the layer. Layer channels with ids up to the last
         * colour plane, negative ones included, are kept in order with resolved compression, and
         * the remaining slots get new ids counting up from the largest kept id. For a mode 3 layer
         * with ids -1, 0, 1 the list becomes -1, 0, 1, 2; a layer with no channels gets 0, 1, 2.
         */
        private void prepareChannelArray()
        {
            int aditionalChannelsCount = 0;

            ChannelInfo[] imagechannels = record.getChannels();
            for (ChannelInfo channel : imagechannels)
            {
                if (channel.getChannelId() < 0)
                {
                    aditionalChannelsCount++;
                }
            }

            int colorChannelsCount = getChannelCount();
            channelData = new ChannelInfo[colorChannelsCount + aditionalChannelsCount];

            int addChannelsId = 0;
            short channelsId = 0;

            for (ChannelInfo channelRef : imagechannels)
            {
                short channelId = channelRef.getChannelId();
                if (channelId <= colorChannelsCount - 1)
                {
                    ChannelInfo channel = new ChannelInfo();
                    channel.setChannelId(channelId);
                    channel.setCompression(resolveCompression(channelRef.getCompression()));
                    channelData[addChannelsId++] = channel;

                    if (channelId > channelsId)
                    {
                        channelsId = channelId;
                    }
                }
            }

            for (int i = addChannelsId; i < colorChannelsCount + aditionalChannelsCount; i++)
            {
                // An empty layer list starts the new ids at 0; otherwise they start one above the
                // largest kept id, which is never below 0.
                short channelId = imagechannels.length == 0 ? channelsId++ : ++channelsId;
                ChannelInfo channel = new ChannelInfo();
                channel.setChannelId(channelId);
                channel.setCompression(resolveCompression((short)0));
                channelData[i] = channel;
            }
        }

        /**
         * Picks a channel's compression: an override other than -1 replaces the layer's value,
         * codes above 1 are reduced to 1, and at 16 bits and deeper 1 becomes 3. An override of 3
         * therefore gives 1 at 8 bits and 3 at 16 bits.
         */
        private short resolveCompression(short originalCompression)
        {
            // -1 keeps the layer's own compression
            short compression = compressionOverride == -1
                ? originalCompression
                : (short)compressionOverride;
            if (compression > 1)
            {
                compression = 1;
            }
            return (bitDepth >= 16 && compression == 1)
                ? (short) 3
                : compression;
        }

        /**
         * Checks the header's channel count against its colour mode and returns how many colour
         * planes are generated; for example mode 3 with 4 channels returns 3. Mode 2 accepts 0 or
         * 1 channels, and unlisted modes throw NotSupportedException.
         */
        private int getChannelCount()
        {
            short channelCount = header.getChannelCount();
            short colorMode = header.getColorMode();
            switch (colorMode)
            {
                case 2:
                    if (channelCount > 1)
                    {
                        throw new PsdImageException("Indexed mode can not contain more than 1 channel");
                    }

                    return 1;
                case 3:
                case 9:
                    if (channelCount >= 3 && channelCount <= 4)
                    {
                        return 3;
                    }

                    throw new PsdImageException(
                        "Rgb and Lab modes can not contain less than 3 channels and more than 4 channels");
                case 4:
                case 7:
                    if (channelCount >= 4 && channelCount <= 5)
                    {
                        return 4;
                    }

                    throw new PsdImageException(
                        "Cmyk and multichannel modes can not contain less than 4 channels and more than 5 channels");
                case 8:
                case 1:
                    if (channelCount >= 1 && channelCount <= 2)
                    {
                        return 1;
                    }

                    throw new PsdImageException(
                        "Grayscale and duotone modes can not contain less than 1 channel and more than 2 channels");
                default:
                    throw new NotSupportedException(
                        StringFormatter.concat(new String[] { "The conversion PSD channels to ",
                            EnumExtensions.toString(ColorModes.class, colorMode),
                            "is not supported at the moment." }));
            }
        }
    }
}
