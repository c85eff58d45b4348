package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

/**
 * 50 and 51 are the character codes of the digits '2' and '3'.
 */
public final class f extends Enum {
    public static final int a = 50;
    public static final int b = 51;

    private f() {
    }

    static {
        Enum.register(new a());
    }

    private static final class a extends Enum.SimpleEnum {
        a() {
            super(f.class, Integer.class);
            addConstant("TwoDimensionalMeasurement", 50L);
            addConstant("ThreeDimensionalMeasurement", 51L);
        }
    }
}
