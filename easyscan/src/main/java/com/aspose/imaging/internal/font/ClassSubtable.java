/*
 * Parses a class-data subtable from big-endian font bytes into a list of glyph ranges and a list
 * of integer indices. It then hands the ranges and the first header count to the inherited
 * initRanges. read seeks to the inherited offset before reading anything. The getters only return
 * what read stored, so before read runs they see empty lists.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class ClassSubtable extends LookupUtils
{
    /**
     * Holds the first 16-bit header value as read; getCount returns it, while getRangeCount
     * reports how many ranges were actually stored.
     */
    private int rangeCount;

    private List<GlyphRange> ranges;
    private List<Integer> indices;

    public int getCount()
    {
            return this.rangeCount;
    }

    public int getRangeCount()
    {
            return this.ranges.size();
    }

    public GlyphRange getRange(int index)
    {
            return this.ranges.get_Item(index);
    }

    public int getIndexCount()
    {
            return this.indices.size();
    }

    public int getIndex(int index)
    {
            return this.indices.get_Item(index);
    }

    /**
     * Copies the stored values into a new array, so changes to the result do not touch this
     * subtable.
     */
    public int[] getIndices()
    {
            int[] arr = new int[this.indices.size()];
            for (int i = 0; i < this.indices.size(); i++)
            {
                    arr[i] = (Integer) this.indices.get_Item(i);
            }

            return arr;
    }

    ClassSubtable()
    {
            this.ranges = new List<GlyphRange>();
            this.indices = new List<Integer>();
    }

    @Override
    void read(BigEndianReader reader)
    {
            reader.seek(TypeHelper.toUInt32(this.offset, 10));

            this.rangeCount = TypeHelper.toUInt16(reader.readUInt16(), 8);
            int indexCount = TypeHelper.toUInt16(reader.readUInt16(), 8);

            // Reads one value fewer than the first header count, so a count of 3 stores two
            // indices, and a count of 0 or 1 stores none.
            for (int i = 0; i < this.rangeCount - 1; i++)
            {
                    int classIndex = reader.readUInt16();
                    this.indices.addItem(classIndex);
            }

            for (int i = 0; i < indexCount; i++)
            {
                    // Each record is two 16-bit values, start and end glyph id, read in that
                    // order.
                    int startGlyphId = reader.readUInt16();
                    int endGlyphId = reader.readUInt16();

                    this.ranges.add(new GlyphRange(startGlyphId, endGlyphId));
            }

            // initRanges receives the raw first header count, not the size of the ranges list.
            this.initRanges(this.ranges, this.rangeCount);
    }

    ClassSubtable newSubtable()
    {
            return new ClassSubtable();
    }

    /**
     * Lets inherited code create a fresh, empty instance of this subtable type.
     */
    @Override
    LookupUtils createSubtable()
    {
            return this.newSubtable();
    }
}
