/*
 * Symmetric three-piece cubic kernel with radius 3, with the pieces joined at |x| = 1 and 2 using
 * inclusive bounds. It gives 1 at 0, 0 at 1, 2 and 3, and zero beyond 3.
 */
package com.aspose.imaging.internal.cubicfilter;

public class ThreeLobeCubicFilter extends CubicFilter
{
	public ThreeLobeCubicFilter()
	{
		setRadius(3);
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
			return 1.3333333730697632 * x2 * x - 2.3333332538604736 * x2 + 1;
		}
		if (x <= 2)
		{
			return -0.5833333134651184 * x2 * x + 3 * x2 - 4.916666507720947 * x + 2.5;
		}
		if (x <= 3)
		{
			return 0.0833333358168602 * x2 * x - 0.6666666865348816 * x2 + 1.75 * x - 1.5;
		}
		return 0.0;
	}
}
