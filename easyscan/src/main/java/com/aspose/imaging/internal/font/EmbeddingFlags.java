/*
 * Bit-flag constants registered with the Enum system through a FlaggedEnum keyed by display name;
 * each is a single distinct bit, so values combine with OR.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.lang.FlagsEnum;
import com.aspose.imaging.system.Enum;

@FlagsEnum
final class EmbeddingFlags extends Enum {
    public static final int SUBSET = 0x00000001;
    public static final int TT_COMPRESSED = 0x00000004;
    public static final int FAIL_IF_VARIATIONS_SIMULATED = 0x00000010;
    public static final int EMBED_EUDC = 0x00000020;
    public static final int VALIDATION_N_TESTS = 0x00000040;
    public static final int WEB_OBJECT = 0x00000080;
    public static final int XOR_ENCRYPT_DATA = 0x10000000;

    static {
            // Display names differ from the Java constant names, e.g. TT_COMPRESSED is registered
            // as "TTCompressed", so name-based lookups use these strings.
            Enum.register(new FlaggedEnum(EmbeddingFlags.class, Integer.class) {{
            addConstant("Subset", SUBSET);
            addConstant("TTCompressed", TT_COMPRESSED);
            addConstant("FailIfVariationsImulated", FAIL_IF_VARIATIONS_SIMULATED);
            addConstant("EmbedEUDC", EMBED_EUDC);
            addConstant("ValidationNTests", VALIDATION_N_TESTS);
            addConstant("WebObject", WEB_OBJECT);
            addConstant("XorEncryptData", XOR_ENCRYPT_DATA);
        }});
    }

    /**
     * Never instantiated; callers use the int constants directly.
     */
    private EmbeddingFlags() {
    }
}
