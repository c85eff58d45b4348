package com.aspose.imaging.internal.pathconversion;

import com.aspose.imaging.PointF;
import com.aspose.imaging.Shape;
import com.aspose.imaging.Size;
import com.aspose.imaging.fileformats.core.vectorpaths.BezierKnotRecord;
import com.aspose.imaging.fileformats.core.vectorpaths.LengthRecord;
import com.aspose.imaging.fileformats.core.vectorpaths.VectorPathRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.shapes.BezierShape;
import com.aspose.imaging.system.collections.Generic.List;

public final class BezierShapeConverter
{
	/**
	 * Constructs a Bezier shape instance from points and a closed flag.
	 *
	 * @param records Bezier knot records.
	 */
	public static Shape toBezierShape(final List<BezierKnotRecord> records)
	{
		if (records == null)
		{
			throw new ArgumentNullException("records");
		}

		if (records.size() == 0)
		{
			throw new ArgumentException("records empty");
		}

		// The shape uses the closed flag of the first record only.
		return new BezierShape(BezierPathUtils.collectPathPoints(records), records.get_Item(0).isClosed());
	}

	/**
	 * Constructing a set of Vector Path Records to describe a Bezier shape in the Tiff format.
	 *
	 * @param shape       Instance of the Bezier shape.
	 * @param imageSize   Size of the image where the shape is placed.
	 */
	public static List<VectorPathRecord> toVectorPathRecords(final BezierShape shape, final Size imageSize)
	{
		if (shape == null)
		{
			throw new ArgumentNullException("shape");
		}

		final PointF[] points = shape.getPoints();
		// Knot count is stored as an unsigned 16-bit value
		final int numberOfPoints = (points.length / 3) & 0xffff;
		List<VectorPathRecord> toReturn = new List<VectorPathRecord>();

		// A shape with fewer than 3 points produces no records, not even a length record.
		if (numberOfPoints == 0)
		{
			return toReturn;
		}

		final LengthRecord lengthRecord = new LengthRecord();

		lengthRecord.setClosed(shape.isClosed());
		// The length record comes first and gives how many knot records follow.
		lengthRecord.setRecordCount(numberOfPoints);
		toReturn.addItem(lengthRecord);

		for (int i = 0; i < numberOfPoints * 3; i += 3)
		{
			final BezierKnotRecord knotRecord = new BezierKnotRecord();
			knotRecord.setClosed(shape.isClosed());
			// Stores points in [0,1] image space. The points are cloned so the shape's own points
			// are not modified.
			knotRecord.setPathPoints(PointScaler.normalizePoints(imageSize.Clone(), points[i].Clone(), points[i + 1].Clone(), points[i + 2].Clone()));

			toReturn.addItem(knotRecord);
		}

		return toReturn;
	}

	private BezierShapeConverter()
	{
	}
}
