/*
 * Holds shared font constants: PostScript delimiter characters, a 16.16 fixed-point one, weight
 * and width names, table tags, default subfamily names and a block size. Static getters return the
 * font file extensions as lowercase strings without a leading dot.
 */
package com.aspose.imaging.internal.font;

class FontConstants
{
    public static final int UINT16_MAX = 0xFFFF;
    public static char[] PS_DELIMITERS = new char[] {'[', ']', '(', ')', '{', '}', '<', '>', '/', '%' };
    public static final char UNDERSCORE = '_';
    /**
     * In 16.16 fixed point the high 16 bits hold the integer part, so 0x10000 (65536) is 1.0 and
     * 1.5 would be 0x18000.
     */
    public static final long FIXED_ONE = 0x10000L;    //1.0 in 16.16 fixed point
    public static final long OTTO_TAG = (long)0x4F54544F;    //OTTO
    /**
     * Weight names run from thinnest to heaviest; Regular and Normal are two spellings of the same
     * middle weight.
     */
    public static final String WEIGHT_THIN = "Thin";
    public static final String WEIGHT_EXTRA_LIGHT = "Extra-light";
    public static final String WEIGHT_LIGHT = "Light";
    public static final String WEIGHT_REGULAR = "Regular";
    public static final String WEIGHT_NORMAL = "Normal";
    public static final String WEIGHT_MEDIUM = "Medium";
    public static final String WEIGHT_SEMI_BOLD = "Semi-bold";
    public static final String WEIGHT_BOLD = "Bold";
    public static final String WEIGHT_EXTRA_BOLD = "Extra-bold";
    public static final String WEIGHT_BLACK = "Black";

    /**
     * Width names run from narrowest to widest, with no entry for the normal width.
     */
    public static final String WIDTH_ULTRA_CONDENSED = "Ultra-condensed";
    public static final String WIDTH_EXTRA_CONDENSED = "Extra-condensed";
    public static final String WIDTH_CONDENSED = "Condensed";
    public static final String WIDTH_SEMI_CONDENSED = "Semi-condensed";
    public static final String WIDTH_SEMI_EXPANDED = "Semi-expanded";
    public static final String WIDTH_EXPANDED = "Expanded";
    public static final String WIDTH_EXTRA_EXPANDED = "Extra-expanded";
    public static final String WIDTH_ULTRA_EXPANDED = "Ultra-expanded";
    public static final String CFF2_TAG = "CFF2";
    public static final long RESERVED_VALUE = (long)0x1997;
    /**
     * Both default subfamily strings equal weight names above (Regular, Normal), so a style named
     * either way reads as the default face.
     */
    public static final String DEFAULT_SUBFAMILY = "Regular";
    public static final String ALTERNATE_DEFAULT_SUBFAMILY = "Normal";
    public static final int DEFAULT_BLOCK_SIZE = 1024;

    public static String getTtfExtension()
    {
        return "ttf";
    }

    public static String getOtfExtension()
    {
        return "otf";
    }

    public static String getTtcExtension()
    {
        return "ttc";
    }

    public static String getEotExtension()
    {
        return "eot";
    }

    public static String getFntdataExtension()
    {
        return "fntdata";
    }

    public static String getWoffExtension()
    {
        return "woff";
    }

    public static String getWoff2Extension()
    {
        return "woff2";
    }

}
