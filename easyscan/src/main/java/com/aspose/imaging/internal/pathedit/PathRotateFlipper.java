/*
 * Rotates or flips a TIFF frame together with the points of its Bezier path records. rotateFlip2
 * first rewrites every knot's points through one shared RotateFlipTransform, then rotates the
 * frame with its edit listener detached. The offset added to each point comes from
 * RotateFlipTransform.getRotationOffset with a fixed 16777214 by 16777214 extent, so it depends
 * only on the rotate-flip type and not on the frame size.
 */
package com.aspose.imaging.internal.pathedit;

import com.aspose.imaging.Point;
import com.aspose.imaging.fileformats.core.vectorpaths.BezierKnotRecord;
import com.aspose.imaging.fileformats.tiff.TiffFrame;
import com.aspose.imaging.internal.actions.Actions;
import com.aspose.imaging.internal.geometry.RotateFlipTransform;
import com.aspose.imaging.internal.helpers.ValueSetter;

public class PathRotateFlipper extends TiffFramePathEditor
{
	/**
	 * One instance is reused for every point; transformPoint sets its point before each rotateFlip
	 * call.
	 */
	private final RotateFlipTransform transform;

	public PathRotateFlipper(final TiffFrame frame)
	{
		super(frame);
		this.transform = new RotateFlipTransform(0.0f, 0.0f);
	}

	public final void rotateFlip2(final int rotateFlipType)
	{
		buildTransform(rotateFlipType);
		runWithoutListener(new Actions.Action()
		{
			@SuppressWarnings("synpatch")
			@Override
			public void invoke()
			{
				// The listener is detached so that, if the frame notifies its listener, a listener
				// such as TiffFrameEditor, whose rotateFlip forwards to this method, is not
				// reached again.
				getFrame().rotateFlip(rotateFlipType);
			}
		});
	}

	private void buildTransform(final int rotateFlipType)
	{
		final Point center = RotateFlipTransform.getRotationOffset(16777214, 16777214, rotateFlipType);
		applyToBezierRecords(new ValueSetter<BezierKnotRecord>()
		{
			@SuppressWarnings("synpatch")
			@Override
			public void invoke(BezierKnotRecord record)
			{
				PathRotateFlipper.this.transformRecord(record, center, rotateFlipType);
			}
		});
	}

	private void transformRecord(BezierKnotRecord record, Point center, int rotateFlipType)
	{
		// Works on the record's integer points from getPoints, whereas PathCropper edits the
		// normalized points from getPathPoints.
		record.setPoints(transformPoints(record.getPoints(), center, rotateFlipType));
	}

	private Point[] transformPoints(final Point[] points, final Point center, final int rotateFlipType)
	{
		final Point[] results = new Point[points.length];
		for (int i = 0; i < points.length; i++)
		{
			results[i] = transformPoint(points[i], center, rotateFlipType);
		}

		return results;
	}

	private Point transformPoint(Point point, Point center, int rotateFlipType)
	{
		// The x and y values are swapped before the transform and again after rounding. The offset
		// is added in the same swapped order, so the output x receives center.y and the output y
		// receives center.x.
		transform.setPoint(Point.to_PointF(new Point(point.getY(), point.getX())));

		transform.rotateFlip(rotateFlipType);
		final Point transformed = Point.round(transform.getPoint());
		return new Point(transformed.getY() + center.getY(), transformed.getX() + center.getX());
	}
}
