/*
 * Registers the layer section kinds as named int constants, from -1 for not used up to 1, when the
 * class loads. The class cannot be instantiated.
 */
package com.aspose.imaging.internal.adjustments2;

public final class LayerSectionType extends com.aspose.imaging.system.Enum
{
	private static final class SectionTypeDefinition extends com.aspose.imaging.system.Enum.SimpleEnum
	{
		SectionTypeDefinition()
		{
			super(LayerSectionType.class, Integer.class);

			addConstant("NotUsed", NOT_USED);
			addConstant("Normal", NORMAL);
			addConstant("SceneGroup", SCENE_GROUP);
		}
	}

	private LayerSectionType()
	{
	}

	public static final int NOT_USED = -1;
	public static final int NORMAL = 0;
	public static final int SCENE_GROUP = 1;

	static
	{
		register(new SectionTypeDefinition());
	}
}
