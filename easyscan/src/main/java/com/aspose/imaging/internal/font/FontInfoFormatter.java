/*
 * Renders a FontDefinition as readable lines: its name and format first. Then, for each
 * FontSource, it lists the name, file name, and whether the font is read from a file or from
 * bytes. When there are no entries, a single "not present" line replaces the list.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.text.LineBuilder;

class FontInfoFormatter
{

    public static String describeFont(FontDefinition fontdefinition)
    {
        LineBuilder builder = new LineBuilder();
        builder.appendLine("Font Name: {0}", new Object[] {
            fontdefinition.getName()
        });
        builder.appendLine("Font Type: {0}", new Object[] {
            fontdefinition.getFormat()
        });
        // A null entries array and an empty one are both reported as not present.
        if(fontdefinition.getEntries() != null && fontdefinition.getEntries().length > 0)
        {
            builder.appendLine("Font File Definitions:", new Object[0]);
            FontSource sources[] = fontdefinition.getEntries();

            for (FontSource fontsource : sources) {
                builder.appendLine("File Name: {0}", new Object[]{
                        fontsource.getName()
                });
                builder.appendLine("File Extension: {0}", new Object[]{
                        fontsource.getFileName()
                });
                // Any source other than a FileSource is reported as a byte array.
                builder.appendLine("Stream Source Type: {0}", new Object[]{
                        fontsource.getSource() instanceof FileSource ? "file" : "byte array"
                });
            }

        } else
        {
            builder.appendLine("Font File Definitions: not present", new Object[0]);
        }
        return builder.toString();
    }
}
