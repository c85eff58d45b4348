/*
 * Defines four visual style codes, 0 for as-displayed, 1 for wireframe, 2 for hidden and 3 for
 * rendered, as short constants and registers them with the shared Enum registry when the class is
 * initialized.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

public final class VisualStyle extends Enum
{
	public static final short AS_DISPLAYED = 0;

	public static final short WIREFRAME = 1;

	public static final short HIDDEN = 2;

	public static final short RENDERED = 3;

	static
	{
		Enum.register(new VisualStyleValues());
	}

	private static final class VisualStyleValues extends SimpleEnum
	{
		public VisualStyleValues()
		{
			super(VisualStyle.class, Short.class);
			addConstant("AsDisplayed", 0);
			addConstant("Wireframe", 1);
			addConstant("Hidden", 2);
			addConstant("Rendered", 3);
		}
	}

	/** 
	 Prevents a default instance of the  class from being created.
	*/
	private VisualStyle()
	{
	}
}
