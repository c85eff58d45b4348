/*
 * Reads a record that holds a list of values and turns each one into an OperandList read from the
 * same reader, kept in list order. The entry list is empty until read runs, so getCount, getEntry
 * and getEntries reflect only what the last read added.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.collections.Generic.List;

import com.aspose.imaging.internal.runtime.TypeHelper;

class EntryListRecord extends TableBase
{
    private List<OperandList> entries = new List<OperandList>();

    public int getCount()
    {
        return entries.size();
    }

    public OperandList getEntry(int index)
    {
        return entries.get_Item(index);
    }

    public OperandList[] getEntries()
    {
        return entries.toArray(new OperandList[]{});
    }

    EntryListRecord(long recordOffset, long recordLength)
    {
        super(recordOffset, recordLength);
    }

    @Override
    void read(BigEndianReader reader)
    {
        reader.seek(TypeHelper.toInt64(Long.valueOf(this.offset), 10));

        // Each value in this list gives the second constructor argument for one OperandList, and
        // its first argument is this record's own offset. Each nested readTableAt call moves the
        // shared reader, so the loop relies on readIntList having consumed the whole list first.
        List offsets = readIntList(reader);
        for (int i = 0; i < offsets.size(); i++)
        {
            entries.addItem(TableBase
                    .readTableAt(
                            new OperandList(TypeHelper.toInt64(Long.valueOf(this.offset), 10),
                                    TypeHelper.toInt64(offsets.get_Item(i), 8)),
                            reader));

        }
    }
}
