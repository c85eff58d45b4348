/*
 * Holds glyph data offsets, one more entry than maxp's glyph count, in the format chosen by the
 * head table's indexToLocFormat. Format 0 stores halved values as uint16, and any other value read
 * here as full uint32. readBody parses non-root tables and gives root tables an empty list.
 * readTableData writes the current list in the head's format through finishWrite.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.io.MemoryStream;

public class LocaTable extends FontTable
{
    private LocaOffsets offsets;

    static final String TAG = "loca";
    static final String TAG_ALT = "loca";

    public static String getTag()
    {
        return TAG;
    }


    LocaOffsets getTableOffset()
    {
        load();
        return offsets;
    }

    LocaTable(FontProgram owner, FontSource source)
    {
        super(owner, source);
    }

    LocaTable(FontStream stream, long fileOffset, long length, long dataOffset)
    {
        super(stream, fileOffset, length, dataOffset);
    }

    @Override
    void readHeader(WoffInputStream reader)
    {
        super.readHeader(reader);
    }

    @Override
    void readBody(WoffInputStream reader)
    {
        super.readBody(reader);
        if (!isRoot())
        {
            reader.seek((getDataOffset() & 0xFFFFFFFFL));

            int numGlyphs = (getOwner().getMaxp().getNumGlyphs() & 0xFFFF);
            short indexToLogFormat = getOwner().getHead().getIndexToLocFormat();

            // Holds numGlyphs plus one offsets, so each glyph's data runs from its offset to the
            // next one.
            offsets = new LocaOffsets(numGlyphs + 1);
            if (indexToLogFormat == 0)
            {
                // short format stores offsets divided by two
                for (int i = 0; i < numGlyphs + 1; i++)
                {
                    // The short format stores half the offset; for example, a stored value of 288
                    // becomes offset 576.
                    offsets.addOffset((reader.readUInt16() & 0xFFFF & 0xFFFFFFFFL) * 2);
                }
            }
            else
            {
                for (int i = 0; i < numGlyphs + 1; i++)
                {
                    offsets.addOffset(reader.readUInt32());
                }
            }
        }
        else {
            // Root tables start with an empty list; the constructor argument is only its capacity.
            offsets = new LocaOffsets(1);
        }
    }

    @Override
    void readTableData(byte[][] externalBuffer, long[] externalOffset, long[] externalLength)
    {
        if (!isRoot())
        {
            super.readTableData(externalBuffer, externalOffset, externalLength);
        }
        MemoryStream memoryStream = new MemoryStream();
        BinaryWriter binaryWriter = new BinaryWriter(memoryStream, true);
        try
        {
            {
                // getTableOffset calls load() on each pass, and the format is looked up from head
                // for every entry.
                for (int i = 0; i < getTableOffset().getCount(); i++)
                {
                    switch ((getOwner().getHead().getIndexToLocFormat()))
                    {
                        // Halves the offset and writes it as 16 bits; for example, 576 is written
                        // as 288.
                        case 0:
                            binaryWriter
                                    .writeInt16(
                                            (short) (((getTableOffset().getOffset(i)
                                                    & 0xFFFFFFFFL)
                                                    / (long) 2)));
                            break;
                        // Writes the offset as a full 32-bit value; format values other than 0 or
                        // 1 write nothing for the entry.
                        case 1:
                            binaryWriter
                                    .writeInt32(
                                            ((int) (getTableOffset().getOffset(i)
                                                    & 0xFFFFFFFFL)));
                            break;
                    }
                }
                finishWrite(binaryWriter, memoryStream, externalBuffer, externalOffset, externalLength);
            }
        }
        finally
        {
            if (binaryWriter != null)
                binaryWriter.dispose();
        }
    }

    public static class LocaOffsets
    {
        private List<Long> values;

        public int getCount()
        {
            return values.size();
        }

        public long getOffset(int index)
        {
            return values.get_Item(index).longValue();
        }

        void setOffset(int index, long value)
        {
            values.set_Item(index,value);
        }

        void addOffset(long item)
        {
            values.addItem(item);
        }

        void addIntOffset(int item)
        {
            values.addItem((long)item);
        }

        /**
         * The count only sets capacity; the list starts empty and grows through addOffset.
         */
        LocaOffsets(int count)
        {
            values = new List<Long>(count);
        }

        List<Long> getValues()
        {
            return values;
        }
    }
}
