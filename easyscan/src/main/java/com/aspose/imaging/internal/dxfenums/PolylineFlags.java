/*
 * Defines polyline bit flags as short constants and registers them as a flagged enum with the
 * shared Enum registry on class initialization.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.internal.utils.Flags;
import com.aspose.imaging.system.Enum;

@Flags
public final class PolylineFlags extends Enum
{
	/**
	 * NONE is 0, so it holds no bit; a value of 129 means CLOSED and PLINEGEN together.
	 */
	public static final short NONE = 0;

	public static final short CLOSED = 1;

	public static final short PLINEGEN = 128;

	static
	{
		Enum.register(new PolylineFlagsValues());
	}

	private static final class PolylineFlagsValues extends FlaggedEnum
	{
		public PolylineFlagsValues()
		{
			super(PolylineFlags.class, Short.class);
			addConstant("None", 0);
			addConstant("Closed", 1);
			addConstant("Plinegen", 128);
		}
	}

	/** 
	 Prevents a default instance of the  class from being created.
	*/
	private PolylineFlags()
	{
	}
}
