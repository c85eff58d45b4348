// Stand-in for the PDF library's page: an A4 page holding images.
package com.aspose.pdf;

import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.common.PDRectangle;

public class Page {

	private final Info info = new Info();
	private final Contents contents = new Contents();

	public Info getPageInfo() {
		return info;
	}

	public Contents getParagraphs() {
		return contents;
	}

	/**
	 * Always A4 here; the library's page size can be set.
	 */
	public static class Info {

		public double getWidth() {
			return PDRectangle.A4.getWidth();
		}

		public double getHeight() {
			return PDRectangle.A4.getHeight();
		}
	}

	public static class Contents {

		final List<Image> images = new ArrayList<>();

		public void add(Image image) {
			images.add(image);
		}
	}
}
