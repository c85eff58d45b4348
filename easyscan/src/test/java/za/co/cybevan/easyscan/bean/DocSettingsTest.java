/*
 * Checks DocSettings' setters. A value outside a setter's choices throws EasyScanException and
 * leaves the earlier value in place. A document name is turned into the code at the same position
 * in the export or import list, and an unknown name gives null.
 */
package za.co.cybevan.easyscan.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import za.co.cybevan.easyscan.exception.EasyScanException;

class DocSettingsTest {

	@Test
	void settersRejectValuesOutsideTheirChoicesAndKeepThePreviousOne() throws Exception {
		DocSettings settings = new DocSettings();
		settings.setColorSettings("bw");
		assertThrows(EasyScanException.class, () -> settings.setColorSettings("CMYK"));
		assertEquals("bw", settings.getColorSettings());

		// "Portriat" is accepted without an exception; the later "Portrait" then replaces it.
		settings.setOrientation("Portriat");
		settings.setOrientation("Portrait");
		assertThrows(EasyScanException.class, () -> settings.setOrientation("Sideways"));
		assertEquals("Portrait", settings.getOrientation());

		settings.setDocumentClassType("EXPORT");
		assertThrows(EasyScanException.class, () -> settings.setDocumentClassType("Transit"));
		assertEquals("EXPORT", settings.getDocumentClassType());
	}

	@Test
	void documentNamesMapToTheCodeAtTheSamePosition() throws Exception {
		DocSettings settings = new DocSettings();
		settings.setDocumentType("Exports - Invoice");
		assertEquals("INV", settings.getDocumentType());
		// The two lists have equal length, so a position in either list has a code; the last
		// import name maps to "WAY".
		assertEquals(settings.getsuppDocsExports().length, settings.getsuppDocsImports().length);
		String lastImport = settings.getsuppDocsImports()[settings.getsuppDocsImports().length - 1];
		settings.setDocumentType(lastImport);
		assertEquals("WAY", settings.getDocumentType());
		// An unknown name does not throw, unlike the other setters; it replaces the earlier "WAY"
		// with null.
		settings.setDocumentType("No such document");
		assertNull(settings.getDocumentType());
	}
}
