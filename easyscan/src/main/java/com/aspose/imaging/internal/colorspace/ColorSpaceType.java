/*
 * Declares the integer codes for the colour spaces a colour-space resource can hold (0, 1, 2, 7
 * and 8) and registers a display name for each with the shared Enum registry, so a code can be
 * turned into text, as ColorSpaceResource does in its error messages.
 */
package com.aspose.imaging.internal.colorspace;

public final class ColorSpaceType extends com.aspose.imaging.system.Enum
{
    private static final class ColorSpaceRegistrar extends com.aspose.imaging.system.Enum.SimpleEnum
    {
        ColorSpaceRegistrar()
            {
                super(ColorSpaceType.class, Integer.class);

                addConstant("RGB", RGB);
                addConstant("HSB", HSB);
                addConstant("CMYK", CMYK);
                addConstant("Lab", LAB);
                addConstant("GrayScale", GRAY_SCALE);
            }
    }

    /**
     * Registration sits in the static initialiser, so it runs once, when the JVM initialises this
     * class.
     */
    static 
    {
        com.aspose.imaging.system.Enum.register(new ColorSpaceRegistrar());
    }

    /**
     * The constructor is private, so the type serves only as a holder of constants and cannot be
     * instantiated from outside.
     */
    private ColorSpaceType() { }
    
    public static final int RGB = 0;

    public static final int HSB = 1;

    public static final int CMYK = 2;
    
    public static final int LAB = 7;

    public static final int GRAY_SCALE = 8;
}
