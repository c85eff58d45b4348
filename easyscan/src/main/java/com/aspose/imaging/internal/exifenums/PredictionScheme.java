/*
 * Nopredictionschemeused is 1 and Horizontaldifferencing is 2, as int constants. The static block
 * passes Enum.register a nested SimpleEnum that adds both names with the same values.
 */
package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

public final class PredictionScheme extends Enum {
    public static final int Nopredictionschemeused = 1;
    public static final int Horizontaldifferencing = 2;

    private PredictionScheme() {
    }

    static {
        Enum.register(new PredictionSchemeValues());
    }

    private static final class PredictionSchemeValues extends Enum.SimpleEnum {
        PredictionSchemeValues() {
            super(PredictionScheme.class, Integer.class);
            addConstant("Nopredictionschemeused", 1L);
            addConstant("Horizontaldifferencing", 2L);
        }
    }
}
