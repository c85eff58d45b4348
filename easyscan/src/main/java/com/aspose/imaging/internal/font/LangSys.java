/*
 * Reads a record at its stored offset: it skips the first uint16, keeps the second as count, then
 * reads a counted list of uint16 values. getValues builds a new array on each call, so callers can
 * change it without affecting the record.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.collections.Generic.List;

import com.aspose.imaging.internal.runtime.TypeHelper;

class LangSys extends NamedOffsetRecord
{
    private int count;
    private List<Integer> values = new List<Integer>();

    public int getCount()
    {
        return count;
    }

    public Integer[] getValues()
    {
        Integer[] rv = new Integer[values.size()];
        for (int i = 0; i < values.size(); i++)
        {
            rv[i] = values.get_Item(i).intValue();
        }
        return rv;
    }

    LangSys(long recordOffset, String tag)
    {
        super(recordOffset, tag);
    }

    @Override
    void read(WoffInputStream reader)
    {
        reader.seek(TypeHelper.toInt64(Long.valueOf(offset), 10));
        reader.readUInt16();
        count = reader.readUInt16();
        int valueCount = reader.readUInt16();
        // Capacity is reserved up front, and the loop then reads exactly valueCount unsigned
        // values.
        values.setCapacity((TypeHelper.toInt32(Integer.valueOf(valueCount), 8)));
        for (int i = 0; i < TypeHelper.toUInt16(Integer.valueOf(valueCount), 8); i++)
        {
            values.addItem(reader.readUInt16());
        }
    }
}
