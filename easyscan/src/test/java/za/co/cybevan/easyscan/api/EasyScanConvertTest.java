/*
 * Drives uploadAndConvertToPDF with a real PNG, an empty fonts directory and a destination in a
 * fresh temporary directory. It expects a licence refusal for a known type and an
 * EasyScanException for an unknown one.
 */
package za.co.cybevan.easyscan.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.cybevan.easyscan.exception.EasyScanException;

class EasyScanConvertTest {

	@TempDir
	Path dir;

	private String png;
	private String fonts;
	private String dest;

	@BeforeEach
	void files() throws Exception {
		png = dir.resolve("page.png").toString();
		// A 20 by 10 RGB image, all black since nothing is drawn on it, so the input file exists
		// and can be read.
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", new File(png));
		fonts = Files.createDirectory(dir.resolve("fonts")).toString();
		dest = dir.resolve("out.pdf").toString();
	}

	@Test
	void convertStopsAtTheLicence() {
		Exception refused = assertThrows(Exception.class, () -> new EasyScan().uploadAndConvertToPDF(png, dest, "INV", fonts));
		assertTrue(refused.getMessage().contains("No valid licence"), refused.getMessage());
	}

	@Test
	void unknownDocumentTypeIsRefusedFirst() {
		// The exact message expected here, rather than the licence one, shows the type is checked
		// before the licence.
		EasyScanException unknown = assertThrows(EasyScanException.class, () -> new EasyScan().uploadAndConvertToPDF(png, dest, "NOPE", fonts));
		assertEquals("Unknown document type", unknown.getMessage());
	}
}
