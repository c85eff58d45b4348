/*
 * Two int codes, WithoutCorrection 0 and CorrectionApplied 1, used as plain ints. The static block
 * passes Enum.register a nested SimpleEnum that adds the same names with the same numbers, and the
 * private constructor allows no instances.
 */
package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

public final class GpsCorrection extends Enum {
    public static final int WithoutCorrection = 0;
    public static final int CorrectionApplied = 1;

    private GpsCorrection() {
    }

    static {
        Enum.register(new GpsCorrectionValues());
    }

    private static final class GpsCorrectionValues extends Enum.SimpleEnum {
        GpsCorrectionValues() {
            super(GpsCorrection.class, Integer.class);
            addConstant("WithoutCorrection", 0L);
            addConstant("CorrectionApplied", 1L);
        }
    }
}
