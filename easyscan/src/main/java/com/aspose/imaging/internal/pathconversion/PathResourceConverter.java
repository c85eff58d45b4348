/*
 * Converts between a TIFF PathResource and a Figure of Bezier shapes, in both directions. Reading
 * uses BezierPathUtils to group the resource's records into runs of consecutive BezierKnotRecords,
 * and BezierShapeConverter turns each run into one BezierShape that is added to the figure.
 * Writing walks the figure's shapes and turns each Bezier shape into a LengthRecord followed by
 * its knot records, with coordinates divided by the image size. The records of all shapes are
 * concatenated and stored in a new resource.
 */
package com.aspose.imaging.internal.pathconversion;

import com.aspose.imaging.Figure;
import com.aspose.imaging.Shape;
import com.aspose.imaging.Size;
import com.aspose.imaging.fileformats.core.vectorpaths.BezierKnotRecord;
import com.aspose.imaging.fileformats.core.vectorpaths.VectorPathRecord;
import com.aspose.imaging.fileformats.tiff.pathresources.PathResource;
import com.aspose.imaging.internal.Exceptions.ApplicationException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.shapes.BezierShape;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public final class PathResourceConverter
{
	public static Figure toFigure(final PathResource pathResource)
	{
		if (pathResource == null)
		{
			throw new ArgumentNullException("pathResource");
		}

		Figure toReturn = new Figure();
		// Any record that is not a knot, such as a LengthRecord, ends a run. An empty record list
		// gives an empty figure, and a null record list makes groupBezierRuns throw
		// ArgumentNullException.
		addShapesFromResource(toReturn, pathResource);

		return toReturn;
	}

	public static PathResource toPathResource(final Figure figure, final Size size)
	{
		if (figure == null)
		{
			throw new ArgumentNullException("figure");
		}

		PathResource resource = new PathResource();
		// The size is the image size used to normalize points: for example, a point (200, 50) in a
		// 400×100 image is stored as (0.5, 0.5).
		resource.setRecordList(shapesToRecords(figure, size.Clone()));

		return resource;
	}

	private static void addShapesFromResource(final Figure target, final PathResource source)
	{
		Iterator<List<BezierKnotRecord>> iterator = BezierPathUtils.groupBezierRuns(source.getRecordList()).iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Each run becomes one shape whose closed flag comes from the run's first knot.
				// Its points are the run's points concatenated, with the last two moved to the
				// front.
				target.addShape(BezierShapeConverter.toBezierShape(iterator.next()));
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	private static List<VectorPathRecord> shapesToRecords(final Figure figure, final Size size)
	{
		List<VectorPathRecord> toReturn = new List<VectorPathRecord>();
		for (Shape shape : figure.getShapes())
		{
			if (TypeHelper.isOfType(shape, BezierShape.class))
			{
				// Each shape adds one LengthRecord and then one knot per three points, so 6 points
				// give 1 + 2 records. A shape with fewer than 3 points adds nothing.
				toReturn.addRange(BezierShapeConverter.toVectorPathRecords((BezierShape) shape, size));
			}
			else
			{
				// A single shape that is not a BezierShape aborts the whole conversion, so no
				// partial record list reaches the resource.
				throw new ApplicationException("Only Bezier shapes are supported");
			}
		}

		return toReturn;
	}

	private PathResourceConverter()
	{
	}
}
