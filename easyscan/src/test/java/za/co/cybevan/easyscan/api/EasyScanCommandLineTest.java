/*
 * Checks the command-line entry EasyScan.main and the document type lists. releaseVersion prints
 * the version to standard output, and the import and export lists are one list of 118 codes. An
 * unknown operation, or a convert call missing its fonts directory, throws EasyScanException.
 */
package za.co.cybevan.easyscan.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.cybevan.easyscan.exception.EasyScanException;

class EasyScanCommandLineTest {

	@Test
	void releaseVersionPrintsTheApiVersion() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is swapped for a buffer and restored in finally, so later tests print
		// normally even if main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			EasyScan.main(new String[] {"releaseVersion"});
		} finally {
			System.setOut(out);
		}
		assertEquals("1.0.3", printed.toString().trim());
	}

	@Test
	void theDocumentTypesAreTheCodeList() {
		EasyScan easyScan = new EasyScan();
		List<String> codes = easyScan.getImportDocumentTypes();
		assertEquals(118, codes.size());
		assertEquals(List.of("INV", "TDN", "CLI"), codes.subList(0, 3));
		assertEquals("WAY", codes.get(117));
		assertEquals(codes, easyScan.getExportDocumentTypes());
	}

	@Test
	void anUnknownOperationOrMissingArgumentsAreRefused() {
		// Only the start of one message and a part of the other are checked, so the rest of each
		// message may change.
		assertTrue(assertThrows(EasyScanException.class, () -> EasyScan.main(new String[] {"print"})).getMessage()
				.startsWith("Incorrect operation supplied."));
		assertTrue(assertThrows(EasyScanException.class, () -> EasyScan.main(new String[] {"convert", "a.png"})).getMessage()
				.contains("Operation 'convert' requires a fourth argument to be the fonts directory"));
	}
}
