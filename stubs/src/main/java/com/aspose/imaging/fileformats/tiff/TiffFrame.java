// Stand-in for the imaging library's TiffFrame: one page of a TIFF.
package com.aspose.imaging.fileformats.tiff;

import com.aspose.imaging.RasterImage;

import java.awt.image.BufferedImage;

public class TiffFrame extends RasterImage {

	/** A frame showing the image's current pixels. */
	public TiffFrame(RasterImage image) {
		super(pixelsOf(image));
	}

	private TiffFrame(BufferedImage pixels) {
		super(pixels);
	}

	/** A frame with its own copy of the frame's pixels. */
	public static TiffFrame copyFrame(TiffFrame frame) {
		BufferedImage pixels = pixelsOf(frame);
		BufferedImage copy = new BufferedImage(pixels.getColorModel(), pixels.copyData(null),
				pixels.isAlphaPremultiplied(), null);
		return new TiffFrame(copy);
	}
}
