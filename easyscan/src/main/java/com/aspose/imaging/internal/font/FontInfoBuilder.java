/*
 * Turns a CFF font into a TrueType-style FontSource. createFont builds the base font, then fills
 * in order the name entries, style bits, head and post metrics, the cmap with all glyphs, and
 * finally glyph positions and head flags. The order matters. setCmap replaces the post table but
 * copies its underline, fixed-pitch and italic values, so what applyMetrics set survives.
 * setTables needs the cmap subtable and the glyphs to be present already. String-valued Top DICT
 * entries are SIDs resolved through nameTable, with -1 meaning absent.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.lang.FloatParser;
import com.aspose.imaging.internal.lang.IntConverter;
import com.aspose.imaging.internal.lang.StringExtensions;
import com.aspose.imaging.internal.regex.Match;
import com.aspose.imaging.internal.regex.RegexSplitter;
import com.aspose.imaging.internal.runtime.Operators;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.SortedDictionary;

class FontInfoBuilder extends TrueTypeConverter
{
    /**
     * These initializers run after super(source) returns, so they see source as the superclass
     * constructor left it; a source that is not a CffFont gives a null fontSource here.
     */
    private CffFont fontSource = Operators.as(source, CffFont.class);
    private CffStringTable nameTable = Operators.as(fontSource.getStringIndex(), CffStringTable.class);
    /**
     * Group 2 holds the digits of an FSType entry, and the pattern needs whitespace after them,
     * e.g. "/FSType 8 def" yields 8.
     */
    private static RegexSplitter fsTypePattern = new RegexSplitter("(FSType\\s+(\\d+)\\s+)");
    /**
     * Matches the first digits[.,]digits pair; group 1 is the whole part and group 2 the fraction.
     */
    private static RegexSplitter versionPattern = new RegexSplitter("(\\d+)[.,](\\d+)");

    public FontInfoBuilder(FontBase source)
    {
        super(source);
    }

    @Override
    public FontSource createFont()
    {
        FontSource font = createBaseFont();

        setNameRecords(font);
        setScriptOffsets(font);
        applyMetrics(font);
        setCmap(font);
        setTables(font);

        return font;
    }

    private void setNameRecords(FontSource font)
    {
        font.setStyleName(source.getStyleName());
        font.getTables().getNames().setEntry(EntryKind.FontFamily, source.getFamilyName());
        font.getTables().getNames().setEntry(EntryKind.UniqueFontId, font.getUniqueId());

        CffTopDict metrics = fontSource.getContents().getTopDict();
        if (metrics.getCopyright() != -1 || metrics.getNotice() != -1)
        {
            String copyrightText = "";

            if (metrics.getNotice() != -1)
                copyrightText = nameTable.getString(metrics.getNotice());

            if (metrics.getCopyright() != -1)
                copyrightText = StringExtensions.concat(copyrightText, nameTable.getString(metrics.getCopyright()));

            font.getTables().getNames().setEntry(EntryKind.CopyrightNotice, copyrightText);
        }

        if (metrics.getVersion() != -1)
        {
            font.getTables().getNames().setEntry(EntryKind.Version, nameTable.getString(metrics.getVersion()));
        }

        if (metrics.getPostScript() != -1)
        {
            // The PostScript entry is searched for an FSType value, which goes to the font
            // header's fsType.
            setFsType(nameTable.getString(metrics.getPostScript()), font);
        }

        if (metrics.getWeight() != -1)
        {
            int flags = FontTableUtil.parseWeightClass(nameTable.getString(metrics.getWeight()));
            // A result of 0 is treated as unrecognized and leaves the existing weight class
            // unchanged.
            if (flags != 0)
            {
                font.getTables().getFontHeader().setWeightClass(flags);
            }
        }
    }

    private void setScriptOffsets(FontSource font)
    {
        font.setStyle(source.getStyle());

        // bold
        if ((font.getStyle() & 2) != 0)
        {
            // Style flag 2 means bold: it sets head macStyle bit 0 and fsSelection bit 5, the
            // OpenType bold bits, keeping all other bits.
            font.getTables().getHeadTable().setMacStyle(Operators.toUInt16(FontUtils.setBit(Operators.toInt64(Integer.valueOf(font.getTables().getHeadTable().getMacStyle()), 8), 0), 10));
            font.getTables().getFontHeader().setFsSelection(Operators.toUInt16(FontUtils.setBit(Operators.toInt64(Integer.valueOf(font.getTables().getFontHeader().getFsSelection()), 8), 5), 10));
        }

        // italic
        if ((font.getStyle() & 4) != 0)
        {
            // Style flag 4 means italic: macStyle bit 1 and fsSelection bit 0, the OpenType italic
            // bits.
            font.getTables().getHeadTable().setMacStyle(Operators.toUInt16(FontUtils.setBit(Operators.toInt64(Integer.valueOf(font.getTables().getHeadTable().getMacStyle()), 8), 1), 10));
            font.getTables().getFontHeader().setFsSelection(Operators.toUInt16(FontUtils.setBit(Operators.toInt64(Integer.valueOf(font.getTables().getFontHeader().getFsSelection()), 8), 0), 10));
        }
    }


    @Override
    protected void applyMetrics(FontSource font)
    {
        // The base class runs first; the CFF bounding box and post values below then take
        // precedence over anything it set for those fields.
        super.applyMetrics(font);

        // An empty CFF bounding box leaves the head extents as they were; otherwise each edge is
        // converted to a 16-bit integer.
        if (!fontSource.getMetrics().getBoundingBox().isEqual(CffDefaults.EMPTY_BOUNDING_BOX))
        {
            BoundingBox box = fontSource.getMetrics().getBoundingBox();
            font.getTables().getHeadTable().setXMin(Operators.toInt16(Double.valueOf(box.getLeft()), 14));
            font.getTables().getHeadTable().setXMax(Operators.toInt16(Double.valueOf(box.getRight()), 14));
            font.getTables().getHeadTable().setYMin(Operators.toInt16(Double.valueOf(box.getBottom()), 14));
            font.getTables().getHeadTable().setYMax(Operators.toInt16(Double.valueOf(box.getTop()), 14));
        }

        CffTopDict metrics = fontSource.getContents().getTopDict();
        // Only non-default CFF values (thickness 50, position -100) are copied into post, matching
        // what CffTopDictWriter omits.
        if (metrics.getUnderlineThickness() != 50)
        {
            font.getTables().getPost().setUnderlineThickness(Operators.toInt16(Long.valueOf(metrics.getUnderlineThickness()), 11));
        }
        if (metrics.getUnderlinePosition() != -100)
        {
            font.getTables().getPost().setUnderlinePosition(Operators.toInt16(Long.valueOf(metrics.getUnderlinePosition()), 11));
        }
        if (metrics.isFixedPitch())
        {
            font.getTables().getPost().setFixedPitch(1L);
        }
        if (metrics.getItalicAngle() != 0)
        {
            font.getTables().getPost().setItalicAngle((float) metrics.getItalicAngle());
        }
    }

    private void setFsType(String text, FontSource font)
    {
        Match match = fsTypePattern.match(text);
        if (!match.isSuccess())
        {
            return;
        }

        String fsTypeString = match.getGroups().get(2).getValue();
        if (!StringExtensions.isNullOrEmpty(fsTypeString))
        {
            font.getTables().getFontHeader().setFsType(IntConverter.parse(fsTypeString));
        }
    }

    private void setCmap(FontSource font)
    {
        if (!fontSource.isCidKeyed())
        {
            buildCmapTable(font);
        }
        else
        {
            buildCmapSequential(font);
        }
    }

    private void buildCmapTable(FontSource font)
    {
        // Built by reversing the CFF encoding. glyphIds maps a code to a glyph, and this maps
        // glyph to code: glyphIds[65] = 3 gives 3 -> 65, so glyph 3 later gets cmap code 65. Zero
        // entries are skipped because glyph 0 is handled as .notdef.
        SortedDictionary<Long, Long> unicodeMappings = new SortedDictionary();

        CffEncoding cffHeader = fontSource.getContents().getEncoding();
        CffCharset charsetSection = fontSource.getContents().getCharset();

        int sid = 0;
        for (long i = 0; Operators.toInt64(i, 10) < cffHeader.glyphIds.length; i++) {
            if (cffHeader.glyphIds[(int) i] != 0)
                unicodeMappings.addItem(Operators.toInt64(Integer.valueOf(cffHeader.glyphIds[(int) i]), 8), i);
        }

        int totalGlyphs = source.getGlyphCount();
        prepareTables(font);
        Dictionary<String, Long> encodingMapping = new Dictionary();
        // Glyph 0 is added first, mapped to code 0xFFFF and named .notdef, so the loop below
        // starts at 1.
        int id = font.addGlyph(convertGlyph(new GlyphRef(0), font));
        font.getTables().getCmap().addMapping(Operators.toInt64(0xFFFF, 9), Operators.toInt64(id, 8));
        encodingMapping.addItem(GlyphName.getNotdef().getName(), Operators.toInt64(id, 8));

        for (long i = 1; Operators.toInt64(i, 10) < totalGlyphs; i++)
        {
            String glyphName = null;
            // id is the index the converted glyph received in font, and it is what cmap and the
            // name mapping point to.
            id = font.addGlyph(convertGlyph(new GlyphRef(i), font));

            // Glyphs beyond the charset array get no name; when several glyphs share a name, the
            // first one keeps it.
            if (Operators.toInt64(i, 10) < charsetSection.getSids().length)
            {
                sid = Operators.toInt32(Integer.valueOf(charsetSection.getSids()[(int) i]), 8);
                glyphName = nameTable.getString(sid);
                if (!encodingMapping.containsKey(glyphName)) {
                    encodingMapping.addItem(glyphName, Operators.toInt64(id, 8));
                }
            }

            // An encoding code wins over the name; the glyph list is consulted only for unencoded
            // named glyphs, and a result of 0 adds no cmap entry.
            if (unicodeMappings.containsKey(i))
            {
                font.getTables().getCmap().addMapping(unicodeMappings.get_Item(i), Operators.toInt64(id, 8));
            }
            else if (glyphName != null)
            {
                long unicode = GlyphList.getInstance().getUnicode(glyphName);
                if (Operators.toInt64(unicode, 10) != 0)
                {
                    font.getTables().getCmap().addMapping(unicode, Operators.toInt64(id, 8));
                }
            }
        }

        // The collected glyph names go into a new post table once all glyphs are added.
        setEncodingTable(font, encodingMapping);
    }
    
    /**
     * CID-keyed fonts get no names or encoding: the encoding table is cleared, only glyph 0 is
     * mapped (to 0xFFFF), and every other glyph is added without a cmap entry.
     */
    private void buildCmapSequential(FontSource font)
    {
        int totalGlyphs = source.getGlyphCount();
        font.getTables().getEncodingTable().clear();
        font.getTables().getCmap().setDefaultCode(Operators.toInt64(0xFFFF, 9));

        int id = font.addGlyph(convertGlyph(new GlyphRef(0), font));
        font.getTables().getCmap().addMapping(Operators.toInt64(0xFFFF, 9), Operators.toInt64(id, 8));

        for (long i = 1; Operators.toInt64(i, 10) < totalGlyphs; i++)
        {
            font.addGlyph(convertGlyph(new GlyphRef(i), font));
        }
    }

    private void setEncodingTable(FontSource font, Dictionary<String, Long> encodingMapping)
    {
        // The new post table carries the glyph names; copying the four fields keeps the values
        // applyMetrics set earlier.
        PostTable postTable = new PostTable(font.getTables(), font, encodingMapping);
        if (font.getTables().getPost() != null)
        {
            PostTable oldTable = font.getTables().getPost();
            postTable.setUnderlineThickness(oldTable.getUnderlineThickness());
            postTable.setUnderlinePosition(oldTable.getUnderlinePosition());
            postTable.setFixedPitch(oldTable.getFixedPitch());
            postTable.setItalicAngle(oldTable.getItalicAngle());
        }
        font.getTables().setPost(postTable);
    }

    private void setTables(FontSource font)
    {
        setGlyphPositions(font);
        setHeaderMetrics(font);
    }

    private void setGlyphPositions(FontSource font)
    {
        GlyphMetricsFiller preparer = new GlyphMetricsFiller(font);
        CmapSubtable2 cmap = font.getTables().getCmap().getSubtable();
        FontHeader head = font.getTables().getFontHeader();

        // Positions are filled only when both a cmap subtable and a font header exist; otherwise
        // this step does nothing.
        if (cmap != null && head != null)
        {
            preparer.fill(head, cmap, font.getTables().getGlyphTable());
        }
    }

    private void setHeaderMetrics(FontSource font)
    {
        CffTopDict cffMetrics = fontSource.getContents().getTopDict();

        if (cffMetrics.getVersion() != -1)
        {
            String version = nameTable.getString(cffMetrics.getVersion());

            float[] v = new float[] {0.0f};
            // FloatParser reports success through its return value and writes the number into
            // v[0].
            boolean isValid = FloatParser.tryParse(version, v);
            float versionNumber = v[0];

            if (isValid)
            {
                font.getTables().getHeadTable().setFontRevision(versionNumber);
            }
            else
            {
                // Fallback for a version the float parser rejects: for text containing "2,25",
                // whole is 2 and fraction 25, and normalizeScale(25) gives 0.25, so the revision
                // is 2.25.
                Match matcher = versionPattern.match(version);
                if (matcher.isSuccess())
                {
                    String wholePart = matcher.getGroups().get(1).getValue();
                    String fractionalPart = matcher.getGroups().get(2).getValue();

                    if (!StringExtensions.isNullOrEmpty(wholePart) && !StringExtensions.isNullOrEmpty(fractionalPart))
                    {
                        int wholeNumber = IntConverter.toInt32(wholePart);
                        int fractionNumber = IntConverter.toInt32(fractionalPart);
                        versionNumber = wholeNumber + normalizeScale(fractionNumber);
                        font.getTables().getHeadTable().setFontRevision(versionNumber);
                    }
                }
            }
        }

        // Sets bit 12 of the head flags while keeping the others, and fontDirectionHint 2, the
        // OpenType value for left-to-right glyphs that also include neutrals.
        font.getTables().getHeadTable().setFlags(Operators.toUInt16(FontUtils.setBit(Operators.toInt64(Integer.valueOf(font.getTables().getHeadTable().getFlags()), 8), 12), 10));
        font.getTables().getHeadTable().setFontDirectionHint((short) 2);
    }

    /**
     * Divides by 10 until the value is at most 0.99, turning an integer into a fraction: 25 -> 2.5
     * -> 0.25, and 7 -> 0.7; 0 and negatives are returned unchanged.
     */
    private float normalizeScale(int scale)
    {
        float s = scale;
        while (s > 0.99)
        {
            s = s / 10;
        }
        return s;
    }
}
