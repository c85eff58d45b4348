/*
 * Two int codes, TwoDimensionalMeasurement 50 and ThreeDimensionalMeasurement 51. A nested
 * SimpleEnum mirrors them as long constants and is registered when the class is initialized, and
 * no instance can be created.
 */
package com.aspose.imaging.internal.exifenums;

import com.aspose.imaging.system.Enum;

public final class GpsMeasureMode extends Enum {
    public static final int TwoDimensionalMeasurement = 50;
    public static final int ThreeDimensionalMeasurement = 51;

    private GpsMeasureMode() {
    }

    static {
        Enum.register(new GpsMeasureModeValues());
    }

    private static final class GpsMeasureModeValues extends Enum.SimpleEnum {
        GpsMeasureModeValues() {
            super(GpsMeasureMode.class, Integer.class);
            addConstant("TwoDimensionalMeasurement", 50L);
            addConstant("ThreeDimensionalMeasurement", 51L);
        }
    }
}
