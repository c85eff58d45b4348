// Stand-in for the imaging library's DicomOptions: DICOM; javax.imageio has no writer for it, so saving ends in the exception naming the format.
package com.aspose.imaging.imageoptions;

import com.aspose.imaging.ImageOptionsBase;

public class DicomOptions extends ImageOptionsBase {

	public DicomOptions() {
		super("dicom");
	}
}
