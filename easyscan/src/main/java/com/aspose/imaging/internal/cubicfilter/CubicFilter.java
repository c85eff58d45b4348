/*
 * Base for symmetric resampling kernels: each subclass sets its radius and implements evaluate,
 * and create turns a ResizeType integer value into a kernel instance.
 */
package com.aspose.imaging.internal.cubicfilter;

import com.aspose.imaging.ResizeType;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.system.EnumExtensions;

public abstract class CubicFilter
{
	/**
	 * Zero threshold that the Lanczos sinc uses to avoid dividing by zero near the origin.
	 */
	public static final double EPSILON = 0.00000001;

	private double radius;

	public final double getRadius()
	{
		return this.radius;
	}

	protected final void setRadius(double value)
	{
		this.radius = value;
	}

	public abstract double evaluate(double x);

	/**
	 * Values 11 to 16 each yield one kernel. Any other value throws ArgumentOutOfRangeException
	 * naming the ResizeType, so the result is never null.
	 */
	public static CubicFilter create(int resizeType)
	{
		CubicFilter flt = null;
		switch (resizeType)
		{
			case 11:
				flt = new CatmullRomFilter();
				break;
			case 12:
				flt = new ThreeLobeCubicFilter();
				break;
			case 13:
				flt = new BSplineFilter();
				break;
			case 14:
				flt = new MitchellFilter();
				break;
			case 15:
				flt = new LanczosFilter();
				break;
			case 16:
				flt = new AlternateCubicFilter();
				break;
			default:
				throw new ArgumentOutOfRangeException("filter",
						StringFormatter.concat(new String[]{EnumExtensions.toString(ResizeType.class, resizeType), " is not a cubic type or not supported"}));
		}

		return flt;
	}
}
