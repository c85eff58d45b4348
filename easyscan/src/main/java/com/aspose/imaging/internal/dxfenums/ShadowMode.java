/*
 * Defines four shadow mode codes as short constants 0 to 3 and registers them with the shared Enum
 * registry at class initialization. They are exclusive codes, not bits, so 0 means both casting
 * and receiving rather than neither.
 */
package com.aspose.imaging.internal.dxfenums;

import com.aspose.imaging.system.Enum;

public final class ShadowMode extends Enum
{
	public static final short CAST_AND_RECEIVE_SHADOW = 0;

	public static final short CAST_SHADOW = 1;

	public static final short RECEIVE_SHADOW = 2;

	public static final short IGNORE_SHADOW = 3;

	static
	{
		Enum.register(new ShadowModeValues());
	}

	private static final class ShadowModeValues extends SimpleEnum
	{
		public ShadowModeValues()
		{
			super(ShadowMode.class, Short.class);
			addConstant("CastAndReceiveShadow", 0);
			addConstant("CastShadow", 1);
			addConstant("ReceiveShadow", 2);
			addConstant("IgnoreShadow", 3);
		}
	}

	/** 
	 Prevents a default instance of the  class from being created.
	*/
	private ShadowMode()
	{
	}
}
