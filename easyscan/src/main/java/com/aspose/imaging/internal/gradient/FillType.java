/*
 * Integer constants naming the fill kinds (color 0, gradient 1, pattern 2), registered by name
 * with the Enum registry when the class loads.
 */
package com.aspose.imaging.internal.gradient;

import com.aspose.imaging.system.Enum;

public final class FillType extends Enum
{
	public final static int Color = 0;
	public final static int Gradient = 1;
	public final static int Pattern = 2;
	static {
		Enum.register(new FillTypeRegistry());
	}

	/**
	 * Private, so only the static constants are used.
	 */
	private FillType()
	{
	}

	private static final class FillTypeRegistry extends SimpleEnum
	{
		FillTypeRegistry()
		{
			super(FillType.class, Integer.class);
			addConstant("Color", FillType.Color);
			addConstant("Gradient", FillType.Gradient);
			addConstant("Pattern", FillType.Pattern);
		}
	}
}
