package com.aspose.imaging.internal.makernotes;

import com.aspose.imaging.exif.MakerNote;
import com.aspose.imaging.fileformats.tiff.TiffDataType;
import com.aspose.imaging.internal.kY.i;

/**
 * Entries are indexed by tag id once, at construction, and subclasses read them through entries.
 */
public abstract class MakerNoteParser {
    protected final i<TiffDataType> entries;

    public abstract MakerNote[] parse();

    /**
     * rawEntries and each of its elements must be non-null, because every entry is read through
     * getId.
     */
    protected MakerNoteParser(TiffDataType[] rawEntries) {
        this.entries = indexEntries(rawEntries);
    }

    // Looks up the entry with the given tag id; result[0] receives it, or null when it is missing.
    protected final <T extends TiffDataType> boolean tryGetEntry(int tagId, T[] result) {
        // The cast to T is unchecked, so the only runtime check is the store into result. An entry
        // whose class does not match result's component type throws ArrayStoreException.
        TiffDataType[] found = {null};
        if (this.entries.a(tagId, found)) {
            result[0] = (T) found[0];
            return true;
        }
        result[0] = null;
        return false;
    }

    private static i<TiffDataType> indexEntries(TiffDataType[] rawEntries) {
        i<TiffDataType> index = new i<>();
        // An empty rawEntries array leaves the index with no entries.
        for (TiffDataType entry : rawEntries) {
            index.a(entry.getId(), entry);
        }
        return index;
    }
}
