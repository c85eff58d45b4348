package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

/**
 * 75, 77 and 78 are the character codes of 'K', 'M' and 'N'.
 */
public final class g extends Enum {
    public static final int a = 75;
    public static final int b = 77;
    public static final int c = 78;

    private g() {
    }

    static {
        Enum.register(new a());
    }

    private static final class a extends Enum.SimpleEnum {
        a() {
            super(g.class, Integer.class);
            addConstant("Kmh", 75L);
            addConstant("Mph", 77L);
            addConstant("Knots", 78L);
        }
    }
}
