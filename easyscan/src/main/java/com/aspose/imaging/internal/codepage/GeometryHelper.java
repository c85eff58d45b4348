package com.aspose.imaging.internal.codepage;

import com.aspose.imaging.Matrix;
import com.aspose.imaging.Point;
import com.aspose.imaging.PointF;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.util.MathUtils;

/**
 * The {@code GeometryHelper} static class that provides a lot of geometry
 * related static methods to perform geometry related calculations.
 */
public final class GeometryHelper
{
	/**
	 * This field is not the default tolerance of approximatelyEquals, which uses 1e-5.
	 */
	public static final float epsilon = (float) 1E-4;

	/**
	 * Aligns the value by size of 4-bytes(long value)
	 * 
	 * @param size
	 *            The size.
	 * @return The aligned size.
	 */
	public static long alignTo4Bytes(long size)
	{
		long alignedSize = size;
		// Works on the low 32 bits and rounds up to a multiple of 4: 13 gives 16, 12 stays 12. An
		// unaligned value loses its upper bits, and 0xFFFFFFFD wraps to 0.
		long sizeRemainder = 4 - ((size & 0xFFFFFFFFL) % 4 & 0xFFFFFFFFL);

		if ((sizeRemainder & 0xFFFFFFFFL) != 4)
			alignedSize = ((size & 0xFFFFFFFFL) + (sizeRemainder & 0xFFFFFFFFL) & 0xFFFFFFFFL);

		return alignedSize;
	}

	/**
	 * Calculates the distance.
	 * 
	 * @param point1
	 *            The first point.
	 * @param point2
	 *            The second point.
	 * @return The distance.
	 */
	public static double distance(PointF point1, PointF point2)
	{
		return MathUtils.sqrt(MathUtils.pow(point1.getX() - point2.getX(), 2)
				+ MathUtils.pow(point1.getY() - point2.getY(), 2));
	}

	/**
	 * Converts fromm degrees to radians.
	 * 
	 * @param degrees
	 *            The degrees.
	 * @return The radians.
	 */
	public static double toRadians(double degrees)
	{
		return degrees * (Math.PI / 180d);
	}

	/**
	 * Converts from radians to degrees.
	 * 
	 * @param radians
	 *            The radians.
	 * @return The degrees.
	 */
	public static double toDegrees(double radians)
	{
		return radians * (180d / Math.PI);
	}

	/**
	 * Creates normalized rectangle by two points.
	 * 
	 * @param point1
	 *            The point 1.
	 * @param point2
	 *            The point 2.
	 * @return The normalized rectangle.
	 */
	public static RectangleF createBounds(PointF point1, PointF point2)
	{
		// Min and max order the corners, so swapping the two points gives the same rectangle.
		return RectangleF.fromLeftTopRightBottom(MathUtils.min(point1.getX(), point2.getX()),
				MathUtils.min(point1.getY(), point2.getY()), MathUtils.max(point1.getX(), point2.getX()),
				MathUtils.max(point1.getY(), point2.getY()));
	}

	/**
	 * Creates normalized rectangle by two points.
	 * 
	 * @param point1
	 *            The point 1.
	 * @param point2
	 *            The point 2.
	 * @return The normalized rectangle.
	 */
	public static Rectangle createBounds(Point point1, Point point2)
	{
		return Rectangle.fromLeftTopRightBottom(MathUtils.min(point1.getX(), point2.getX()),
				MathUtils.min(point1.getY(), point2.getY()), MathUtils.max(point1.getX(), point2.getX()),
				MathUtils.max(point1.getY(), point2.getY()));
	}

	/**
	 * Gets the middle point between two points.
	 * 
	 * @param point1
	 *            The first point.
	 * @param point2
	 *            The second point.
	 * @return The middle point.
	 */
	public static Point midpoint(Point point1, Point point2)
	{
		// Integer division truncates toward zero: (1, 0) and (4, -3) give (2, -1). The sums can
		// overflow for coordinates near the int limits.
		return new Point((point1.getX() + point2.getX()) / 2, (point1.getY() + point2.getY()) / 2);
	}

