/*
 * East is 69 and West is 87 as int constants. Class initialization hands Enum.register a nested
 * SimpleEnum carrying the same two name and value pairs as long values.
 */
package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

public final class GpsLongitudeRef extends Enum {
    public static final int East = 69;
    public static final int West = 87;

    private GpsLongitudeRef() {
    }

    static {
        Enum.register(new GpsLongitudeRefValues());
    }

    private static final class GpsLongitudeRefValues extends Enum.SimpleEnum {
        GpsLongitudeRefValues() {
            super(GpsLongitudeRef.class, Integer.class);
            addConstant("East", 69L);
            addConstant("West", 87L);
        }
    }
}
