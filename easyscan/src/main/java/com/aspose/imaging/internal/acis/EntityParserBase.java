/*
 * Shared parsing of a text entity record. The record is split on spaces and scanned three separate
 * ways: for positive "$" references, for numeric tokens and for non-numeric tokens. EntityFactory
 * picks the class from the text, and the entity's load then receives the raw text together with
 * all three results.
 */
package com.aspose.imaging.internal.acis;

import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.entities.Entity;
import com.aspose.imaging.internal.globalization.NumberFormatInfo;
import com.aspose.imaging.internal.lang.DxfCodes;
import com.aspose.imaging.internal.lang.FloatConverter;
import com.aspose.imaging.internal.lang.StringFormatter;
import com.aspose.imaging.system.collections.Generic.List;

public abstract class EntityParserBase
{
    protected static Entity createEntity(String entityText){
        return EntityParserBase.createEntity(entityText, EntityParserBase.parseIndices(entityText), EntityParserBase.parseFloats(entityText), EntityParserBase.parseStrings(entityText));
    }

    protected static Entity createEntity(String entityText, SerializableValue indices, FloatList numbers, List<String> strings)
    {
        // Text carries no version, so null is passed to the factory.
        Entity entity = EntityFactory.create(entityText, null);
        if (entity != null)
            entity.load(entityText, indices, numbers, strings);

        return entity;
    }

    protected static SerializableValue parseIndices(String entityText)
    {
        // lines in file inteneded to be devided by space symbol
        final String entries[] = StringFormatter.split(entityText, ' ');

        final SerializableValue result = new SerializableValue();
        for (int i = 0; i < entries.length; i++){
            // entity index starts from "$" sign
            if (StringFormatter.startsWith(entries[i], "$")){
                entries[i] = StringFormatter.remove(entries[i], 0, 1);
                // Only positive references are kept, e.g. "body $-1 $3 $0" yields just 3.
                final int val = DxfCodes.parseInt(entries[i]);
                if (val > 0)
                    result.add(val);
            }
        }

        return result;
    }

    protected static FloatList parseFloats(String s)
    {
        final String entries[] = StringFormatter.split(s, ' ');
        FloatList result = new FloatList();

        NumberFormatInfo provider = new NumberFormatInfo();
        provider.setNumberDecimalSeparator(".");

        // Starts at token 1 so the type name is never read as a number.
        for(int i = 1; i < entries.length; i++)
        {
            float value[] = new float[]{0};

            boolean parseResult = FloatConverter.tryParse(entries[i], 167,
                provider, value);

            // A 0 or -1 (or an unparsable token) is skipped if it follows a "$" token and comes
            // before another "$" token or the end. E.g. in "$2 0 $5" the 0 is dropped, while in
            // "$2 0 1.5" it is kept.
            if (!parseResult || "-1".equals(FloatConverter.format(value[0]))
                || "0".equals(FloatConverter.format(value[0])))
            {
                if (StringFormatter.startsWith(entries[i - 1], "$"))
                    if ((i + 1 == entries.length) || StringFormatter.startsWith(entries[i + 1], "$"))
                        continue;
            }

            if (parseResult)
                result.append(value[0]);
        }

        return result;
    }

    /**
     * Collects, in order, every token after the first one that FloatConverter.tryParse rejects.
     */
    protected static List<String> parseStrings(String s)
    {
        final String entries[] = StringFormatter.split(s, ' ');
        List<String> result = new List<String>();

        NumberFormatInfo provider = new NumberFormatInfo();
        provider.setNumberDecimalSeparator(".");

        for(int i = 1; i < entries.length; i++)
        {
            float[] value = new float[]{0.0F};

            boolean parseResult = FloatConverter.tryParse(entries[i], 167,
                provider, value);

            if (!parseResult)
                result.addItem(entries[i]);
        }

        return result;
    }

}
