/*
 * Defines three plot unit codes, 0 for inches, 1 for millimeters and 2 for pixels, as short
 * constants and registers them with the shared Enum registry when the class is initialized.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

public final class PlotUnits extends Enum
{
	public static final short PLOT_IN_INCHES = 0;

	public static final short PLOT_IN_MILLIMETERS = 1;

	public static final short PLOT_IN_PIXELS = 2;

	static
	{
		Enum.register(new PlotUnitsValues());
	}

	private static final class PlotUnitsValues extends SimpleEnum
	{
		public PlotUnitsValues()
		{
			super(PlotUnits.class, Short.class);
			addConstant("PlotInInches", 0);
			addConstant("PlotInMillimeters", 1);
			addConstant("PlotInPixels", 2);
		}
	}

	/** 
	 Prevents a default instance of the  class from being created.
	*/
	private PlotUnits()
	{
	}
}
