/*
 * Checks EasyScanUtil against the real home folder and file system. The working folder is easyscan
 * under user.home, and easyScanInit creates it. A font folder that does not exist is refused with
 * a fixed message, and an existing one is accepted. writeFile reports success as a boolean.
 * FileChooser's extension filter is checked here as well.
 */
package za.co.cybevan.easyscan.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import za.co.cybevan.easyscan.exception.EasyScanException;

class EasyScanUtilTest {

	private final EasyScanUtil util = new EasyScanUtil();

	@Test
	void theWorkingFolderIsMadeUnderTheHomeFolder() {
		File folder = new File(util.getWorkingFolder());
		assertEquals(new File(System.getProperty("user.home"), "easyscan"), folder);
		util.easyScanInit();
		assertTrue(folder.isDirectory());
	}

	@Test
	void aMissingFontFolderIsRefusedOnThisSystem() throws Exception {
		EasyScanException refused = assertThrows(EasyScanException.class, () -> util.setFontDirectory("no-such-fonts"));
		assertEquals("e@syScan cannot find the font directory please specify this directory and try again", refused.getMessage());
		// An existing folder must be accepted, so reaching the end without an exception is the
		// check.
		util.setFontDirectory(Files.createTempDirectory("fonts").toString());
	}

	@Test
	void writeFileReportsAFolderItCannotWriteTo() throws Exception {
		File target = Files.createTempDirectory("write").resolve("out.bin").toFile();
		assertTrue(util.writeFile(target.getPath(), new byte[] {1, 2, 3}));
		assertEquals(3, target.length());
		// The "missing" folder is never created, so the write must return false rather than throw.
		assertFalse(util.writeFile(new File(target.getParentFile(), "missing/out.bin").getPath(), new byte[] {1}));
	}

	@Test
	void theExtensionFilterNeedsADotBeforeTheExtension() throws Exception {
		// The filter is an inner class and needs a FileChooser to belong to. With a null
		// description, the first extension, "PDF", becomes the description.
		FileChooser.ExtensionFileFilter filter = new FileChooser().new ExtensionFileFilter(null, new String[] {"PDF", "tif"});
		assertEquals("PDF", filter.getDescription());
		assertTrue(filter.accept(new File("scan.pdf")));
		// Matching ignores case on both the listed extension and the file name.
		assertTrue(filter.accept(new File("SCAN.TIF")));
		assertFalse(filter.accept(new File("scanpdf")));
		// The whole extension is compared, so "tiff" does not match "tif".
		assertFalse(filter.accept(new File("scan.tiff")));
		// A directory passes whatever its name ends with, even an extension not in the list.
		assertTrue(filter.accept(Files.createTempDirectory("folder.doc").toFile()));
	}
}
