/*
 * Defines font weight constants on the 100-to-900 scale in steps of 100, with 0 meaning no
 * preference. The static block registers each name with its number in the Enum framework, and the
 * private constructor stops instances. Two pairs share a number: Normal and Regular are both 400,
 * and ExtraBold and UltraBold are both 800.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.Enum;

/**
 * Font weight values.
 */
final class FontWeight extends Enum
{
    /**
     * 	
     * Don't care
     * </summary>
     */
    public static final int dontCare = 0;
    /**
     * 	
     * Thin
     * </summary>
     */
    public static final int thin = 100;
    /**
     * 	
     * Extra light
     * </summary>
     */
    public static final int extraLight = 200;
    /**
     * 	
     * Light
     * </summary>
     */
    public static final int light = 300;
    /**
     * 	
     * Normal
     * </summary>
     */
    public static final int normal = 400;
    /**
     * 	
     * Regular
     * </summary>
     */
    public static final int regular = 400;
    /**
     * 	
     * Medium
     * </summary>
     */
    public static final int medium = 500;
    /**
     * 	
     * Semibold
     * </summary>
     */
    public static final int semibold = 600;
    /**
     * 	
     * Bold
     * </summary>
     */
    public static final int bold = 700;
    /**
     * 	
     * Extra bold
     * </summary>
     */
    public static final int extraBold = 800;
    /**
     * 	
     * Ultra bold
     * </summary>
     */
    public static final int ultraBold = 800;
    /**
     * 	
     * Heavy
     * </summary>
     */
    public static final int heavy = 900;
    static
    {
        // SimpleEnum, unlike the FlaggedEnum used for flag sets, registers plain values that are
        // not meant to be combined.
        Enum.register(new SimpleEnum(FontWeight.class, Integer.class)
        {{
                // DontCare (0) sits below every real weight and stands for no requested weight.
                this.addConstant("DontCare", (long)dontCare);
                this.addConstant("Thin", (long)thin);
                this.addConstant("ExtraLight", (long)extraLight);
                this.addConstant("Light", (long)light);
                this.addConstant("Normal", (long)normal);
                // Registered with the same value as Normal, so both names map to 400.
                this.addConstant("Regular", (long)regular);
                this.addConstant("Medium", (long)medium);
                this.addConstant("Semibold", (long)semibold);
                this.addConstant("Bold", (long)bold);
                this.addConstant("ExtraBold", (long)extraBold);
                // Registered with the same value as ExtraBold, so both names map to 800.
                this.addConstant("UltraBold", (long)ultraBold);
                this.addConstant("Heavy", (long)heavy);
            }});
    }
    /**
     * The private constructor stops instances; only the constants are used.
     */
    private FontWeight()
    {
        super();
    }
}
