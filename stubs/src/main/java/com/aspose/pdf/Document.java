// Stand-in for the PDF library's document: pages of images, written out through PDFBox.
package com.aspose.pdf;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class Document implements AutoCloseable {

	private final Pages pages = new Pages();

	public Pages getPages() {
		return pages;
	}

	/** Writes every page with its images, top to bottom; an image without a fixed size is fitted to the page. */
	public void save(String outputFileName) {
		try (PDDocument pdf = new PDDocument()) {
			for (Page page : pages.list) {
				float width = (float) page.getPageInfo().getWidth();
				float height = (float) page.getPageInfo().getHeight();
				PDPage pdPage = new PDPage(new PDRectangle(width, height));
				pdf.addPage(pdPage);
				try (PDPageContentStream content = new PDPageContentStream(pdf, pdPage)) {
					float top = height;
					for (Image image : page.getParagraphs().images) {
						PDImageXObject picture = PDImageXObject.createFromFileByContent(new File(image.file), pdf);
						double scale = Math.min(width / picture.getWidth(), height / picture.getHeight());
						float w = (float) (image.fixWidth > 0 ? image.fixWidth : picture.getWidth() * scale);
						float h = (float) (image.fixHeight > 0 ? image.fixHeight : picture.getHeight() * scale);
						content.drawImage(picture, 0, top - h, w, h);
						top -= h;
					}
				}
			}
			pdf.save(outputFileName);
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot write " + outputFileName, e);
		}
	}

	/** Nothing is held open between calls. */
	@Override
	public void close() {
	}

	public static class Pages {

		private final List<Page> list = new ArrayList<>();

		public Page add() {
			Page page = new Page();
			list.add(page);
			return page;
		}
	}
}
