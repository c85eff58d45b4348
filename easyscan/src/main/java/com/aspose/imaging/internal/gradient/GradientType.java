/*
 * Defines the gradient kinds as int constants 0 to 5 and registers them with the Enum helper under
 * display names, which GradientRenderer's error message uses through GradientType.toString.
 */
package com.aspose.imaging.internal.gradient;

public final class GradientType extends com.aspose.imaging.system.Enum
{
	public static final int LINEAR = 0;
	public static final int RADIAL = 1;
	public static final int ANGLE = 2;
	public static final int REFLECTED = 3;
	public static final int DIAMOND = 4;
	public static final int SHAPE_BURST = 5;

	/**
	 * Registration runs once, when the class is first initialized.
	 */
	static
	{
		com.aspose.imaging.system.Enum.register(new GradientTypeDefinition());
	}

	private GradientType()
	{
	}

    private static final class GradientTypeDefinition extends com.aspose.imaging.system.Enum.SimpleEnum
    {
        public GradientTypeDefinition()
        {
            super(GradientType.class, Integer.class);
            addConstant("Linear", LINEAR);
            addConstant("Radial", RADIAL);
            addConstant("Angle", ANGLE);
            addConstant("Reflected", REFLECTED);
            addConstant("Diamond", DIAMOND);
            addConstant("ShapeBurst", SHAPE_BURST);
        }
    }
}
