/*
 * Rewrites in place the three points of every BezierKnotRecord in a vector path data set, either
 * through a PointTransformer scale plus a fixed offset or by fitting them to a rectangle relative
 * to the stored image width and height. Other record types are left alone. Each rewrite reads
 * isLocked first and calls unlock afterwards only if it was false, so data already marked changed
 * keeps its state.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.Color;
import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.fileformats.core.vectorpaths.BezierKnotRecord;
import com.aspose.imaging.fileformats.core.vectorpaths.IVectorPathData;
import com.aspose.imaging.fileformats.core.vectorpaths.VectorPathRecord;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.adjustments2.AbstractVectorPathData;
import com.aspose.imaging.internal.pixelloaders.ITransformable;
import com.aspose.imaging.internal.typeutils.TypeHelper;

/**
 <summary>
 Rotates vector mask
 </summary>
 */
public class VectorMaskRotator implements ITransformable
{
	@Override
	public final void scalePaths(int scale)
	{
		// The flag is read before any setPoints call, so it reflects the data as it was on entry.
		boolean wasLocked = isLocked();
		VectorPathRecord[] selectedRecords = pathData.getPaths();
		com.aspose.imaging.internal.transforms.PointTransformer temp = new com.aspose.imaging.internal.transforms.PointTransformer(0, 0);
		// (1 << 24) - 2 is 16777214, and the same offset is added to every rounded point.
		Point oldOffsets = com.aspose.imaging.internal.transforms.PointTransformer.getOffset(((1 << 24) - 2), ((1 << 24) - 2), scale);
		for (VectorPathRecord selectedRecord : selectedRecords)
		{
			if (TypeHelper.isInstance(selectedRecord, BezierKnotRecord.class))
			{
				BezierKnotRecord itemAsBezier = (BezierKnotRecord)selectedRecord;
				Point[] points = itemAsBezier.getPoints();
				Point[] newPoints = new Point[3];
				for (int i = 0; i < 3; i++)
				{
					// The transformer works on a point with x and y exchanged; the new Point below
					// exchanges them back, adding the offset's y to x and its x to y.
					temp.setPoint(Point.to_PointF(new Point(points[i].getY(), points[i].getX())));
					temp.transform(scale);
					Point rounded = Point.round(temp.getPoint());
					newPoints[i] = new Point(rounded.getY() + oldOffsets.getY(), rounded.getX() + oldOffsets.getX());
				}

				itemAsBezier.setPoints(newPoints);
			}
		}

		if (!wasLocked)
		{
			unlock();
		}
	}

	@Override
	public final void applyTransformUnsupported(int dy, int dx, int newScale)
	{
		throw new NotImplementedException();
	}

	@Override
	public final void applyTransformUnsupported(double scale, double angle, int mode)
	{
		throw new NotImplementedException();
	}

	@Override
	public final void applyFill(float transparency, boolean normalBlending, final Color tint)
	{
	}

	@Override
	public final void fitToRectangle(final Rectangle newBounds)
	{
		boolean wasLocked = isLocked();
		VectorPathRecord[] selectedRecords = pathData.getPaths();
		final int forcedCoordinate = (1 << 24) - 2;
		// For example, width 100 and a newBounds width of 50 give scaleX 2.0; with a newBounds
		// left of 10, translateX = 0.1 * 2.0 * 16777214 = 3355442.8.
		double scaleX = (double)width / (double)newBounds.getWidth();
		double scaleY = (double)height / (double)newBounds.getHeight();
		double translateX = ((double)newBounds.getLeft() / (double)width) * scaleX * forcedCoordinate;
		double translateY = ((double)newBounds.getTop() / (double)height) * scaleY * forcedCoordinate;
		for (VectorPathRecord selectedRecord : selectedRecords)
		{
			if (TypeHelper.isInstance(selectedRecord, BezierKnotRecord.class))
			{
				BezierKnotRecord itemAsBezier = (BezierKnotRecord)selectedRecord;
				Point[] points = itemAsBezier.getPoints();
				Point[] newPoints = new Point[3];
				for (int i = 0; i < 3; i++)
				{
					Point oldPoint = new Point(points[i].getY(), points[i].getX());
					// Tracing the swaps: new x = old x * scaleY - translateY and new y = old y *
					// scaleX - translateX, each converted by TypeHelper.toInt.
					Point newPoint = new Point(TypeHelper.toInt(oldPoint.getY() * scaleY - translateY), TypeHelper.toInt(oldPoint.getX() * scaleX - translateX));
					newPoints[i] = newPoint;
				}

				itemAsBezier.setPoints(newPoints);
			}
		}

		if (!wasLocked)
		{
			unlock();
		}
	}

	private boolean isLocked()
	{
		// Any other IVectorPathData counts as not changed, and unlock then does nothing for it.
		AbstractVectorPathData abstractPathData = TypeHelper.tryCast(pathData, AbstractVectorPathData.class);
		if (abstractPathData != null)
		{
			return abstractPathData.isDataChanged();
		}

		return false;
	}

	private void unlock()
	{
		AbstractVectorPathData abstractPathData = TypeHelper.tryCast(pathData, AbstractVectorPathData.class);
		if (abstractPathData != null)
		{
			abstractPathData.saveState();
		}
	}

	private static final int MAX_COORDINATE = 8388607;
	private final IVectorPathData pathData;
	private final int width;
	private final int height;

	/**
	 Initializes a new instance of the {@link VectorMaskRotator} class.
	 @param vectorMaskData Vector mask data provider.
	 @param width Image width.
	 @param height Image height.
	 */
	public VectorMaskRotator(IVectorPathData vectorMaskData, int width, int height)
	{
		// width and height are used only by fitToRectangle.
		pathData = vectorMaskData;
		this.width = width;
		this.height = height;
	}
}
