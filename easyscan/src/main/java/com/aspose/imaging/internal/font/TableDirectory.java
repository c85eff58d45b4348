/*
 * Parses a font table directory. A 12-byte header holds version, table count, search range, entry
 * selector and range shift, followed by one 16-byte record per table. Every record except those
 * tagged DSIG is kept.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.diagnostics.Preconditions;
import com.aspose.imaging.internal.dotnet.StringExtensions;
import com.aspose.imaging.system.collections.Generic.List;

class TableDirectory
{
    public static final int HEADER_SIZE = 12;

    public long version;
    public int numTables;
    public int searchRange;
    public int entrySelector;
    public int rangeShift;
    public FontTableRecord[] tables;

    public TableDirectory(byte[] bytes)
    {
        Preconditions.check(bytes != null, "Data can not be null");

        BinaryReader reader = new BinaryReader(bytes);
        this.version = reader.readUInt32();
        this.numTables = reader.readUInt16();
        this.searchRange = reader.readUInt16();
        this.entrySelector = reader.readUInt16();
        this.rangeShift = reader.readUInt16();

        // numTables is masked to 0..65535 wherever it is used as a count.
        List<FontTableRecord> records = new List<FontTableRecord>(this.numTables & 0xFFFF);
        for (int i = 0; i < (this.numTables & 0xFFFF); i++)
        {
            FontTableRecord record = new FontTableRecord();
            record.tag = TableTagDecoder.decode(reader.readUInt32());
            record.checkSum = reader.readUInt32();
            record.offset = reader.readUInt32();
            record.length = reader.readUInt32();

            // DSIG records are dropped, so numTables is reset afterwards to the number kept: 10
            // records with one DSIG leave 9. searchRange, entrySelector and rangeShift keep their
            // header values.
            if (!StringExtensions.equals(record.tag, "DSIG"))
            {
                records.addItem(record);
            }
        }

        this.numTables = records.size();
        this.tables = records.toArray(new FontTableRecord[0]);
    }
}
