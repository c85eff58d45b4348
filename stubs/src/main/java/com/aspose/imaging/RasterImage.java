// Stand-in for the imaging library's RasterImage: an image held as javax.imageio pixels.
package com.aspose.imaging;

import java.awt.image.BufferedImage;

public class RasterImage extends Image {

	private BufferedImage pixels;

	protected RasterImage(BufferedImage pixels) {
		this.pixels = pixels;
	}

	@Override
	protected BufferedImage pixels() {
		return pixels;
	}

	protected void setPixels(BufferedImage pixels) {
		this.pixels = pixels;
	}
}
