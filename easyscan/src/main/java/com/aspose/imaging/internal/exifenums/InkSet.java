/*
 * Cmyk is 1 and NotCmyk is 2. A nested SimpleEnum repeating these two is registered with Enum when
 * the class initializes.
 */
package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

public final class InkSet extends Enum {
    public static final int Cmyk = 1;
    public static final int NotCmyk = 2;

    private InkSet() {
    }

    static {
        Enum.register(new InkSetValues());
    }

    private static final class InkSetValues extends Enum.SimpleEnum {
        InkSetValues() {
            super(InkSet.class, Integer.class);
            addConstant("Cmyk", 1L);
            addConstant("NotCmyk", 2L);
        }
    }
}
