package com.aspose.imaging.internal.makernotes;

import com.aspose.imaging.exif.MakerNote;
import com.aspose.imaging.fileformats.tiff.TiffDataType;
import com.aspose.imaging.internal.ld.aV;
import com.aspose.imaging.internal.qh.h;

/**
 * Static entry point only; the private constructor keeps it from being instantiated.
 */
public final class MakerNoteParsers {
    // Makers with a dedicated maker note parser; the index selects the parser.
    public static final h SUPPORTED_MAKERS = new h("CANON", "APPLE");

    /**
     * Returns null, not an empty array, when the maker has no parser. Index 0 in SUPPORTED_MAKERS
     * selects CanonMakerNoteParser, index 1 selects AppleMakerNoteParser, and any other index gives null.
     */
    public static MakerNote[] parse(TiffDataType[] tiffMetaData, String maker) {
        MakerNoteParser parser = createParser(tiffMetaData, maker);
        if (parser == null) {
            return null;
        }
        return parser.parse();
    }

    private static MakerNoteParser createParser(TiffDataType[] tiffMetaData, String maker) {
        int index = SUPPORTED_MAKERS.a(aV.m(maker));
        // These index checks must stay in step with the order of names in SUPPORTED_MAKERS. Any
        // index other than 0 or 1 gives no parser.
        if (index == 0) {
            return new CanonMakerNoteParser(tiffMetaData);
        }
        if (index != 1) {
            return null;
        }
        return new AppleMakerNoteParser(tiffMetaData);
    }

    private MakerNoteParsers() {
    }
}
