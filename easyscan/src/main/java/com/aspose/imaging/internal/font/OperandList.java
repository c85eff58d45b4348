/*
 * A table entry that reads, from its own offset, a 16-bit glyph reference, a 16-bit count, and
 * then count minus one further 16-bit values.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class OperandList extends TableBase
{
    private GlyphKey table;
    private int count;
    private List<Integer> values = new List<Integer>();

    OperandList(long offset, long length)
    {
        super(offset, length);
    }

    /**
     * The stored count is one more than the number of values read.
     */
    public int getCount()
    {
        return TypeHelper.castToInt(count, 8);
    }

    public int[] getValues()
    {
        int[] data = new int[values.size()];
        for (int i = 0; i < values.size(); i++)
        {
            data[i] = values.get_Item(i);
        }
        return data;
    }

    public GlyphKey getTable()
    {
        return table;
    }

    /**
     * Seeking to offset first makes the read independent of earlier reader position. A count of 3
     * reads two values, and a count of 0 or 1 reads none. values is appended to, so a second read
     * adds to the earlier entries.
     */
    @Override
    void read(BigEndianReader reader)
    {
        reader.seek(TypeHelper.castToPosition(offset, 10));
        this.table = new GlyphRef(TypeHelper.castToInt(reader.readUInt16(), 8));
        this.count = reader.readUInt16();
        for (int i = 0; i < TypeHelper.castToInt(this.count, 8) - 1; i++)
        {
            this.values.addItem(reader.readUInt16());
        }
    }

}
