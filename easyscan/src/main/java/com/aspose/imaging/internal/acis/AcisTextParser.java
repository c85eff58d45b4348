/*
 * Turns a text entity dump into a map of entities. parseEntities first maps every character
 * through decodeString and removes all CR and LF characters. It then splits the result on '#' and
 * passes each piece to the inherited createEntity, using the piece's position as its key.
 */
package com.aspose.imaging.internal.acis;

import com.aspose.imaging.internal.entities.Entity;
import com.aspose.imaging.internal.collections.ResourceMap;
import com.aspose.imaging.internal.lang.StringFormatter;

public class AcisTextParser extends EntityParserBase
{
    public static ResourceMap<Entity> parseEntities(String text) {
        String encoded = decodeString(text);
        encoded = StringFormatter.replace(encoded, "\n", "");
        encoded = StringFormatter.replace(encoded, "\r", "");

        // Each '#' closes one record. Pieces for which createEntity returns null are skipped, so
        // keys can have gaps but still follow record order.
        final String strEntities[] = StringFormatter.split(encoded, new String[]{"#"}, 1);
        final ResourceMap<Entity> entities = new ResourceMap<>();
        for (int i = 0; i < strEntities.length; i++)
        {
            final Entity entity = AcisTextParser.createEntity(strEntities[i]);
            if (entity != null)
                entities.put(i, entity);
        }

        return entities;
    }

    public static String decodeString(String s)
    {
        String str = StringFormatter.EMPTY;
        for (int i = 0; i < s.length(); i++)
        {
            if (s.charAt(i) <= ' ')
                str = StringFormatter.concat(str, s.charAt(i));
            else
            {
                // Characters at or below space pass through unchanged; any other code c becomes
                // 159 - c, e.g. 'a' (97) gives 62, and codes 33..126 map onto 33..126 so a second
                // pass restores them.
                final char val = (char)(159 - s.charAt(i));
                str = StringFormatter.concat(str, val);
            }
        }
        return str;
    }

}
