/*
 * Defines six plot quality codes, numbered from 0 for draft through 5 for custom, as short
 * constants and registers them with the shared Enum registry when the class is initialized.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

public final class PlotQuality extends Enum
{
	public static final short DRAFT = 0;

	public static final short PREVIEW = 1;

	public static final short NORMAL = 2;

	public static final short PRESENTATION = 3;

	public static final short MAXIMUM = 4;

	public static final short CUSTOM = 5;

	static
	{
		Enum.register(new PlotQualityValues());
	}

	private static final class PlotQualityValues extends SimpleEnum
	{
		public PlotQualityValues()
		{
			// Short.class is the value type handed to the registry, matching the short type of the
			// constants.
			super(PlotQuality.class, Short.class);
			addConstant("Draft", 0);
			addConstant("Preview", 1);
			addConstant("Normal", 2);
			addConstant("Presentation", 3);
			addConstant("Maximum", 4);
			addConstant("Custom", 5);
		}
	}

	/** 
	 Prevents a default instance of the  class from being created.
	*/
	private PlotQuality()
	{
	}
}
