// Stand-in for the imaging library's BmpOptions: saving as BMP through javax.imageio.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class BmpOptions extends ImageOptionsBase {

	public BmpOptions() {
		super("bmp");
	}
}
