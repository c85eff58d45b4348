/*
 * Defines layer lock options as combinable bit flags, registered as a FlaggedEnum when the class
 * loads. Each single option uses its own bit, so options can be combined with bitwise OR.
 */
package com.aspose.imaging.internal.adjustments2;

@com.aspose.imaging.internal.runtime.Flags
public final class LayerLockFlags extends com.aspose.imaging.system.Enum
{
	private static final class LockFlagsDefinition extends com.aspose.imaging.system.Enum.FlaggedEnum
	{
		LockFlagsDefinition()
		{
			super(LayerLockFlags.class, Integer.class);

			addConstant("None", NONE);
			addConstant("LockTransparentPixels", LOCK_TRANSPARENT_PIXELS);
			addConstant("LockImagePixels", LOCK_IMAGE_PIXELS);
			addConstant("LockPosition", LOCK_POSITION);
			addConstant("LockAll", LOCK_ALL);
		}
	}

	private LayerLockFlags()
	{
	}

	public static final int NONE = 0;
	public static final int LOCK_TRANSPARENT_PIXELS = 1;
	public static final int LOCK_IMAGE_PIXELS = 2;
	public static final int LOCK_POSITION = 4;
	/**
	 * Equal to 1 | 2 | 4, meaning all three single locks are set together.
	 */
	public static final int LOCK_ALL = 7;

	static
	{
		register(new LockFlagsDefinition());
	}
}
