/*
 * Converts MIF symbol codepage strings "1" to "5" into codepage numbers, and codepage numbers back
 * to values for writing.
 */
package com.aspose.imaging.internal.codepage;

import com.aspose.imaging.internal.lang.EnumLookup;
import com.aspose.imaging.internal.parsing.DxfParseException;
import com.aspose.imaging.internal.util.StringFormatter;

/**
 * Maps MIF symbol codepage notation (1–5) to codepage numbers.
 */
public final class MifCodepageMapper
{

    private MifCodepageMapper()
    {
    }

    public static final EnumLookup symbolTable = new EnumLookup("1", "2", "3", "4", "5");


    public static int mapSymbolToCodepage(String symbol)
    {
        // The switch is on the symbol's zero-based position in symbolTable, not its digit: "1"→2,
        // "2"→5, "3"→4, "4"→43, "5"→3.
        switch (symbolTable.indexOf(symbol))
        {
            case 1:
                return 5;
            case 2:
                return 4;
            case 3:
                return 43;
            case 4:
                return 3;
            case 0:
                return 2;
            // Any other index, such as for a symbol not in the table, throws.
            default:
                throw new DxfParseException(
                        StringFormatter.concat(new String[] { "Unknown MIF symbol codepage: ", symbol }));
        }
    }


    public static int mapCodepageToSymbol(int codepage)
    {
        // 2, 3, 5 and 43 return themselves and 39 returns 4. Any other value gives 0 rather than
        // throwing.
        switch (codepage)
        {
            case 2:
                return 2;
            case 3:
                return 3;
            case 5:
                return 5;
            case 39:
                return 4;
            case 43:
                return 43;
            default:
                return 0;
        }
    }
}
