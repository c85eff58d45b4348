// Stand-in for the PDF library's image paragraph: an image file, optionally drawn at a fixed size.
package com.aspose.pdf;

public class Image {

	String file;
	double fixWidth;
	double fixHeight;

	public void setFile(String file) {
		this.file = file;
	}

	public void setFixWidth(double fixWidth) {
		this.fixWidth = fixWidth;
	}

	public void setFixHeight(double fixHeight) {
		this.fixHeight = fixHeight;
	}
}
