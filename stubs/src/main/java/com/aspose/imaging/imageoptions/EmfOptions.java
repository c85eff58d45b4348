// Stand-in for the imaging library's EmfOptions: EMF (emf, or emz when compressed); javax.imageio has no
// writer for it, so saving ends in the exception naming the format.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class EmfOptions extends ImageOptionsBase {

	private boolean compress;

	public EmfOptions() {
		super("emf");
	}

	public void setCompress(boolean compress) {
		this.compress = compress;
	}

	@Override
	protected String formatName() {
		return compress ? "emz" : super.formatName();
	}
}
