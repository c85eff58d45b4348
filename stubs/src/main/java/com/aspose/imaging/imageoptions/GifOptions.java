// Stand-in for the imaging library's GifOptions: saving as GIF through javax.imageio.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class GifOptions extends ImageOptionsBase {

	public GifOptions() {
		super("gif");
	}
}
