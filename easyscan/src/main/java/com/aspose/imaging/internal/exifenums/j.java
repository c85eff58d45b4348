/*
 * Defines seven int constants numbered 1 to 7 and, from a static block, registers a Values table
 * that pairs each constant's name with the same number as a long.
 */
package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

public final class j extends Enum {
    public static final int A = 1;
    public static final int B = 2;
    public static final int C = 3;
    public static final int Abc = 4;
    public static final int Abc2 = 5;
    public static final int Bac2 = 6;
    public static final int Ab2 = 7;

    private j() {
    }

    static {
        Enum.register(new Values());
    }

    private static final class Values extends Enum.SimpleEnum {
        Values() {
            super(j.class, Integer.class);
            // Each name and number here must match the field of the same name above.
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
