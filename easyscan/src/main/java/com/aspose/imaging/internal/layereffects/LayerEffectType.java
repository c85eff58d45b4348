package com.aspose.imaging.internal.layereffects;

import com.aspose.imaging.system.Enum;

/**
 * Byte codes start at 1. They are separate from the resource type codes used in
 * LayerEffectsManager.createEffect.
 */
public final class LayerEffectType extends Enum {
    /// <summary>
    /// Bevel and emboss effect.
    /// </summary>
    public static final byte bevelAndEmboss = 1;
    /// <summary>
    /// Stroke effect.
    /// </summary>
    public static final byte stroke = 2;
    /// <summary>
    /// Inner shadow effect.
    /// </summary>
    public static final byte innerShadow = 3;
    /// <summary>
    /// Inner glow effect.
    /// </summary>
    public static final byte innerGlow = 4;
    /// <summary>
    /// Satin effect.
    /// </summary>
    public static final byte satin = 5;
    /// <summary>
    /// Color overlay effect.
    /// </summary>
    public static final byte colorOverlay = 6;
    /// <summary>
    /// Gradient overlay effect.
    /// </summary>
    public static final byte gradientOverlay = 7;
    /// <summary>
    /// Pattern overlay effect.
    /// </summary>
    public static final byte patternOverlay = 8;
    /// <summary>
    /// Outer glow effect.
    /// </summary>
    public static final byte outerGlow = 9;
    /// <summary>
    /// Drop shadow effect.
    /// </summary>
    public static final byte dropShadow = 10;

    static {
        // Registration runs once when the class loads, which makes the constants known by name to
        // Enum.
        Enum.register(new EffectTypeConstants());
    }

    private LayerEffectType() {
    }

    private static final class EffectTypeConstants extends Enum.SimpleEnum {
        public EffectTypeConstants() {
            super(LayerEffectType.class, Byte.class);
            this.addConstant("BevelAndEmboss", (long) LayerEffectType.bevelAndEmboss);
            this.addConstant("Stroke", (long) LayerEffectType.stroke);
            this.addConstant("InnerShadow", (long) LayerEffectType.innerShadow);
            this.addConstant("InnerGlow", (long) LayerEffectType.innerGlow);
            this.addConstant("Satin", (long) LayerEffectType.satin);
            this.addConstant("ColorOverlay", (long) LayerEffectType.colorOverlay);
            this.addConstant("GradientOverlay", (long) LayerEffectType.gradientOverlay);
            // The registered name is spelled exactly as it stands, so lookups by that name must
            // match it.
            this.addConstant("PatternOVerlay", (long) LayerEffectType.patternOverlay);
            this.addConstant("OuterGlow", (long) LayerEffectType.outerGlow);
            this.addConstant("DropShadow", (long) LayerEffectType.dropShadow);
        }
    }
}
