// Stand-in for the imaging library's WmfOptions: WMF (wmf, or wmz when compressed); javax.imageio has no
// writer for it, so saving ends in the exception naming the format.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class WmfOptions extends ImageOptionsBase {

	private boolean compress;

	public WmfOptions() {
		super("wmf");
	}

	public void setCompress(boolean compress) {
		this.compress = compress;
	}

	@Override
	protected String formatName() {
		return compress ? "wmz" : super.formatName();
	}
}
