// Stand-in for the PDF library's viewer facade: renders pages through PDFBox.
package com.aspose.pdf.facades;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import com.aspose.pdf.exceptions.PdfException;

public class PdfViewer {

	private PDDocument document;

	public void openPdfFile(String fileName) throws PdfException {
		try {
			document = Loader.loadPDF(new File(fileName));
		} catch (IOException e) {
			throw new PdfException("Cannot open " + fileName, e);
		}
	}

	/** Renders a page, numbered from 1, at 72 dpi (one pixel per point). */
	public BufferedImage decodePage(int pageNumber) throws PdfException {
		try {
			return new PDFRenderer(document).renderImage(pageNumber - 1);
		} catch (IOException e) {
			throw new PdfException("Cannot render page " + pageNumber, e);
		}
	}

	public void closePdfFile() throws PdfException {
		try {
			document.close();
		} catch (IOException e) {
			throw new PdfException("Cannot close the PDF", e);
		}
	}
}
