package com.aspose.imaging.internal.pathconversion;

import com.aspose.imaging.PointF;
import com.aspose.imaging.Size;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;

/**
 * Utility class for normalizing and denormalizing of points.
 * Vector path resource contains points in a coordinate system where x and y are in range of [0 ,1].
 * It is map points to TIFF image space or vise versa.
 */
public final class PointScaler
{
	/**
	 * Maps a [0,1] point to pixels. Example: (0.5, 0.25) on 200x100 gives (100, 25).
	 */
	public static PointF denormalizePoint(final PointF point, final Size size)
	{
		return new PointF(point.getX() * size.getWidth(), point.getY() * size.getHeight());
	}

	/**
	 * Creates a copy of <paramref name="coordinates"/> with coordinates normalized.
	 */
	public static PointF[] normalizePoints(final Size imageSize, final PointF... coordinates)
	{
		if (coordinates == null)
		{
			throw new ArgumentNullException("coordinates");
		}

		PointF[] toReturn = new PointF[coordinates.length];
		for (int i = 0; i < coordinates.length; i++)
		{
			toReturn[i] = normalizePoint(coordinates[i], imageSize);
		}

		return toReturn;
	}

	/**
	 * Divides coordinates from range of (0..length in px) to (0..1).
	 */
	private static PointF normalizePoint(final PointF point, final Size size)
	{
		// Example: (100, 25) on 200x100 gives (0.5, 0.25). A zero dimension gives infinity or NaN.
		return new PointF(point.getX() / size.getWidth(), point.getY() / size.getHeight());
	}

	private PointScaler()
	{
	}
}
