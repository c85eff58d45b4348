package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

/**
 * Values start at 1; 0 has no registered name here.
 */
public final class i extends Enum {
    public static final int a = 1;
    public static final int b = 2;

    private i() {
    }

    static {
        Enum.register(new a());
    }

    private static final class a extends Enum.SimpleEnum {
        a() {
            super(i.class, Integer.class);
            addConstant("Cmyk", 1L);
            addConstant("NotCmyk", 2L);
        }
    }
}
