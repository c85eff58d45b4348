/*
 * Reads the header that lookup tables share. It seeks to the table's offset and reads a 16-bit
 * lookup type, a 16-bit flag word and a list of subtable offsets. When the flags ask for it, it
 * also reads a mark filtering set index; otherwise it stores 65535. Subclasses turn the offsets
 * into subtables through readSubTables, and readSubTable is the helper that reads one subtable
 * after rejecting a zero offset.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

abstract class LookupTable2
{
    protected long offset;
    protected int lookupType;
    protected LookupFlags filter;
    protected int markFilteringSet;
    protected List<LookupSubtable> subTables = new List<LookupSubtable>();

    protected LookupTable2()
    {
    }

    public long getOffset()
    {
        return offset;
    }

    public int getLookupType()
    {
        return lookupType;
    }

    public LookupFlags getFilter()
    {
        return filter;
    }

    public int getMarkFilteringSet()
    {
        return markFilteringSet;
    }

    public List<LookupSubtable> getSubTables()
    {
        return subTables;
    }

    void readFrom(long tableOffset, BigEndianReader stream)
    {
        offset = TypeHelper.castToInt64(tableOffset, 11);
        stream.seek(TypeHelper.castToUInt32(offset, 10));

        lookupType = stream.readUInt16();
        filter = new LookupFlags(stream.readUInt16());

        List<Integer> subTableOffsets = TableBase.readIntList(stream);

        // Read after the offset list because that is where the stream stands; when the flag is
        // clear no bytes are consumed.
        markFilteringSet =  filter.useMarkFilteringSet() ? stream.readUInt16() : TypeHelper.castToInt32(65535, 9);
        // Runs last, so subclasses see every header field already set.
        readSubTables(subTableOffsets,  stream);
    }

    abstract void readSubTables(List<Integer> subTableOffsets, BigEndianReader stream);

    static <T extends LookupSubtable> T readSubTable(T t, BigEndianReader stream)
    {
        // A zero offset throws before any read, so the stream is not moved.
        if (t.getOffset() == 0)
            throw new FontParseException("Trying to load table with zero offset");

        t.read(stream);
        return t;
    }

    abstract LookupTable2 createEmpty();
}
