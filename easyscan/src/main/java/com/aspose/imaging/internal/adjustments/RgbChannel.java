/*
 * Defines the integer codes 0, 1 and 2 for the red, green and blue channels, and registers their
 * names with the Enum helper when the class is first loaded.
 */
package com.aspose.imaging.internal.adjustments;

import com.aspose.imaging.system.Enum;

/**
* 
* <p>List of rgb channels.</p>*/
public final class RgbChannel extends Enum
{
	/**
	* Red channel
	*/
	public static final int Red = 0;
	/**
	* Green channel
	*/
	public static final int Green = 1;
	/**
	* Blue channel
	*/
	public static final int Blue = 2;

	static
	{
		Enum.register(new RgbChannelNames());
	}

	private RgbChannel()
	{
	}

	private static final class RgbChannelNames extends Enum.SimpleEnum
	{

		RgbChannelNames()
		{
			super(RgbChannel.class, Integer.class);

			addConstant("Red", Red);
			addConstant("Green", Green);
			addConstant("Blue", Blue);

		}
	}
}
