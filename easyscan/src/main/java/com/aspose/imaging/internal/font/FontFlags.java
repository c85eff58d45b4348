/*
 * Defines font descriptor flag values as single-bit integer masks that can be combined with
 * bitwise OR and tested with AND. The static block registers each mask under a display name, so
 * the Enum framework can map values and names both ways. The class cannot be instantiated and
 * exists only for its constants and that registration.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.Flags;
import com.aspose.imaging.system.Enum;

/**
 * The font flags in PDF specification
 */
@Flags
final class FontFlags extends Enum
{
    /**
     * 	
     * fixed pitch
     * </summary>
     */
    public static final int fixedPitch = 1;
    /**
     * 	
     * serif
     * </summary>
     */
    public static final int serif = 2;
    /**
     * 	
     * symbolic
     * </summary>
     */
    public static final int symbolic = 4;
    /**
     * 	
     * script
     * </summary>
     */
    public static final int script = 8;
    /**
     * 	
     * nonsymbolic
     * </summary>
     */
    public static final int nonSymbolic = 32;
    /**
     * 	
     * italic
     * </summary>
     */
    public static final int italic = 64;
    /**
     * 	
     * allcap
     * </summary>
     */
    public static final int allCap = 65536;
    /**
     * 	
     * smallcap
     * </summary>
     */
    public static final int smallCap = 131072;
    /**
     * 	
     * forcebold
     * </summary>
     */
    public static final int forceBold = 262144;
    /**
     * Only the int sign bit is set, so the value is negative. Cast to long in the registration
     * below, it becomes -2147483648 rather than 2147483648.
     */
    public final static int notDefined = 0x80000000;
    static
    {
        // The anonymous subclass's instance initializer adds every constant before registration.
        // The name strings here are what the Enum framework uses for this type, and they differ in
        // case from the field names.
        Enum.register(new FlaggedEnum(FontFlags.class, Integer.class)
        {{
                this.addConstant("FixedPitch", (long)fixedPitch);
                this.addConstant("Serif", (long)serif);
                this.addConstant("Symbolic", (long)symbolic);
                this.addConstant("Script", (long)script);
                this.addConstant("Nonsymbolic", (long)nonSymbolic);
                this.addConstant("Italic", (long)italic);
                this.addConstant("AllCap", (long)allCap);
                this.addConstant("SmallCap", (long)smallCap);
                this.addConstant("ForceBold", (long)forceBold);
                this.addConstant("NotDefined", (long)notDefined);
            }});
    }
    /**
     * The private constructor stops instances; only the static masks are meant to be used.
     */
    private FontFlags()
    {
        super();
    }
}
