// Stand-in for the imaging library's WebPOptions: WebP; javax.imageio has no writer for it, so saving ends in the exception naming the format.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class WebPOptions extends ImageOptionsBase {

	public WebPOptions() {
		super("webp");
	}
}
