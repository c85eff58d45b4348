package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

/**
 * Values 1 through 7 are registered in this order; any value outside that range has no registered
 * name.
 */
public final class j extends Enum {
    public static final int a = 1;
    public static final int b = 2;
    public static final int c = 3;
    public static final int d = 4;
    public static final int e = 5;
    public static final int f = 6;
    public static final int g = 7;

    private j() {
    }

    static {
        Enum.register(new a());
    }

    private static final class a extends Enum.SimpleEnum {
        a() {
            super(j.class, Integer.class);
            addConstant("A", 1L);
            addConstant("B", 2L);
            addConstant("C", 3L);
            addConstant("Abc", 4L);
            addConstant("Abc2", 5L);
            addConstant("Bac2", 6L);
            addConstant("Ab2", 7L);
        }
    }
}
