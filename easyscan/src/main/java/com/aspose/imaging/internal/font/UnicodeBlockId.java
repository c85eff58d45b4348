/*
 * Defines byte constants for a handful of Unicode blocks and registers them with the library's
 * enum support under display names. This lets them be handled as a named enum of byte values. The
 * numeric values have gaps, and UnicodeRange pairs most of them with a code point range.
 */
package com.aspose.imaging.internal.font;

final class UnicodeBlockId extends com.aspose.imaging.system.Enum
{

    public static final byte BASIC_LATIN = 0;

    public static final byte LATIN_1_SUPPLEMENT = 1;

    public static final byte LATIN_EXTENDED_A = 2;

    public static final byte LATIN_EXTENDED_B = 3;

    public static final byte DEVANAGARI = 15;

    public static final byte TELUGU = 21;

    public static final byte THAI = 24;

    public static final byte UNKNOWN = 123;

    static {
        // The static block runs once, when the class is first loaded, and registers each constant
        // with the name it is shown under.
        com.aspose.imaging.system.Enum.register(new com.aspose.imaging.system.Enum.SimpleEnum(UnicodeBlockId.class, Byte.class) {
            {
                addConstant("Basic_Latin", BASIC_LATIN);
                addConstant("Latin_1_Supplement", LATIN_1_SUPPLEMENT);
                addConstant("Latin_Extended_A", LATIN_EXTENDED_A);
                addConstant("Latin_Extended_B", LATIN_EXTENDED_B);
                addConstant("Devanagari", DEVANAGARI);
                addConstant("Telugu", TELUGU);
                addConstant("Thai", THAI);
                addConstant("Unknown", UNKNOWN);
            }
        });
    }

    /**
     * Private constructor prevents construction outside this
     * class.
     */
    private UnicodeBlockId() {
    }

}
