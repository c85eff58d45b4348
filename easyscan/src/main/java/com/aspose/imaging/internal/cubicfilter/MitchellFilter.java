/*
 * Symmetric piecewise-cubic kernel of radius 2 with both pieces divided by 6. It gives 8/9 at 0,
 * 1/18 at 1 from either piece, and zero from 2 on.
 */
package com.aspose.imaging.internal.cubicfilter;

public class MitchellFilter extends CubicFilter
{
	private static final double ONE_THIRD = 1.0 / 3;

	public MitchellFilter()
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
		if (x < 1)
		{
			return ((7 * (x * x2) + -12 * x2 + 16 * ONE_THIRD) / 6);
		}
		if (x < 2)
		{
			return ((-(7.0 / 3) * (x * x2) + 12 * x2 - 20 * x + (32 * ONE_THIRD)) / 6);
		}
		return 0;
	}
}
