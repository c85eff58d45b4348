/*
 * Converts border style values between text and ints: parse upper-cases its input, so matching
 * ignores case, and format writes the mixed-case name back.
 */
package com.aspose.imaging.internal.enumconv;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.brushes.EnumConverter;
import com.aspose.imaging.internal.helpers.EnumLookup;
import com.aspose.imaging.internal.runtime.StringFormatter;

/**
 * Converter for BorderStyle enum
 *
 */
public class BorderStyleConverter extends EnumConverter
{
    /**
     * Upper-case names whose position is also their int value; for example, "outset" becomes
     * OUTSET at index 2 and parses to 2.
     */
    private static final EnumLookup NAMES = new EnumLookup(
            "CENTER",
            "INSET",
            "OUTSET",
            "LEFT",
            "RIGHT"
    );

    @Override
    protected int parse(String value)
    {
        switch (NAMES.indexOf(StringFormatter.toUpperInvariant(value)))
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                // Unmatched names throw instead of falling back to a default.
                throw new ArgumentException();
        }
    }

    @Override
    protected String format(int value)
    {
        switch (value)
        {
            case 0:
                return "Center";
            case 1:
                return "Inset";
            case 2:
                return "Outset";
            case 3:
                return "Left";
            case 4:
                return "Right";
            default:
                // Only 0 to 4 round-trip with parse; any other int throws.
                throw new ArgumentException();
        }
    }
}
