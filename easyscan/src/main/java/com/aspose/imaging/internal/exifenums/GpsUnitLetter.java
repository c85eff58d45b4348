/*
 * Four int codes, K 75, M 77, N 78 and Unknown 0. The static block registers a nested SimpleEnum
 * that adds all four names with the same numbers in the same order, and no instance can be made.
 */
package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

public final class GpsUnitLetter extends Enum {
    public static final int K = 75;
    public static final int M = 77;
    public static final int N = 78;
    public static final int Unknown = 0;

    private GpsUnitLetter() {
    }

    static {
        Enum.register(new GpsUnitLetterValues());
    }

    private static final class GpsUnitLetterValues extends Enum.SimpleEnum {
        GpsUnitLetterValues() {
            super(GpsUnitLetter.class, Integer.class);
            addConstant("K", 75L);
            addConstant("M", 77L);
            addConstant("N", 78L);
            addConstant("Unknown", 0L);
        }
    }
}
