/*
 * Holds the CFF FDSelect data read by FontTableFiller and answers which value a glyph index maps
 * to. type is the FDSelect format. Format 0 stores one byte per glyph; format 3 stores range
 * records made of a 2-byte first glyph and a 1-byte value, ending in a 2-byte sentinel. Format 3
 * lookups cache the last range found in offset, length and rangeByte, so later lookups in that
 * range skip the scan; any other format returns 0.
 */
package com.aspose.imaging.internal.font;

class FontTableEntry
{
    private byte[] data;
    private byte type;

    /**
     * Start of the range found by the last format 3 lookup.
     */
    public long offset;

    /**
     * Length of the range found by the last format 3 lookup.
     */
    public long length;

    /**
     * Value of the range found by the last format 3 lookup.
     */
    public byte rangeByte;
    private FontRecord owner;

    public FontTableEntry()
    {
    }

    FontTableEntry(FontRecord owner)
    {
        this.owner = owner;
    }


    //-----Properties and associated fields.

    public byte[] getData()
    {
        return data;
    }

    public void setData(byte[] value)
    {
        data = value;
    }

    public byte getType()
    {
        return type;
    }

    public void setType(byte value)
    {
        type = value;
    }

    FontRecord getOwner()
    {
        return owner;
    }


    //-----Methods.

    public byte readByte(int index)
    {
        byte value = 0;

        switch (type)
        {
            case 0:
                value = data[index];
                break;

            case 3:
                // Unsigned subtraction makes an index below offset wrap to a huge value, so one
                // comparison checks both ends of the cached range.
                if (((index - (offset & 0xFFFFFFFFL)) & 0xFFFFFFFFL) < (length & 0xFFFFFFFFL))
                {
                    value = rangeByte;
                }
                else // search the ranges for the index
                {
                    // If the index lies past the sentinel, 0 is returned and the cached range is
                    // left as it was.
                    int length = data.length;

                    long prev = 0;

                    // Starts at 2 to skip the first range's start glyph, which prev takes to be 0.
                    int i = 2;
                    do
                    {
                        if (index < (prev & 0xFFFFFFFFL))
                        {
                            break;
                        }

                        byte type = data[i++];
                        // next is the following record's first glyph, or the sentinel on the last
                        // record, so the current range covers prev up to next. Example: data 00 00
                        // 05 00 0A 02 00 14 gives glyphs 0-9 value 5 and 10-19 value 2; index 12
                        // returns 2 and caches offset 10, length 10.
                        long next = (data[i++] & 0xFF) << 8 & 0xFFFF | data[i++] & 0xFF & 0xFFFF;

                        if (index < (next & 0xFFFFFFFFL))
                        {
                            value = type;
                            offset = prev;
                            this.length = (next & 0xFFFFFFFFL) - (prev & 0xFFFFFFFFL);
                            rangeByte = type;
                            break;
                        }
                        prev = next;
                    } while (i < length);
                }
                break;
        }
        return value;
    }
}
