/*
 * Makes line-ending strings start with the byte order mark character U+FEFF. ensureLeadingMark
 * falls back to the mark plus a carriage return and prepends the mark when it is missing.
 * normalizeLeadingMark first strips a leading secondaryMark, so that character is replaced by the
 * byte order mark rather than kept.
 */
package com.aspose.imaging.internal.paragraph;

import com.aspose.imaging.internal.runtime.CharHelper;
import com.aspose.imaging.internal.runtime.StringFormatter;

public final class LineEndingHelper {
    public static final String byteOrderMark = CharHelper.convertFromUtf32(0xFeFF);
    public static final String secondaryMark = CharHelper.convertFromUtf32(0x3f3f);
    public static final String defaultLine = StringFormatter.concat(new String[] { byteOrderMark, "\r" });

    public static String ensureLeadingMark(String endOfLine) {
        if (StringFormatter.isNullOrEmpty(endOfLine)) {
            endOfLine = defaultLine;
        }
        if (!StringFormatter.areEqual(CharHelper.charToString(endOfLine.charAt(0)), byteOrderMark)) {
            endOfLine = StringFormatter.concat(new String[] { byteOrderMark, endOfLine });
        }
        return endOfLine;
    }

    public static String normalizeLeadingMark(String endOfLine) {
        // Unlike ensureLeadingMark, an empty input becomes just the mark. Example: secondaryMark
        // followed by "\r" loses its first character and ends up as the mark plus "\r".
        if (StringFormatter.isNullOrEmpty(endOfLine)) {
            endOfLine = byteOrderMark;
        }
        if (StringFormatter.areEqual(CharHelper.charToString(endOfLine.charAt(0)), secondaryMark)) {
            endOfLine = StringFormatter.substring(endOfLine, StringFormatter.lengthOf(secondaryMark));
        }
        // Emptiness is checked again because stripping can leave nothing behind.
        if (StringFormatter.isNullOrEmpty(endOfLine) || !StringFormatter.areEqual(CharHelper.charToString(endOfLine.charAt(0)), byteOrderMark)) {
            endOfLine = StringFormatter.concat(new String[] { byteOrderMark, endOfLine });
        }
        return endOfLine;
    }

    private LineEndingHelper() {
    }
}
