/*
 * Two int codes, TrueDirection 84 and MagneticDirection 77, used as plain ints. The static block
 * registers a nested SimpleEnum whose constants repeat these names and numbers one for one.
 */
package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

public final class GpsDirectionRef extends Enum {
    public static final int TrueDirection = 84;
    public static final int MagneticDirection = 77;

    private GpsDirectionRef() {
    }

    static {
        Enum.register(new GpsDirectionRefValues());
    }

    private static final class GpsDirectionRefValues extends Enum.SimpleEnum {
        GpsDirectionRefValues() {
            super(GpsDirectionRef.class, Integer.class);
            addConstant("TrueDirection", 84L);
            addConstant("MagneticDirection", 77L);
        }
    }
}
