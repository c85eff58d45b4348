/*
 * Turns a PostScript string into a DscDocument by walking one DscReader from top to bottom. After
 * the first line is skipped, the constructor arguments are evaluated left to right. Comments,
 * defaults, prolog, setup, trailer, page trailer and the EOF tail are therefore each read from
 * where the previous call stopped, and reordering these calls changes what each section holds.
 * Optional sections with no markers become empty strings without moving the reader.
 */
package com.aspose.imaging.internal.psparse;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.dsc.DscReader;
import com.aspose.imaging.internal.system.StringFormatter;

/** Splits raw PostScript source into its DSC sections. */
public final class PostScriptParser
{
    private PostScriptParser()
    {
    }

    /**
     * Parses a raw PostScript string and returns its sections as a {@link DscDocument}.
     */
    public static DscDocument parse(String postScript)
    {
        if (StringFormatter.isNullOrEmpty(postScript))
        {
            throw new ArgumentException("postScript");
        }

        DscReader reader = new DscReader(postScript);
        reader.skip();
        return new DscDocument(
            readComments(reader),
            readDefaults(reader),
            readProlog(reader),
            readSetup(reader),
            readTrailer(reader),
            readPageTrailer(reader),
            readEof(reader));
    }

    private static String readComments(DscReader reader)
    {
        // Without an EndComments line, the header ends at the first Begin or End marker, which is
        // left unread for the later readers.
        if (reader.hasComment("EndComments"))
        {
            return reader.readUntil("EndComments");
        }
        return reader.readSection();
    }

    private static String readDefaults(DscReader reader)
    {
        if (reader.hasComment("BeginDefaults"))
        {
            return reader.readBetween("BeginDefaults", "EndDefaults");
        }

        return StringFormatter.EMPTY;
    }

    private static String readProlog(DscReader reader)
    {
        if (reader.hasComment("BeginProlog"))
        {
            return reader.readBetween("BeginProlog", "EndProlog");
        }

        // A prolog with only its end marker is taken as everything from the current position up to
        // that marker.
        if (reader.hasComment("EndProlog"))
        {
            return reader.readUntil("EndProlog");
        }

        return StringFormatter.EMPTY;
    }

    private static String readSetup(DscReader reader)
    {
        if (reader.hasComment("BeginSetup"))
        {
            return reader.readBetween("BeginSetup", "EndSetup");
        }

        // Without a setup pair, the text up to the first page marker is used, and that marker line
        // is consumed.
        if (reader.hasComment("Page:"))
        {
            return reader.readUntil("Page:");
        }

        return StringFormatter.EMPTY;
    }

    private static String readTrailer(DscReader reader)
    {
        // Reads up to PageTrailer when present, otherwise up to Trailer, otherwise up to EOF; the
        // stop line is consumed in each case.
        if (reader.hasComment("PageTrailer"))
        {
            return reader.readUntil("PageTrailer");
        }

        if (reader.hasComment("Trailer"))
        {
            return reader.readUntil("Trailer");
        }

        return reader.readUntil("EOF");
    }

    private static String readPageTrailer(DscReader reader)
    {
        if (reader.hasComment("PageTrailer"))
        {
            return reader.readUntil("Trailer");
        }

        return StringFormatter.EMPTY;
    }

    private static String readEof(DscReader reader)
    {
        // Returns whatever remains before the EOF marker, or everything to the end if there is
        // none.
        return reader.readUntil("EOF");
    }
}
