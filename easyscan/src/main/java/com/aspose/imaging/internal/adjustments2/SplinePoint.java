package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.internal.types.StructBase;

/**
 * Per-knot spline data; equality and hashing use all five fields with exact double comparison.
 */
public class SplinePoint extends StructBase
{
	/**
	 * Y value at the knot.
	 */
	protected double value;

	/**
	 * First-order coefficient of the segment ending at the knot.
	 */
	protected double slope;

	/**
	 * Second derivative at the knot.
	 */
	protected double curvature;

	/**
	 * Change of the second derivative per unit of x over the segment ending at the knot.
	 */
	protected double cubicTerm;

	/**
	 * X position of the knot.
	 */
	protected double position;

	public void copyTo(SplinePoint other)
	{
		other.value = this.value;
		other.slope = this.slope;
		other.curvature = this.curvature;
		other.cubicTerm = this.cubicTerm;
		other.position = this.position;
	}

	public SplinePoint copy()
	{
		SplinePoint copy = new SplinePoint();
		copyTo(copy);
		return copy;
	}

	private boolean isEqualTo(SplinePoint obj)
	{
		return obj.value == this.value
				&& obj.slope == this.slope
				&& obj.curvature == this.curvature
				&& obj.cubicTerm == this.cubicTerm
				&& obj.position == this.position;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof SplinePoint))
		{
			return false;
		}

		return isEqualTo((SplinePoint)obj);
	}

	public static boolean areEqual(SplinePoint a, SplinePoint b)
	{
		// Throws if a is null.
		return a.equals(b);
	}

	@Override
	public int hashCode()
	{
		// Raw bits keep distinct NaN patterns and 0.0 versus -0.0 apart, while equals compares
		// with ==; equal points can hash differently when one field is -0.0 and the other 0.0.
		return (int)(Double.doubleToRawLongBits(value)
				^ Double.doubleToRawLongBits(slope)
				^ Double.doubleToRawLongBits(curvature)
				^ Double.doubleToRawLongBits(cubicTerm)
				^ Double.doubleToRawLongBits(position));
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object target)
	{
		copyTo((SplinePoint)target);
	}
}
