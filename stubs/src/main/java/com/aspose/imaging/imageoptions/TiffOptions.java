// Stand-in for the imaging library's TiffOptions: TIFF through javax.imageio, with the compression,
// bits per sample and photometric asked for. Limit: only 8,8,8 RGB can be asked for as bits per
// sample and photometric; compression 1 (none), 5 (LZW) and 32773 (PackBits) only.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.imageio.ImageWriteParam;

public class TiffOptions extends ImageOptionsBase {

	private int compression = 1;

	private int[] bitsPerSample;

	private int photometric = -1;

	/** @param format 0, the default TIFF, is the only one written here */
	public TiffOptions(int format) {
		super("tiff");
		if (format != 0) {
			throw new IllegalArgumentException("TIFF format " + format + " is not written by this stand-in");
		}
	}

	public void setCompression(int compression) {
		// Codes such as 7 (JPEG) and 8 (Deflate) throw here, while the library writes them.
		if (compression != 1 && compression != 5 && compression != 32773) {
			throw new IllegalArgumentException("TIFF compression " + compression + " is not written by this stand-in");
		}
		this.compression = compression;
	}

	public void setBitsPerSample(int[] bitsPerSample) {
		this.bitsPerSample = bitsPerSample.clone();
	}

	public void setPhotometric(int photometric) {
		this.photometric = photometric;
	}

	@Override
	protected BufferedImage pixelsFor(BufferedImage page) {
		if (bitsPerSample == null && photometric < 0) {
			return page;
		}
		if ((bitsPerSample != null && !Arrays.equals(bitsPerSample, new int[] { 8, 8, 8 }))
				|| (photometric >= 0 && photometric != 2)) {
			throw new UnsupportedOperationException("TIFF with bits per sample " + Arrays.toString(bitsPerSample)
					+ " and photometric " + photometric + " is not written by this stand-in");
		}
		return withType(page, BufferedImage.TYPE_3BYTE_BGR);
	}

	@Override
	protected void setUp(ImageWriteParam param) {
		if (compression == 1) {
			param.setCompressionMode(ImageWriteParam.MODE_DISABLED);
		} else {
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionType(compression == 5 ? "LZW" : "PackBits");
		}
	}
}
