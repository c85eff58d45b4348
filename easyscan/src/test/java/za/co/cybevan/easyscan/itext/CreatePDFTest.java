/*
 * Passes a 40×30 PNG to CreatePDF.generatePDFFromImg, which returns null here. It then reads
 * test.pdf from the user's home folder: one A4 page whose first XObject is an image 40 pixels
 * wide. The "scan" argument has no effect on the output file name.
 */
package za.co.cybevan.easyscan.itext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;

class CreatePDFTest {

	@Test
	void theImageFillsOneA4PageOfTestPdfInTheHomeFolder() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);

		// The result is read from the fixed file below, not from the return value.
		assertNull(new CreatePDF().generatePDFFromImg(png.toByteArray(), "scan"));

		PdfReader reader = new PdfReader(new File(System.getProperty("user.home"), "test.pdf").getPath());
		assertEquals(1, reader.getNumberOfPages());
		assertEquals(PageSize.A4.getWidth(), reader.getPageSize(1).getWidth());
		assertEquals(PageSize.A4.getHeight(), reader.getPageSize(1).getHeight());
		PdfDictionary images = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
		// One image is expected on the page, so the first XObject key is enough.
		PdfDictionary image = images.getAsStream(images.getKeys().iterator().next());
		assertEquals(PdfName.IMAGE, image.getAsName(PdfName.SUBTYPE));
		// The width is in the image's own pixels, not in page points.
		assertEquals(40, image.getAsNumber(PdfName.WIDTH).intValue());
		reader.close();
	}
}
