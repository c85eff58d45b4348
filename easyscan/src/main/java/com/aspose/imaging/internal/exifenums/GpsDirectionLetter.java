/*
 * Three int codes, T 84, M 77 and Unknown 0. On class initialization a nested SimpleEnum adds each
 * name with its number as a long and is passed to Enum.register, and the private constructor
 * allows no instance.
 */
package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

public final class GpsDirectionLetter extends Enum {
    public static final int T = 84;
    public static final int M = 77;
    public static final int Unknown = 0;

    private GpsDirectionLetter() {
    }

    static {
        Enum.register(new GpsDirectionLetterValues());
    }

    private static final class GpsDirectionLetterValues extends Enum.SimpleEnum {
        GpsDirectionLetterValues() {
            super(GpsDirectionLetter.class, Integer.class);
            addConstant("T", 84L);
            addConstant("M", 77L);
            addConstant("Unknown", 0L);
        }
    }
}
