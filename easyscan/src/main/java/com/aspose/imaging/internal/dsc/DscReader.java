/*
 * Reads DSC-structured PostScript forward through a single LineReader cursor that every read
 * method shares and advances, so callers must call them in document order. readUntil collects
 * lines up to a keyword and consumes the keyword line. readSection stops before any Begin or End
 * marker and leaves it unread. hasComment tests lines from getLines() without calling next().
 */
package com.aspose.imaging.internal.dsc;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.functional.Delegates;
import com.aspose.imaging.internal.pstext.LineReader;
import com.aspose.imaging.internal.psutil.Enumerables;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.ValueSetter;
import com.aspose.imaging.internal.text.TextBuilder;

/**
 * DSC file reader.
 * Reads the PostScript source line by line, split at DSC comments.
 */
public class DscReader
{
    private final LineReader tokens;

    public DscReader(String postScript)
    {
        if (StringFormatter.isNullOrEmpty(postScript)) throw new ArgumentException("postScript");
        tokens = new LineReader(postScript);
    }

    /** Reads all source lines until the comment keyword is encountered. */
    public final String readUntil(String comment)
    {
        if (StringFormatter.isNullOrEmpty(comment)) throw new ArgumentException("comment");

        // Lines are appended exactly as the reader returns them, with no separator added, and the
        // whole result is trimmed. If the keyword never appears, everything to the end of the
        // source is returned.
        final TextBuilder result = new TextBuilder();
        readLinesUntil(comment, new ValueSetter<String>()
        {
            @Override
            public void invoke(String line)
            {
                result.append(line);
            }
        });
        return StringFormatter.trim(result.toString());
    }

    /** Reads all source lines between the begin and end keywords. */
    public final String readBetween(String begin, String end)
    {
        if (StringFormatter.isNullOrEmpty(begin)) throw new ArgumentException("first");
        if (StringFormatter.isNullOrEmpty(end)) throw new ArgumentException("second");

        // The text before the begin marker is discarded together with the marker line itself, so
        // only the lines inside the pair are returned.
        readUntil(begin);
        return readUntil(end);
    }

    public final boolean hasComment(String comment)
    {
        if (StringFormatter.isNullOrEmpty(comment)) throw new ArgumentException("comment");

        return Enumerables.any(tokens.getLines(),
            new Delegates.Func<String, Boolean>()
            {
                @Override
                public Boolean invoke(String line)
                {
                    return DscComments.matchesComment(line, comment);
                }
            });
    }

    public String readSection()
    {
        StringBuilder result = new StringBuilder();

        while (tokens.hasNext())
        {
            String token = tokens.next();

            // Because matching is by prefix, markers such as %%BeginProlog or %%EndComments also
            // stop the section.
            if (DscComments.matchesComment(token, "Begin")
                || DscComments.matchesComment(token, "End"))
            {
                // Un-reads the marker so the next readUntil or readBetween call can see it.
                tokens.stepBack();
                break;
            }

            result.append(token);
        }

        return result.toString();
    }

    public final void skip()
    {
        // Advances past one line without returning it; PostScriptParser uses this to drop the
        // first line of the source.
        tokens.next();
    }

    private void readLinesUntil(String comment, ValueSetter<String> setter)
    {
        while (tokens.hasNext())
        {
            String line = tokens.next();
            if (DscComments.matchesComment(line, comment))
            {
                break;
            }
            setter.invoke(line);
        }
    }
}
