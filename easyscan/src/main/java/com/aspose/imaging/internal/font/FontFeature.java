/*
 * Pairs a Glyph and a Transform with an index and up to two short values. Only as many values are
 * stored as are needed, and missing values read back as zero.
 */
package com.aspose.imaging.internal.font;

public class FontFeature
{

    private Glyph font;
    private Transform lookup;
    int index;
    private short values[];

    FontFeature(Glyph font1, Transform transform, int i, short firstValue, short secondValue)
    {
        font = font1;
        lookup = transform;
        index = i;
        // Example: (5, 0) stores one value, (0, 7) stores [0, 7], and (0, 0) leaves values null.
        // The getters hide these cases by returning 0.
        if(secondValue != 0)
        {
            values = new short[2];
            values[0] = firstValue;
            values[1] = secondValue;
        } else
        if(firstValue != 0)
        {
            values = new short[1];
            values[0] = firstValue;
        }
    }

    public Glyph getFont()
    {
        return font;
    }

    public Transform getLookup()
    {
        return lookup;
    }

    int getIndex()
    {
        return index;
    }

    short getFirstValue()
    {
        if(values == null || values.length == 0)
            return 0;
        else
            return values[0];
    }

    short getSecondValue()
    {
        if(values == null || values.length < 2)
            return 0;
        else
            return values[1];
    }
}
