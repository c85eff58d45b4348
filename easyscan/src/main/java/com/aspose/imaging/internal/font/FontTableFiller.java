/*
 * Reads the FDSelect table at the Top DICT's FdSelectOffset into a FontTableEntry, moving the
 * stream. Format 0 takes one byte per glyph. Format 3 reads the 2-byte range count, which is
 * consumed but not stored, then 3 bytes per range plus the 2-byte sentinel. Any other format
 * yields an empty data array.
 */
package com.aspose.imaging.internal.font;

class FontTableFiller
{
    private FontStreamReader stream;
    private CffFont font;

    public FontTableFiller(CffFont font, FontStreamReader stream)
    {
        this.stream = stream;
        this.font = font;
    }

    public void fill(FontTableEntry entry)
    {
        stream.seek(font.getContents().getTopDict().getFdSelectOffset());

        entry.setType(stream.readByte());
        int dataLength = 0;
        switch (entry.getType())
        {
            case 0:
                dataLength = font.getGlyphCount();
                break;

            case 3:
                int numRanges = stream.readUInt16Alt() & 0xFFFF;
                // E.g. 2 ranges need 2 + 3 * 2 = 8 bytes.
                dataLength = 2 + 3 * numRanges;
                break;
        }

        entry.setData(new byte[dataLength]);

        for (int i = 0; i < entry.getData().length; i++)
        {
            entry.getData()[i] = stream.readByte();
        }
    }
}
