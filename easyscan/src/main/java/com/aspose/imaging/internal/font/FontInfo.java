package com.aspose.imaging.internal.font;

class FontInfo
{
    private String family;
    private String subfamily;
    private String fullName;
    private String postScriptName;
    private String version;
    private double ascent;
    private boolean fixedPitch;
    private double italicAngle;
    private double capHeight;

    
    /**
     * Gets the font family.
     * @return The font family.
     */
    public String getFamily()
    {
        return this.family;
    }
    /**
     * Sets the font family.
     * @param value
     */
    public void setFamily(String value)
    {
        this.family = value;
    }
    
    
    public String getSubfamily()
    {
        return this.subfamily;
    }
    public void setSubfamily(String value)
    {
        this.subfamily = value;
    }
    
    /**
     * Gets the full name.
     * @return The full name.
     */
    public String getFullName()
    {
        return this.fullName;
    }
    /**
     * Sets the full name.
     * @param value
     */
    public void setFullName(String value)
    {
        this.fullName = value;
    }
    
    /**
     * Gets the PostScript name of font.
     * @return The name of font.
     */
    public String getPostScriptName()
    {
        return this.postScriptName;
    }
    /**
     * Sets the PostScript name.
     * @param value
     */
    public void setPostScriptName(String value)
    {
        this.postScriptName = value;
    }
    
    /**
     * Gets the font version.
     * @return The font version.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the font version.
     * @param value
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the ascent.
     * @return The ascent.
     */
    public double getAscent() {
        return ascent;
    }

    /**
     * Sets the ascent.
     * @param value
     */
    public void setAscent(double value) {
        this.ascent = value;
    }

    /**
     * Gets the fixed pitch flag.
     * @return The fixed pitch flag.
     */
    public boolean isFixedPitch() {
        return fixedPitch;
    }

    /**
     * Sets the fixed pitch flag.
     * @param value
     */
    public void setFixedPitch(boolean value) {
        this.fixedPitch = value;
    }

    /**
     * Gets the italic angle.
     * @return The italic angle.
     */
    public double getItalicAngle() {
        return italicAngle;
    }

    /**
     * Sets the italic angle.
     * @param value
     */
    public void setItalicAngle(double value) {
        this.italicAngle = value;
    }

    /**
     * Gets the height of capital symbols.
     * @return The height of capital symbols.
     */
    public double getCapHeight() {
        return capHeight;
    }

    /**
     * Sets the height of capital symbols.
     * @param value
     */
    public void setCapHeight(double value) {
        this.capHeight = value;
    }

}
