// Stand-in for the imaging library's BmpImage: a BMP file loaded through javax.imageio.
package com.aspose.imaging.fileformats.bmp;

import com.aspose.imaging.RasterImage;

import java.awt.image.BufferedImage;

public class BmpImage extends RasterImage {

	public BmpImage(BufferedImage pixels) {
		super(pixels);
	}
}
