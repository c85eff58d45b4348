package com.aspose.imaging.internal.font;

/**
 * Font metadata class that contains information about glyphs, encoding and others.
 */
class FontInfo2 {
    public NameMap getGlyphMap() {
        return glyphMap;
    }

    public void setGlyphMap(NameMap value) {
        glyphMap = value;
    }

    /**
     * The only field with a default instance; callers may read the glyph map without setting it
     * first.
     */
    private NameMap glyphMap = new NameMap();

    /**
     * Gets or sets encoding mapping.
     *
     * @see NameMap
     */
    public NameMap getEncodingMap() {
        return encodingMap;
    }

    public void setEncodingMap(NameMap value) {
        encodingMap = value;
    }

    /**
     * Null until set, unlike the glyph map.
     */
    private NameMap encodingMap;

    /**
     * Gets or sets font name.
     */
    public String getFontName() {
        return fontName;
    }

    public void setFontName(String value) {
        fontName = value;
    }

    private String fontName;

    /**
     * Gets or sets font family name.
     */
    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String value) {
        familyName = value;
    }

    private String familyName;

    /**
     * Gets or sets PostScript name.
     */
    public String getPostScriptName() {
        return postScriptName;
    }

    public void setPostScriptName(String value) {
        postScriptName = value;
    }

    private String postScriptName;

    /**
     * Gets or sets font flags.
     */
    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    /**
     * Bit meanings are fixed by whoever fills this in; this class stores the value unchanged.
     */
    private int flags;

    /**
     * Gets or sets widths.
     */
    public double[] getWidths() {
        return widths;
    }

    public void setWidths(double[] value) {
        widths = value;
    }

    /**
     * Arrays are stored and returned as the same reference, so changes made by callers show
     * through.
     */
    private double[] widths;

    /**
     * Gets or sets heights.
     */
    public double[] getHeights() {
        return heights;
    }

    public void setHeights(double[] value) {
        heights = value;
    }

    private double[] heights;

    public double[] getAscents() {
        return ascents;
    }

    public void setAscents(double[] value) {
        ascents = value;
    }

    private double[] ascents;

    public double[] getDescents() {
        return descents;
    }

    public void setDescents(double[] value) {
        descents = value;
    }

    private double[] descents;

    /**
     * Gets or sets the dominant angle of inclination of all stems in glyph outline.
     */
    public double getItalicAngle() {
        return italicAngle;
    }

    public void setItalicAngle(double value) {
        italicAngle = value;
    }

    private double italicAngle;

    /**
     * Gets or sets font CapHeight.
     */
    public int getCapHeight() {
        return capHeight;
    }

    public void setCapHeight(int value) {
        capHeight = value;
    }

    private int capHeight;

    /**
     * Gets or sets font StemV.
     */
    public int getStemWidth() {
        return stemWidth;
    }

    public void setStemWidth(int value) {
        stemWidth = value;
    }

    private int stemWidth;

    /**
     * Gets or sets font charset.
     */
    public String getCharset() {
        return charset;
    }

    public void setCharset(String value) {
        charset = value;
    }

    private String charset;

    /**
     * Gets or sets font vendor.
     */
    public String getVendor() {
        return vendor;
    }

    public void setVendor(String value) {
        vendor = value;
    }

    private String vendor;

    /**
     * Gets or sets font copyright.
     */
    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String value) {
        copyright = value;
    }

    private String copyright;

    /**
     * Gets or sets font license.
     */
    public String getLicense() {
        return license;
    }

    public void setLicense(String value) {
        license = value;
    }

    private String license;

    /**
     * Gets or sets FixedPitch
     * true if monospace font; false otherwise
     */
    public boolean isFixedPitch() {
        return fixedPitch;
    }

    public void setFixedPitch(boolean value) {
        fixedPitch = value;
    }

    private boolean fixedPitch;

    /**
     * Gets or sets weight class.
     */
    public int getWeight() {
        return weight;
    }

    public void setWeight(int value) {
        weight = value;
    }

    private int weight;

    /**
     * Gets or sets font style (bold,italic, normal, etc).
     * The style of the characters in the font.
     */
    public int getStyle() {
        return style;
    }

    public void setStyle(int value) {
        style = value;
    }

    private int style;

    /**
     * Gets or sets units per EM.
     */
    public int getUnitsPerEm() {
        return unitsPerEm;
    }

    public void setUnitsPerEm(int value) {
        unitsPerEm = value;
    }

    /**
     * Zero until set; divisions by this value need a prior assignment.
     */
    private int unitsPerEm;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String value) {
        uniqueId = value;
    }

    private String uniqueId;

    public boolean isEmbeddable() {
        return embeddable;
    }

    public void setEmbeddable(boolean value) {
        embeddable = value;
    }

    /**
     * Defaults to false, so a font counts as not embeddable until explicitly marked.
     */
    private boolean embeddable;
}
