/*
 * Wraps StringFormatter and invariant-culture comparisons so that callers get a boolean for
 * equality, or a sign for ordering.
 */
package com.aspose.imaging.internal.fontsupport;

import com.aspose.imaging.internal.globalization.CultureInfo;
import com.aspose.imaging.internal.sys.StringFormatter;

/**
 * Provides a set of helper methods for strings.
 */
public final class StringOps {
    private StringOps() {
    }

    public static boolean regionMatches(String string, int srcArrayIndex, String compareString, int compareArrayIndex, int length) {
        // True only when compareRegion returns 0 for the given length at both start offsets.
        return StringFormatter.compareRegion(string, srcArrayIndex, compareString, compareArrayIndex, length) == 0;
    }

    public static boolean equalsIgnoreCase(String string, String compareString) {
        return StringFormatter.compare(string, compareString, true) == 0;
    }

    public static int compareStrings(String s1, String s2) {
        // Compares in the invariant culture with a fixed options flag, so the result does not
        // depend on the thread's current culture.
        return CultureInfo.getInvariantCulture().getCompareInfo().compare(s1, s2, 0x20000000L);
    }
}
