// Stand-in for the PDF library's document-information facade, over PDFBox.
package com.aspose.pdf.facades;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;

import com.aspose.pdf.exceptions.PdfException;

public class PdfFileInfo {

	private final PDDocument document;
	private final PDDocumentInformation info;

	/** The file is read whole, so it is not held open and may be deleted or replaced afterwards. */
	public PdfFileInfo(String fileName) throws PdfException {
		this(read(fileName));
	}

	public PdfFileInfo(InputStream in) throws PdfException {
		this(read(in));
	}

	private PdfFileInfo(byte[] pdf) throws PdfException {
		try {
			document = Loader.loadPDF(pdf);
		} catch (IOException e) {
			throw new PdfException("Not a readable PDF", e);
		}
		info = document.getDocumentInformation();
	}

	private static byte[] read(String fileName) throws PdfException {
		try {
			return Files.readAllBytes(new File(fileName).toPath());
		} catch (IOException e) {
			throw new PdfException("Cannot read " + fileName, e);
		}
	}

	private static byte[] read(InputStream in) throws PdfException {
		try {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new PdfException("Cannot read the PDF stream", e);
		}
	}

	public void setAuthor(String author) {
		info.setAuthor(author);
	}

	/** The date is given as day/month/year, e.g. 31/12/2024. */
	public void setCreationDate(String date) throws PdfException {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("dd/MM/yyyy").parse(date));
		} catch (ParseException e) {
			throw new PdfException("Not a dd/MM/yyyy date: " + date, e);
		}
		info.setCreationDate(calendar);
	}

	public void setCreator(String creator) {
		info.setCreator(creator);
	}

	public void setSubject(String subject) {
		info.setSubject(subject);
	}

	public void setTitle(String title) {
		info.setTitle(title);
	}

	public void setMetaInfo(String key, String value) {
		info.setCustomMetadataValue(key, value);
	}

	/** Writes a copy of the PDF with the information set; the document is closed afterwards. */
	public void saveNewInfo(String outputFileName) throws PdfException {
		try (PDDocument closing = document) {
			closing.save(outputFileName);
		} catch (IOException e) {
			throw new PdfException("Cannot write " + outputFileName, e);
		}
	}
}
