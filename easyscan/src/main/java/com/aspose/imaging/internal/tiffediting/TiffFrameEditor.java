/*
 * Serves as a TiffFrame's edit listener and routes the frame's edits to handlers that keep its
 * vector paths in step. Rotate-flip and crop go to a PathRotateFlipper and a PathCropper built for
 * the same frame; these update the path records and then edit the frame. Resize and background
 * fill call the frame's own underscore methods directly and change no path records here.
 */
package com.aspose.imaging.internal.tiffediting;

import com.aspose.imaging.Color;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.fileformats.tiff.TiffFrame;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.pathedit.PathCropper;
import com.aspose.imaging.internal.pathedit.PathRotateFlipper;
import com.aspose.imaging.internal.pixelloaders.FrameEditListener;

import java.lang.ref.WeakReference;

public class TiffFrameEditor implements FrameEditListener
{
	/**
	 * The frame is held weakly, like the path editors' references, so this listener does not keep
	 * its frame alive.
	 */
	private final WeakReference<TiffFrame> frameRef;
	private final PathRotateFlipper rotator;
	private final PathCropper cropper;

	public TiffFrameEditor(final TiffFrame frame)
	{
		if (frame == null)
		{
			throw new ArgumentNullException("frame");
		}

		this.frameRef = new WeakReference<TiffFrame>(frame);
		this.rotator = new PathRotateFlipper(frame);
		// Both editors are built once per frame here and reused for every later rotate-flip or
		// crop.
		this.cropper = new PathCropper(frame);
	}

	@Override
	public final void rotateFlip(final int rotateFlipType)
	{
		this.rotator.rotateFlip2(rotateFlipType);
	}

	@Override
	public final void resizeFrame(int width, int height, int mode)
	{
		this.frameRef.get()._resizeFrame(width, height, mode);
	}

	@Override
	public final void fillBackground(float alpha, boolean isAlpha, Color color)
	{
		this.frameRef.get()._fillBackground(alpha, isAlpha, color);
	}

	@Override
	public final void crop(final Rectangle rect)
	{
		this.cropper.crop2(rect);
	}

	@Override
	public final void scale(double x, double y, int interpolationMode)
	{
		throw new NotImplementedException();
	}
}
