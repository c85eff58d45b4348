/*
 * Helpers for reading and editing DSC comment lines, the lines of PostScript text that begin with
 * %% and a keyword. Matching builds a regular expression from %% plus the keyword, and
 * findComment, updateComments and DscReader all test lines through it. updateComments rewrites
 * matching lines as "%%name: value", and getCommentValue extracts the text after the colon. Each
 * public method rejects a null or empty comments string or keyword with an argument exception
 * before doing any work.
 */
package com.aspose.imaging.internal.dsc;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.functional.Delegates;
import com.aspose.imaging.internal.psutil.Enumerables;
import com.aspose.imaging.internal.psutil.LineSplitter;
import com.aspose.imaging.internal.regex.RegexSplitter;
import com.aspose.imaging.internal.system.StringFormatter;

/** Utility class for DSC comment manipulation shared by readers and writers. */
public final class DscComments
{
    public static final String COMMENTS_KEY = "comments";
    public static final String COMMENT_KEY = "comment";
    public static final String NAME_VALUE_PAIRS_KEY = "nameValuePairs";

    private DscComments()
    {
    }

    /**
     * Builds the pattern %%, optional whitespace, then the keyword. The keyword is inserted as
     * regex syntax and is not escaped. Nothing is required after the keyword, so "Begin" also
     * matches a line such as "%%BeginProlog".
     */
    public static boolean matchesComment(String line, String comment)
    {
        if (line == null) throw new ArgumentNullException("line");
        if (StringFormatter.isNullOrEmpty(comment)) throw new ArgumentException("comment");
        return RegexSplitter.isMatch(line, StringFormatter.concat(new String[]{"%%\\s*", comment}));
    }

    /**
     * Updates DSC comment name/value pairs in the input comments.
     * nameValuePairs contains alternating names and values.
     */
    public static String updateComments(String comments, String... nameValuePairs)
    {
        if (StringFormatter.isNullOrEmpty(comments)) throw new ArgumentException("comments");
        if (nameValuePairs == null) throw new ArgumentNullException("nameValuePairs");
        if (nameValuePairs.length == 0) throw new ArgumentException("Name value pairs are not specified", "nameValuePairs");
        if (nameValuePairs.length % 2 != 0) throw new ArgumentException("The length of the name value pairs array is invalid", "nameValuePairs");

        // Lines are rewritten in place and rejoined with CRLF. Because of the break, the first
        // matching pair wins within one line. For example, "%%Title: a" and "%%Creator: b" with
        // the pair ("Title", "x") come back as "%%Title: x" and "%%Creator: b" joined by CRLF.
        String[] lines = LineSplitter.split(comments);
        int pairCount = nameValuePairs.length / 2;

        for (int i = 0; i < lines.length; i++)
        {
            for (int j = 0; j < pairCount; j++)
            {
                String name = nameValuePairs[j * 2];
                String value = nameValuePairs[j * 2 + 1];
                if (matchesComment(lines[i], name))
                {
                    lines[i] = StringFormatter.format("%%{0}: {1}", new Object[]{name, value});
                    break;
                }
            }
        }

        return StringFormatter.join("\r\n", lines);
    }

    public static boolean containsComment(String comments, String comment)
    {
        if (StringFormatter.isNullOrEmpty(comments)) throw new ArgumentException("comments");
        if (StringFormatter.isNullOrEmpty(comment)) throw new ArgumentException("comment");
        // A throwaway one-element holder is passed because only the boolean result is wanted here.
        return findComment(comments, comment, new String[]{null});
    }

    public static boolean findComment(final String comments, final String comment, String[] firstComment)
    {
        if (StringFormatter.isNullOrEmpty(comments)) throw new ArgumentException("comments");
        if (StringFormatter.isNullOrEmpty(comment)) throw new ArgumentException("comment");
        String[] lines = LineSplitter.split(comments);
        // The one-element firstComment array is handed to Enumerables.tryFindFirst as its result
        // slot, with matchesComment as the test applied to each split line.
        return Enumerables.tryFindFirst(String.class, lines, new Delegates.Func<String, Boolean>()
        {
            @Override
            public Boolean invoke(String line)
            {
                return DscComments.matchesComment(line, comment);
            }
        }, firstComment);
    }

    public static String getCommentValue(String comment)
    {
        if (StringFormatter.isNullOrEmpty(comment)) throw new ArgumentException("comment");
        // The name before the colon may contain only word characters. The captured rest is
        // trimmed, so "%%Title: My Doc" gives "My Doc".
        return StringFormatter.trim(RegexSplitter.match(comment, "%%\\w+:(?<Value>.+)").getGroups().get("Value").getValue());
    }
}
