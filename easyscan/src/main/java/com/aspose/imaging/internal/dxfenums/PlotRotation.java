/*
 * Defines the four plot rotation codes as short constants 0 to 3, with the same numbers and names
 * as DrawingRotation, and registers them with the shared Enum registry when the class is
 * initialized.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

public final class PlotRotation extends Enum
{
	public static final short NO_ROTATION = 0;

	/** 
	 90 degree rotation
	*/
	public static final short COUNTERCLOCKWISE_90_DEGREES = 1;

	/** 
	 180 degree rotation
	*/
	public static final short UPSIDE_DOWN = 2;

	/** 
	 270 degree rotation
	*/
	public static final short CLOCKWISE_90_DEGREES = 3;

	static
	{
		Enum.register(new PlotRotationValues());
	}

	private static final class PlotRotationValues extends SimpleEnum
	{
		public PlotRotationValues()
		{
			// The registered names are in PascalCase, such as NoRotation, and differ from the Java
			// field names.
			super(PlotRotation.class, Short.class);
			addConstant("NoRotation", 0);
			addConstant("Counterclockwise90Degrees", 1);
			addConstant("UpsideDown", 2);
			addConstant("Clockwise90Degrees", 3);
		}
	}

	/** 
	 Prevents a default instance of the  class from being created.
	*/
	private PlotRotation()
	{
	}
}
