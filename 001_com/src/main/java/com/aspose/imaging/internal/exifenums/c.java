package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

/**
 * 75, 77 and 78 are the character codes of 'K', 'M' and 'N'; 0 marks Unknown.
 */
public final class c extends Enum {
    public static final int a = 75;
    public static final int b = 77;
    public static final int c = 78;
    public static final int d = 0;

    private c() {
    }

    static {
        Enum.register(new a());
    }

    private static final class a extends Enum.SimpleEnum {
        a() {
            super(c.class, Integer.class);
            addConstant("K", 75L);
            addConstant("M", 77L);
            addConstant("N", 78L);
            addConstant("Unknown", 0L);
        }
    }
}
