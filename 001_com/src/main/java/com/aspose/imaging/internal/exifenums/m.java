package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

/**
 * 84 and 77 are the character codes of 'T' and 'M'; 0 marks Unknown.
 */
public final class m extends Enum {
    public static final int a = 84;
    public static final int b = 77;
    public static final int c = 0;

    private m() {
    }

    static {
        Enum.register(new a());
    }

    private static final class a extends Enum.SimpleEnum {
        a() {
            super(m.class, Integer.class);
            addConstant("T", 84L);
            addConstant("M", 77L);
            addConstant("Unknown", 0L);
        }
    }
}
