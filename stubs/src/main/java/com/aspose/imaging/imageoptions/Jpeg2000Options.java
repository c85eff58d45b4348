// Stand-in for the imaging library's Jpeg2000Options: JPEG 2000, as a j2k codestream (codec 0) or a
// jp2 file (codec 1); javax.imageio has no writer for it, so saving ends in the exception naming the format.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class Jpeg2000Options extends ImageOptionsBase {

	private int codec = -1;

	public Jpeg2000Options() {
		super("jpeg2000");
	}

	public void setCodec(int codec) {
		if (codec != 0 && codec != 1) {
			throw new IllegalArgumentException("JPEG 2000 codec " + codec + " is not known to this stand-in");
		}
		this.codec = codec;
	}

	@Override
	protected String formatName() {
		return codec < 0 ? super.formatName() : codec == 0 ? "j2k" : "jp2";
	}
}
