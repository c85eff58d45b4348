/*
 * Integer code-page constants, mirrored by name in CodePageValues and registered with the base
 * Enum class when the class loads.
 */
package com.aspose.imaging.internal.codepage;

public final class CodePage extends com.aspose.imaging.system.Enum {
    public static final int Default = 0;
    public static final int Japanese = 2;
    public static final int TradChinese = 5;
    public static final int KoreanWansung = 39;
    public static final int SimpChinese = 3;
    public static final int KoreanJohab = 43;

    private CodePage()
    {
    }

    /**
     * The names and numbers passed to addConstant must stay in step with the public constants
     * above.
     */
    static
    {
        com.aspose.imaging.system.Enum.register(new CodePageValues());

    }


    private static final class CodePageValues extends com.aspose.imaging.system.Enum.SimpleEnum
    {
        public CodePageValues()
        {
            super(CodePage.class, Integer.class);
            addConstant("Default", 0L);
            addConstant("Japanese",2L);
            addConstant("TradChinese",5L);
            addConstant("KoreanWansung", 39L);
            addConstant("SimpChinese",3L);
            addConstant("KoreanJohab", 43L);
        }
    }
}
