/*
 * Parses one PSD image resource block from a stream, in the layout that ResourceBlock.write emits:
 * a 7-byte header, the padded name, a 4-byte big-endian data length, the data, and a pad byte when
 * the length is odd. The data bytes are passed to a loader chosen by block id from a static table,
 * which is filled once when the class loads. Ids with no registered loader fall back to a shared
 * unknown-resource loader. The caller gets back a block with its name, id and signature copied
 * from the stream.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.collections.IdMap;
import com.aspose.imaging.internal.conversion.BigEndianBitConverter;
import com.aspose.imaging.internal.loading.LoadException;
import com.aspose.imaging.internal.psdresources.*;
import com.aspose.imaging.internal.text.TextEncoding;

/**
 * Reads resource blocks from the stream.
 */
public final class ResourceBlockReader {
    /**
     * 4 bytes of signature, 2 bytes of id and 1 byte of name length, all read in one call.
     */
    private static final int HEADER_SIZE = 7;
    /**
     * Maps a resource id to the instance that builds blocks of that type; it is filled only in the
     * static initializer and only read afterwards.
     */
    private static final IdMap<ResourceBlockLoader> loaders = new IdMap<ResourceBlockLoader>();
    /**
     * Builds the block for any id that has no entry in loaders, so the lookup in read always ends
     * with some loader.
     */
    private static final UnknownResource unknownLoader;

    static {
        // Runs once at class load; each instance created here acts as the loader for its own
        // resource type, so a new type is supported by creating and registering it here.
        unknownLoader = new UnknownResource();
        final GridGuidesResource gridGuidesLoader = new GridGuidesResource();
        final ThumbnailResource thumbnailLoader = new ThumbnailResource();
        final ThumbnailRgbResource thumbnailRGBLoader = new ThumbnailRgbResource();
        final AlphaChannelsResource alphaChannelsLoader = new AlphaChannelsResource();
        final ImageSequenceResource imageSequenceLoader = new ImageSequenceResource();
        final ResolutionInfoResource resolutionInfoLoader = new ResolutionInfoResource();
        final ColorTableResource colorTableLoader = new ColorTableResource();
        final PrintScaleResource printScaleLoader = new PrintScaleResource();
        final HueSaturationResource hueAndSaturationPsFourLoader = new HueSaturationResource();
        final GlobalAngleResource globalAngleLoader = new GlobalAngleResource();
        final PrintFlagsResource printFlagsLoader = new PrintFlagsResource();
        final DisplayInfoResource displayInfoLoader = new DisplayInfoResource();
        final BorderInfoResource borderInfoLoader = new BorderInfoResource();
        final OnionSkinResource onionSkinLoader = new OnionSkinResource();
        final ShortArrayResource shortArrayLoader = new ShortArrayResource();
        final IndexedColorResource indexedColorLoader = new IndexedColorResource();
        final IntArrayResource intArrayLoader = new IntArrayResource();
        final StringListResource stringListLoader = new StringListResource();
        final PathInfoResource pathInfoLoader = new PathInfoResource();
        final PrintInfoResource printInfoLoader = new PrintInfoResource();
        final LayerStateResource layerStateLoader = new LayerStateResource();
        final QuickMaskResource quickMaskLoader = new QuickMaskResource();
        final ExportInfoResource exportInfoLoader = new ExportInfoResource();
        final UnicodeAlphaResource unicodeAlphaLoader = new UnicodeAlphaResource();
        final IccUntaggedResource iccUntaggedProfileLoader = new IccUntaggedResource();
        final Utf8TextResource utf8TextLoader = new Utf8TextResource();
        final ColorSpaceResource colorSpaceLoader = new ColorSpaceResource();
        final AlphaIdentifiersResource alphaIdentifiersLoader = new AlphaIdentifiersResource();
        final VersionInfoResource versionInfoLoader = new VersionInfoResource();

        // Each entry is keyed by the id the instance itself reports, so the table key and the
        // loader's type always agree.
        loaders.put(gridGuidesLoader.getResourceId(), gridGuidesLoader);
        loaders.put(thumbnailLoader.getResourceId(), thumbnailLoader);
        loaders.put(thumbnailRGBLoader.getResourceId(), thumbnailRGBLoader);
        loaders.put(alphaChannelsLoader.getResourceId(), alphaChannelsLoader);
        loaders.put(imageSequenceLoader.getResourceId(), imageSequenceLoader);
        loaders.put(resolutionInfoLoader.getResourceId(), resolutionInfoLoader);
        loaders.put(colorTableLoader.getResourceId(), colorTableLoader);
        loaders.put(printScaleLoader.getResourceId(), printScaleLoader);
        loaders.put(hueAndSaturationPsFourLoader.getResourceId(), hueAndSaturationPsFourLoader);
        loaders.put(globalAngleLoader.getResourceId(), globalAngleLoader);
        loaders.put(printFlagsLoader.getResourceId(), printFlagsLoader);
        loaders.put(displayInfoLoader.getResourceId(), displayInfoLoader);
        loaders.put(borderInfoLoader.getResourceId(), borderInfoLoader);
        loaders.put(onionSkinLoader.getResourceId(), onionSkinLoader);
        loaders.put(shortArrayLoader.getResourceId(), shortArrayLoader);
        loaders.put(indexedColorLoader.getResourceId(), indexedColorLoader);
        loaders.put(intArrayLoader.getResourceId(), intArrayLoader);
        loaders.put(stringListLoader.getResourceId(), stringListLoader);
        loaders.put(pathInfoLoader.getResourceId(), pathInfoLoader);
        loaders.put(printInfoLoader.getResourceId(), printInfoLoader);
        loaders.put(layerStateLoader.getResourceId(), layerStateLoader);
        loaders.put(quickMaskLoader.getResourceId(), quickMaskLoader);
        loaders.put(exportInfoLoader.getResourceId(), exportInfoLoader);
        loaders.put(unicodeAlphaLoader.getResourceId(), unicodeAlphaLoader);
        loaders.put(iccUntaggedProfileLoader.getResourceId(), iccUntaggedProfileLoader);
        loaders.put(utf8TextLoader.getResourceId(), utf8TextLoader);
        loaders.put(colorSpaceLoader.getResourceId(), colorSpaceLoader);
        loaders.put(alphaIdentifiersLoader.getResourceId(), alphaIdentifiersLoader);
        loaders.put(versionInfoLoader.getResourceId(), versionInfoLoader);
    }

