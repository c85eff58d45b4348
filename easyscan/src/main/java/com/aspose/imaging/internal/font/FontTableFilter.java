package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Font table filter. Collects the table tags of a font; if the font contains a table that is
 * neither standard nor explicitly allowed, a single validation warning is returned, otherwise
 * the tables are created by the table factory.
 */
class FontTableFilter implements TableProvider {
    /**
     * Font whose tags are checked and whose tables are built; its style name appears in the
     * rejection message.
     */
    private final FontSource font;

    /**
     * Tags accepted without restriction; compared case-insensitively after trimming, so "CFF " and
     * "cff" both match.
     */
    private static final String[] STANDARD_TABLES = new String[]{"cmap", 
        "head", 
        "hhea", 
        "hmtx", 
        "maxp", 
        "name", 
        "OS/2", 
        "post", 
        "cvt", 
        "fpgm", 
        "glyf", 
        "loca", 
        "prep", 
        "CFF", 
        "VORG", 
        "EBDT", 
        "EBLC", 
        "EBSC", 
        "BASE", 
        "GDEF", 
        "GPOS", 
        "GSUB", 
        "JSTF", 
        "DSIG", 
        "gasp", 
        "hdmx", 
        "kern", 
        "LTSH", 
        "PCLT", 
        "VDMX", 
        "vhea", 
        "vmtx", 
        "acnt", 
        "ankr", 
        "avar", 
        "bdat", 
        "bhed", 
        "bloc", 
        "bsln", 
        "cvar", 
        "fdsc", 
        "feat", 
        "fmtx", 
        "fond", 
        "fvar", 
        "gvar", 
        "just", 
        "kerx", 
        "lcar", 
        "ltag", 
        "meta", 
        "mort", 
        "morx", 
        "opbd", 
        "sbix", 
        "trak", 
        "xref", 
        "Zapf"};

    /**
     * Not referenced by any method shown here.
     */
    private static final String[] PDF_TABLES = new String[]{"cmap", 
        "head", 
        "hhea", 
        "hmtx", 
        "maxp", 
        "name", 
        "OS/2", 
        "post"};

    /**
     * Tags tolerated beyond the standard list; matched exactly, so case matters here.
     */
    private final static List<String> ALLOWED_TABLES = new List<String>();

    static {
        ALLOWED_TABLES.add("MTfn");
        ALLOWED_TABLES.add("edt0");
        ALLOWED_TABLES.add("FFTM");
        ALLOWED_TABLES.add("TSIV");
        ALLOWED_TABLES.add("MERG");
    }

    /**
     * Initializes a new instance of the FontTableFilter class with specified Font.
     *
     * @param font Font.
     */
    public FontTableFilter(FontSource font) {
        this.font = font;
    }

    /**
     * Filters a collection of font tables according to PDF specification.
     *
     * @param InMode Table mode.
     * @return Output tables.
     */
    @Override
    public FontTable[] getTables(int InMode) {

        // Only modes 1 and 4 are filtered; every other mode goes straight to the factory.
        switch (InMode) {
            case 1: {
                return collectTables(InMode);
            }

            case 4: {
                return collectTables(InMode);
            }

            default: {
                return FontTableFactory.forFont(this.font).createTables(InMode);
            }
        }
    }

    /**
     * Collects tables according to specification.
     *
     * @param InMode Table mode.
     * @return Collected table collection.
     */
    private FontTable[] collectTables(int InMode) {
        // Tags from the main table directory and from extra tables are merged, so a disallowed tag
        // in either source triggers the warning.
        List<String> tables = new List<String>();
        for (String tableTag : this.font.getFontData().tablesByTag.getKeys()) {
            tables.add(tableTag);
        }


        for (FontTableProvider fonts : this.font.getFontData().getExtraTables()) {
            tables.add(fonts.getTag());
        }

        // Trimming lets padded four-character tags such as "cvt " match the unpadded names in the
        // lists.
        for (int i = 0; i < tables.size(); i++) {
            tables.set(i, tables.get(i).trim());
        }

        // Stops at the first offending tag, so at most one warning table is returned even if
        // several tags are disallowed.
        for (String tag : tables) {
            if (!isStandardTable(tag) && !ALLOWED_TABLES.containsItem(tag)) {
                return new FontTable[]{
                        new FontTable(StringFormatter.format(StringFormatter.concat(new String[]{"Font \"{0}\" contains table \"{1}\"", " which can't be used in this PDF format"}), new Object[]{this.font.getStyleName(), tag}),
                                "6.3", !isEmbeddingAllowed(this.font))};
            }
        }

        return FontTableFactory.forFont(this.font).createTables(InMode);
    }

    private static boolean isStandardTable(String tag) {
        for (String stdTag : STANDARD_TABLES)
            if (StringFormatter.compareStrings(stdTag, tag, true) == 0)
                return true;
        return false;
    }

    private static boolean isEmbeddingAllowed(FontSource font) {
        // The embedding rights are taken from the OS/2 table.
        // Without an OS/2 table they are unknown, so the check passes.
        FontHeader os2Table = font.getFontData().getOs2();
        if (os2Table == null) {
            return true;
        }

        // Only the low bits matter below; the value is treated as unsigned.
        long usEmbeddingFlags = TypeHelper.toUInt32(os2Table.getFlags(), 8);

        // A value of zero means embedding is permitted without restrictions.
        if (TypeHelper.toUInt32(usEmbeddingFlags, 10) == 0)
            return true;

        // Any of the bits 1, 2, 8 or 9 restricts embedding.
        if (FontUtils.isBitSet(usEmbeddingFlags, 1) || FontUtils.isBitSet(usEmbeddingFlags, 2) ||
                FontUtils.isBitSet(usEmbeddingFlags, 8) || FontUtils.isBitSet(usEmbeddingFlags, 9))
            return false;
        // Zero-free values with only other bits set still count as allowing embedding.
        return true;
    }
}
