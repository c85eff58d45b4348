// Stand-in for the imaging library's PngOptions: PNG through javax.imageio, in the colour type asked
// for. Limit: colour types 0 (grey), 2 (RGB) and 6 (RGB with alpha) only.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

import java.awt.image.BufferedImage;

public class PngOptions extends ImageOptionsBase {

	private int colorType = -1;

	public PngOptions() {
		super("png");
	}

	public void setColorType(int colorType) {
		// Types 3 and 4 throw here, unlike the library.
		if (colorType != 0 && colorType != 2 && colorType != 6) {
			throw new IllegalArgumentException("PNG colour type " + colorType + " is not written by this stand-in");
		}
		this.colorType = colorType;
	}

	@Override
	protected BufferedImage pixelsFor(BufferedImage page) {
		switch (colorType) {
		case 0:
			return withType(page, BufferedImage.TYPE_BYTE_GRAY);
		case 2:
			return withType(page, BufferedImage.TYPE_3BYTE_BGR);
		case 6:
			return withType(page, BufferedImage.TYPE_4BYTE_ABGR);
		default:
			return page;
		}
	}
}
