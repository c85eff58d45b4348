package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

/** 
 Comparison modes
*/
public final class ComparisonMode extends Enum
{
	/** 
	 At-least matching
	*/
	public static final int ATLEAST = 1;

	/** 
	 Exact matching
	*/
	public static final int EXACT = 2;

	static
	{
		Enum.register(new ComparisonModeValues());
	}

	private static final class ComparisonModeValues extends SimpleEnum
	{
		public ComparisonModeValues()
		{
			super(ComparisonMode.class, Integer.class);
			// The registered names and values must stay in step with the constants above.
			addConstant("AtLeast", 1);
			addConstant("Exact", 2);
		}
	}

	/** 
	 Prevents a default instance of the  class from being created.
	*/
	private ComparisonMode()
	{
	}
}
