/*
 * Symmetric cubic B-spline kernel with radius 2: one cubic below |x| = 1, (2 - |x|)³/6 up to 2
 * (which is 1/6 at 1), and zero beyond.
 */
package com.aspose.imaging.internal.cubicfilter;

import com.aspose.imaging.internal.lang.MathUtils;

public class BSplineFilter extends CubicFilter
{
	public BSplineFilter()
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
		if (x < 1)
		{
			final double x2 = x * x;
			return 0.5 * x2 * x - x2 + 0.6666666865348816;
		}
		if (x < 2)
		{
			return (MathUtils.pow((2 - x), 3)) / 6;
		}
		return 0.0;
	}
}
