package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

/**
 * 69 and 87 are the character codes of 'E' and 'W'.
 */
public final class e extends Enum {
    public static final int a = 69;
    public static final int b = 87;

    private e() {
    }

    static {
        Enum.register(new a());
    }

    private static final class a extends Enum.SimpleEnum {
        a() {
            super(e.class, Integer.class);
            addConstant("East", 69L);
            addConstant("West", 87L);
        }
    }
}
