/*
 * Loads one font record's dictionaries. writeRecord parses the Top DICT bytes into
 * record.getTopDict, then reads and parses the private dict and its local subrs from reader. It
 * finally stores the matching local-subrs info in the record's charstring context. Each read seeks
 * reader, so afterwards its position is wherever the last read ended.
 */
package com.aspose.imaging.internal.font;

class FontTableWriter
{
    private FontStreamReader reader;
    private FontSourceLookup fontSource;
    private CharStringWriter tableWriter;

    public FontTableWriter(FontSourceLookup source, FontStreamReader reader)
    {
        this.reader = reader;
        this.fontSource = source;

        tableWriter = new CharStringWriter(reader);
    }

    void writeRecord(FontRecord record, byte[] data, int startIndex, int dataLength)
    {
        TopDictParser document = new TopDictParser();
        document.setHandler(new TopDictHandler(document, record.getTopDict(), false));

        document.parse(new ByteReader(data, startIndex, dataLength));

        // The private dict is read only when both its offset and size are positive; otherwise
        // record keeps whatever private dict it had.
        if (record.getTopDict().getPrivateOffset() > 0 && record.getTopDict().getPrivateSize() > 0)
        {
            reader.seek(record.getTopDict().getPrivateOffset());

            byte[] charStringsData = new byte[(int)record.getTopDict().getPrivateSize()];
            for (int i = 0; i < charStringsData.length; i++)
                charStringsData[i] = reader.readByte();

            PrivateDictParser cffDocument = new PrivateDictParser();
            PrivateDict charStringRecord = new PrivateDict();
            cffDocument.setHandler(new PrivateDictHandler(cffDocument, charStringRecord));
            cffDocument.parse(new ByteReader(charStringsData));
            record.setPrivateDict(charStringRecord);

            if (record.getPrivateDict().getSubrsOffset() != Long.MIN_VALUE)
            {
                // The subrs offset counts from the start of the private dict, as in CFF, so it is
                // added to the private offset.
                reader.seek(record.getTopDict().getPrivateOffset() + record.getPrivateDict().getSubrsOffset());
                tableWriter.writeTo(record.getLocalSubrs());
            }
        }

        // This runs even when no private dict was read; the count is taken as an unsigned 16-bit
        // value.
        record.getCharStringContext().setLocalSubrsInfo(fontSource.lookup(record.getLocalSubrs().getCount() & 0xFFFF));
    }
}
