/*
 * Holds North as 78 and South as 83 in int constants. At class initialization it registers a
 * SimpleEnum listing the same two names and values, and the class itself cannot be instantiated.
 */
package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

public final class GpsLatitudeRef extends Enum {
    public static final int North = 78;
    public static final int South = 83;

    private GpsLatitudeRef() {
    }

    static {
        Enum.register(new GpsLatitudeRefValues());
    }

    private static final class GpsLatitudeRefValues extends Enum.SimpleEnum {
        GpsLatitudeRefValues() {
            super(GpsLatitudeRef.class, Integer.class);
            addConstant("North", 78L);
            addConstant("South", 83L);
        }
    }
}
