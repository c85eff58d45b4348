/*
 * Registers the label colors as named short constants numbered 0 to 7. The static block adds them
 * to the Enum registry when the class loads, and the private constructor prevents instances, so
 * the values are used only as the short constants.
 */
package com.aspose.imaging.internal.adjustments2;

public final class LabelColor extends com.aspose.imaging.system.Enum
{
	private static final class LabelColorDefinition extends com.aspose.imaging.system.Enum.SimpleEnum
	{
		LabelColorDefinition()
		{
			// Registers the constants as Short, so the underlying type is short and not int.
			super(LabelColor.class, Short.class);

			addConstant("NoColor", NO_COLOR);
			addConstant("Red", RED);
			addConstant("Orange", ORANGE);
			addConstant("Yellow", YELLOW);
			addConstant("Green", GREEN);
			addConstant("Blue", BLUE);
			addConstant("Violet", VIOLET);
			addConstant("Gray", GRAY);
		}
	}

	private LabelColor()
	{
	}

	public static final short NO_COLOR = 0;
	public static final short RED = 1;
	public static final short ORANGE = 2;
	public static final short YELLOW = 3;
	public static final short GREEN = 4;
	public static final short BLUE = 5;
	public static final short VIOLET = 6;
	public static final short GRAY = 7;

	static
	{
		register(new LabelColorDefinition());
	}
}
