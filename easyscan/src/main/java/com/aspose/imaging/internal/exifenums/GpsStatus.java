/*
 * Two int status codes, MeasurementInProgress 65 and MeasurementInteroperability 86. The static
 * initializer registers a nested SimpleEnum that pairs each name with its number, and the private
 * constructor blocks instances.
 */
package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

public final class GpsStatus extends Enum {
    public static final int MeasurementInProgress = 65;
    public static final int MeasurementInteroperability = 86;

    private GpsStatus() {
    }

    static {
        Enum.register(new GpsStatusValues());
    }

    private static final class GpsStatusValues extends Enum.SimpleEnum {
        GpsStatusValues() {
            super(GpsStatus.class, Integer.class);
            addConstant("MeasurementInProgress", 65L);
            addConstant("MeasurementInteroperability", 86L);
        }
    }
}
