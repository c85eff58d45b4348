/*
 * Defines integer codes for measurement units and, when the class is initialized, registers each
 * code under a display name through a SimpleEnum-based registry, so the shared Enum base can map
 * between names and values.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.system.Enum;

public final class MeasureUnit extends Enum {
    public static final int angle = 591490663;
    public static final int density = 592606060;
    public static final int distance = 592604276;
    public static final int none = 592342629;
    public static final int percent = 592474723;
    public static final int pixels = 592476268;
    public static final int points = 592473716;

    /**
     * Private so no instances are created; callers use only the static int codes.
     */
    private MeasureUnit() {
    }

    static {
        register(new UnitRegistry());
    }

    /**
     * Each addConstant pairs a name with the matching field, so a new unit needs both a field
     * above and a line here.
     */
    private static final class UnitRegistry extends SimpleEnum {
        UnitRegistry() {
            super(MeasureUnit.class, Integer.class);
            addConstant("Angle", MeasureUnit.angle);
            addConstant("Density", MeasureUnit.density);
            addConstant("Distance", MeasureUnit.distance);
            addConstant("None", MeasureUnit.none);
            addConstant("Percent", MeasureUnit.percent);
            addConstant("Pixels", MeasureUnit.pixels);
            addConstant("Points", MeasureUnit.points);
        }
    }
}
