/*
 * Defines integer codes for the ten layer effect kinds and registers a display name for each, so
 * the Enum helper can convert between codes and names; StrokeEffect reports code 8 as its effect
 * type.
 */
package com.aspose.imaging.internal.effects2;

import com.aspose.imaging.system.Enum;

public final class LayerEffectType extends Enum {
    public static final int dropShadow = 0;
    public static final int outerGlow = 1;
    public static final int patternOverlay = 2;
    public static final int gradientOverlay = 3;
    public static final int colorOverlay = 4;
    public static final int satin = 5;
    public static final int innerGlow = 6;
    public static final int innerShadow = 7;
    public static final int stroke = 8;
    public static final int bevelEmboss = 9;

    private LayerEffectType() {
    }

    static {
        // Runs once at class initialization; each name below must keep the same number as its
        // matching constant above.
        Enum.register(new ConstantRegistry());
    }

    private static final class ConstantRegistry extends SimpleEnum {
        ConstantRegistry() {
            super(LayerEffectType.class, Integer.class);
            addConstant("DropShadow", 0L);
            addConstant("OuterGlow", 1L);
            addConstant("PatternOverlay", 2L);
            addConstant("GradientOverlay", 3L);
            addConstant("ColorOverlay", 4L);
            addConstant("Satin", 5L);
            addConstant("InnerGlow", 6L);
            addConstant("InnerShadow", 7L);
            addConstant("Stroke", 8L);
            addConstant("BevelEmboss", 9L);
        }
    }
}
