package za.co.cybevan.easyscan.itext;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import za.co.cybevan.easyscan.util.Settings;

/**
 * Builds a single-page A4 PDF from image bytes; the output path is fixed under the user's home
 * folder.
 */
public class CreatePDF {

	/**
	 * The properties configuration
	 */
	private final HashMap<String, String> properties;

	public CreatePDF() {
		properties = Settings.getInstance().getConfig("properties.config");
	}

	/**
	 * Will create an A4 PDF containing the image and write it to test.pdf in
	 * the user's home folder.
	 * 
	 * @param imgObj
	 * @param name
	 * @return always null
	 * @throws IOException
	 * @throws DocumentException
	 * @throws FileNotFoundException
	 */
	public byte[] generatePDFFromImg(byte imgObj[], String name)
			throws FileNotFoundException, DocumentException, IOException {

		byte[] pdfOut = null;
		// step 1: creation of a document-object
		FileOutputStream fileOutputStream = new FileOutputStream(System
				.getProperty("user.home")
				+ File.separator + "test.pdf");
		Document document = new Document();
		// step 2:
		// we create a writer that listens to the document
		// and directs a PDF-stream to a file
		PdfWriter writer = PdfWriter.getInstance(document, fileOutputStream);
		// The writer settings must be applied before document.open(), since the PDF header and
		// compression are fixed once writing starts.
		writer.setPdfVersion(PdfWriter.PDF_VERSION_1_7);
		writer.setFullCompression();
		// step 3: we set the metadata and open the document
		document.addAuthor("Cybevan");
		document.addTitle("e@syScan Converted PDF");
		document.addCreator("e@syScan");
		document.addSubject("Cybevan Subject");
		// The page size must be set before open() so that the first page is A4.
		document.setPageSize(new Rectangle(PageSize.A4.getWidth(), PageSize.A4
				.getHeight()));
		document.open();
		// step 4: we add the image, scaled to the whole page
		document.newPage();
		Image image = Image.getInstance(imgObj);
		// Anchored at the bottom-left corner and scaled to the full A4 size, so the image covers
		// the page whatever its own aspect ratio.
		image.setAbsolutePosition(0f, 0f);
		image.setDpi(300, 300);
		image.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());
		document.add(image);
		// step 5: we close the document
		document.close();
		fileOutputStream.close();
		// pdfOut is never assigned, so callers always get null and must read the written file
		// instead.
		return pdfOut;
	}

	public static void main(String[] args) {
		try {

			FileInputStream fileInputStream = new FileInputStream(
					"/Users/sample.user/Pictures/Photo Booth/Photo on 2011-01-14 at 11.45.jpg");
			// available() is used as the file size, and a single read() fills the buffer.
			byte[] data = new byte[fileInputStream.available()];
			fileInputStream.read(data);
			fileInputStream.close();
			CreatePDF createPDF = new CreatePDF();
			createPDF.generatePDFFromImg(data, "test");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
