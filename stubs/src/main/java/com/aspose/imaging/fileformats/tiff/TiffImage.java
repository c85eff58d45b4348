// Stand-in for the imaging library's TiffImage: a list of frames, one of them active, saved one a page.
package com.aspose.imaging.fileformats.tiff;

import com.aspose.imaging.RasterImage;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class TiffImage extends RasterImage {

	private final List<TiffFrame> frames = new ArrayList<>();

	private TiffFrame active;

	public TiffImage(TiffFrame frame) {
		super(null);
		addFrame(frame);
		setActiveFrame(frame);
	}

	public TiffFrame[] getFrames() {
		return frames.toArray(new TiffFrame[0]);
	}

	public void addFrame(TiffFrame frame) {
		frames.add(frame);
	}

	/** The active frame cannot be removed: another one has to be made active first. */
	public void removeFrame(int index) {
		if (frames.get(index) == active) {
			throw new IllegalStateException("Frame " + index + " is the active frame");
		}
		frames.remove(index);
	}

	public void setActiveFrame(TiffFrame frame) {
		if (!frames.contains(frame)) {
			throw new IllegalArgumentException("The frame is not one of this image's frames");
		}
		active = frame;
		setPixels(pixelsOf(frame));
	}

	@Override
	protected List<BufferedImage> pages() {
		List<BufferedImage> pages = new ArrayList<>();
		for (TiffFrame frame : frames) {
			pages.add(pixelsOf(frame));
		}
		return pages;
	}
}
