// Stand-in for the imaging library's PsdOptions: PSD; javax.imageio has no writer for it, so saving ends in the exception naming the format.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class PsdOptions extends ImageOptionsBase {

	public PsdOptions() {
		super("psd");
	}
}
