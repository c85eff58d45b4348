/*
 * Models an editable TrueType font as a FontProgram holding one table object per font table, plus
 * cached names and weight that a name-table listener keeps in step. Fonts come either from the
 * no-argument constructor, which builds minimal tables and a default glyph, or from the source
 * constructor followed by loadTable calls for each parsed table. Glyph lookups go to an embedded
 * CFF font when one parses from the cff table, and otherwise to glyf, loca and post. addGlyph and
 * copyGlyphs grow glyf, loca, hhea, hmtx and maxp together so glyph counts stay consistent. Text
 * shaping applies GSUB and then GPOS features only when GDEF and GSUB are present and valid.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.ld.ChangeListener;
import com.aspose.imaging.internal.ld.EventArgs;
import com.aspose.imaging.internal.ld.StringFormatter;
import com.aspose.imaging.internal.qh.EnumLookup;
import com.aspose.imaging.internal.qh.TypeHelper;
import com.aspose.imaging.system.collections.Generic.Dictionary;
import com.aspose.imaging.system.collections.Generic.List;

public class TrueTypeFont extends FontBase
{
    /**
     * Creates an instance with every field at its declared default; no tables are built and
     * fontData stays null.
     */
    TrueTypeFont(TrueTypeFont source) {
    }

    /**
     * Character-map view handed out by getCharMap; created in both building constructors.
     */
    private CmapSubtable tables;
    private FontMetricsProvider cmapSource;
    private FontProgram fontData;
    private FontDefinition source;
    /**
     * Parsed CFF font, set at most once by loadCffFont and guarded by cffLock together with
     * loaded.
     */
    private FontBase cffFont;
    private Object cffLock = new Object();
    private boolean loaded;
    private String fullName;
    private String familyName;
    private String subfamilyName;
    private int weight;
    private CultureNameTable fullNameInfo;
    private CultureNameTable postScriptNameInfo;
    private Object fullNameLock = new Object();
    private Object postScriptLock = new Object();
    /**
     * Read by getNumGlyphs to decide whether a font with no maxp may take its glyph count from the
     * CFF font.
     */
    private boolean modified = false;
    private FontKind kind = FontKind.TrueType;

    /**
     * Builds a minimal font in memory; every table has to exist before addGlyph runs, because it
     * writes to glyf, loca, hhea, hmtx and maxp.
     */
    TrueTypeFont()
    {
        this.tables = new CmapSubtable(this);
        this.fontData = FontProgram.create();
        //Create initial empty tables
        this.fontData.addTable(new HeadTable2(this.fontData, this));
        // An indexToLocFormat of 1 selects 32-bit loca offsets in the TrueType format.
        this.fontData.getHead().setIndexToLocFormat((short)1);
        this.fontData.addTable(new HheaTable2(this.fontData, this));
        this.fontData.addTable(new HmtxTable2(this.fontData, this));
        this.fontData.addTable(new MaxpTable2(this.fontData, this));
        this.fontData.addTable(new FontHeader(this.fontData, this));
        this.fontData.addTable(new NameTable(this.fontData, this));
        // The listener re-reads the cached family, full, subfamily and PostScript names whenever
        // the name table reports an edit.
        this.fontData.getNameTable().nameChanged.add(new ChangeListener()
        {
            @Override
            public void invoke(Object sender, EventArgs args)
            {
                handleNameChange(sender, args);
            }
        });
        this.fontData.addTable(new PostTable(this.fontData, this));
        this.fontData.addTable(new CmapTable(this.fontData, this));
        this.fontData.addTable(new LocaTable(this.fontData, this));
        this.fontData.addTable(new GlyfTable(this.fontData, this));
        // The first glyph added gets index 0, since maxp starts with no glyphs.
        addGlyph(DefaultGlyphFactory.create(this));
        // Maps character code 0xFFFF to glyph 0, the default glyph added just above.
        this.fontData.getCmap().addMapping(0xFFFFL, 0L);
    }

    /**
     * Refreshes only the cached values tied to the changed name ID; other IDs are ignored. A
     * subfamily change also recomputes weight from the new style name.
     */
    private void handleNameChange(Object sender, EventArgs args)
    {
        NameTable.NameChangedEventArgs nameArgs = (NameTable.NameChangedEventArgs)args;

        switch (nameArgs.nameId)
        {
            case FontFamily:
                this.familyName = getFontData().getNameTable().getName(EntryKind.FontFamily);
                break;
            case PostScriptName:
                this.postScriptNameInfo = getFontData().getNameTable().getNames(EntryKind.PostScriptName);
                break;
            case FullName:
                this.fullName = getFontData().getNameTable().getName(EntryKind.FullName);
                this.fullNameInfo = getFontData().getNameTable().getNames(EntryKind.FullName);
                break;
            case FontSubfamily:
                this.subfamilyName = getFontData().getNameTable().getName(EntryKind.FontSubfamily);
                this.weight = weightFromStyleName(this.subfamilyName);
                break;
            default:
                break;
        }
    }

    /**
     * Wraps an already parsed table set; the name fields stay null and weight stays 0 until the
     * name table reports changes or a setter runs.
     */
    TrueTypeFont(FontDefinition source, FontProgram fontData)
    {
        this.tables = new CmapSubtable(this);
        this.fontData = fontData;
        this.source = source;
        this.weight = 0;
    }

    boolean treatAsCjkFont()
    {
        // A global forced setting makes every font count as CJK, whatever its own data says.
        if (FontSettings.getInstance().isForced()) return true;
        return isCjkFont();
    }

    /**
     * The font program stream is stored as the base stream of the glyf table's source, so reading
     * and writing it both go through glyf.
     */
    FontStream getFontProgram()
    {
        return getFontData().getGlyf().getSource().getBaseStream();
    }

    void setFontProgram(FontStream value)
    {
        getFontData().getGlyf().getSource().setBaseStream(value);
    }

    public FontProgram getFontData()
    {
        return this.fontData;
    }

    void setFontData(FontProgram value)
    {
        this.fontData = value;
    }

    /**
     * Parses the CFF table on first call; returns null when there is no CFF data.
     */
    public FontBase getCffFont()
    {
        loadCffFont();
        return this.cffFont;
    }

    @Override
    public FontFormat getFormat()
    {
        return FontFormat.TTF;
    }

    @Override
    public String getFamilyName()
    {
        return this.familyName;
    }

    @Override
    public void setFamilyName(String value)
    {
        setFamilyNameInternal(value, true);
    }

    void setFamilyNameQuietly(String value)
    {
        setFamilyNameInternal(value, false);
    }

    /**
     * The cached field is updated even when the name table is missing or the value is null; only
     * then is the name table write skipped. The updateModified flag decides whether the name table
     * is marked modified, which is the one difference from the quiet variant.
     */
    void setFamilyNameInternal(String value, boolean updateModified)
    {
        this.familyName = value;
        if (getFontData().getNameTable() == null || this.familyName == null) return;

        getFontData().getNameTable().setNameForAllPlatforms(EntryKind.FontFamily, this.familyName);
        if (updateModified) getFontData().getNameTable().setModified(true);
    }

    @Override
    public String getFontName()
    {
        return subfamilyName;
    }

    @Override
    public void setFontName(String value)
    {
        setSubfamilyNameInternal(value, true);
    }

    void setSubfamilyNameQuietly(String value)
    {
        setSubfamilyNameInternal(value, false);
    }

    void setSubfamilyNameInternal(String value, boolean updateModified)
    {
        this.subfamilyName = value;
        // Weight is recomputed from the new subfamily name before the null checks, so a null name
        // still resets it.
        this.weight = weightFromStyleName(this.subfamilyName);
        if (getFontData().getNameTable() == null || this.subfamilyName == null) return;

        getFontData().getNameTable().setNameForAllPlatforms(EntryKind.FontSubfamily, this.subfamilyName);
        if (updateModified) getFontData().getNameTable().setModified(true);
    }

    @Override
    public int getWeight() { return this.weight; }

    @Override
    public String getStyleName()
    {
        return this.fullName;
    }

    @Override
    public void setStyleName(String value)
    {
        setFullNameInternal(value, true);
    }

    void setFullNameQuietly(String value)
    {
        setFullNameInternal(value, false);
    }

    void setFullNameInternal(String value, boolean updateModified)
    {
        this.fullName = value;
        if (getFontData().getNameTable() == null || this.fullName == null) return;

        getFontData().getNameTable().setNameForAllPlatforms(EntryKind.FullName, this.fullName);
        if (updateModified) getFontData().getNameTable().setModified(true);
    }

    /**
     * Created lazily under double-checked locking; when no name table has supplied it, the record
     * is built from the style (full) name.
     */
    @Override
    public CultureNameTable getFamilyNameRecord()
    {
        if (this.fullNameInfo == null)
        {
            synchronized (fullNameLock)
            {
                if (this.fullNameInfo == null)
                {
                    this.fullNameInfo = new CultureNameTable(getStyleName());
                }
            }
        }

        return this.fullNameInfo;
    }

    @Override
    void setFamilyNameRecord(CultureNameTable value)
    {
        this.fullNameInfo = value;
    }

    /**
     * Backed by the PostScript-name field; when unset it is built lazily from the style name, like
     * the family record.
     */
    @Override
    public CultureNameTable getFullNameRecord()
    {
        if (this.postScriptNameInfo == null)
        {
            synchronized (postScriptLock)
            {
                if (this.postScriptNameInfo == null)
                {
                    this.postScriptNameInfo = new CultureNameTable(getStyleName());
                }
            }
        }

        return this.postScriptNameInfo;
    }

    @Override
    void setFullNameRecord(CultureNameTable value)
    {
        this.postScriptNameInfo = value;
    }

    @Override
    public int getNumGlyphs()
    {
        // Without maxp, the CFF font supplies the count only for a modified font that has both a
        // cff table and a parsed CFF font; every other case yields 0.
        if (getFontData().getMaxp() == null)
        {
            if (this.modified == true && getFontData().getCff() != null && getCffFont() != null)
            {
                return getCffFont().getNumGlyphs() & 0xFFFF;
            }

            return 0;
        }

        // Masking with 0xFFFF reads the count as unsigned 16 bits, so a stored value of -1 becomes
        // 65535.
        return getFontData().getMaxp().getNumGlyphs() & 0xFFFF;
    }

    public boolean hasUnicodeCmap()
    {
        // Platform 3, encoding 1 is the Windows Unicode BMP subtable.
        return getFontData().getCmap().findSubtables(3, 1).length > 0;
    }

    @Override
    public FontMetrics getFontMetrics()
    {
        // Created on first request and cached; the check is not locked.
        if (this.cmapSource == null) this.cmapSource = new FontMetricsProvider(this);
        return this.cmapSource;
    }

    @Override
    public OffsetTableSource getCharMap()
    {
        return this.tables;
    }

    @Override
    public IndexFormat getIndexType()
    {
        return IndexFormat.Int32Index;
    }

    @Override
    public FontDefinition getDefinition()
    {
        return this.source;
    }

    boolean isModified()
    {
        return this.modified;
    }

    void setModified(boolean value)
    {
        this.modified = value;
    }

    FontKind getKind()
    {
        return this.kind;
    }

    void setKind(FontKind value)
    {
        this.kind = value;
    }

    /**
     * GDEF and GSUB must be present and valid, while GPOS only has to be present.
     */
    boolean hasValidTables()
    {
        return getFontData().getGdef() != null && getFontData().getGdef().isValid()
                && getFontData().getGsub() != null && getFontData().getGsub().isValid()
                && getFontData().getGpos() != null;
    }

    static FontBase createEmpty()
    {
        return new TrueTypeFont();
    }

    /**
     * Always starts from a new default font; a source that is not a TrueTypeFont yields that empty
     * default unchanged. Otherwise it copies hinting data if requested, then maxp instruction
     * limits, head metrics and bounds, OS/2 fields and six name entries.
     */
    static FontBase copyFont(FontBase fontBase, CopyOptions options)
    {
        TrueTypeFont newFont = new TrueTypeFont();
        if (fontBase instanceof TrueTypeFont)
        {
            TrueTypeFont font = (TrueTypeFont)fontBase;
            if (options.copyHinting())
            {
                if (font.getFontData().getHead() != null)
                {
                    // The source head table's stream becomes the new font's glyf base stream (see
                    // setFontProgram).
                    newFont.setFontProgram(font.getFontData().getHead().getSource());
                }

                byte[] buffer = null;
                long offset = 0;
                long length = 0;
                if (font.getFontData().getCvt() != null)
                {
                    // For each hinting table present, a matching empty table is added to the new
                    // font and filled with the raw bytes that readTableData returns through
                    // one-element holder arrays; only the buffer is kept, offset and length are
                    // discarded.
                    newFont.getFontData().addTable(new GlyphVariationTable(newFont.getFontData(), newFont));
                    byte[][] bufferRef = { buffer };
                    long[] offsetRef = { offset };
                    long[] lengthRef = { length };
                    font.getFontData().getCvt().readTableData(bufferRef, offsetRef, lengthRef);
                    buffer = bufferRef[0];
                    offset = offsetRef[0];
                    length = lengthRef[0];

                    newFont.getFontData().getCvt().data = buffer;
                }
                if (font.getFontData().getPrep() != null)
                {
                    newFont.getFontData().addTable(new PrepTable(newFont.getFontData(), newFont));
                    byte[][] bufferRef = { buffer };
                    long[] offsetRef = { offset };
                    long[] lengthRef = { length };
                    font.getFontData().getPrep().readTableData(bufferRef, offsetRef, lengthRef);
                    buffer = bufferRef[0];
                    offset = offsetRef[0];
                    length = lengthRef[0];

                    newFont.getFontData().getPrep().data = buffer;
                }
                if (font.getFontData().getFpgm() != null)
                {
                    newFont.getFontData().addTable(new FpgmTable(newFont.getFontData(), newFont));
                    byte[][] bufferRef = { buffer };
                    long[] offsetRef = { offset };
                    long[] lengthRef = { length };
                    font.getFontData().getFpgm().readTableData(bufferRef, offsetRef, lengthRef);
                    buffer = bufferRef[0];
                    offset = offsetRef[0];
                    length = lengthRef[0];

                    newFont.getFontData().getFpgm().data = buffer;
                }
            }
            if (font.getFontData().getMaxp() != null)
            {
                newFont.getFontData().getMaxp().setMaxFunctionDefs(font.getFontData().getMaxp().getMaxFunctionDefs());
                newFont.getFontData().getMaxp().setMaxInstructionDefs(font.getFontData().getMaxp().getMaxInstructionDefs());
                newFont.getFontData().getMaxp().setMaxSizeOfInstructions(font.getFontData().getMaxp().getMaxSizeOfInstructions());
                newFont.getFontData().getMaxp().setMaxTwilightPoints(font.getFontData().getMaxp().getMaxTwilightPoints());
                newFont.getFontData().getMaxp().setMaxStackElements(font.getFontData().getMaxp().getMaxStackElements());
                newFont.getFontData().getMaxp().setMaxStorage(font.getFontData().getMaxp().getMaxStorage());
            }
            if (font.getFontData().getHead() != null)
            {
                newFont.getFontData().getHead().setUnitsPerEm(font.getFontData().getHead().getUnitsPerEm());
                newFont.getFontData().getHead().setMacStyle(font.getFontData().getHead().getMacStyle());
                newFont.getFontData().getHead().setXMin(font.getFontData().getHead().getXMin());
                newFont.getFontData().getHead().setYMin(font.getFontData().getHead().getYMin());
                newFont.getFontData().getHead().setXMax(font.getFontData().getHead().getXMax());
                newFont.getFontData().getHead().setYMax(font.getFontData().getHead().getYMax());
                newFont.getFontData().getHead().setLowestRecPpem(font.getFontData().getHead().getLowestRecPpem());
            }
            if (font.getFontData().getOs2() != null)
            {
                newFont.getFontData().getOs2().copyFrom(font.getFontData().getOs2());
                // fsType is overwritten after the OS/2 copy, so the new font never inherits the
                // source's value.
                newFont.getFontData().getOs2().setFsType(8);
            }

            if (font.getFontData().getNameTable() != null)
            {
                copyString(newFont, font, EntryKind.FontFamily);
                copyString(newFont, font, EntryKind.FontSubfamily);
                copyString(newFont, font, EntryKind.UniqueFontId);
                copyString(newFont, font, EntryKind.FullName);
                copyString(newFont, font, EntryKind.Version);
                copyString(newFont, font, EntryKind.PostScriptName);
            }
        }

        return newFont;
    }

    private static void copyString(TrueTypeFont newFont, TrueTypeFont font, EntryKind kind)
    {
        // A name missing from the source leaves the target's default entry in place.
        String name = font.getFontData().getNameTable().getName(kind);
        if (name == null) return;
        newFont.getFontData().getNameTable().setNameForAllPlatforms(kind, name);
    }

    @Override
    TableSetReader getTableSet()
    {
        return new FontSourceReader(this);
    }

    /**
     * Returns the glyph's index in this font, reusing the existing index when glyf already
     * contains the glyph.
     */
    int addGlyph(ShapeContainer glyph)
    {
        // Components are added first, so each one has its own index before the composite that
        // points to it is encoded.
        if (glyph instanceof CompositeGlyph)
        {

            for (FontFeature glyphComponent : ((CompositeGlyph)glyph).getComponents())
            {
                addGlyph(glyphComponent.getGlyph());
            }
        }

        if (getFontData().getGlyf().containsGlyph(glyph))
        {
            return getFontData().getGlyf().indexOf(glyph);
        }
        else if (getFontData().getGlyf() != null)
        {
            // The new glyph takes the next free index; with 5 glyphs it gets index 5.
            int newIndex = getFontData().getMaxp().getNumGlyphs();
            boolean shouldUpdateLocaTable = false;
            byte[] rawData = null;

            byte[][] rawDataRef = { rawData };
            boolean[] shouldUpdateLocaTableRef = { shouldUpdateLocaTable };
            getFontData().getGlyf().encodeGlyph(glyph, rawDataRef, shouldUpdateLocaTableRef);
            rawData = rawDataRef[0];
            shouldUpdateLocaTable = shouldUpdateLocaTableRef[0];


            // loca needs a leading 0 offset so the first glyph has a start offset; each later
            // entry is the end of one glyph and the start of the next.
            if (getFontData().getLoca().getOffsets().count() == 0)
            {
                getFontData().getLoca().getOffsets().addEntry(0);
            }

            if (shouldUpdateLocaTable)
            {

                // Appends the previous end offset plus the encoded size, read as unsigned 32 bits:
                // offsets [0, 120] and a 40-byte glyph give a new entry of 160.
                long lastLocaOffset = getFontData().getLoca().getOffsets().get(getFontData().getLoca().getOffsets().count() - 1);
                getFontData().getLoca().getOffsets().append((lastLocaOffset & 0xFFFFFFFFL) + rawData.length);

                // One hmtx entry is added per glyph, advance from getOffsetX and left side bearing
                // from getLeft, and numberOfHMetrics and maxp numGlyphs are raised to match. When
                // encodeGlyph asks for no loca update, none of this happens, yet newIndex is still
                // returned.
                getFontData().getHhea().setNumberOfHMetrics(getFontData().getHhea().getNumberOfHMetrics() + 1);
                HmtxTable2.HmtxEntry entry = new HmtxTable2.HmtxEntry((int)glyph.getOffsetX(), (short)glyph.getLeft());
                getFontData().getHmtx().getMetrics().add(entry);
                getFontData().getMaxp().setNumGlyphs(getFontData().getHmtx().getOwner().getMaxp().getNumGlyphs() + 1);
                FontCache.notifyGlyphAdded();
            }

            return newIndex;
        }

        return 0;
    }

    /**
     * Appends each glyph of the source font to this one and returns how many were added; source
     * glyphs that load as null are skipped and not counted.
     */
    int copyGlyphs(FontBase font)
    {
        int copyCnt = 0;
        Dictionary<Long, Object> cmpSubFontGlyphs = new Dictionary<Long, Object>();
        long startIndex = 0;

        if (getNumGlyphs() > 0)
        {
            // When this font already has a glyph 0, such as the default glyph from the
            // constructor, the source's glyph 0 is not copied.
            if (getGlyphById(0) != null) startIndex = 1;
        }

        for (long glyphIndex = startIndex; glyphIndex < font.getNumGlyphs(); glyphIndex++)
        {
            ShapeContainer srcGlyph = font.getGlyph(new GlyphFlags(glyphIndex));

            if (srcGlyph == null) continue;
            if (srcGlyph instanceof CompositeGlyph)
            {

                for (FontFeature glyphComponent : ((CompositeGlyph)srcGlyph).getComponents())
                {
                    /*If glyph is already copied */
                    long index = ((GlyphFlags)glyphComponent.getGlyph().getDescriptor().getKey()).getIndex();
                    // A component with an index at or below the current one was already copied by
                    // an earlier iteration; a higher one is registered once and its returned name
                    // is remembered by index. For example, a composite at index 3 that uses glyph
                    // 7 registers 7 when index 3 is copied.
                    if (index <= glyphIndex || cmpSubFontGlyphs.containsKey(index)) continue;
                    cmpSubFontGlyphs.addItem(index, getFontData().getGlyf().registerGlyph(glyphComponent.getGlyph()));
                }
            }

            /*If glyph is already copied */
            if (cmpSubFontGlyphs.containsKey(glyphIndex))
            {
                // When the loop reaches an index that was registered early, that entry is removed
                // by name before the full glyph is added, so it is not stored twice (glyph 7 in
                // the example above).
                String glyphName = (String)cmpSubFontGlyphs.get_Item(glyphIndex);
                getFontData().getGlyf().removeGlyphByKey(glyphName);
                cmpSubFontGlyphs.removeItemByKey(glyphIndex);
            }

            addGlyph(srcGlyph);
            copyCnt++;
        }

        return copyCnt;
    }

    /**
     * Accepts an index key or a name key; any other key type gives null. The cache is told of a
     * read only when a glyph was found.
     */
    @Override
    public ShapeContainer getGlyph(GlyphKey key)
    {
        ShapeContainer result = null;
        GlyphFlags glyphIndex;
        if ((glyphIndex = TypeHelper.asType(key, GlyphFlags.class)) != null)
        {
            result = getGlyphById(glyphIndex.getIndex());
        }
        else
        {
            GlyphName uniNum;
            if ((uniNum = TypeHelper.asType(key, GlyphName.class)) != null)
            {
                result = getGlyphByName(uniNum.getName());
            }
        }

        if (result != null)
        {
            FontCache.notifyGlyphRead();
        }

        return result;
    }

    public ShapeContainer getGlyphByName(String key)
    {
        ShapeContainer result = null;
        // A parsed CFF font takes precedence; otherwise the post table maps the name to an index,
        // and without post the result is null.
        if (getCffFont() != null)
        {
            result = ((CffFont)getCffFont()).getGlyphByName(key);
        }
        else
        {
            if (getFontData().getPost() != null)
            {
                long value = getFontData().getPost().findGlyphIndex(key);
                result = getGlyphById(value);
            }
        }
        return result;
    }

    public ShapeContainer getGlyphById(long index)
    {
        ShapeContainer shape = null;
        if (getCffFont() != null)
        {
            shape = ((CffFont)getCffFont()).getGlyphById(index);
        }
        else
        {
            shape = getFontData().getGlyf().loadGlyph(index);
        }

        return shape;
    }

    @Override
    public GlyphKey[] getAllGlyphs()
    {
        // Keys are simply the indexes 0 to getNumGlyphs()-1, one per glyph.
        GlyphKey[] result = new GlyphKey[getNumGlyphs()];
        int index = 0;
        for (int i = 0; i < getNumGlyphs(); i++)
        {
            result[index] = new GlyphFlags(i);
            index++;
        }
        return result;
    }

    /**
     * Index keys go straight to readGlyphById; name keys are resolved through the post table, and
     * other key types are ignored.
     */
    public void readGlyph(GlyphKey key, GlyphReader reader)
    {
        GlyphFlags glyphIndex = TypeHelper.asType(key, GlyphFlags.class);
        if (glyphIndex != null)
        {
            readGlyphById(glyphIndex.getIndex(), reader);
            return;
        }

        GlyphName glyphName = TypeHelper.asType(key, GlyphName.class);
        if (glyphName != null)
        {
            readGlyphByName(glyphName.getName(), reader);
        }
    }

    public void readGlyphByName(String key, GlyphReader reader)
    {
        if (getCffFont() != null)
        {

            throw new NotImplementedException("TTF fonts support with CFF inside is not implemented");

        }
        else if (getFontData().getPost() != null)
        {
            long value = getFontData().getPost().findGlyphIndex(key);
            readGlyphById(value, reader);
        }
    }

    public void readGlyphById(long index, GlyphReader reader)
    {
        if (getCffFont() != null)
        {

            throw new NotImplementedException("TTF fonts support with CFF inside is not implemented");

        }
        else
        {
            // Only glyf outlines are supported: the reader receives the component IDs that glyf
            // collects for the index, and a CFF font throws instead.
            getFontData().getGlyf().collectComponentIds((int)index, reader);
        }
    }

    /**
     * Runs GSUB substitutions only (table index 1); GPOS is not applied here. It falls back to the
     * base mapping when GDEF or GSUB is missing or invalid, or when no script is detected for the
     * text.
     */
    @Override
    public GlyphKey[] getGlyphs(String text)
    {
        if (this.fontData.getGdef() != null && this.fontData.getGdef().isValid())
        {
            if (this.fontData.getGsub() != null && this.fontData.getGsub().isValid())
            {
                byte scriptTag = 0;

                byte[] scriptTagRef = { scriptTag };
                // detectScript returns the script name and writes a script tag into the holder
                // array; that tag later selects the default features.
                String scriptName = ScriptLookup.detectScript(this, 1, text, scriptTagRef);
                scriptTag = scriptTagRef[0];
                if (scriptName == null)
                {
                    return super.getGlyphs(text);
                }

                GlyphRun glyphCollection = null;
                GlyphEntry glyphEntry = null;

                FeatureResolver featureResolver = new FeatureResolver();
                FeatureResolver.ResolvedFeatures fs = featureResolver.resolve(text, this);
                glyphCollection = new GlyphRun(fs, this);
                applyScriptFeatures(this, 1, glyphCollection, scriptName, scriptTag);

                List<GlyphKey> glyphs = new List<GlyphKey>();
                for (GlyphEntry entry : glyphCollection.getGlyphs())
                {
                    glyphs.addItem(entry.getKey());
                }

                return glyphs.toArray(new GlyphKey[0]);
            }
        }

        return super.getGlyphs(text);
    }

    /**
     * Like getGlyphs but returns a positioned run: GSUB first, then GPOS when valid, then
     * advances. The order matters because positioning works on the glyphs that remain after
     * substitution.
     */
    GlyphRun layoutText(String text)
    {
        if (this.fontData.getGdef() != null && this.fontData.getGdef().isValid())
        {
            if (this.fontData.getGsub() != null && this.fontData.getGsub().isValid())
            {
                byte scriptTag = 0;

                byte[] scriptTagRef = { scriptTag };
                String scriptName = ScriptLookup.detectScript(this, 1, text, scriptTagRef);
                scriptTag = scriptTagRef[0];
                if (scriptName == null)
                {
                    return new GlyphRun(text, this);
                }

                GlyphRun glyphCollection = null;
                GlyphEntry glyphEntry = null;

                FeatureResolver featureResolver = new FeatureResolver();
                FeatureResolver.ResolvedFeatures fs = featureResolver.resolve(text, this);
                glyphCollection = new GlyphRun(fs, this);
                applyScriptFeatures(this, 1, glyphCollection, scriptName, scriptTag);

                if (this.fontData.getGpos() != null && this.fontData.getGpos().isValid())
                {
                    applyScriptFeatures(this, 0, glyphCollection, scriptName, scriptTag);
                }

                GlyphPositioner positioner = new GlyphPositioner(this);
                positioner.assignAdvances(glyphCollection);
                // Positioning adjustments are applied only once the run reports that it is
                // complete.
                if (glyphCollection.isComplete()) positioner.applyAdjustments(glyphCollection);

                return glyphCollection;
            }
        }

        return new GlyphRun(text, this);
    }

    @Override
    public FontBase convert(FontFormat format)
    {
        // Only TTF is accepted as a target; any other format throws before a converter is created.
        if (format != FontFormat.TTF)
        {
            throw new UnsupportedFormatException();
        }
        return FontFactory.getInstance().getConverterFactory().createConverter(this).convert();
    }

    /**
     * loaded is checked before and again inside the lock, so the CFF table is parsed at most once
     * across threads. loaded is set even when there is no CFF data, and stays false if fromBytes
     * throws, so a failed parse is tried again on the next call.
     */
    private void loadCffFont()
    {
        if (this.loaded) return;

        synchronized (this.cffLock)
        {
            if (this.loaded) return;

            if (getFontData().getCff() != null && getFontData().getCff().getData() != null)
            {
                this.cffFont = fromBytes(FontFormat.CFF, getFontData().getCff().getData());
            }

            this.loaded = true;
        }
    }

    /**
     * Returns 0 both for glyph 0 and for keys that cannot be resolved, such as a name key when the
     * font has no post table.
     */
    long getGlyphIndex(GlyphKey key)
    {
        long glyphIndex = 0;

        GlyphFlags glyph;
        if ((glyph = TypeHelper.asType(key, GlyphFlags.class)) != null)
        {
            glyphIndex = glyph.getIndex();
        }
        else
        {
            GlyphName v;
            if (getFontData().getPost() != null && (v = TypeHelper.asType(key, GlyphName.class)) != null)
            {
                glyphIndex = getFontData().getPost().findGlyphIndex(v.getName());
            }
        }

        return glyphIndex;
    }

    /**
     * A font with no name table is treated as CJK when its fpgm has exactly 441 instructions and
     * 36963 data bytes. A font with a family name counts as CJK when the name contains one of two
     * fixed substrings, or contains "+___" and the OS/2 vendor ID starts with the letters D, Y, N,
     * A.
     */
    private boolean isCjkFont()
    {
        if (getFontData().getNameTable() == null && getFontData().getFpgm() != null)
        {
            if (getFontData().getFpgm().getInstructions().size() == 441 && getFontData().getFpgm().getData().length == 36963)
            {
                return true;
            }
        }

        if (getFamilyName() != null)
        {
            if (StringFormatter.indexOf(getFamilyName(), "MingLi") > -1) return true;
            if (StringFormatter.indexOf(getFamilyName(), "DFKai") > -1) return true;
            if (StringFormatter.indexOf(getFamilyName(), "+___") > -1
                    && TypeHelper.castToInt32(getFontData().getOs2().getVendorId()[0], 6) == 'D'
                    && TypeHelper.castToInt32(getFontData().getOs2().getVendorId()[1], 6) == 'Y'
                    && TypeHelper.castToInt32(getFontData().getOs2().getVendorId()[2], 6) == 'N'
                    && TypeHelper.castToInt32(getFontData().getOs2().getVendorId()[3], 6) == 'A')
            {
                return true;
            }
        }

        return false;
    }

    /**
     * tableindex 1 selects GSUB and any other value selects GPOS, for both the script list and the
     * feature list. A script missing from the chosen table raises FontParseException.
     */
    private static void applyScriptFeatures(TrueTypeFont OwnerFont, int tableindex, GlyphRun glyphCollection, String script, byte TypeOfScriptDir)
    {
        LookupFactory lkFactory = new LookupFactory(OwnerFont);
        ScriptTable table = tableindex == 1 ? OwnerFont.getFontData().getGsub().getScriptList().findScript(script) :
                OwnerFont.getFontData().getGpos().getScriptList().findScript(script);
        if (table == null)
        {
            throw new FontParseException(StringFormatter.format("Can't find \"{0}\" script", new Object[] { script }));
        }

        try
        {
            LangSys lang = table.getDefaultLangSys();

            // 0xFFFF means the language system has no required feature
            if (TypeHelper.castToUInt16(lang.getRequiredFeatureIndex(), 8) != 0xFFFF)
            {
                FeatureIndexList idx = lkFactory.getLookupList(tableindex);
                idx.apply(TypeHelper.castToInt32(lang.getRequiredFeatureIndex(), 8), glyphCollection);
            }
            else
            {
                FeatureIndexList idx = lkFactory.getLookupList(tableindex);
                Integer[] arr = FeatureResolver.getDefaultFeatureIndexes(tableindex, TypeOfScriptDir, lang, tableindex == 1 ? OwnerFont.getFontData().getGsub().getFeatureList() : OwnerFont.getFontData().getGpos().getFeatureList());

                for (Integer i : arr)
                {
                    idx.apply(TypeHelper.castToInt32(i, 8), glyphCollection);
                }
            }
        }
        catch (FeatureException e)
        {
        }
        catch (RuntimeException e)
        {
            throw e;
        }
    }

    /**
     * The tag is trimmed and lowercased before lookup, so "OS/2" matches "os/2" and a space-padded
     * "CFF " matches "cff". Case numbers are positions in tableNames, so reordering that list
     * changes which class each tag creates; unmatched tags become generic entries.
     */
    void loadTable(String tag, FontStream bytes, long headerTag, long dataTag, long offsetTablePos)
    {
        switch (tableNames.indexOf(StringFormatter.toLowerCase(StringFormatter.trim(tag))))
        {
            case 3:
                this.fontData.addTable(new GlyfTable(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 4:
                this.fontData.addTable(new LocaTable(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 2:
                this.fontData.addTable(new HeadTable2(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 1:
                this.fontData.addTable(new MaxpTable2(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 0:
                // A name table loaded from a stream gets the same change listener as one built in
                // the constructor, so the cached names follow later edits.
                this.fontData.addTable(new NameTable(bytes, headerTag, dataTag, offsetTablePos));
                this.fontData.getNameTable().nameChanged.add(new ChangeListener()
                {
                    @Override
                    public void invoke(Object sender, EventArgs args)
                    {
                        handleNameChange(sender, args);
                    }
                });
                break;

            case 6:
                this.fontData.addTable(new HheaTable2(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 7:
                this.fontData.addTable(new HmtxTable2(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 12:
                this.fontData.addTable(new FpgmTable(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 13:
                this.fontData.addTable(new PrepTable(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 11:
                this.fontData.addTable(new GlyphVariationTable(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 5:
                this.fontData.addTable(new CmapTable(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 8:
                this.fontData.addTable(new PostTable(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 10:
                this.fontData.addTable(new CffTable(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 9:
                this.fontData.addTable(new KernTable(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 14:
                this.fontData.addTable(new FontHeader(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 15:
                this.fontData.addTable(new VerticalHeaderTable(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 16:
                this.fontData.addTable(new VmtxTable(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 17:
                this.fontData.addTable(new GdefTable(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 18:
                this.fontData.addTable(new GposTable(bytes, headerTag, dataTag, offsetTablePos));
                break;
            case 19:
                this.fontData.addTable(new GsubTable(bytes, headerTag, dataTag, offsetTablePos));
                break;

            default:
                this.fontData.addTable(new TableEntry2(tag, bytes, headerTag, dataTag, offsetTablePos));
                break;
        }
    }

    /**
     * The position of each tag here is its case number in loadTable (name is 0, gsub is 19).
     */
    private static final EnumLookup tableNames = new EnumLookup("name", "maxp", "head", "glyf", "loca", "cmap",
            "hhea", "hmtx", "post", "kern", "cff", "cvt", "fpgm", "prep", "os/2", "vhea", "vmtx", "gdef", "gpos", "gsub");
}
