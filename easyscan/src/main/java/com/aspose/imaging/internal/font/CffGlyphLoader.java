/*
 * Fills a font source with glyphs read from a CFF outline table, and falls back to a single
 * placeholder glyph when there is nothing usable to load. prepareGlyphs first initializes from the
 * target source. It then checks the font data, the CFF table, the glyph count and the CharStrings
 * index; any gap in these yields one glyph from createSingleGlyph and sets singleGlyph. Otherwise
 * it parses the CFF font, adds a notdef glyph, records whether subroutines exist, appends the CFF
 * glyphs and returns the total count.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.lang.StringFormatter;

class CffGlyphLoader extends TtfFontConverter {
    private boolean hasSubroutines = false;
    private int glyphIndex;

    public CffGlyphLoader(FontBase fontBase) {
        super(fontBase);
    }

    @Override
    protected int prepareGlyphs(FontSource fSource) {
        // src comes from the inherited source field, not from the fSource argument, so the checks
        // below look at src while new glyphs are added to fSource.
        FontSource src = TypeHelper.asType(source, FontSource.class);
        initialize(fSource);
        if (((src.getFontData() == null) || (src.getFontData().getCffTable() == null)) || (src.getNumGlyphs() == 0)) {
            if ((src.getFontData() != null) && hasCff2Table(src)) {
                // When CFF outlines are missing and a CFF2 table is present, the method throws
                // instead of falling back to a placeholder glyph.
                throw new UnsupportedFontException(StringFormatter.format(
                        "Glyph outlines in source font are placed in {0} table. " +
                                "This table is not supported in current verison of {1} library",
                        new Object[]{"CFF2", LibraryInfo.PRODUCT_NAME}));
            } else {
                createSingleGlyph(fSource);
                singleGlyph = true;
                return 1;
            }

        }
        CffFont cffFont = TypeHelper.asType(src.getCffFont(), CffFont.class);
        boolean created = false;
        if (cffFont == null) {
            created = true;
        } else if ((cffFont.getTopDict() == null) || (cffFont.getTopDict().getCharStrings() == null) ||
                (cffFont.getTopDict().getCharStrings().getCount() == 0)) {
            created = true;
        }
        if (created) {
            createSingleGlyph(fSource);
            singleGlyph = true;
            return 1;
        } else {
            // The CFF font is parsed only on this path, after the CharStrings index has been seen
            // to be non-empty.
            cffFont.parse();
            int totalGlyphs = 0;
            // let's add notdef as first glyph
            glyphIndex = fSource.addGlyph(this.createGlyph(new GlyphRef(0L), fSource));
            // The notdef glyph is stored in the glyph map under key 0xFFFF, alongside the index
            // addGlyph returned for it.
            fSource.getFontData().getGlyphMap().put(0xFFFFL, glyphIndex);
            totalGlyphs += 1;
            if (src.getFontData().getSubroutines() != null) {
                hasSubroutines = true;
            }
            // The result is 1 for notdef plus the count reported by addCffGlyphs; for example, 250
            // CFF glyphs give 251.
            totalGlyphs += fSource.addCffGlyphs(cffFont);
            return totalGlyphs;
        }
    }

    private static boolean hasCff2Table(FontSource src) {
        FontTableProvider[] tables = src.getFontData().getTables();
        for (FontTableProvider ft : tables) {
            if (ft.getTag() == "CFF2") return true;
        }
        return false;
    }
}
