package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.Enum;

/**
 * Every constant here must also be registered below with the same name and value, or the
 * registered enum will not know it.
 */
final class FontCharsetEnum extends Enum
{
    /**
     * Specifies the ANSI character set.
     */
    public static final int ANSI = 0;

    /**
     * Specifies the default character set.
     */
    public static final int Default = 1;

    /**
     * Specifies the Symbol character set.
     */
    public static final int Symbol = 2;

    /**
     * Specifies the shift Jis character set.
     */
    public static final int ShiftJIS = 128;

    /**
     * Specifies the Hangeul character set.
     */
    public static final int Hangeul = 129;

    /**
     * Specifies the Hangul character set.
     */
    public static final int Hangul = 129;

    /**
     * Specifies the GB2312 character set.
     */
    public static final int GB2312 = 134;

    /**
     * Specifies the Chinese BIG5 character set.
     */
    public static final int ChineseBig5 = 136;

    /**
     * Specifies the Greek character set.
     */
    public static final int Greek = 161;

    /**
     * Specifies the Turkish character set.
     */
    public static final int Turkish = 162;

    /**
     * Specifies the Hebrew character set.
     */
    public static final int Hebrew = 177;

    /**
     * Specifies the Arabic character set.
     */
    public static final int Arabic = 178;

    /**
     * Specifies the Baltic character set.
     */
    public static final int Baltic = 186;

    /**
     * Specifies the Russian character set.
     */
    public static final int Russian = 204;

    /**
     * Specifies the Thai character set.
     */
    public static final int Thai = 222;

    /**
     * Specifies the Eastern European character set.
     */
    public static final int EastEurope = 238;

    /**
     * Specifies the OEM character set.
     */
    public static final int OEM = 255;

    /**
     * Specifies the Johab character set.
     */
    public static final int Johab = 130;

    /**
     * Specifies the Vietnamese character set.
     */
    public static final int Vietnamese = 163;

    /**
     * Specifies the Macintosh character set.
     */
    public static final int Mac = 77;

    /**
     * Only the constants are used, so the class is never instantiated.
     */
    private FontCharsetEnum()
        {
        }

    static {
        // Registration runs when the class loads, with Integer as the underlying type. The values
        // are given as long.
        Enum.register(new SimpleEnum(FontCharsetEnum.class, Integer.class) {
            {
                addConstant("ANSI", 0L);
                addConstant("Default", 1L);
                addConstant("Symbol", 2L);
                addConstant("ShiftJIS", 128L);
                addConstant("Hangeul", 129L);
                // Hangeul and Hangul share 129, so turning 129 back into a name can give either
                // one. Both stay registered so that both names can be looked up.
                addConstant("Hangul", 129L);
                addConstant("GB2312", 134L);
                addConstant("ChineseBig5", 136L);
                addConstant("Greek", 161L);
                addConstant("Turkish", 162L);
                addConstant("Hebrew", 177L);
                addConstant("Arabic", 178L);
                addConstant("Baltic", 186L);
                addConstant("Russian", 204L);
                addConstant("Thai", 222L);
                addConstant("EastEurope", 238L);
                addConstant("OEM", 255L);
                addConstant("Johab", 130L);
                addConstant("Vietnamese", 163L);
                addConstant("Mac", 77L);
            }
        });
    }
}
