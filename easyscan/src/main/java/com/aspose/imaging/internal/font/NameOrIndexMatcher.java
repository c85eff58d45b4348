/*
 * A Selector that picks a FontDefinition from a CollectionSource by name, by position, or by
 * either, depending on which setters were called.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.dotnet.StringExtensions;

class NameOrIndexMatcher implements Selector
{
    private String name;
    /**
     * The set flags let a null name or index 0 count as a real criterion, distinct from "not
     * given".
     */
    private boolean nameSet = false;
    private int index;
    private boolean indexSet = false;

    public NameOrIndexMatcher()
    {
    }

    public NameOrIndexMatcher(String name)
    {
        setName(name);
    }

    public NameOrIndexMatcher(int index)
    {
        setIndex(index);
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        name = value;
        nameSet = true;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int value)
    {
        index = value;
        indexSet = true;
    }

    /**
     * Walks the definitions once, counting positions from 0. With both criteria set, the first
     * definition matching either one wins: name "B" with index 0 over [A, B] returns A. The result
     * is null when neither criterion is set or nothing matches.
     */
    @Override
    public FontDefinition select(CollectionSource source)
    {
        int i = 0;
        for (FontDefinition match : source.getDefinitions())
        {
            if (nameSet && StringExtensions.equals(match.getName(), name))
            {
                return match;
            }

            if (indexSet && i == index)
            {
                return match;
            }

            i++;
        }
        return null;
    }
}
