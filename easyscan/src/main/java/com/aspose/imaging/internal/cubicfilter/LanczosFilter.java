/*
 * Three-lobe Lanczos kernel: for |x| below 3 it returns sinc(x) times sinc(x/3), and zero
 * otherwise.
 */
package com.aspose.imaging.internal.cubicfilter;

import com.aspose.imaging.internal.lang.MathUtils;

public class LanczosFilter extends CubicFilter
{
	public LanczosFilter()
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
		if (x < 3)
		{
			return sinc(x) * sinc(x / 3);
		}
		return 0;
	}

	/**
	 * Normalized sinc, sin(πx)/(πx). Within EPSILON of zero it returns the limit 1 instead of
	 * dividing by a near-zero value.
	 */
	private static double sinc(double x)
	{
		if (MathUtils.abs(x) > EPSILON)
		{
			double pix = Math.PI * x;
			return MathUtils.sin(pix) / pix;
		}
		else
		{
			return 1;
		}
	}
}
