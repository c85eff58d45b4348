// Stand-in for the imaging library's JpegOptions: saving as JPEG through javax.imageio.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class JpegOptions extends ImageOptionsBase {

	public JpegOptions() {
		super("jpeg");
	}
}
