// Stand-in for the imaging library's EmfRasterizationOptions: page size for drawing an EMF as pixels.
// javax.imageio reads no EMF, so nothing is ever drawn with them: the sizes have no effect here.
package com.aspose.imaging.imageoptions;

public class EmfRasterizationOptions {

	public void setPageWidth(float pageWidth) {
	}

	public void setPageHeight(float pageHeight) {
	}
}
