/*
 * Key names shared by font dictionary code such as Type1Font.
 */
package com.aspose.imaging.internal.pskeys;

/** Dictionary key constants used by font dictionaries. */
public final class FontDictKeys
{
    public static final String FID_KEY = "FID";
    public static final String FONT_TYPE_KEY = "FontType";
    public static final String FONT_MATRIX_KEY = "FontMatrix";

    public static final String FONT_NAME_KEY = "FontName";
    /**
     * Names a nested dictionary; Type1Font stores FamilyName, FullName and Weight inside it rather
     * than at the top level.
     */
    public static final String FONT_INFO_KEY = "FontInfo";
    public static final String CHAR_STRINGS_KEY = "CharStrings";
    public static final String FAMILY_NAME_KEY = "FamilyName";
    public static final String FULL_NAME_KEY = "FullName";
    public static final String WEIGHT_KEY = "Weight";
    public static final String ENCODING_KEY = "Encoding";
    
    private FontDictKeys()
    {
    }
}
