package com.aspose.imaging.internal.pathconversion;

import com.aspose.imaging.PointF;
import com.aspose.imaging.fileformats.core.vectorpaths.BezierKnotRecord;
import com.aspose.imaging.fileformats.core.vectorpaths.VectorPathRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public final class BezierPathUtils
{
	/**
	 * Extracts Bezier knot records from a vector path and splits them into groups of consequent Bezier knot records.
	 * Consequent records belong to one closed or open Bezier shape.
	 *
	 * @param records Vector path records.
	 */
	public static List<List<BezierKnotRecord>> groupBezierRuns(final IGenericEnumerable<VectorPathRecord> records)
	{
		if (records == null)
		{
			throw new ArgumentNullException("records");
		}

		// Any record that is not a knot ends the current run. A series of such records never
		// produces an empty group.
		List<List<BezierKnotRecord>> groups = new List<List<BezierKnotRecord>>();
		List<BezierKnotRecord> currentRun = new List<BezierKnotRecord>();

		Iterator<VectorPathRecord> iterator = records.iterator();
		try
		{
			while (iterator.hasNext())
			{
				BezierKnotRecord knotRecord = TypeHelper.tryCast(iterator.next(), BezierKnotRecord.class);

				if (knotRecord != null)
				{
					currentRun.addItem(knotRecord);
				}
				else
				{
					if (currentRun.size() > 0)
					{
						groups.addItem(currentRun);
						currentRun = new List<BezierKnotRecord>();
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		// The last run is flushed here, because no record follows it to end it.
		if (currentRun.size() > 0)
		{
			groups.addItem(currentRun);
		}

		return groups;
	}

	/**
	 * Collects all path points for constructing a single <see cref="BezierShape"/> from Bezier knot records.
	 *
	 * @param records     Sequence of <see cref="BezierKnotRecord"/>.
	 */
	public static PointF[] collectPathPoints(final IGenericEnumerable<BezierKnotRecord> records)
	{
		if (records == null)
		{
			throw new ArgumentNullException("records");
		}

		List<PointF> points = new List<PointF>();
		Iterator<BezierKnotRecord> iterator = records.iterator();
		try
		{
			while (iterator.hasNext())
			{
				points.addRange(iterator.next().getPathPoints());
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		// The last two points are moved to the front. Example: [a,b,c,d] becomes [c,d,a,b]. With a
		// single point nothing changes.
		if (points.size() > 1)
		{
			// After the first insert the old last point is at size-1 again, so the second insert
			// uses size-2.
			points.insertItem(0, points.get_Item(points.size() - 1).Clone());
			points.insertItem(0, points.get_Item(points.size() - 2).Clone());
			points.removeAt(points.size() - 1);
			points.removeAt(points.size() - 1);
		}

		return points.toArray(new PointF[0]);
	}

	private BezierPathUtils()
	{
	}
}
