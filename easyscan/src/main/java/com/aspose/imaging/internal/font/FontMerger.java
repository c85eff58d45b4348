/*
 * Builds a new TrueType font holding glyphs from two source fonts, settling places where both want
 * the same character code. The three merge methods differ in how the caller picks glyphs: by glyph
 * key, by code array, or by code-to-key map. Each fills a SortedDictionary from code to glyph,
 * first font before second, and passes it to buildMergedFont. A clash is settled by moving one
 * glyph to another code that its font's cmap already maps to the same glyph index and that neither
 * side uses. If no such code exists, a FontException is thrown.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.strings.StringFormatter;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.collections.Generic.SortedDictionary;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class FontMerger implements FontMergeStrategy {
    private static final int DEFAULT_PLATFORM_ID = 3;
    private static final int DEFAULT_ENCODING_ID = 1;
    private static final String DUPLICATE_CODE_MESSAGE = "Character code {0} is duplicated for both fonts";
    private FontSource firstFont;
    private FontSource secondFont;

    public FontMerger(FontSource firstFont, FontSource secondFont) {
        this.firstFont = firstFont;
        this.secondFont = secondFont;
    }

    @Override
    public FontSource mergeGlyphs(GlyphKey[] gKeys1, GlyphKey[] gKeys2, String mergedFontName) {
        // source font should support character maps
        if ((this.firstFont.getFontData() == null) || (this.firstFont.getFontData().getCmap() == null)) {
            throw new FontException(StringFormatter.format("Source font '{0}' has no cmap table",
                    new Object[]{this.firstFont.getStyleName()}));
        }

        SortedDictionary<Long, Glyph> mergedGlyphs = new SortedDictionary<Long, Glyph>();

        // add all glyphs of the first font to the merged storage
        for (GlyphKey key : gKeys1) {
            this.addGlyph(this.firstFont, key, mergedGlyphs);
        }

        // add all glyphs of the second font to the merged storage
        for (GlyphKey key : gKeys2) {
            this.addGlyph(this.secondFont, key, mergedGlyphs);
        }

        // generate resulting merged font
        return this.buildMergedFont(this.firstFont, this.secondFont, mergedGlyphs, mergedFontName);
    }

    @Override
    public FontSource mergeCodes(long[] codes1, long[] codes2, String mergedFontName) {
        // detect conflicts
        Long[] conflictCodes = this.commonCodes(codes1, codes2);
        if (conflictCodes.length != 0) {
            // resolve conflicts
            for (long conflictCode : conflictCodes) {
                // Candidates are checked against the arrays as already rewritten by earlier
                // conflicts, so two conflicts never receive the same replacement code.
                int code = this.findFreeCode(conflictCode, this.firstFont, codes1, codes2);
                if (code == -1) {
                    // conflict resolution is not possible in first font
                    // so try to do the same for the second font
                    code = this.findFreeCode(conflictCode, this.secondFont, codes1, codes2);
                    if (code == -1) {
                        // conflict resolution is impossible
                        // source data contains errors
                        throw new FontException(StringFormatter.format(DUPLICATE_CODE_MESSAGE,
                                new Object[]{Long.valueOf(conflictCode)}));
                    }

                    int pos = indexOf(codes2, conflictCode);
                    if (pos == -1) {
                        throw new FontException(StringFormatter.format(DUPLICATE_CODE_MESSAGE,
                                new Object[]{Long.valueOf(conflictCode)}));
                    }

                    codes2[pos] = TypeHelper.castToUInt32(code, 9);
                } else {
                    // conflict resolution possible in first font
                    // code binding for the conflicting glyph should be changed in the resulting merged font
                    // so resolution is necessary for the code array of the first font (codes1)
                    int pos = indexOf(codes1, conflictCode);
                    if (pos == -1) {
                        throw new FontException(StringFormatter.format(DUPLICATE_CODE_MESSAGE,
                                new Object[]{Long.valueOf(conflictCode)}));
                    }

                    codes1[pos] = TypeHelper.castToUInt32(code, 9);
                }
            }
        }

        // create storage not from glyphs but from the lists of glyphs,
        // associated with the respective codes
        SortedDictionary<Long, Glyph> mergedGlyphs = new SortedDictionary<Long, Glyph>();

        // first font
        for (long key : codes1) {
            // addGlyphByCode throws on a code already present, so a code repeated within one array
            // fails here.
            this.addGlyphByCode(this.firstFont, key, mergedGlyphs);
        }

        // second font
        for (long key : codes2) {
            this.addGlyphByCode(this.secondFont, key, mergedGlyphs);
        }

        // generate resulting merged font
        return this.buildMergedFont(this.firstFont, this.secondFont, mergedGlyphs, mergedFontName);
    }

    @Override
    public FontSource mergeCodeMaps(Map<Long, GlyphKey> codes1, Map<Long, GlyphKey> codes2, String mergedFontName) {
        // detect conflicts
        Long[] conflictCodes = this.commonCodeKeys(codes1, codes2);
        if (conflictCodes.length != 0) {
            // resolve conflicts
            for (long conflictCode : conflictCodes) {
                int code = this.findFreeCodeInSets(codes1.get(conflictCode), this.firstFont, codes1.keySet(), codes2.keySet());
                if (code == -1) {
                    // conflict resolution is not possible in first font
                    // so try to do the same for the second font
                    code = this.findFreeCodeInSets(codes2.get(conflictCode), this.secondFont, codes1.keySet(), codes2.keySet());
                    if (code == -1) {
                        // conflict resolution is impossible
                        // source data contains errors
                        throw new FontException(StringFormatter.format(DUPLICATE_CODE_MESSAGE,
                                new Object[]{TypeHelper.boxLong(conflictCode)}));
                    }

                    // available code in second font is found. Change code binding in the second font
                    GlyphKey key = codes2.get(conflictCode);
                    codes2.remove(conflictCode);
                    codes2.put(TypeHelper.castToUInt32(code, 9), key);
                } else {
                    // conflict resolution possible in first font
                    // code binding for the conflicting glyph should be changed in the resulting merged font
                    // so resolution is necessary for the first font (codes1)

                    // available code in first font is found. Change code binding in the first font.
                    GlyphKey key = codes1.get(conflictCode);
                    codes1.remove(conflictCode);
                    codes1.put(TypeHelper.castToUInt32(code, 9), key);
                }
            }
        }

        // create storage not from glyphs but from the lists of glyphs,
        // associated with the respective codes
        SortedDictionary<Long, Glyph> mergedGlyphs = new SortedDictionary<Long, Glyph>();

        // first font
        for (long key : codes1.keySet()) {
            // Every replacement code was absent from both key sets, so after resolution the two
            // maps share no code.
            this.addGlyphAtCode(this.firstFont, codes1.get(key), key, mergedGlyphs);
        }

        // second font
        for (long key : codes2.keySet()) {
            this.addGlyphAtCode(this.secondFont, codes2.get(key), key, mergedGlyphs);
        }

        // generate resulting merged font
        return this.buildMergedFont(this.firstFont, this.secondFont, mergedGlyphs, mergedFontName);
    }

    /**
     * Takes the glyph's primary code from the font's char map; only that code is checked for a
     * clash, and relocateGlyph searches the glyph's other codes when it is taken.
     */
    private void addGlyph(FontSource font, GlyphKey glyphKey, SortedDictionary<Long, Glyph> glyphs) {
        long code = font.getCharMap().getCode(glyphKey);
        // Check conflict only for main codes
        if (!glyphs.containsKey(code)) {
            this.addGlyphAtCode(font, glyphKey, code, glyphs);
        } else {
            this.relocateGlyph(font, code, glyphKey, glyphs);
        }
    }

    /**
     * Maps the code back to a glyph key through the font's char map before fetching the glyph; a
     * null glyph is reported with that key.
     */
    private void addGlyphByCode(FontSource font, long code, SortedDictionary<Long, Glyph> glyphs) {
        if (glyphs.containsKey(code)) {
            // some or all of the codes for this glyph are in use
            throw new FontException(StringFormatter.format(DUPLICATE_CODE_MESSAGE,
                    new Object[]{TypeHelper.boxLong(code)}));
        }

        GlyphKey key = font.getCharMap().getGlyphKey(code);

        Glyph glyph = font.getGlyph(key);

        if (glyph == null) {
            throw new FontException(StringFormatter.format("Can't access glyph with Id = {0}", new Object[]{key}));
        }

        glyphs.addItem(code, glyph);
    }

    private void addGlyphAtCode(FontSource font, GlyphKey glyphKey, long code, SortedDictionary<Long, Glyph> glyphs) {
        Glyph glyph = font.getGlyph(glyphKey);
        if (glyph == null) {
            throw new FontException(StringFormatter.format("Can't access glyph with Id = {0}", new Object[]{glyphKey}));
        }

        glyphs.addItem(code, glyph);
    }

    /**
     * Gathers every code the font's cmap maps to this glyph, drops the clashing one, and uses the
     * first remaining code not yet in the dictionary, in cmap order. E.g. a glyph reachable by 65
     * and 97, with 65 taken, is stored under 97. With only 65 the first exception is thrown; if 97
     * is taken too, the second.
     */
    private void relocateGlyph(FontSource font, long code, GlyphKey glyphKey, SortedDictionary<Long, Glyph> glyphs) {
        List codes = this.getCharacterCodes(font, glyphKey);
        int codeIndex = codes.indexOf(code);
        if (codeIndex != -1) {
            codes.removeAt(codeIndex);
        }

        // there are no any codes
        if (codes.size() == 0) {
            throw new FontException(StringFormatter.format("Can't add glyph with Id = {0} to destination font." +
                    "Character code for this glyph = {1} conflicts with character code for another glyph",
                    new Object[]{glyphKey, TypeHelper.boxLong(code)}));
        }

        boolean added = false;
        Iterator<Long> iterator = codes.iterator();
        while (iterator.hasNext()) {
            long candidate = (long) iterator.next();
            if (!glyphs.containsKey(candidate)) {
                this.addGlyphAtCode(font, glyphKey, candidate, glyphs);
                added = true;
                break;
            }
        }

        if (!added) {
            throw new FontException(StringFormatter.format("Can't add glyph with Id = {0} to destination font." +
                    "There are no appropriate character codes for this glyph", new Object[]{glyphKey}));
        }
    }

    /**
     * Only a GlyphRef key in a font with a cmap yields codes; any other key gives an empty list. A
     * preferred subtable from getTableOffset is searched alone; without one, every subtable of
     * every record is searched.
     */
    private List<Long> getCharacterCodes(FontSource font, GlyphKey glyphKey) {
        List codes = new List();
        if (TypeHelper.isInstance(glyphKey, GlyphRef.class)) {
            if (font.getFontData() != null && font.getFontData().getCmap() != null) {
                CmapTable cmap = font.getFontData().getCmap();
                CmapSubtable2 preferredSubtable = cmap.getTableOffset();
                if (preferredSubtable == null) {
                    for (CmapTable.CmapRecordHeader record : cmap.getRecords()) {
                        CmapSubtable2[] subtables = cmap.getSubtables(record.getPlatformId(), record.getEncodingId());
                        if (subtables.length != 0) {
                            for (CmapSubtable2 subtable : subtables) {
                                this.collectMatchingCodes(TypeHelper.cast(glyphKey, GlyphRef.class), subtable, codes);
                            }
                        }
                    }

                    return codes;
                } else {
                    this.collectMatchingCodes(TypeHelper.cast(glyphKey, GlyphRef.class), preferredSubtable, codes);
                    return codes;
                }
            } else {
                return codes;
            }
        } else {
            return codes;
        }
    }

    private void collectMatchingCodes(GlyphRef glyphRef, CmapSubtable2 subtable, List codes) {
        Iterator iterator = subtable.getCodes().iterator();
        while (iterator.hasNext()) {
            long code = (long) iterator.next();
            // Both glyph indexes are cast to unsigned 32 bits so they are compared in the same
            // range, and a code already listed is not added twice.
            if (TypeHelper.castToUInt32(Long.valueOf(glyphRef.getGlyphIndex()), 10)
                    == TypeHelper.castToUInt32(Long.valueOf(subtable.getGlyph(code)), 10) &&
                    !codes.containsItem(code)) {
                codes.addItem(code);
            }
        }

    }

    /**
     * Platform 3 with encoding 1 is the Windows Unicode pairing of the cmap standard.
     */
    private void ensureUnicodeCmap(FontSource font) {
        this.ensureCmapSubtable(font, 3, 1);
    }

    private void ensureCmapSubtable(FontSource font, int platformId, int encodingId) {
        CmapSubtable2[] subtables = font.getFontData().getCmap().getSubtables(platformId, encodingId);
        if (subtables.length == 0) {
            // A record is added only when no subtable exists for the pair, so repeated calls add
            // at most one.
            font.getFontData().getCmap().addRecord(TypeHelper.castToInt32(platformId, 8), TypeHelper.castToInt32(encodingId, 8), 4);
        }

    }

    /**
     * Takes platform and encoding from the first font's preferred subtable, else the second
     * font's, else 3 and 1. It makes sure the target has a subtable for that pair and returns the
     * target's first one.
     */
    private CmapSubtable2 selectCmapSubtable(FontSource first, FontSource second, FontSource target) {
        CmapSubtable2 subtable = first.getFontData().getCmap().getTableOffset();
        if (subtable != null) {
            this.ensureCmapSubtable(target, subtable.getPlatformId(), subtable.getEncodingId());
        } else if (second.getFontData() != null && second.getFontData().getCmap() != null) {
            subtable = second.getFontData().getCmap().getTableOffset();
            if (subtable != null) {
                this.ensureCmapSubtable(target, subtable.getPlatformId(), subtable.getEncodingId());
            } else {
                this.ensureUnicodeCmap(target);
            }
        } else {
            this.ensureUnicodeCmap(target);
        }

        return subtable != null ? target.getFontData().getCmap().getSubtables(subtable.getPlatformId(), subtable.getEncodingId())[0] :
        target.getFontData().getCmap().getSubtables(3, 1)[0];
    }

    /**
     * The dictionary is sorted, so glyphs enter the copy in ascending code order. Each glyph gets
     * a cmap entry from its code to the index addGlyph returned.
     */
    private FontSource buildMergedFont(FontSource first, FontSource second, SortedDictionary<Long, Glyph> glyphs, String mergedFontName) {
        // create instance for resulting font, transfer contents of the first font into it
        VersionedFontCopy fontCopy = new VersionedFontCopy(first, mergedFontName);

        FontSource mergedFont = fontCopy.getFont();

        // Runs before the glyph loop so the target cmap already has the chosen subtable when
        // mappings are added.
        this.selectCmapSubtable(first, second, mergedFont);

        Iterator iterator = glyphs.getKeys().iterator();
        while (iterator.hasNext()) {
            long code = (long) iterator.next();
            int glyphIndex = mergedFont.addGlyph(glyphs.get_Item(code));
            mergedFont.getCharMap().addMapping(TypeHelper.castToUInt32(glyphIndex, 8), code);
        }

        return mergedFont;
    }

    /**
     * Finds which glyph the conflicting code maps to in this font and returns that glyph's first
     * other code present in neither array, or -1. A key accepted by FontUtils.isSystemFont, or a
     * glyph with no cmap codes, gives -1 at once.
     */
    private int findFreeCode(long code, FontSource font, long[] code1, long[] code2) {
        GlyphKey key = font.getCharMap().getGlyphKey(code);
        if (FontUtils.isSystemFont(key)) {
            return -1;
        }

        List codes = this.getCharacterCodes(font, key);
        if (codes.size() == 0) {
            return -1;
        }

        Iterator iterator = codes.iterator();
        while (iterator.hasNext()) {
            long candidate = (long) iterator.next();
            int index1 = indexOf(code1, candidate);
            int index2 = indexOf(code2, candidate);
            if (index1 == -1 && index2 == -1) {
                // Returned as int so -1 can signal failure; the callers convert it back to
                // unsigned 32 bits.
                return TypeHelper.castToInt32(candidate, 10);
            }
        }

        return -1;
    }

    private int findFreeCodeInSets(GlyphKey glyphKey, FontSource font, Set<Long> usedCodes1, Set<Long> usedCodes2) {
        if (FontUtils.isSystemFont(glyphKey)) {
            return -1;
        }

        List codes = this.getCharacterCodes(font, glyphKey);
        if (codes.size() == 0) {
            return -1;
        }

        Iterator iterator = codes.iterator();
        while (iterator.hasNext()) {
            long candidate = (long) iterator.next();
            boolean inFirst = usedCodes1.contains(candidate);
            boolean inSecond = usedCodes2.contains(candidate);
            if (!inFirst && !inSecond) {
                return TypeHelper.castToInt32(candidate, 10);
            }
        }

        return -1;
    }

    /**
     * Lists codes of codes1 that also occur in codes2, in codes1 order, once per occurrence in
     * codes1; each test is a linear scan.
     */
    private Long[] commonCodes(long[] codes1, long[] codes2) {
        List common = new List();

        for (long code : codes1) {
            if (indexOf(codes2, code) != -1) {
                common.addItem(code);
            }
        }

        return (Long[]) common.toArray(new Long[0]);
    }

    private Long[] commonCodeKeys(Map<Long, GlyphKey> codes1, Map<Long, GlyphKey> codes2) {
        List common = new List();
        Iterator iterator = codes1.keySet().iterator();

        while (iterator.hasNext()) {
            long code = (long) iterator.next();
            if (codes2.containsKey(code)) {
                common.addItem(code);
            }
        }

        return (Long[]) common.toArray(new Long[0]);
    }

    // position of a value in a primitive array, or -1 when absent
    private static int indexOf(long[] values, long value) {
        for (int index = 0; index < values.length; index++) {
            if (values[index] == value) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Copies the source into a new TTF FontSource through FontBase.createFromFont, then applies
     * the converter's metrics and renames the copy. The maxp limit is raised to 255 when its
     * unsigned 16-bit value is lower, and never lowered.
     */
    private static class VersionedFontCopy extends TtfFontConverter {
        private FontSource font;
        private static final String VERSION = "1.0";
        private static final String UNIQUE_ID_FORMAT = "{0} {1}:Version {2}";

        public VersionedFontCopy(FontSource source, String fontName) {
            super(source);
            this.font = (FontSource) FontBase.createFromFont(FontFormat.TTF, sourceFont, new CopyOptions(true));
            if (TypeHelper.castToUInt16(Integer.valueOf(this.font.getFontData().getMaxp().getLimit()), 8) < 255) {
                this.font.getFontData().getMaxp().setLimit(255);
            }

            this.applyMetrics(this.font);
            this.applyFontNames(fontName);
        }

        public FontSource getFont() {
            return this.font;
        }

        /**
         * Family, full and PostScript names all become fontName. The unique ID joins name,
         * subfamily and version; e.g. "Merged" with no subfamily yields "Merged Regular:Version
         * 1.0". The version entry becomes "1.0".
         */
        private void applyFontNames(String fontName) {
            this.font.getFontData().getNameTable().setName(EntryKind.FontFamily, fontName);
            this.font.getFontData().getNameTable().setName(EntryKind.FullName, fontName);
            this.font.getFontData().getNameTable().setName(EntryKind.PostScriptName, fontName);
            String subfamily = this.font.getFontData().getNameTable().getName(EntryKind.FontSubfamily);
            if (StringFormatter.isNullOrEmpty(subfamily)) {
                subfamily = "Regular";
            }

            this.font.getFontData().getNameTable().setName(EntryKind.UniqueFontId,
                    StringFormatter.format("{0} {1}:Version {2}", new Object[]{fontName, subfamily, VERSION}));
            this.font.getFontData().getNameTable().setName(EntryKind.Version, VERSION);
        }
    }
}
