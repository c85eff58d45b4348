// Stand-in for the imaging library's IcoOptions: ICO; javax.imageio has no writer for it, so saving ends in the exception naming the format.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class IcoOptions extends ImageOptionsBase {

	public IcoOptions() {
		super("ico");
	}
}
