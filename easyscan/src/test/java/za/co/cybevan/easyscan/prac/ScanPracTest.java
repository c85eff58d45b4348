/*
 * Expects ScanPrac.loadJTwain to return false, not throw, where the JTwain library cannot be
 * loaded.
 */
package za.co.cybevan.easyscan.prac;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ScanPracTest {

    @Test
    void loadJTwainReportsFalseWhenTheLibraryCannotBeLoaded() {
        assertFalse(new ScanPrac().loadJTwain());
    }
}
