/*
 * Expects constructing a ToPDFConverter to throw, with a message containing "No valid licence", in
 * this environment.
 */
package za.co.cybevan.easyscan.util;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ToPDFConverterTest {

	@Test
	void constructionStopsAtTheLicence() {
		// Any exception type passes; only its message is checked.
		Exception refused = assertThrows(Exception.class, ToPDFConverter::new);
		assertTrue(refused.getMessage().contains("No valid licence"), refused.getMessage());
	}
}
