package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

/**
 * Values start at 1; 0 has no registered name in this enum.
 */
public final class k extends Enum {
    public static final int a = 1;
    public static final int b = 2;

    private k() {
    }

    static {
        Enum.register(new a());
    }

    private static final class a extends Enum.SimpleEnum {
        a() {
            super(k.class, Integer.class);
            addConstant("Nopredictionschemeused", 1L);
            addConstant("Horizontaldifferencing", 2L);
        }
    }
}