    /**
     * Only the static read method is meant to be used, so no instances are created.
     */
    private ResourceBlockReader() {
    }

    /**
     * Reads resource block from the data stream.
     *
     * @param stream Data stream.
     * @return Resource block.
     */
    public static ResourceBlock read(final StreamContainer stream) {
        if (stream == null) throw new ArgumentNullException("stream");

        // The stream must be positioned at the start of a block; the stream position advances past
        // each part as it is read.
        final byte[] header = new byte[HEADER_SIZE];
        readFully(stream, header);

        // signature
        final int signature = BigEndianBitConverter.toInt32(header, 0);

        // Both signatures are accepted, and the signature read is stored on the block so that
        // writing it back reproduces the same value.
        if (signature != ResourceBlock.SIGNATURE && signature != ResourceBlock.ALT_SIGNATURE)
            throw new LoadException("The resource block signature is invalid. Expected: 0x3842494D", null);

        // id
        final short id = BigEndianBitConverter.toInt16(header, 4);

        // name: the length byte plus the name bytes are padded to an even count
        byte nameLength = header[6];
        // The length byte plus the name must take an even number of bytes, so the name is followed
        // by a pad byte when length + 1 is odd.
        byte nameBlockLength = nameLength;
        // Masking with 0xFF treats the signed byte as 0..255. Length 4 gives 5, odd, so 5 bytes
        // are read (4 name plus 1 pad). Length 0 gives 1 pad byte, which matches the 2 zero bytes
        // that write emits for an empty name. Length 254 gives 255, which still fits in a byte.
        if (((nameLength & 0xFF) + 1) % 2 != 0) nameBlockLength++;

        // The mask keeps lengths of 128 and above positive when they are used as an array size.
        final byte[] nameBlock = new byte[nameBlockLength & 0xFF];
        readFully(stream, nameBlock);

        // Only the first nameLength bytes are decoded, so the pad byte is excluded from the name.
        final String name = TextEncoding.getEncoding("utf-8")
                .getString(nameBlock, 0, nameLength & 0xFF);

        // data
        final byte[] buffer = new byte[4];
        readFully(stream, buffer);
        // Big-endian, matching the value that write emits with BigEndianBitConverter.
        final int dataLength = BigEndianBitConverter.toInt32(buffer, 0);
        // A negative length would fail the array allocation below, so it is reported as a load
        // error. Zero is allowed and yields empty data.
        if (dataLength < 0)
            throw new LoadException("Incorrect resource block data size. Expected positive integer.", null);

        // The whole data section is held in memory before it is handed to the loader.
        final byte[] data = new byte[dataLength];
        readFully(stream, data);

        // data padding; origin 1 is the current position
        if (dataLength % 2 != 0)
            stream.seek(1L, 1);

        // Dispatch is by id only; the signature plays no part in choosing the loader.
        final ResourceBlockLoader loader = loaders.get(id);
        final ResourceBlock resourceBlock;
        if (loader != null)
            resourceBlock = loader.load(data);
        else
            resourceBlock = unknownLoader.load(data);

        // These fields are set after load, so loaders only need to parse the data bytes.
        resourceBlock.setName(name);
        resourceBlock.setId(id);
        resourceBlock.setSignature(signature);

        return resourceBlock;
    }

    /**
     * Fills the buffer in a single read call; any exception thrown by the stream becomes a
     * LoadException.
     */
    private static void readFully(final StreamContainer stream, final byte[] buffer) {
        try {
            //noinspection ResultOfMethodCallIgnored
            stream.read(buffer);
        } catch (Exception ex) {
            // The original exception is kept as the cause.
            throw new LoadException("Cannot load resource block header data.", null, ex);
        }
    }
}
