/*
 * Registers the layer kinds as named int constants numbered 0 to 3: a plain layer, open and closed
 * folders, and a section divider. Registration happens in the static block when the class loads.
 */
package com.aspose.imaging.internal.adjustments2;

public final class LayerType extends com.aspose.imaging.system.Enum
{
	private static final class LayerTypeDefinition extends com.aspose.imaging.system.Enum.SimpleEnum
	{
		LayerTypeDefinition()
		{
			super(LayerType.class, Integer.class);

			addConstant("Layer", LAYER);
			addConstant("OpenFolder", OPEN_FOLDER);
			addConstant("ClosedFolder", CLOSED_FOLDER);
			addConstant("SectionDivider", SECTION_DIVIDER);
		}
	}

	private LayerType()
	{
	}

	public static final int LAYER = 0;
	public static final int OPEN_FOLDER = 1;
	public static final int CLOSED_FOLDER = 2;
	public static final int SECTION_DIVIDER = 3;

	static
	{
		register(new LayerTypeDefinition());
	}
}
