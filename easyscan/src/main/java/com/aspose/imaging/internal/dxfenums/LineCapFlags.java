/*
 * Defines four line cap bit flags, each a distinct power of two so they can be OR-ed together, and
 * registers them as a flagged enum with the shared Enum registry when the class is initialized.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.internal.utils.Flags;
import com.aspose.imaging.system.Enum;

@Flags
public final class LineCapFlags extends Enum
{
	public static final short UNLOCKED = 1;

	public static final short CLOSED = 2;

	public static final short SUPPRESS_START_CAPS = 4;

	public static final short SUPPRESS_END_CAPS = 8;

	static
	{
		Enum.register(new LineCapFlagsValues());
	}

	private static final class LineCapFlagsValues extends FlaggedEnum
	{
		public LineCapFlagsValues()
		{
			super(LineCapFlags.class, Short.class);
			addConstant("Unlocked", 1);
			addConstant("Closed", 2);
			addConstant("Suppress_start_caps", 4);
			addConstant("Suppress_end_caps", 8);
		}
	}

	/** 
	 Prevents a default instance of the  class from being created.
	*/
	private LineCapFlags()
	{
	}
}
