package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

/**
 * 65 and 86 are the character codes of 'A' and 'V'.
 */
public final class h extends Enum {
    public static final int a = 65;
    public static final int b = 86;

    private h() {
    }

    static {
        Enum.register(new a());
    }

    private static final class a extends Enum.SimpleEnum {
        a() {
            super(h.class, Integer.class);
            addConstant("MeasurementInProgress", 65L);
            addConstant("MeasurementInteroperability", 86L);
        }
    }
}
