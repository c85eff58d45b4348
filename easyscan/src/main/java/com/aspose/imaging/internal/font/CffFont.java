/*
 * Holds a parsed CFF font: its names, top dictionary, optional FD array of sub-dictionaries, char
 * strings, metrics and char map. A glyph request is resolved to a numeric glyph id, the dictionary
 * for that id is chosen through FDSelect, the id's byte range is taken from the char string data,
 * and an interpreter with a painter draws the outline into a new Glyph. The name records are built
 * lazily from the name fields with double-checked locking, so the names should be set before those
 * records are first read. getTableSet wraps the font in a CachedCffFont proxy.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.helpers.StringFormatter;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

public class CffFont extends FontBase {
    /**
     * Metrics, charset and char map are each created here and bound to this font; glyphCount stays
     * 0 until setPostScriptName runs.
     */
    CffFont(FontDefinition fontSource) {
        metrics = new CffFontMetrics(this);
        charset = new CffCharset();
        glyphMap = new CffCharMap(this);
        this.fontSource = fontSource;
        this.glyphCount = 0;
        this.glyphIndices = new List<Integer>();
    }

    private String fullName;
    private String familyName;
    private String postScriptName;
    private CffFontDict topDict;
    private CffFontDict[] fdArray;

    CffCharset getCharset() {
        return charset;
    }

    CffFontDict[] getFdArray() {
        return fdArray;
    }

    void setFdArray(CffFontDict[] array) {
        fdArray = array;
    }

    CffFontDict getTopDict() {
        return topDict;
    }

    void setTopDict(CffFontDict dict) {
        topDict = dict;
    }

    private int glyphCount;
    private CffFontMetrics metrics;
    private CffCharset charset;
    private CffCharMap glyphMap;
    private FontDefinition fontSource;
    private CultureNameTable defaultNameSet;
    private CultureNameTable fallbackNameSet;
    private List<Integer> glyphIndices;

    List<Integer> getGlyphIndices() {
        return glyphIndices;
    }

    /**
     * Gets the font format.
     *
     * @return Font format.
     */
    @Override
    public FontFormat getFormat() {
        return FontFormat.CFF;
    }

    /**
     * Gets the font family name.
     *
     * @return The font family name.
     */
    @Override
    public String getFamilyName() {
        return familyName;
    }

    /**
     * Setting the font family name is not supported.
     *
     * @param value A font family name
     */
    @Override
    public void setFamilyName(String value) {
        // The public setters for the names always throw; the package-private setters such as
        // setFamilyName2 are the only way to assign the names.
        throw new UnsupportedOperationException();
    }

    void setFamilyName2(String familyName) {
        this.familyName = familyName;
    }

    /**
     * Gets the font's style name
     *
     * @return The font's style name
     */
    @Override
    public String getStyleName() {
        return fullName;
    }

    /**
     * Setting the style name is not supported.
     *
     * @param value the style name
     */
    @Override
    public void setStyleName(String value) {
        throw new UnsupportedOperationException();
    }

    void setFullName(String fullName) {
        this.fullName = fullName;
    }

    private Object fullNameLock = new Object();
    private Object postScriptNameLock = new Object();

    /**
     * Gets the name data record for the font family name.
     *
     * @return The name data record for the font family name.
     */
    @Override
    public CultureNameTable getFamilyNameRecord() {
        // Lazy creation under fullNameLock; once built, the record is not rebuilt when the family
        // name changes later. A null family name gives a record built from
        // StringFormatter.DEFAULT_VALUE.
        if (defaultNameSet == null) {
            synchronized (fullNameLock) {
                if (defaultNameSet == null) {
                    // Uses the family name, or the formatter default when it is null.
                    defaultNameSet = new CultureNameTable(getFamilyName() != null ? getFamilyName() : StringFormatter.DEFAULT_VALUE);
                }
            }
        }
        return defaultNameSet;
    }

    /**
     * Replaces the cached record directly, which also skips the lazy build in getFamilyNameRecord.
     */
    @Override
    void setFamilyNameRecord(CultureNameTable table) {
        this.defaultNameSet = table;
    }

    /**
     * Gets the name data record for the full name.
     *
     * @return The name data record for the full name.
     */
    @Override
    public CultureNameTable getFullNameRecord() {
        // Same lazy pattern as the family record, built from getStyleName, which returns the full
        // name.
        if (fallbackNameSet == null) {
            synchronized (postScriptNameLock) {
                if (fallbackNameSet == null) {
                    fallbackNameSet = new CultureNameTable(getStyleName() != null ? getStyleName() : StringFormatter.DEFAULT_VALUE);
                }
            }
        }
        return fallbackNameSet;
    }

    @Override
    void setFullNameRecord(CultureNameTable table) {
        this.fallbackNameSet = table;
    }

    /**
     * Gets the name of the font
     *
     * @return Font name
     */
    @Override
    public String getFontName() {
        return postScriptName;
    }

    /**
     * Setting the font face name is not supported.
     *
     * @param value the font face name
     */
    @Override
    public void setFontName(String value) {
        throw new UnsupportedOperationException();
    }

    /**
     * getUnitsPerEm returns the value computed here from the PostScript name, so it reads 0 until
     * this setter has run.
     */
    void setPostScriptName(String postScriptName) {
        this.postScriptName = postScriptName;
        this.glyphCount = getStyleFlags(this.postScriptName);
    }

    @Override
    public int getUnitsPerEm() {
        return glyphCount;
    }

    public boolean isCidFont() {
        return getTopDict().getSettings().isHintingEnabled();
    }

    /**
     * Gets the number of glyphs in the font.
     *
     * @return The number of glyphs.
     */
    @Override
    public int getNumGlyphs() {
        // Counts the top dictionary's char strings; the top dictionary must already be set, or
        // this call fails with a NullPointerException.
        return getTopDict().getCharStrings().getCount();
    }

    /**
     * Gets the font metrics.
     */
    @Override
    public FontMetrics getFontMetrics() {
        return metrics;
    }

    /**
     * Gets the default character map of the font.
     */
    @Override
    public OffsetTableSource getCharMap() {
        return glyphMap;
    }

    @Override
    public IndexFormat getIndexType() {
        return IndexFormat.Int32Index;
    }

    @Override
    public FontDefinition getDefinition() {
        return fontSource;
    }

    /**
     * Every call returns a new proxy with its own empty glyph set, so glyphs added to one proxy
     * are not seen by another.
     */
    @Override
    FontReader getTableSet() {
        return new CachedCffFont(this);
    }

    /**
     * A GlyphRef goes straight to the numeric lookup and a GlyphName goes through a name lookup;
     * any other key type throws.
     */
    @Override
    public Glyph getGlyph(GlyphKey key) {
        GlyphRef gr;
        if ((gr = TypeHelper.tryCast(key, GlyphRef.class)) != null) {
            return getGlyph(gr.getId());
        }

        GlyphName gn;
        if ((gn = TypeHelper.tryCast(key, GlyphName.class)) != null) {
            return getGlyphByName(gn.getName());
        }

        throw new NotSupportedException("String name Glyph ID is not supported for this font type.");
    }

    /**
     * Returns null when the name cannot be resolved, signalled by -1 from lookupGlyphId.
     */
    public Glyph getGlyphByName(String glyphName) {
        int g = lookupGlyphId(glyphName);
        if (g != -1) {
            return getGlyph(g);
        }

        return null;
    }

    /**
     * The name-map value is used as a character code into the char map, and the key found there is
     * cast to GlyphRef, so the map must yield a GlyphRef for every name it holds.
     */
    int lookupGlyphId(String glyphName) {
        CffCharMap cm = TypeHelper.tryCast(getCharMap(), CffCharMap.class);
        if (cm != null) {
            StringIntMap map = cm.getGlyphNameMap();
            if (map.containsKey(glyphName)) {
                GlyphRef ref = (GlyphRef) getCharMap().getGlyphKey((char) map.getValue(glyphName));
                return (int) ref.getId();
            }
        }

        // -1 is returned both when the char map is not a CffCharMap and when the name is absent.
        return -1;
    }

    public Glyph getGlyph(long glyphId) {
        int start = 0;
        int length = 0;
        double width = 0;
        // The one-element arrays act as out-parameters that computeRange fills in.
        int[] startRef = new int[]{start};
        int[] lengthRef = new int[]{length};

        CffFontDict dict = getTopDict();
        // With an FD array, the FDSelect byte is masked to 0..255 so that, for example, a byte of
        // -2 selects index 254. An index beyond the array keeps the top dictionary.
        if (this.fdArray != null && this.fdArray.length != 0) {
            byte fdSelect = getTopDict().getFdSelect().getFdIndex((int) glyphId);
            if ((fdSelect & 0xFF) < this.fdArray.length) {
                dict = this.fdArray[fdSelect & 0xFF];
            }
        }
        // The starting width comes from the chosen dictionary, not always from the top one.
        width = FontRecordHelper.getPrimaryValue(dict);

        CharStringData data = dict.getCharStrings();
        // Throws IndexOutOfBoundsException for ids outside the char string data or ranges that run
        // past the data.
        data.computeRange((int) glyphId, startRef, lengthRef);

        start = startRef[0];
        length = lengthRef[0];

        // The interpreter takes its order from the dictionary settings, and the painter has to be
        // attached before execute, because the painter is what writes the outline into result.
        CharStringInterpreter cspb = new CharStringInterpreter(dict.getSettings().getOrder());
        Glyph result = new Glyph();
        CharStringPainter painter =
                new CharStringPainter(cspb, this, dict, result);
        cspb.setPainter(painter);

        painter.getGlyphState().setWidth(width);
        cspb.execute(new CharStringSegment(data.getData(), start, length));
        settings.flush();

        return result;
    }

    @Override
    public GlyphKey[] getAllGlyphs() {
        // Builds one GlyphRef per char string index, so a count of 3 gives refs 0, 1 and 2.
        GlyphKey[] glyphs = new GlyphKey[getTopDict().getCharStrings().getCount()];
        int g = 0;
        for (int i = 0; i < getTopDict().getCharStrings().getCount(); i++) {
            glyphs[g++] = new GlyphRef(i);
        }
        return glyphs;
    }

    @Override
    public FontBase convert(FontFormat to) {
        // Only conversion to TTF is accepted; every other target format throws.
        if (to != FontFormat.TTF) {
            throw new UnsupportedFormatException();
        }
        return FontFactory.getInstance().getConverter().forFont(this).convert();
    }

    int[] getGlyphOffsets() {
        return getTopDict().getOffsetTable().getOffsets();
    }

    double getGlyphWidth(int scaledOffset) {
        // Out-of-range or negative indices return -1.0. Otherwise the stored scaled offset is
        // converted to a glyph id, and that glyph's X offset is returned.
        if (scaledOffset >= 0 && getTopDict().getOffsetTable().getScaledOffsets().length > scaledOffset) {
            return getGlyph((long) TypeHelper.convert(getTopDict().getOffsetTable().getScaledOffsets()[scaledOffset], 8)).getOffsetX();
        }

        return -1.0d;
    }
}
