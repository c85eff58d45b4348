/*
 * Keeps a set of points sorted by x and evaluates a piecewise-linear function through them.
 * setPoints must run first: it sorts a copy of the array. interpolate then finds the pair of
 * points around x and blends their y values, and outside the x range it holds the end y values
 * flat.
 */
package com.aspose.imaging.internal.gradient;

import com.aspose.imaging.PointF;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.lang.MathUtils;

import java.util.Arrays;
import java.util.Comparator;

public class CurveInterpolator
{
	private PointF[] points;

	public final void setPoints(PointF[] points)
	{
        // Sorting a clone leaves the caller's array in its own order; Arrays.sort is stable, so
        // points within 1E-3 in x keep their input order.
        PointF[] copyPoints = points.clone();

        Arrays.sort(copyPoints, new Comparator()
        {
            public int comparePoints(PointF p1, PointF p2)
            {
                return CurveInterpolator.this.comparePoints(p1, p2);
            }

            @Override
            public int compare(Object o1, Object o2) {
                return comparePoints((PointF)o1, (PointF) o2);
            }
        });

        this.points = copyPoints;
	}

	public final double interpolate(double x)
	{
		if (points == null)
		{
			throw new ArgumentException("Interpolator points weren't built");
		}
		PointF low = new PointF();
		PointF high = new PointF();
		int length = points.length;
		if (x <= points[0].getX())
		{
			points[0].CloneTo(low);
			low.CloneTo(high);
		}
		else if (x >= points[length - 1].getX())
		{
			points[length - 1].CloneTo(low);
			low.CloneTo(high);
		}
		else
		{
			int leftPointIndex = 0;
			int rightPointIndex = length - 1;
			// The loop keeps points[left].x < x <= points[right].x until the two indexes are
			// neighbours; for x values 0, 2048, 4096 and x = 1024, middle 1 moves right to 1.
			while (leftPointIndex + 1 < rightPointIndex)
			{
				int middle = leftPointIndex + (rightPointIndex - leftPointIndex) / 2;
				if (x <= points[middle].getX())
				{
					rightPointIndex = middle;
				}
				else
				{
					leftPointIndex = middle;
				}
			}
			points[rightPointIndex - 1].CloneTo(low);
			points[rightPointIndex].CloneTo(high);
		}
		// Clamped cases have low equal to high, and near-equal x values would divide by almost
		// zero, so y is returned as is.
		if (MathUtils.abs(low.getX() - high.getX()) < 1E-5)
		{
			return low.getY();
		}
		else
		{
			return low.getY() + ((double)(high.getY() - low.getY()) / (high.getX() - low.getX())) * (x - low.getX());
		}
	}

	private int comparePoints(com.aspose.imaging.PointF p1, com.aspose.imaging.PointF p2)
	{
		if (MathUtils.abs(p1.getX() - p2.getX()) < 1E-3)
		{
			return 0;
		}
		if (p1.getX() - p2.getX() < 0)
		{
			return -1;
		}
		return 1;
	}
}
