// Stand-in for the imaging library's Html5CanvasOptions: HTML5 canvas; javax.imageio has no writer for it, so saving ends in the exception naming the format.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class Html5CanvasOptions extends ImageOptionsBase {

	public Html5CanvasOptions() {
		super("html");
	}
}
