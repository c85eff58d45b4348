/*
 * Static helpers for reading numbers from font text. One detects a digit at a byte position,
 * allowing a leading minus sign. Others normalize and parse decimal strings under the current
 * culture.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.dotnet.BitFlags;
import com.aspose.imaging.internal.dotnet.StringExtensions;
import com.aspose.imaging.internal.globalization.CultureInfo;
import com.aspose.imaging.internal.text.EncodingProvider;

class NumberParsing
{
    /**
     * A leading '-' moves the test to the following byte. For example, "-5" at position 0 is true,
     * while a '-' as the last byte gives false. pos itself must be within the array.
     */
    public static boolean isDigitAt(byte[] bytes, int pos)
    {
        return ((char) (bytes[pos] & 0xff) != '-')
            ? isDigit(bytes[pos])
            : (pos + 1 <= bytes.length - 1)
                ? isDigit(bytes[pos + 1])
                : false;
    }

    /**
     * Both '.' and ',' become the current culture's decimal separator, so "1,5" and "1.5" end up
     * identical, and a thousands comma is read as a decimal point.
     */
    public static String normalizeDecimal(String value)
    {
        value = StringExtensions.replace(value, ".", CultureInfo.getCurrentCulture().getNumberFormat().getNumberDecimalSeparator());
        value = StringExtensions.replace(value, ",", CultureInfo.getCurrentCulture().getNumberFormat().getNumberDecimalSeparator());
        return value;
    }

    /**
     * result starts at -Double.MAX_VALUE, and that value is returned unchanged when tryParseStyled
     * fails. The style flags value 167 is passed through as given.
     */
    public static double parseDouble(String t)
    {
        double[] result = new double[] { -Double.MAX_VALUE };

        // Parsing deals with naturally formatted numbers, sometimes with
        // commas
        t = NumberParsing.normalizeDecimal(t.toString());
        BitFlags.tryParseStyled(t, 167, CultureInfo.getCurrentCulture(), result);

        return result[0];
    }

    /**
     * Assumes that buffer contains single byte characters - not unicode
     * 
     * @param s
     * @return
     */
    private static boolean isDigit(byte s)
    {
        // Decodes the single byte with the default encoding and reports whether tryParse accepts
        // the one-character string as a number.
        EncodingProvider p = EncodingProvider.getDefault();
        String str = p.getString(new byte[] { s });
        double[] result = new double[1];
        return BitFlags.tryParse(str, result);
    }
}
