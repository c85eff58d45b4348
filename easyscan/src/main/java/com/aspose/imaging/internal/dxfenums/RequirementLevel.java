/*
 * Defines two requirement level codes as int constants, 0 for must-have and 1 for optional, and
 * registers them with the shared Enum registry when the class is initialized.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

public final class RequirementLevel extends Enum
{
	public static final int MUST_HAVE = 0;

	public static final int OPTIONAL = 1;

	static
	{
		Enum.register(new RequirementLevelValues());
	}

	private static final class RequirementLevelValues extends SimpleEnum
	{
		public RequirementLevelValues()
		{
			super(RequirementLevel.class, Integer.class);
			addConstant("MustHave", 0);
			addConstant("Optional", 1);
		}
	}

	/** 
	 Prevents a default instance of the  class from being created.
	*/
	private RequirementLevel()
	{
	}
}
