package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

/**
 * Each constant must equal the value registered for the same name below.
 */
public final class a extends Enum {
    public static final int a = 0;
    public static final int b = 1;

    private a() {
    }

    static {
        Enum.register(new a_2());
    }

    private static final class a_2 extends Enum.SimpleEnum {
        a_2() {
            super(a.class, Integer.class);
            addConstant("WithoutCorrection", 0L);
            addConstant("CorrectionApplied", 1L);
        }
    }
}
