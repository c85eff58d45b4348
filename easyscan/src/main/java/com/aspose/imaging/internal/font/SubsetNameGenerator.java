/*
 * Builds subset font names by putting a random six-letter uppercase tag and a "+" in front of the
 * given name, for example "ABCDEF+MyFont".
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.RandomGenerator;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.text.TextBuilder;

class SubsetNameGenerator
{
    private static RandomGenerator random = new RandomGenerator();
    
    public static String prefixName(String name)
    {
        return StringFormatter.concat(new String[] { generateSubsetTag(), name });
    }
    
    public static String generateSubsetTag()
    {
        final int tagLength = 6;
        final int upperCaseSymbols = 26;
        TextBuilder sb = new TextBuilder();
        
        for (int i = 0; i < tagLength; i++)
        {
            // The random double times 26 is truncated and added to 'A'. For example, 0.5 gives 13,
            // which is 'N'.
            sb.append((char)("A".charAt(0) + (char)(random.nextDouble() * upperCaseSymbols)));
        }
        sb.append("+");
        return sb.toString();
        
    }
}
