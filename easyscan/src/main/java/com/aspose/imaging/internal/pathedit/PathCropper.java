/*
 * Crops a TIFF frame while keeping its clipping paths aligned with the cropped pixels. The crop
 * rectangle, given in pixels, is first converted to the frame's normalized [0,1] space. Every
 * Bezier knot point in the frame's path resources is then remapped relative to that rectangle and
 * clamped to [0,1]. Only after that is the frame itself cropped, with its edit listener detached.
 */
package com.aspose.imaging.internal.pathedit;

import com.aspose.imaging.PointF;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.RectangleF;
import com.aspose.imaging.fileformats.core.vectorpaths.BezierKnotRecord;
import com.aspose.imaging.fileformats.tiff.TiffFrame;
import com.aspose.imaging.internal.actions.Actions;
import com.aspose.imaging.internal.helpers.ValueSetter;
import com.aspose.imaging.system.collections.Generic.List;

public class PathCropper extends TiffFramePathEditor
{
	private static final float zeroRatio = 0f;
	private static final float oneRatio = 1.0f;

	public PathCropper(final TiffFrame frame)
	{
		super(frame);
	}

	public final void crop2(final Rectangle rectangle)
	{
		// The records must be cropped before the frame, because toNormalizedRect divides by the
		// frame's current width and height, and frame.crop changes them.
		cropRecords(rectangle);
		// The listener is detached for the frame's own crop. If the frame notifies its listener, a
		// listener such as TiffFrameEditor, whose crop routes back to crop2, is then not reached a
		// second time.
		runWithoutListener(new Actions.Action()
		{
			@SuppressWarnings("synpatch")
			@Override
			public void invoke()
			{
				getFrame().crop(rectangle);
			}
		});
	}

	private void cropRecords(final Rectangle rectangle)
	{
		final RectangleF normalized = toNormalizedRect(rectangle);
		applyToBezierRecords(new ValueSetter<BezierKnotRecord>()
		{
			@SuppressWarnings("synpatch")
			@Override
			public void invoke(BezierKnotRecord record)
			{
				PathCropper.cropRecord(record, normalized);
			}
		});
	}

	private static void cropRecord(BezierKnotRecord record, RectangleF rect)
	{
		// Replaces the record's points with a new array built by cropPoints; the array read from
		// the record is not written to.
		record.setPathPoints(cropPoints(record.getPathPoints(), rect));
	}

	private static PointF[] cropPoints(final PointF[] points, final RectangleF rect)
	{
		List<PointF> toReturn = new List<PointF>();
		for (PointF pointF : points)
		{
			toReturn.addItem(cropPoint(pointF, rect));
		}

		return toReturn.toArray(new PointF[] { });
	}

	private static PointF cropPoint(PointF pointF, RectangleF rect)
	{
		float newX = normalizeCoordinate(pointF.getX(), rect.getX(), rect.getRight(), rect.getWidth());
		float newY = normalizeCoordinate(pointF.getY(), rect.getY(), rect.getBottom(), rect.getHeight());
		return new PointF(newX, newY);
	}

	/**
	 * Maps a coordinate into the crop range and clamps it. With start 0.25, end 0.75 and length
	 * 0.5, a value of 0.5 gives (0.5 − 0.25) / 0.5 = 0.5, a value of 0.1 gives 0 and a value of
	 * 0.9 gives 1.
	 */
	private static float normalizeCoordinate(float value, float startValue, float endValue, float length)
	{
		if (value < startValue)
		{
			return zeroRatio;
		}

		if (value > endValue)
		{
			return oneRatio;
		}

		return (value - startValue) / length;
	}

	/**
	 * Scales the pixel rectangle by the frame size: a 400×200 frame and a rectangle (100, 50, 200,
	 * 100) give (0.25, 0.25, 0.5, 0.5), whose right and bottom edges are both 0.75.
	 */
	private RectangleF toNormalizedRect(final Rectangle rectangle)
	{
		final float scaleX = 1.0f / getFrame().getWidth();
		final float scaleY = 1.0f / getFrame().getHeight();

		return new RectangleF(rectangle.getX() * scaleX, rectangle.getY() * scaleY, rectangle.getWidth() * scaleX, rectangle.getHeight() * scaleY);
	}
}
