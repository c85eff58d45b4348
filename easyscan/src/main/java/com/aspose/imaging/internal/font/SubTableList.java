/*
 * Reads a 16-bit count, then that many pairs of a 16-bit glyph id and a 16-bit offset. After all
 * pairs are read, it loads one AnchorTable per pair at this table's offset plus the pair's offset,
 * and stores it with the glyph id as an Anchor. Entries keep file order and are reached by index
 * through getEntry.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class SubTableList extends TableBase
{
    private List<Anchor> entries = new List<Anchor>();

    SubTableList(long offset)
    {
        super(offset);
    }

    public int getEntryCount()
    {
        return entries.size();
    }

    public Anchor getEntry(int index)
    {
        return entries.get_Item(index);
    }

    @Override
    void read(BigEndianReader stream)
    {
        stream.seek(TypeHelper.castToUInt32(offset, 10));

        int entriesCount = stream.readUInt16();
        List<GlyphOffset> glyphOffsets = new List<GlyphOffset>();

        // A count of 0 leaves the entries list empty.
        for (int i = 0; i < TypeHelper.castToInt32(entriesCount, 8); i++)
        {
            int glyphId = stream.readUInt16();
            // This local hides the offset field only inside this loop; the second loop uses the
            // field again.
            int offset = stream.readUInt16();

            glyphOffsets.addItem(new GlyphOffset(glyphId, offset));
        }

        /// Read anchor tables for each of entries
        for (int i = 0; i < glyphOffsets.size(); i++)
        {
            // The base offset and the pair offset are summed as 64-bit values before the cast to
            // unsigned 32-bit. For example, a table at 100 with an entry offset of 20 reads its
            // anchor at 120.
            entries.addItem(new Anchor(TypeHelper.castToUInt16(glyphOffsets.get_Item(i).glyphId, 8),
                readTableAt(new AnchorTable(TypeHelper.castToUInt32(TypeHelper.castToInt64(offset, 10) + TypeHelper.castToInt64(glyphOffsets.get_Item(i).offset, 8), 10)), stream)));
        }
    }

    /**
     * Holds one raw pair so that the whole pair array is read before any anchor read moves the
     * stream.
     */
    private static class GlyphOffset
    {
        public int glyphId = 0;
        public int offset = 0;

        public GlyphOffset(int glyphId, int offset)
        {
            this.glyphId = glyphId;
            this.offset = offset;
        }
    }
}
