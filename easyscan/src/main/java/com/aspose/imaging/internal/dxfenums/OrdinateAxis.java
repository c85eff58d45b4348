/*
 * Defines the two ordinate axis codes, 0 for Y and 1 for X, as int constants and registers their
 * names with the shared Enum registry when the class is initialized.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

public final class OrdinateAxis extends Enum
{
	public static final int YORDINATE = 0;

	public static final int XORDINATE = 1;

	static
	{
		Enum.register(new OrdinateAxisValues());
	}

	private static final class OrdinateAxisValues extends SimpleEnum
	{
		public OrdinateAxisValues()
		{
			super(OrdinateAxis.class, Integer.class);
			addConstant("Yordinate", 0);
			addConstant("Xordinate", 1);
		}
	}

	/** 
	 Prevents a default instance of the  class from being created.
	*/
	private OrdinateAxis()
	{
	}
}
