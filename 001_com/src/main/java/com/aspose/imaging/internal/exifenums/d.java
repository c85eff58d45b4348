package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

/**
 * 78 and 83 are the character codes of 'N' and 'S'.
 */
public final class d extends Enum {
    public static final int a = 78;
    public static final int b = 83;

    private d() {
    }

    static {
        Enum.register(new a());
    }

    private static final class a extends Enum.SimpleEnum {
        a() {
            super(d.class, Integer.class);
            addConstant("North", 78L);
            addConstant("South", 83L);
        }
    }
}
