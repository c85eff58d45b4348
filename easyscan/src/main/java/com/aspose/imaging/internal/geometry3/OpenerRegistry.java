/*
 * Keeps one process-wide, ordered list of block openers and chooses the one that recognizes a
 * stream. detectOpener walks the list from its last entry back to its first, rewinding the stream
 * before each probe, and returns the first opener whose matches accepts it, or the shared
 * FallbackReader when none does; openImage then asks that opener to read the block.
 * registerOpener, unregisterOpener, removeDefaultOpener and applyDefaultOpenerSetting all edit the
 * same static list, so they change which opener wins for every later detection. Entries added
 * after the static initializer are probed before the built-in ones.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.openers.DefaultOpenerSetting;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeInfo;
import com.aspose.imaging.internal.psdblocks.AlignedDataReader;
import com.aspose.imaging.internal.psdblocks.AnnotationReader;
import com.aspose.imaging.internal.psdblocks.BinaryBlockReader;
import com.aspose.imaging.internal.psdblocks.BlobReader;
import com.aspose.imaging.internal.psdblocks.ChannelNamesReader;
import com.aspose.imaging.internal.psdblocks.ChunkReader;
import com.aspose.imaging.internal.psdblocks.ColorModeReader;
import com.aspose.imaging.internal.psdblocks.ColorPaletteReader;
import com.aspose.imaging.internal.psdblocks.ColorTableReader;
import com.aspose.imaging.internal.psdblocks.CompositeDataReader;
import com.aspose.imaging.internal.psdblocks.DataBlockReader;
import com.aspose.imaging.internal.psdblocks.DescriptorReader;
import com.aspose.imaging.internal.psdblocks.ExtraBlockReader;
import com.aspose.imaging.internal.psdblocks.ExtraChannelReader;
import com.aspose.imaging.internal.psdblocks.FallbackReader;
import com.aspose.imaging.internal.psdblocks.GridReader;
import com.aspose.imaging.internal.psdblocks.GuideReader;
import com.aspose.imaging.internal.psdblocks.Header16Reader;
import com.aspose.imaging.internal.psdblocks.Header32Reader;
import com.aspose.imaging.internal.psdblocks.IndexedReader;
import com.aspose.imaging.internal.psdblocks.Lfx2ResourceReader;
import com.aspose.imaging.internal.psdblocks.Lnk2ResourceHandler;
import com.aspose.imaging.internal.psdblocks.Lnk3ResourceHandler;
import com.aspose.imaging.internal.psdblocks.LayerListReader;
import com.aspose.imaging.internal.psdblocks.LayerRecordsReader;
import com.aspose.imaging.internal.psdblocks.LinkDataSourceHandler;
import com.aspose.imaging.internal.psdblocks.ListBlockReader;
import com.aspose.imaging.internal.psdblocks.NestedBlockReader;
import com.aspose.imaging.internal.psdblocks.ObjectBlockReader;
import com.aspose.imaging.internal.psdblocks.OffsetReader;
import com.aspose.imaging.internal.psdblocks.PathReader;
import com.aspose.imaging.internal.psdblocks.PlLdResourceReader;
import com.aspose.imaging.internal.psdblocks.PointReader;
import com.aspose.imaging.internal.psdblocks.PtFlResourceReader;
import com.aspose.imaging.internal.psdblocks.RawPayloadReader;
import com.aspose.imaging.internal.psdblocks.RawResourceReader;
import com.aspose.imaging.internal.psdblocks.SectionDividerReader;
import com.aspose.imaging.internal.psdblocks.SliceReader;
import com.aspose.imaging.internal.psdblocks.SoCoResourceReader;
import com.aspose.imaging.internal.psdblocks.TextReader;
import com.aspose.imaging.internal.psdblocks.ThumbnailBlockReader;
import com.aspose.imaging.internal.psdblocks.ThumbnailReader;
import com.aspose.imaging.internal.psdblocks.VectorReader;
import com.aspose.imaging.internal.psdblocks.VersionedBlockReader;
import com.aspose.imaging.internal.psdblocks.VersionedDataReader;
import com.aspose.imaging.internal.psdblocks.VersionedResourceReader;
import com.aspose.imaging.internal.reflection.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.Stream;

import java.io.InputStream;

public final class OpenerRegistry {
    /**
     * Registration order matters because detection and name lookup both scan this list by index.
     * The 35 is only the initial capacity, and the static block below adds 46 entries.
     */
    private static final List<OpenerDescriptor> registry = new List<OpenerDescriptor>(35);
    /**
     * Returned by detectOpener when no registered opener matches, so detection never yields null.
     */
    private static final FallbackReader fallbackOpener = new FallbackReader();

    static {
        // The order below fixes probe priority: detectOpener tries the last entry, Header16Reader,
        // first and this first entry last.
        registry.addItem(new ThumbnailReader());
        registry.addItem(new ThumbnailBlockReader());
        registry.addItem(new GuideReader());
        registry.addItem(new ColorTableReader());
        registry.addItem(new SoCoResourceReader());
        registry.addItem(new DescriptorReader());
        registry.addItem(new ColorModeReader());
        registry.addItem(new ColorPaletteReader());
        registry.addItem(new ExtraBlockReader());
        registry.addItem(new IndexedReader());
        registry.addItem(new LayerListReader());
        registry.addItem(new Lnk3ResourceHandler());
        registry.addItem(new Lnk2ResourceHandler());
        registry.addItem(new LinkDataSourceHandler());
        registry.addItem(new VersionedResourceReader());
        registry.addItem(new ListBlockReader());
        registry.addItem(new AnnotationReader());
        registry.addItem(new TextReader());
        registry.addItem(new SliceReader());
        registry.addItem(new ExtraChannelReader());
        registry.addItem(new PtFlResourceReader());
        registry.addItem(new ObjectBlockReader());
        registry.addItem(new RawPayloadReader());
        registry.addItem(new VersionedBlockReader());
        registry.addItem(new GridReader());
        registry.addItem(new DataBlockReader());
        registry.addItem(new BinaryBlockReader());
        registry.addItem(new VersionedDataReader());
        registry.addItem(new BlobReader());
        registry.addItem(new RawResourceReader());
        registry.addItem(new ColorPaletteReader());
        registry.addItem(new ChannelNamesReader());
        registry.addItem(new AlignedDataReader());
        registry.addItem(new NestedBlockReader());
        registry.addItem(new CompositeDataReader());
        registry.addItem(new SectionDividerReader());
        registry.addItem(new Lfx2ResourceReader());
        registry.addItem(new ChunkReader());
        registry.addItem(new PathReader());
        registry.addItem(new VectorReader());
        registry.addItem(new PlLdResourceReader());
        registry.addItem(new OffsetReader());
        registry.addItem(new PointReader());
        registry.addItem(new LayerRecordsReader());
        registry.addItem(new Header32Reader());
        registry.addItem(new Header16Reader());
    }

    /**
     * Gives the entries as an array in registration order, index 0 being the first one added.
     */
    public static OpenerDescriptor[] getDescriptors() {
        return registry.toArray(new OpenerDescriptor[0]);
    }

    public static OpenerDescriptor findDescriptorByName(String typeName) {
        OpenerDescriptor result = null;

        // Scans from the end without stopping, so each match overwrites the previous one and the
        // result is the lowest-index entry whose runtime type name equals typeName. For example,
        // with matching entries at indexes 7 and 30 the loop sets 30, then 7, and returns 7.
        // Returns null when nothing matches.
        for (int i = registry.size() - 1; i >= 0; i--) {
            OpenerDescriptor o = registry.get_Item(i);
            if (StringFormatter.areEqual(TypeInfo.getType(o).getName(), typeName)) {
                result = o;
            }
        }

        return result;
    }

    /**
     * Wraps the java.io stream and delegates, so both overloads share one detection path.
     */
    public static OpenerDescriptor detectOpener(InputStream stream, int depth) {
        return detectOpener(Stream.fromJava(stream), depth);
    }

    /**
     * Detect opener from stream.
     *
     * @param inputStream The input stream.
     * @param depth       The depth.
     * @return {@link OpenerDescriptor}.
     */
    public static OpenerDescriptor detectOpener(Stream inputStream, int depth) {
        OpenerDescriptor result = null;
        final StreamContainer streamContainer = new StreamContainer(inputStream);
        try {
            // Probes from the last entry toward the first, so an opener added by registerOpener or
            // re-added by applyDefaultOpenerSetting is tried before the built-in ones; the first
            // match ends the search.
            for (int i = registry.size() - 1; i >= 0; i--) {
                OpenerDescriptor current = registry.get_Item(i);
                // A probe may consume bytes, so the container is rewound before every matches
                // call; without this a later opener would start reading partway through the
                // stream.
                streamContainer.seekBegin();
                if (current.matches(streamContainer, depth)) {
                    result = current;
                    break;
                }
            }

            // Rewinds once more after the search so that the stream is back at its start when
            // openImage reads from it.
            streamContainer.seekBegin();
        } finally {
            // Closing in finally releases the container even when a matches call throws.
            streamContainer.close();
        }

        // No match falls back to the generic reader instead of returning null.
        if (result == null) {
            result = fallbackOpener;
        }

        return result;
    }

    public static PsdBlock openImage(InputStream inputStream, int depth) {
        return openImage(Stream.fromJava(inputStream), depth);
    }


    /**
     * Open image block.
     *
     * @param inputStream The input stream.
     * @param depth       The depth.
     * @return {@link PsdBlock}.
     */
    public static PsdBlock openImage(Stream inputStream, int depth) {
        PsdBlock result = null;
        // Detection runs first on the same stream, then a new container is built over it for the
        // read; depth is passed unchanged to both steps.
        final OpenerDescriptor opener = detectOpener(inputStream, depth);
        if (opener != null) {
            final StreamContainer streamContainer = new StreamContainer(inputStream);
            try {
                // The result is whatever the chosen opener's read returns for this stream and
                // depth.
                result = opener.read(streamContainer, depth);
            } finally {
                streamContainer.close();
            }
        }

        return result;
    }

    /**
     * Appends at the end, which makes the new opener the first one detectOpener probes. A null
     * descriptor is rejected with ArgumentNullException before the list changes.
     */
    public static void registerOpener(OpenerDescriptor openerDescriptor) {
        if (openerDescriptor == null)
            throw new ArgumentNullException("openerDescriptor");

        registry.addItem(openerDescriptor);
    }

    public static void unregisterOpener(OpenerDescriptor openerDescriptor) {
        if (openerDescriptor == null)
            throw new ArgumentNullException("openerDescriptor");

        // Removes the given descriptor from the shared list; a null argument is rejected before
        // the list is touched.
        registry.removeItem(openerDescriptor);
    }

    public static void removeDefaultOpener() {
        // A newly constructed setting is consulted, so whether removal happens depends only on
        // that setting's default isEnabled value.
        DefaultOpenerSetting defaultOpenerSetting = new DefaultOpenerSetting();
        // Removes at most the first Lfx2ResourceReader found. The break right after removeAt means
        // the shifted indexes and the cached len are never used again.
        for (int i = 0, len = registry.size(); i < len; i++) {
            if (TypeHelper.isInstanceOf(registry.get_Item(i), Lfx2ResourceReader.class) && !defaultOpenerSetting.isEnabled()) {
                registry.removeAt(i);
                break;
            }
        }
    }

    public static void applyDefaultOpenerSetting(DefaultOpenerSetting defaultOpenerSetting) {
        // Removes the first Lfx2ResourceReader, then appends a new one with the setting's
        // parse-in-place flag if the setting is enabled. The new reader goes to the end, which
        // puts it at the front of the probe order. Each call removes one reader and adds at most
        // one, so repeated calls do not pile up copies.
        for (int i = 0; i < registry.size(); i++) {
            if (TypeHelper.isInstanceOf(registry.get_Item(i), Lfx2ResourceReader.class)) {
                registry.removeAt(i);
                break;
            }
        }
        if (defaultOpenerSetting.isEnabled()) {
            Lfx2ResourceReader oldLfx2Reader = new Lfx2ResourceReader();
            oldLfx2Reader.setParseInPlace(defaultOpenerSetting.getParseInPlace());
            registry.addItem(oldLfx2Reader);
        }
    }

    /**
     * All members are static and this is the only constructor.
     */
    private OpenerRegistry() {
    }
}
