/*
 * Converts slide action values between text and ints: parse upper-cases its input so any casing
 * matches, and format returns the mixed-case form.
 */
package com.aspose.imaging.internal.enumconv;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.brushes.EnumConverter;
import com.aspose.imaging.internal.helpers.EnumLookup;
import com.aspose.imaging.internal.runtime.StringFormatter;

/**
 * Converter for SlideAction enum
 *
 */
public class SlideActionConverter extends EnumConverter
{
    /**
     * Eight names whose positions 0 to 7 equal the parsed values, so their order must match the
     * cases in format. For example, "lastSlideViewed" becomes LASTSLIDEVIEWED at index 5, parses
     * to 5, and formats back as "LastSlideViewed".
     */
    private static final EnumLookup NAMES = new EnumLookup(
            "NOJUMP",
            "NEXTPAGE",
            "PREVIOUSPAGE",
            "FIRSTPAGE",
            "LASTPAGE",
            "LASTSLIDEVIEWED",
            "ENDSHOW",
            "PAGENUM"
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
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            default:
                // Unknown names throw rather than mapping to a default.
                throw new ArgumentException();
        }
    }

    @Override
    protected String format(int value)
    {
        switch (value)
        {
            case 0:
                return "NoJump";
            case 1:
                return "NextPage";
            case 2:
                return "PreviousPage";
            case 3:
                return "FirstPage";
            case 4:
                return "LastPage";
            case 5:
                return "LastSlideViewed";
            case 6:
                return "EndShow";
            case 7:
                return "PageNum";
            default:
                // Ints outside 0 to 7 throw, so only values that parse can produce can be
                // formatted.
                throw new ArgumentException();
        }
    }
}
