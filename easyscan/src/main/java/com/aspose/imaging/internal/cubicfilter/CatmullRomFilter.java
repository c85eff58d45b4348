/*
 * Symmetric Catmull-Rom cubic kernel with radius 2. It equals 1 at 0 and 0 at 1 and 2, and its
 * piece boundaries are inclusive.
 */
package com.aspose.imaging.internal.cubicfilter;

public class CatmullRomFilter extends CubicFilter
{
	public CatmullRomFilter()
	{
		setRadius(2);
	}

	@Override
	public double evaluate(double x)
	{
		if (x < 0)
		{
			x = -x;
		}

		final double x2 = x * x;
		if (x <= 1)
		{
			return 1.5 * x2 * x - 2.5 * x2 + 1;
		}

		if (x <= 2)
		{
			return -0.5 * x2 * x + 2.5 * x2 - 4 * x + 2;
		}

		return 0;
	}
}
