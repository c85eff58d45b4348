// Stand-in for the imaging library's TgaOptions: TGA; javax.imageio has no writer for it, so saving ends in the exception naming the format.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class TgaOptions extends ImageOptionsBase {

	public TgaOptions() {
		super("tga");
	}
}