	/**
	 * Gets the middle point between two points.
	 * 
	 * @param point1
	 *            The point 1.
	 * @param point2
	 *            The point 2.
	 * @return The middle point
	 */
	public static PointF midpoint(PointF point1, PointF point2)
	{
		return new PointF((point1.getX() + point2.getX()) / 2, (point1.getY() + point2.getY()) / 2);
	}

	/**
	 * Gets the center of the rectangle.
	 * 
	 * @param rectangle
	 *            The rectangle.
	 * @return The center point.
	 */
	public static Point getCenter(Rectangle rectangle)
	{
		// Truncates the same way as midpoint.
		return new Point((rectangle.getLeft() + rectangle.getRight()) / 2,
				(rectangle.getTop() + rectangle.getBottom()) / 2);
	}

	/**
	 * Gets the center of the rectangle.
	 * 
	 * @param rectangle
	 *            The rectangle.
	 * @return The center point.
	 */
	public static PointF getCenter(RectangleF rectangle)
	{
		return new PointF((rectangle.getLeft() + rectangle.getRight()) / 2, (rectangle.getTop() + rectangle.getBottom())
				/ 2);
	}

	/**
	 * Gets the centroid of the polygon.
	 * 
	 * @param points
	 *            The points that represent a polygon.
	 * @return The centroid.
	 */
	public static PointF getCentroid(PointF[] points)
	{
		if (points == null)
		{
			throw new ArgumentNullException("points");
		}

		// This is the mean of the vertices, not the area centroid: (0,0), (2,0), (2,2) gives (4/3,
		// 2/3). An empty array returns PointF.getEmpty().
		float avgX = 0;
		float avgY = 0;

		if (points.length > 0)
		{
			for (PointF p : points)
			{
				avgX += p.getX();
				avgY += p.getY();
			}
			return new PointF(avgX / points.length, avgY / points.length);
		}

		return PointF.getEmpty();
	}

	/**
	 * Gets the bounding box for specified points.
	 * 
	 * @param points
	 *            The points.
	 * @return The bounding box.
	 */
	public static Rectangle getBoundingBox(Point[] points)
	{
		if (points == null)
		{
			throw new ArgumentNullException("points");
		}

		if (points.length == 0)
		{
			return Rectangle.getEmpty();
		}

		// The sentinels ensure the first point sets every bound. A single point yields a zero-size
		// rectangle.
		int xMin = Integer.MAX_VALUE;
		int xMax = Integer.MIN_VALUE;
		int yMin = Integer.MAX_VALUE;
		int yMax = Integer.MIN_VALUE;

		for (Point p : points)
		{
			if (p.getX() < xMin)
			{
				xMin = p.getX();
			}
			if (p.getX() > xMax)
			{
				xMax = p.getX();
			}
			if (p.getY() > yMax)
			{
				yMax = p.getY();
			}
			if (p.getY() < yMin)
			{
				yMin = p.getY();
			}
		}

		return Rectangle.fromLeftTopRightBottom(xMin, yMin, xMax, yMax);
	}

	/**
	 * Gets the transformed bounds of the figure defined by control points.
	 * 
	 * @param points
	 *            The points.
	 * @param matrix
	 *            The transformation matrix.
	 * @return The bounds of the transoformed figure.
	 */
	public static RectangleF getTransformedBounds(PointF[] points, Matrix matrix)
	{
		if (matrix == null)
		{
			throw new ArgumentNullException("matrix");
		}
		// The bounds are computed from the same array that was passed to transformPoints.
		matrix.transformPoints(points);
		return getBoundingBox(points);
	}

