package com.aspose.imaging.internal.font;

/**
 * Font metrics information
 */
public class FontMetricsInfo
{
    /**
     * Bounding box of the font in font units; setters are package-private so only this package
     * fills it in.
     */
    private int xMin;

    private int yMin;

    private int xMax;

    private int yMax;

    /**
     * Null until a parser sets it.
     */
    private String fontName;
    
    /**
     * Null until a parser sets it; the getter is package-private as well.
     */
    private String encodingName;

    /**
     * Gets the x-value for the minimum x-coordinate.
     * 
     * @return The x-value for the minimum x-coordinate.
     */
    public int getXMin()
    {
        return xMin;
    }

    void setXMin(int value)
    {
        xMin = value;
    }

    /**
     * Gets the y-value for the minimum y-coordinate.
     * 
     * @return The y-value for the minimum y-coordinate.
     */
    public int getYMin()
    {
        return yMin;
    }

    void setYMin(int value)
    {
        yMin = value;
    }

    /**
     * Gets the x-value for the maximum x-coordinate.
     * 
     * @return The x-value for the maximum x-coordinate.
     */
    public int getXMax()
    {
        return xMax;
    }

    void setXMax(int value)
    {
        xMax = value;
    }

    /**
     * Gets the y-value for the maximum y-coordinate.
     * 
     * @return The y-value for the maximum y-coordinate.
     */
    public int getYMax()
    {
        return yMax;
    }

    void setYMax(int value)
    {
        yMax = value;
    }

    /**
     * Gets the name of type font.
     * 
     * @return The name of type font.
     */
    public String getFontName()
    {
        return fontName;
    }

    void setFontName(String value)
    {
        fontName = value;
    }

    /**
     * Gets the encoding name of this font.
     * 
     * @return The encoding name of this font.
     */
    String getEncodingName()
    {
        return encodingName;
    }

    void setEncodingName(String value)
    {
        encodingName = value;
    }
}
