// Stand-in for the imaging library's SvgOptions: SVG (svg, or svgz when compressed); javax.imageio has no
// writer for it, so saving ends in the exception naming the format.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class SvgOptions extends ImageOptionsBase {

	private boolean compress;

	public SvgOptions() {
		super("svg");
	}

	public void setCompress(boolean compress) {
		this.compress = compress;
	}

	@Override
	protected String formatName() {
		return compress ? "svgz" : super.formatName();
	}
}