	/**
	 * Gets the bounding box for specified points.
	 * 
	 * @param points
	 *            The points.
	 * @return The bounding box.
	 */
	public static RectangleF getBoundingBox(PointF[] points)
	{
		if (points == null)
		{
			throw new ArgumentNullException("points");
		}

		if (points.length == 0)
		{
			return RectangleF.getEmpty();
		}

		float xMin = Float.MAX_VALUE;
		// Uses -Float.MAX_VALUE, because Float.MIN_VALUE is the smallest positive float. A NaN
		// coordinate fails every comparison and is ignored.
		float xMax = -Float.MAX_VALUE;
		float yMin = Float.MAX_VALUE;
		float yMax = -Float.MAX_VALUE;

		for (PointF p : points)
		{
			if (p.getX() < xMin)
			{
				xMin = p.getX();
			}
			if (p.getX() > xMax)
			{
				xMax = p.getX();
			}
			if (p.getY() > yMax)
			{
				yMax = p.getY();
			}
			if (p.getY() < yMin)
			{
				yMin = p.getY();
			}
		}

		return RectangleF.fromLeftTopRightBottom(xMin, yMin, xMax, yMax);
	}

	/**
	 * Gets the union of all specified rectangles.
	 * 
	 * @param rectangles
	 *            The rectangles.
	 * @return The united rectangle.
	 */
	public static RectangleF unionAll(RectangleF[] rectangles)
	{
		if (rectangles == null)
		{
			throw new ArgumentNullException("rectangles");
		}

		RectangleF totalFloatRectangle = RectangleF.getEmpty();
		for (RectangleF rect : rectangles)
		{
			// Empty rectangles are skipped, and the first non-empty one seeds the result. An empty
			// or all-empty input returns an empty rectangle. A null element throws
			// NullPointerException.
			if (!rect.isEmpty())
			{
				if (totalFloatRectangle.isEmpty())
				{
					rect.CloneTo(totalFloatRectangle);
				}
				else
				{
					totalFloatRectangle = RectangleF.union(rect, totalFloatRectangle);
				}
			}
		}

		return totalFloatRectangle;
	}

	/**
	 * Gets the point on ellipse defined by rectangle, that corresponds to
	 * specified angle.
	 * 
	 * @param bounds
	 *            The bounding rectangle for ellpse.
	 * @param angle
	 *            In degrees.
	 * @return Point on ellipse.
	 */
	public static PointF getPointOnEllipse(RectangleF bounds, double angle)
	{
		// The angle is in degrees from the centre: (cx + a·cos, cy + b·sin). For bounds (0, 0, 10,
		// 4), 0 degrees gives (10, 2) and 90 degrees gives about (5, 4).
		double a = bounds.getWidth() / 2.0;
		double b = bounds.getHeight() / 2.0;
		angle = toRadians(angle);
		return new PointF((float) (a * MathUtils.cos(angle)) + bounds.getLeft() + bounds.getWidth() / 2f,
				(float) (b * MathUtils.sin(angle)) + bounds.getTop() + bounds.getHeight() / 2f);
	}

	/**
	 * Finds the subtended angle between straight segment and Ox axis
	 * 
	 * @param p1
	 *            - start
	 * @param p2
	 *            - end
	 * @param correctionPoint
	 *            - the correction point
	 * @return angle in radians
	 */
	public static double getAngle(PointF p1, PointF p2, PointF correctionPoint)
	{
		double angle = 0;

		// The result is 0 for a rightward horizontal segment, or when either distance is zero.
		// correctionPoint only serves that zero-distance check.
		if (p1.getX() < p2.getX() && p1.getY() == p2.getY())
		{
			angle = 0;
		}
		else
		{
			double diameter = distance(p1, p2);
			double diameterKP = distance(p1, correctionPoint);
			if (diameter > 0 && diameterKP > 0)
			{
				// asin gives a value in [-π/2, π/2], and leftward segments are mirrored to π minus
				// it. For p1 (0, 0) and p2 (-1, 1), π/4 becomes 3π/4.
				angle = MathUtils.asin((p2.getY() - p1.getY()) / diameter);
				if (p2.getX() < p1.getX())
				{
					angle = Math.PI - angle;
				}
			}
		}
		return angle;
	}

