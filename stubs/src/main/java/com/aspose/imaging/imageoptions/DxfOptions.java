// Stand-in for the imaging library's DxfOptions: DXF; javax.imageio has no writer for it, so saving
// ends in the exception naming the format, and the text options have nothing to act on.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class DxfOptions extends ImageOptionsBase {

	public DxfOptions() {
		super("dxf");
	}

	public void setTextAsLines(boolean textAsLines) {
	}

	public void setConvertTextBeziers(boolean convertTextBeziers) {
	}
}
