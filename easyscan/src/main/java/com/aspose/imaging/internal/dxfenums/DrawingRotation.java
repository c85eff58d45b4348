/*
 * Defines the four drawing rotation codes as short constants from 0 to 3. It registers them once,
 * when the class is initialized, with the shared Enum registry so each code can be matched to a
 * name.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

public final class DrawingRotation extends Enum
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
		Enum.register(new DrawingRotationValues());
	}

	private static final class DrawingRotationValues extends SimpleEnum
	{
		public DrawingRotationValues()
		{
			// Short.class matches the declared short type of the constants, and each registered
			// value equals its field.
			super(DrawingRotation.class, Short.class);
			addConstant("NoRotation", 0);
			addConstant("Counterclockwise90Degrees", 1);
			addConstant("UpsideDown", 2);
			addConstant("Clockwise90Degrees", 3);
		}
	}

	/** 
	 Prevents a default instance of the  class from being created.
	*/
	private DrawingRotation()
	{
	}
}
