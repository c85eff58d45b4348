/*
 * Rounds sizes up to a multiple of 4 and pads a stream to a 4-byte boundary measured from a block
 * start. The helpers are stateless.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.StreamContainer;

public final class Padding
{
	private Padding()
	{

	}

	/**
	 * For non-negative input, 5 gives 5 % 4 = 1, so it adds 3 and returns 8, while 8 is returned
	 * unchanged.
	 */
	public static int align(int value)
	{
		if (value % 4 != 0)
		{
			value += 4 - value % 4;
		}

		return value;
	}

	public static long align(long value)
	{
		if (value % 4 != 0)
		{
			value += 4 - value % 4;
		}

		return value;
	}

	/**
	 * Measures the bytes written since blocklength, then writes zeros up to the next multiple of
	 * 4. For example, position 10 and blocklength 3 give 7, and 7 % 4 = 3, so one zero byte is
	 * written.
	 */
	public static void writePadding(StreamContainer stream, long blocklength)
	{
		long actuallySize = stream.getPosition() - blocklength;
		long paddingSize = actuallySize % 4L;
		if (!(paddingSize == 0L))
		{
			for (long i = paddingSize; i < 4L; i++)
			{
				stream.writeByte((byte)0);
			}
		}
	}

	/**
	 * Returns the byte count that align would add, for example 6 gives 2 and 8 gives 0.
	 */
	public static short paddingFor(long size)
	{
		long module = size % 4L;
		if (module == 0L)
		{
			return 0;
		}
		else
		{
			return (short)(4L - module);
		}
	}
}
