// Stand-in for the imaging library's PdfOptions: PDF; javax.imageio has no writer for it, so saving ends in the exception naming the format.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class PdfOptions extends ImageOptionsBase {

	public PdfOptions() {
		super("pdf");
	}
}
