package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

/**
 * 84 and 77 are the character codes of 'T' and 'M', the initials of the names.
 */
public final class b extends Enum {
    public static final int a = 84;
    public static final int b = 77;

    private b() {
    }

    static {
        Enum.register(new a());
    }

    private static final class a extends Enum.SimpleEnum {
        a() {
            super(b.class, Integer.class);
            addConstant("TrueDirection", 84L);
            addConstant("MagneticDirection", 77L);
        }
    }
}
