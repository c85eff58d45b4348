/*
 * Converts font caps values between text and ints, matching names regardless of case and writing
 * them back in mixed case.
 */
package com.aspose.imaging.internal.enumconv;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.brushes.EnumConverter;
import com.aspose.imaging.internal.helpers.EnumLookup;
import com.aspose.imaging.internal.runtime.StringFormatter;

/**
 * Converter for FontCaps enum
 *
 */
public class FontCapsConverter extends EnumConverter
{
    /**
     * Positions are one below the values: index 0 parses to 1 and index 1 to 2, so "smallcaps"
     * gives 2.
     */
    private static final EnumLookup NAMES = new EnumLookup(
            "NORMAL",
            "SMALLCAPS"
    );

    @Override
    protected int parse(String value)
    {
        switch (NAMES.indexOf(StringFormatter.toUpperInvariant(value)))
        {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                throw new ArgumentException();
        }
    }

    @Override
    protected String format(int value)
    {
        // Only 1 and 2 are accepted; 0 and every other int throw.
        switch (value)
        {
            case 1:
                return "Normal";
            case 2:
                return "SmallCaps";
            default:
                throw new ArgumentException();
        }
    }
}
