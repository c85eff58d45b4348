// Stand-in for the imaging library's ApngOptions: animated PNG; javax.imageio has no writer for it, so saving ends in the exception naming the format.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class ApngOptions extends ImageOptionsBase {

	public ApngOptions() {
		super("apng");
	}
}
