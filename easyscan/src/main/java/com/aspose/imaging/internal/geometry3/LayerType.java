package com.aspose.imaging.internal.geometry3;

/**
 * Represents an enum that contains possible PsdLayer types.
 */
public final class LayerType extends com.aspose.imaging.system.Enum
{
    /**
     * Registers the constant names with the shared enum machinery when the class loads.
     */
    static 
    {
        com.aspose.imaging.system.Enum.register(new LayerTypeDefinition());
    }
    
    private static final class LayerTypeDefinition extends com.aspose.imaging.system.Enum.SimpleEnum
    {
        LayerTypeDefinition()
        {
            super(LayerType.class, Byte.class);

			// These values must match the byte constants below.
			addConstant("Regular", 1L);
			addConstant("Text", 2L);
			addConstant("Adjustment", 3L);
			addConstant("Fill", 4L);
			addConstant("SmartObject", 5L);
        }
    }

	private LayerType()
    {
    }

	/** Regular layer. */
	public static final byte REGULAR = 0x01;

	/**  Text layer. */
	public static final byte TEXT = 0x02;

	/** Adjustment layer */
	public static final byte ADJUSTMENT = 0x03;

	/** Fill layer */
	public static final byte FILL = 0x04;

	/** Smart object layer */
	public static final byte SMART_OBJECT = 0x05;
}
