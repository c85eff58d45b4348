/*
 * Checks getPercentageDiff(a, b), which gives (a − b) / b as a whole percentage, cut down to an
 * integer, or "0" when b is larger. For example, 300 against 100 is 200, and 400 against 300 is
 * 33.
 */
package za.co.cybevan.easyscan.worker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UploadWorkerSizeTest {

	@Test
	void reductionIsTakenAgainstTheConvertedSizeAndGrowthShowsAsNone() {
		UploadWorker worker = new UploadWorker();
		assertEquals("200", worker.getPercentageDiff(300L, 100L));
		assertEquals("33", worker.getPercentageDiff(400L, 300L));
		assertEquals("0", worker.getPercentageDiff(100L, 300L));
	}
}
