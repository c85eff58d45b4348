/*
 * Parses a version text into a prefix word, four numeric parts and a postfix word. tryParse is the
 * entry point; it yields null instead of throwing when the text does not fit.
 */
package com.aspose.imaging.internal.acis;

import com.aspose.imaging.internal.regex.GroupCollection;
import com.aspose.imaging.internal.regex.RegexSplitter;
import com.aspose.imaging.internal.lang.ByteConverter;
import com.aspose.imaging.internal.lang.StringFormatter;

public class AcisVersion
{
    public static final RegexSplitter VERSION_PATTERN = new RegexSplitter("(?<prefix>[a-zA-Z ]+)(?<major_a>\\d+).(?<major_b>\\d+).(?<minor_a>\\d+).(?<minor_b>\\d+)(?<postfix>[a-zA-Z ]+)");

    public final String prefix;
    public final int majorA;
    public final int majorB;
    public final int minorA;
    public final int minorB;
    public final String postfix;

    private AcisVersion(String version)
    {
        GroupCollection match = VERSION_PATTERN.match(version).getGroups();
        prefix = StringFormatter.replace(match.get("prefix").getValue(), " ", StringFormatter.EMPTY);
        majorA = ByteConverter.parseInt(match.get("major_a").getValue());
        majorB = ByteConverter.parseInt(match.get("major_b").getValue());
        minorA = ByteConverter.parseInt(match.get("minor_a").getValue());
        minorB = ByteConverter.parseInt(match.get("minor_b").getValue());
        postfix = StringFormatter.replace(match.get("postfix").getValue(), " ", StringFormatter.EMPTY);
    }

    /**
     * Any RuntimeException from matching or integer parsing is swallowed, so callers must handle
     * null. EntityFactory's transform creator treats null like a major number below 220.
     */
    public static AcisVersion tryParse(String version)
    {
        AcisVersion v = null;
        try
        {
            v = new AcisVersion(version);
        }
        catch (RuntimeException ex)
        {
        }

        return v;
    }
}
