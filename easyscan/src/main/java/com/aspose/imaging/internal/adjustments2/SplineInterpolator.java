/*
 * Fits a natural cubic spline through integer points and evaluates it at any x. buildSpline
 * rejects duplicate x values. It then solves the tridiagonal system for each knot's second
 * derivative and derives, per knot, the slope and cubic term of the segment ending there.
 * interpolate clamps x to the knot range, binary-searches the segment's right knot, and expands
 * from that knot. Example with knots (0,0),(1,1),(2,0): curvature at 1 is -3, slope 0, cubicTerm
 * -3, so x=0.5 gives 1 - 0.5*0.625 = 0.6875.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.Point;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.collections.DoubleByteMap;
import com.aspose.imaging.internal.runtime.ArrayHelper;
import com.aspose.imaging.internal.types.ObjectFactory;
import com.aspose.imaging.internal.types.TypeHelper;

public class SplineInterpolator
{
	/**
	 * Null until buildSpline runs; interpolate throws while it is null.
	 */
	private SplinePoint[] points;

	static
	{
		// buildSpline writes fields into the elements of the array from ArrayHelper.createInstance
		// without allocating them; the factory registered here produces SplinePoint instances.
		TypeHelper.registerFactory(SplinePoint.class, new ObjectFactory()
		{
			public SplinePoint createPoint()
			{
				return new SplinePoint();
			}

			@Override
			public Object create()
			{
				return createPoint();
			}
		});
	}

	// Builds a natural cubic spline; the tridiagonal system is solved for the second derivatives.
	public final void buildSpline(Point[] data)
	{
		// Equal x values would make an interval width zero and divide by zero below.
		checkDistinctX(data);

		int count = data.length;
		points = (SplinePoint[]) ArrayHelper.unwrap(ArrayHelper.createInstance(TypeHelper.typeOf(SplinePoint.class), count));

		for (int i = 0; i < count; i++)
		{
			points[i].position = data[i].getX();
			points[i].value = data[i].getY();
		}

		// Natural boundary: the second derivative is zero at both ends.
		points[count - 1].curvature = 0;
		points[0].curvature = 0;
		// Forward-elimination coefficients. Index 0 is written, so at least two points are needed.
		double[] u = new double[count - 1];
		double[] z = new double[count - 1];
		double hi;

		z[0] = u[0] = 0;

		for (int i = 1; i < count - 1; i++)
		{
			// hi1 and hi are the widths left and right of knot i. a, b and d are the row's
			// sub-diagonal, diagonal and right-hand side.
			double hi1 = (double) data[i].getX() - data[i - 1].getX();
			hi = (double) data[i + 1].getX() - data[i].getX();
			double b = 2 * (hi1 + hi);
			double d = 6 * ((data[i + 1].getY() - data[i].getY()) / hi - (data[i].getY() - data[i - 1].getY()) / hi1);
			double a = hi1;
			double p = a * u[i - 1] + b;
			u[i] = -hi / p;
			z[i] = (d - a * z[i - 1]) / p;
		}

		// Back substitution from the second-to-last knot down to 1, starting from the zero
		// curvature at the last knot.
		for (int i = count - 2; i > 0; i--)
		{
			points[i].curvature = u[i] * points[i + 1].curvature + z[i];
		}

		for (int i = count - 1; i > 0; i--)
		{
			hi = (double) data[i].getX() - data[i - 1].getX();
			points[i].cubicTerm = (points[i].curvature - points[i - 1].curvature) / hi;
			// Slope is the derivative at knot i taken from the segment to its left: h(2Mi +
			// Mi-1)/6 + (yi - yi-1)/h.
			points[i].slope = hi * (2 * points[i].curvature + points[i - 1].curvature) / 6 + (data[i].getY() - data[i - 1].getY()) / hi;
		}
	}

	public final double interpolate(double x)
	{
		if (points == null)
		{
			throw new com.aspose.imaging.internal.Exceptions.ArithmeticException("Splines haven't built");
		}

		// After clamping, out-of-range x lands exactly on an end knot, so h is 0 and that knot's
		// value is returned.
		x = clampToRange(x);

		int count = points.length;
		SplinePoint point = new SplinePoint();

		if (x <= points[0].position)
		{
			points[0].copyTo(point);
		}
		else if (x >= points[count - 1].position)
		{
			points[count - 1].copyTo(point);
		}
		else
		{
			int low = 0;
			int high = count - 1;

			// Ends with points[high-1].position < x <= points[high].position. Evaluation expands
			// from that right knot with a negative h.
			while (low + 1 < high)
			{
				int middle = low + (high - low) / 2;
				if (x <= points[middle].position)
				{
					high = middle;
				}
				else
				{
					low = middle;
				}
			}

			points[high].copyTo(point);
		}

		double h = x - point.position;
		double b = point.slope + ((point.curvature * 0.5 + point.cubicTerm * h / 6) * h);
		return point.value + (h * b);
	}

	private static void checkDistinctX(Point[] points)
	{
		// The map is used only as a set of seen x values.
		DoubleByteMap known = new DoubleByteMap();
		for (Point point : points)
		{
			if (!known.containsKey(point.getX()))
			{
				known.put(point.getX(), (byte)1);
			}
			else
			{
				throw new ArgumentException("The data for spline you trying to build consists duplicate points");
			}
		}
	}

	private double clampToRange(double value)
	{
		int uBound = points.length;
		if (value <= points[0].position)
		{
			return points[0].position;
		}
		else if (value >= points[uBound - 1].position)
		{
			return points[uBound - 1].position;
		}

		return value;
	}
}
