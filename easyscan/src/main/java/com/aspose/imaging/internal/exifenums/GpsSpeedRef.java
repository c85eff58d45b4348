/*
 * Kmh 75, Mph 77 and Knots 78 as int constants. At class initialization a nested SimpleEnum
 * declaring the same three names and numbers is passed to Enum.register.
 */
package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

public final class GpsSpeedRef extends Enum {
    public static final int Kmh = 75;
    public static final int Mph = 77;
    public static final int Knots = 78;

    private GpsSpeedRef() {
    }

    static {
        Enum.register(new GpsSpeedRefValues());
    }

    private static final class GpsSpeedRefValues extends Enum.SimpleEnum {
        GpsSpeedRefValues() {
            super(GpsSpeedRef.class, Integer.class);
            addConstant("Kmh", 75L);
            addConstant("Mph", 77L);
            addConstant("Knots", 78L);
        }
    }
}
