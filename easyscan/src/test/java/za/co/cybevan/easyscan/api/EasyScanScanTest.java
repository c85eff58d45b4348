/*
 * Tests scanAndConvertToPDF against a feeder: a directory of two PNG pages named by the
 * scanner.feeder property. Each scan is expected to write the pages as ES0.jpg and ES1.jpg and
 * then fail at the licence in the PDF step. The plain call writes the pages beside the PDF
 * location, and the call with DocSettings writes them into the working folder. An unknown source
 * name fails with a fixed message.
 */
package za.co.cybevan.easyscan.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.cybevan.easyscan.bean.DocSettings;
import za.co.cybevan.easyscan.exception.EasyScanException;
import za.co.cybevan.easyscan.util.EasyScanUtil;

class EasyScanScanTest {

	@TempDir
	Path dir;

	@BeforeEach
	void loadFeeder() throws Exception {
		File feeder = dir.resolve("feeder").toFile();
		feeder.mkdir();
		ImageIO.write(page(40, 30, Color.RED), "png", new File(feeder, "p1.png"));
		ImageIO.write(page(24, 36, Color.BLUE), "png", new File(feeder, "p2.png"));
		// Set before each test and cleared after it, so no other test sees the feeder.
		System.setProperty("scanner.feeder", feeder.getPath());
	}

	@AfterEach
	void unplugScanner() {
		System.clearProperty("scanner.feeder");
	}

	@Test
	void scanWritesEveryPageAsJpegThenStopsAtTheLicence() throws Exception {
		String location = dir.resolve("doc.pdf").toString();
		Exception refusal = assertThrows(Exception.class, () -> new EasyScan().scanAndConvertToPDF(location, "feeder", "INV"));
		// The refusal must pass through a class whose name ends in ToPDFConverter, so the pages
		// were already written when it was thrown.
		assertTrue(Arrays.stream(refusal.getStackTrace()).anyMatch(f -> f.getClassName().endsWith("ToPDFConverter")), refusal.toString());
		// Pages keep feeder order: p1, red 40 by 30, becomes ES0, and p2, blue 24 by 36, becomes
		// ES1.
		assertPage(dir.resolve("ES0.jpg").toFile(), 40, 30, Color.RED);
		assertPage(dir.resolve("ES1.jpg").toFile(), 24, 36, Color.BLUE);
	}

	@Test
	void customScanWritesThePagesToTheWorkingFolderItMakes() throws Exception {
		File workingFolder = new File(new EasyScanUtil().getWorkingFolder());
		try (Stream<Path> files = Files.walk(workingFolder.toPath())) {
			// Reverse order lists each entry after its contents, so files go before their folders
			// and the working folder itself goes last. A folder that does not exist just skips
			// this.
			files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
		} catch (NoSuchFileException e) {
			// nothing to clear
		}
		DocSettings settings = new DocSettings();
		settings.setResolution(200);
		assertThrows(Exception.class, () -> new EasyScan().scanAndConvertToPDF(dir.resolve("doc.pdf").toString(), settings, "feed", "INV"));
		assertPage(new File(workingFolder, "ES0.jpg"), 40, 30, Color.RED);
		assertPage(new File(workingFolder, "ES1.jpg"), 24, 36, Color.BLUE);
	}

	@Test
	void unknownSourceIsRefused() {
		EasyScanException e = assertThrows(EasyScanException.class, () -> new EasyScan().scanAndConvertToPDF(dir.resolve("doc.pdf").toString(), "Other", "INV"));
		assertEquals("Unable to locate the source as specified in parameter : Other", e.getMessage());
	}

	private static BufferedImage page(int width, int height, Color color) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		return image;
	}

	private static void assertPage(File jpeg, int width, int height, Color color) throws Exception {
		BufferedImage image = ImageIO.read(jpeg);
		assertEquals(width, image.getWidth());
		assertEquals(height, image.getHeight());
		// JPEG is lossy, so only the centre pixel's red and blue are compared, each within 16: for
		// red, a centre red of 240 passes and 239 fails.
		Color centre = new Color(image.getRGB(width / 2, height / 2));
		assertTrue(Math.abs(centre.getRed() - color.getRed()) < 16 && Math.abs(centre.getBlue() - color.getBlue()) < 16, centre.toString());
	}
}