	/**
	 * Gets coordinates of a point on ellipse.
	 * 
	 * @param baseStartPoint
	 *            - start of the base segment
	 * @param baseEndPoint
	 *            - end of the base segment
	 * @param correctionPoint
	 *            - the correction point
	 * @param angle
	 *            - in degrees
	 * @return the point on the ellipse
	 */
	public static PointF getEllipseArcPoint(PointF baseStartPoint, PointF baseEndPoint, PointF correctionPoint,
			double angle)
	{
		final double diameter = distance(baseStartPoint, baseEndPoint);
		final double diameterKP = distance(baseStartPoint, correctionPoint);
		// The semi-axes are half of the base length and half of the distance to the correction
		// point. semiAxisX stays on the x term and semiAxisY on the y term; the offset below only
		// shifts the parameter angle.
		final double semiAxisX = diameter / 2;
		final double semiAxisY = diameterKP / 2;
		// angle between abscissa axe and ellipse main axe

		double axesAngle = computeAngleOffset(baseStartPoint, baseEndPoint, diameter, diameterKP);

		angle = toRadians(angle) + axesAngle;

		// The centre is the midpoint of the correction point and the base end, not the base start.
		final PointF ellipseCenter = midpoint(correctionPoint, baseEndPoint);
		return new PointF((float) (semiAxisX * MathUtils.cos(angle) + ellipseCenter.getX()),
				(float) (semiAxisY * MathUtils.sin(angle) + ellipseCenter.getY()));
	}

	/**
	 * Computes the angle between the segment and the Ox axis.
	 * 
	 * @param p1
	 *            - start
	 * @param p2
	 *            - end
	 * @param diameter
	 *            - distance from start to end
	 * @param diameterKP
	 *            - distance from start to the correction point
	 * @return angle in radians
	 */
	private static double computeAngleOffset(PointF p1, PointF p2, double diameter, double diameterKP)
	{
		// Same rule as getAngle: 0 for a rightward horizontal segment or a zero distance,
		// otherwise asin mirrored for leftward segments.
		double offset;
		if (p1.getX() < p2.getX() && p1.getY() == p2.getY())
		{
			offset = 0;
		}
		else
		{
			offset = 0;
			if (diameter > 0 && diameterKP > 0)
			{
				offset = MathUtils.asin((p2.getY() - p1.getY()) / diameter);
				if (p2.getX() < p1.getX())
				{
					offset = Math.PI - offset;
				}
			}
		}
		return offset;
	}

	/**
	 * Compare double with the default epsilon.
	 * 
	 * @param a
	 *            First double value for comparison.
	 * @param b
	 *            Second double value for comparison.
	 * @return True if this values approximately equal.
	 */
	public static boolean approximatelyEquals(double a, double b)
	{
		return approximatelyEquals(a, b, 1e-05);
	}

	/**
	 * Compare double with custom epsilon.
	 * 
	 * @param a
	 *            First double value for comparison.
	 * @param b
	 *            Second double value for comparison.
	 * @param epsilon
	 *            Custom epsilon value.
	 * @return True if this values approximately equal.
	 */
	public static boolean approximatelyEquals(double a, double b, double epsilon)
	{
		double absA = MathUtils.abs(a);
		double absB = MathUtils.abs(b);
		double diff = MathUtils.abs(a - b);

		// Exact equality is tested first, so equal infinities match. NaN fails every test and
		// returns false.
		if (a == b)
		{
			return true;
		}
		else if (a == 0 || b == 0 || (absA + absB < Double.MIN_NORMAL))
		{
			// a or b is zero or both are extremely close to it
			// relative error is less meaningful here
			return diff < (epsilon * Double.MIN_NORMAL);
		}
		else
		{
			// use relative error
			return ((diff / (MathUtils.min((absA + absB), Double.MAX_VALUE)))) < epsilon;
		}
	}

	/**
	 * Initializes a new instance of the {@link GeometryHelper} class.
	 */
	private GeometryHelper()
	{
	}
}
