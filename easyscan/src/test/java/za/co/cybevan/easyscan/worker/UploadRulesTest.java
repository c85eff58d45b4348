/*
 * Checks UploadWorker's rules against the shared JComponentWrapper table and the file system. A
 * file counts as uploaded when a row's original-path column matches it, ignoring case. Document
 * names map to the same abbreviations in UploadWorker and FileChooser. renameFile copies a file to
 * a .pdf name in the same folder, then deletes the old file.
 */
package za.co.cybevan.easyscan.worker;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.cybevan.easyscan.components.JComponentWrapper;
import za.co.cybevan.easyscan.util.FileChooser;

class UploadRulesTest {

	@TempDir
	Path temp;

	@Test
	void aFileIsUploadedWhenARowHoldsItAsTheOriginalPathIgnoringCase() {
		JComponentWrapper wrapper = JComponentWrapper.getInstance();
		wrapper.createUploadTable();
		// The sixth value, "/in/Page.PNG", is the original path that the check uses; the third,
		// "/out/page.pdf", is the converted path and does not count.
		wrapper.addUploadData("page.pdf", "Converted", "/out/page.pdf", "1Kb", "1Kb (0% Reduction)", "/in/Page.PNG", "1", "INV");
		UploadWorker worker = new UploadWorker();
		assertTrue(worker.isFileUploaded("/in/page.png"));
		assertFalse(worker.isFileUploaded("/out/page.pdf"));
	}

	@Test
	void documentAbbreviationsAreTheSameInBothPlaces() {
		UploadWorker worker = new UploadWorker();
		FileChooser chooser = new FileChooser();
		// The "Investment income" and "Pension fund" names both map to IT3b. Lower-case "other"
		// gives an empty string, so matching is case-sensitive.
		String[][] cases = { { "IRP5/IT3(a) certificates", "IRP5-IT3a" }, { "Investment income certificates (IT3(b))", "IT3b" },
				{ "Pension fund and Retirement Annuity contribution certificates", "IT3b" }, { "Travel log book", "TravelLogBook" },
				{ "Calculation of home office expenses claimed, including the size of the home office in relation to size of property", "CalcHomeExp" },
				{ "Other", "Other" }, { "other", "" } };
		// Each name must give the same result from both classes, so the two mappings cannot drift
		// apart.
		for (String[] c : cases) {
			assertEquals(c[1], worker.getDocAbv(c[0]), c[0]);
			assertEquals(c[1], chooser.getDocAbv(c[0]), c[0]);
		}
	}

	@Test
	void renameFileCopiesToAPdfNameBesideTheOldFileAndDeletesIt() throws Exception {
		byte[] bytes = "%PDF-1.4 converted".getBytes();
		File old = Files.write(temp.resolve("tmp123.pdf"), bytes).toFile();
		File renamed = new UploadWorker().renameFile(old, "invoice");
		assertEquals(temp.resolve("invoice.pdf").toFile(), renamed);
		assertArrayEquals(bytes, Files.readAllBytes(renamed.toPath()));
		assertFalse(old.exists());
		// A name already ending in .pdf does not get a second extension.
		assertEquals(temp.resolve("kept.pdf").toFile(), new UploadWorker().renameFile(renamed, "kept.pdf"));

		// A directory takes the name taken.pdf, so the copy fails with IOException, and the source
		// file keeps its bytes when the copy fails.
		Files.createDirectory(temp.resolve("taken.pdf"));
		File kept = temp.resolve("kept.pdf").toFile();
		assertThrows(IOException.class, () -> new UploadWorker().renameFile(kept, "taken"));
		assertArrayEquals(bytes, Files.readAllBytes(kept.toPath()));
	}
}
