/*
 * Defines the common base for fonts. Static factory methods pass creation to one shared
 * FontFactory2, and each instance carries its own settings, a table collection and an optional
 * style state. Every save path builds a FontSaver for the font. writeTo and saveAs also record
 * metering after writing. saveAs first makes sure it has a TrueTypeFont of TrueType kind,
 * converting the font if needed, writes it into a memory buffer in the requested format, and then
 * copies the buffer to the caller's stream. Helpers split subset name prefixes, map text to glyph
 * keys with missing-glyph substitutes, and turn a subfamily name into style flags.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.util.StringFormatter;
import com.aspose.imaging.system.io.FileStream;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

import java.io.IOException;
import java.io.OutputStream;

public abstract class FontBase implements FontInterface, SaveTarget, FontView {
    FontSettings settings;

    /**
     * Gives every new font its own empty settings and table collection before any subclass
     * constructor runs.
     */
    FontBase() {
        settings = new FontSettings();


        this.tables = new TableCollection();
    }

    private TableCollection tables;

    TableCollection getTables() {
        return this.tables;
    }

    /**
     * These match the flags getStyleFlags produces: 1 when neither italic nor bold is found, and 2
     * for bold.
     */
    private static final int STYLE_REGULAR = 1;
    private static final int STYLE_BOLD = 2;
    private static com.aspose.imaging.internal.regex.RegexSplitter SUBSET_PREFIX_PATTERN;

    static {
        // Group 1 captures six uppercase letters and group 2 captures whatever follows the literal
        // plus sign.
        SUBSET_PREFIX_PATTERN = new com.aspose.imaging.internal.regex.RegexSplitter("([A-Z]{6})\\+(.*)?");
    }

    private static ThreadLocal<Boolean> threadFlag;

    static {
        threadFlag = new ThreadLocal<Boolean>();
        // ThreadLocal.set affects only the thread that runs this class initializer. Any other
        // thread reads the initial value null until it sets its own.
        threadFlag.set(false);
    }

    public static FontBase fromDefinition(FontDefinition definition) {
        return factory.createFont(definition);
    }

    static FontBase fromSources(CollectionSource source, Selector selector) {
        return factory.searchFont(source, selector);
    }

    /**
     * Returns false when no state was set. Otherwise it unboxes the held value as an Integer and
     * compares it with 2, so a holder that contains some other type throws ClassCastException.
     */
    boolean isBoldState() {
        if (this.state == null) {
            return false;
        }
        return ((Integer) this.state.value) == STYLE_BOLD;
    }

    private com.aspose.imaging.internal.holders.ValueHolder state;

    void setState(com.aspose.imaging.internal.holders.ValueHolder value) {
        this.state = value;
    }

    com.aspose.imaging.internal.holders.ValueHolder getState() {
        return this.state;
    }

    public static FontBase fromStream(FontFormat format, CffFont2 stream) {
       return factory.createFont(format, stream);
    }

    public static FontBase fromFile(FontFormat format, String name) {
        return (FontBase) FontBase.factory.createFont(format, name);
    }

    public static FontBase fromBytes(FontFormat format, byte[] bytes) {
        return (FontBase) FontBase.factory.createFont(format, bytes);
    }

    /**
     * A single factory instance shared by every static fromDefinition, fromSources, fromStream,
     * fromFile and fromBytes call.
     */
    private static FontFactory2 factory = new FontFactory2();

    private static FontEnvironment environment;

    static {
        // Resolved once, when the class is initialized, from the FontFactory singleton's
        // environment provider.
        environment = FontFactory.getInstance().getEnvironmentProvider().getEnvironment();
    }

    /**
     * Only TTF is accepted here. Any other format throws UnsupportedFormatException.
     */
    static FontBase createTrueType(FontFormat format) {
        if (format == FontFormat.TTF) {
            return TrueTypeFont.create();
        }
        else {
            throw new UnsupportedFormatException();
        }
    }

    /**
     * Copies source into a new TrueType font using copyOptions. As with createTrueType, any format
     * other than TTF throws.
     */
    static FontBase createFromFont(FontFormat format, FontBase source, CopyOptions copyOptions) {
        if (format == FontFormat.TTF) {
            return TrueTypeFont.copyFont(source, copyOptions);
        }
        else {
            throw new UnsupportedFormatException();
        }
    }

    /**
     * Saves with sub-index 0 and then records metering from the saver. saveToFile saves the same
     * way but does not record metering.
     */
    void writeTo(Stream stream) {
        FontSaver saver = FontSaver.createSaver(this, stream, 0);
        saver.save();
        FontBase.applySaveOptions(saver);
    }

    @Override
    public void saveTo(OutputStream stream) {
        // Wraps the caller's OutputStream in the library's Stream type through the callback runner
        // and hands it to writeTo.
        com.aspose.imaging.internal.streams.StreamCallbackRunner.run(new com.aspose.imaging.internal.streams.StreamWriteCallback(stream) {
            @Override
            public void write(Stream value) {
                writeTo(value);
            }
        });
    }

    @Override
    public void saveToFile(String filePath) {
        // The stream is disposed in finally, so the file handle is released even when save throws.
        FileStream stream = com.aspose.imaging.internal.io.FileHelper.create(filePath);
        try {
            FontSaver.createSaver(this, stream, 0).save();
        }
        finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    /**
     * Enum-style byte constants registered under their display names so the Enum helper can map
     * between names and values.
     */
    static final class TableSaveMode extends com.aspose.imaging.system.Enum
    {
        public final static byte SAVE_ALL_TABLES = 0;
        public final static byte SAVE_PDF_TABLES = 1;

        static {
            register(new com.aspose.imaging.system.Enum.SimpleEnum(TableSaveMode.class, Byte.class) {{
                addConstant("SaveAllTables", SAVE_ALL_TABLES);
                addConstant("SavePdfTables", SAVE_PDF_TABLES);
            }});
        }

        private TableSaveMode() { }
    }

    @Override
    public void saveAs(OutputStream stream, SaveOptions options) throws IOException {
        // The whole font is written into memory first and only copied to the caller's stream at
        // the end.
        MemoryStream ms = new MemoryStream();
        TrueTypeFont ttf = null;
        // The font is used as-is only when it is already a TrueTypeFont whose kind is TrueType.
        // Every other font is turned into a new TrueTypeFont by the converter that the converter
        // factory picks for it.
        if (this instanceof TrueTypeFont && com.aspose.imaging.internal.lang.Operators.as(this, TrueTypeFont.class).getKind() == FontKind.TrueType) {
            ttf = com.aspose.imaging.internal.lang.Operators.as(this, TrueTypeFont.class);
        }
        else {
            ttf = FontFactory.getInstance().getConverterFactory().createConverter(this).createFont();
        }
        // The saver must also be a FontTableInfos, because the format-specific writers are reached
        // through that type. If it is not, the cast yields null and FontException is thrown.
        FontTableInfos tables = com.aspose.imaging.internal.lang.Operators.as(FontSaver.createSaver(ttf, ms, 0), FontTableInfos.class);
        if (tables == null) {
            throw new FontException("Incorrect font saver passed when saving TTF font to format specified");
        }
        // TTF performs a full save, WOFF writes the TrueType tables and WOFF2 writes the CFF
        // tables. Any option not listed writes nothing, and the empty buffer is still copied out.
        switch (options) {
            case TTF:
                tables.save();
                break;
            case WOFF:
                tables.writeTrueTypeTables();
                break;
            case WOFF2:
                tables.writeCffTables();
                break;
        }

        // Metering uses the saver's position, which is the number of bytes written into the
        // buffer.
        FontBase.applySaveOptions(tables);

        // Rewinds the buffer before copying. The loop moves up to 4096 bytes per pass and stops
        // when read returns zero or less.
        ms.setPosition(0);
        int size = 0;
        byte[] buffer = new byte[4096];
        while ((size = ms.read(buffer, 0, buffer.length)) > 0) {
            stream.write(buffer, 0, size);
        }
    }

    /**
     * Records the saver's position as the metered size. A single call is counted only when the
     * saved font has non-zero metrics.
     */
    private static void applySaveOptions(FontSaver saver) {
        MeteringHelper.recordMeteredSize(saver.getPosition());
        if (FontUtils.hasNonZeroMetrics(saver.getFont())) {
            MeteringHelper.recordSingleCall();
        }
    }

    /**
     * Passes subIndex through to the saver. Unlike writeTo, it records no metering.
     */
    void writeToWithIndex(Stream stream, int subIndex) {
        FontSaver.createSaver(this, stream, subIndex).save();
    }

    void saveToFileWithIndex(String filePath, int subIndex) {
        Stream stream = null;
        // The same dispose-in-finally pattern as saveToFile, with a caller-chosen sub-index
        // instead of 0.
        stream = com.aspose.imaging.internal.io.FileHelper.create(filePath);
        try {
            FontSaver.createSaver(this, stream, subIndex).save();
        }
        finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    abstract FontReader getTableSet();

    @Override
    public abstract FontBase convert(FontFormat format);

    // Subset fonts carry a six-letter tag before the name, e.g. "ABCDEF+Name"
    static void splitSubsetName(String name, String[] strippedName, String[] subsetTag) {
        // Both outputs default to the unchanged name and an empty tag. A successful match such as
        // "ABCDEF+Name" yields strippedName "Name" and subsetTag "ABCDEF".
        strippedName[0] = name;
        subsetTag[0] = StringFormatter.EMPTY;
        com.aspose.imaging.internal.regex.RegexMatch match = SUBSET_PREFIX_PATTERN.match(strippedName[0]);
        if (match.isSuccess()) {
            strippedName[0] = match.getGroups().get(2).getValue();
            subsetTag[0] = match.getGroups().get(1).getValue();
        }
    }

    @Override
    public GlyphKey[] getGlyphs(String text) {
        // The one-element array is an out-parameter for the parsed codes. Text the parser rejects
        // throws RuntimeException.
        Long[][] intRef = new Long[][]{null};
        if (!CharCodeParser.tryParse(text, intRef)) {
            throw new RuntimeException("Wrong char codes in string");
        }

        Long[] charCodes = intRef[0];
        // The result always has one key per parsed char code, in the same order.
        GlyphKey[] glyphs = new GlyphKey[charCodes.length];
        for (int k = 0; k < charCodes.length; k++) {
            GlyphKey glyph = this.getCharMapSource().findGlyph(charCodes[k]);
            // A code with no glyph in the char map gets a missing-glyph key whose type matches the
            // font's index format: GlyphRef for Int32Index and GlyphName otherwise.
            if (glyph == null) {
                if (this.getIndexType() == IndexFormat.Int32Index) {
                    glyph = GlyphRef.getMissingGlyph();
                }
                else {
                    glyph = GlyphName.getMissingGlyph();
                }
            }
            glyphs[k] = glyph;
        }
        return glyphs;
    }

    @Override
    public abstract FontFormat getFormat();

    @Override
    public abstract String getFontName();

    @Override
    public abstract void setFontName(String fontName);

    @Override
    public abstract int getUnitsPerEm();

    @Override
    public abstract String getFamilyName();

    @Override
    public abstract void setFamilyName(String familyName);

    @Override
    public abstract String getStyleName();

    @Override
    public abstract void setStyleName(String styleName);

    @Override
    public abstract CultureNameTable getFamilyNameRecord();

    abstract void setFamilyNameRecord(CultureNameTable value);

    @Override
    public abstract CultureNameTable getFullNameRecord();

    abstract void setFullNameRecord(CultureNameTable value);

    @Override
    public abstract int getNumGlyphs();

    @Override
    public abstract FontMetrics getFontMetrics();

    @Override
    public abstract OffsetTableSource getCharMapSource();

    @Override
    public FontView asFontView() {
        // Returns the font object itself rather than a separate view.
        return this;
    }

    @Override
    public abstract FontGlyph getGlyph(GlyphKey key);

    @Override
    public abstract GlyphKey[] getAllGlyphs();

    @Override
    public abstract IndexFormat getIndexType();

    @Override
    public abstract FontDefinition getDefinition();

    @Override
    public SaveTarget asSaveTarget() {
        // As with asFontView, the font object is its own save target.
        return this;
    }

    /**
     * Checks case-insensitively for substrings: "italic" adds 4 and "bold" adds 2. For example,
     * "Bold Italic" gives 6, while "Oblique", an empty string or null gives 1.
     */
    static int getStyleFlags(String subFamilyName) {
        int ret = 0;
        if (subFamilyName != null) {
            String normalizedFamilyName = subFamilyName.toLowerCase();
            if (normalizedFamilyName.indexOf("italic") != -1) {
                ret |= 4;
            }

            if (normalizedFamilyName.indexOf("bold") != -1) {
                ret |= 2;
            }
        }

        if (ret == 0) {
            ret = 1;
        }

        return ret;
    }
}
