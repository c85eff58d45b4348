/*
 * Serializes a font's tables into WOFF: a header, a table directory, then one zlib-compressed
 * block holding every table's bytes back to back. writeWoff writes each table's data into a shared
 * buffer and its record into the directory buffer in the same order, and defers glyf and loca to
 * writeGlyphTables so they come last. It then compresses the data and writes header, directory,
 * data and zero padding to output. Subclasses change glyph handling by overriding
 * writeGlyphTables.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

class WoffWriter extends SfntWriterBase
{
    public WoffWriter( FontSource source, Stream output, int tableProviderMode)
    {
        super(source, output, tableProviderMode);
    }

    public void writeWoff()
    {
        WoffHeader header = new WoffHeader();
        // 2001684018 is the decimal form of the 0x774F4632 signature noted on FontHeader2.
        header.setSignature(2001684018L);

        int tableCount = font.getFontData().tables.getKeys().size();
        SfntVersion version = font.getFontData().getSfntVersion();

        // Without an sfnt version, one is built from the table count with the value 65536; an
        // empty table set cannot be written and throws.
        if (version == null)
        {
            if (tableCount == 0)
                throw new UnsupportedFormatException("There are no tables to convert into woff format");
            long versionValue = 65536L;
            version = FontTableUtil.createValueRecord(tableCount, versionValue);
        }
        header.setFlavor(version.getValue());
        this.prepareHeader(header);

        // if glyph tables are present then they must be processed separately
        boolean isGlyfPresent = false;
        boolean isLocaPresent = false;

        byte[] data;
        byte[] directory;

        long[] commonTablesLen = new long[]{0};
        MemoryStream directoryStream = new MemoryStream();
        try
        {
            BinaryWriter directoryWriter = new BinaryWriter(directoryStream, false);
            try
            {
                MemoryStream glyphDataStream = new MemoryStream();
                try
                {
                    // glyf and loca are only noted here so that writeGlyphTables can write them
                    // after all other tables.
                    for (String tag : this.font.getFontData().tables.getKeys())
                    {
                        if ("glyf".equals(tag))
                        {
                            isGlyfPresent = true;
                            continue;
                        }
                        if ("loca".equals(tag))
                        {
                            isLocaPresent = true;
                            continue;
                        }

                        TableRecord record = this.writeTable(glyphDataStream, this.font.getFontData().tables.get_Item(tag), tag);
                        this.writeTableRecord(record, directoryWriter);
                        // Sums original, uncompressed lengths for the totalSfntSize calculation.
                        commonTablesLen[0] += record.getOriginalLength();
                    }

                    // In mode 0, table providers are written as extra tables and added to
                    // tableCount, so numTables and totalSfntSize include them.
                    if (tableProviderMode == 0)
                    {
                        for (FontTableProvider provider : this.font.getFontData().getTableProviders())
                        {
                            TableRecord record = this.writeTable(glyphDataStream, provider, provider.getTableTag());
                            this.writeTableRecord(record, directoryWriter);
                            commonTablesLen[0] += record.getOriginalLength();
                        }
                        tableCount += this.font.getFontData().getTableProviders().length;
                    }

                    // The glyph tables are written only when both are present.
                    if (isGlyfPresent && isLocaPresent)
                        this.writeGlyphTables(glyphDataStream, directoryWriter, commonTablesLen);

                    header.setNumTables(TypeHelper.toUInt32(tableCount, 9));
                    glyphDataStream.close();
                    directoryStream.close();
                    // Both arrays are taken after their streams are closed; data holds every
                    // table's bytes in directory order.
                    directory = directoryStream.toArray();
                    data = glyphDataStream.toArray();
                }
                finally
                {
                    if (glyphDataStream != null)
                        glyphDataStream.dispose();
                }
            }
            finally
            {
                if (directoryWriter != null)
                    directoryWriter.dispose();
            }
        }
        finally
        {
            if (directoryStream != null)
                directoryStream.dispose();
        }

        // All tables are compressed together as one block rather than one by one.
        byte[] compressedData = ZlibCompressor.compress(data, data.length);

        header.setTotalCompressedSize(TypeHelper.toUInt32(compressedData.length, 9));
        // For 10 tables of 5000 bytes in total this gives 12 + 160 + 5000 = 5172.
        header.setTotalSfntSize(TypeHelper.toUInt32(12 + 16 * tableCount + TypeHelper.toInt64(commonTablesLen[0], 10), 11));
        // Total length is the 48-byte header plus directory plus compressed data, rounded up to a
        // multiple of 4: 48 + 50 + 1001 = 1099 has remainder 3, so 1 pad byte gives 1100.
        int alignedLength = 48 + directory.length + compressedData.length;
        int remainder = alignedLength % 4;
        int align = remainder == 0 ? 0 : 4 - remainder;
        header.setLength(TypeHelper.toUInt32(alignedLength + align, 9));

        BinaryWriter headerWriter = new BinaryWriter(this.output, false);
        try
        {
            this.writeHeader(header, headerWriter);
            // write directory data
            this.output.write(directory, 0, directory.length);
            // write table data
            this.output.write(compressedData, 0, compressedData.length);

            // The zero padding makes the bytes written equal the length stored in the header.
            if (align != 0)
            {
                byte[] fill = new byte[align];
                this.output.write(fill, 0, align);
            }
        }
        finally
        {
            if (headerWriter != null)
                headerWriter.dispose();
        }
    }



    /**
     * Default glyph handling writes glyf then loca like any other table, each adding its original
     * length to the running total, masked to 32 unsigned bits after each step.
     */
    protected void writeGlyphTables(MemoryStream glyphDataStream, BinaryWriter directoryWriter, long[] commonTablesLen)
    {
        TableRecord record;
        // write 'glyf' table
        record = this.writeTable(glyphDataStream, this.font.getFontData().tables.get_Item("glyf"), "glyf");
        this.writeTableRecord(record, directoryWriter);
        commonTablesLen[0] = TypeHelper.toUInt32(TypeHelper.toUInt32(commonTablesLen[0], 10)
            + TypeHelper.toUInt32(Long.valueOf(record.getOriginalLength()), 10), 10);

        // write 'loca' table
        record = this.writeTable(glyphDataStream, this.font.getFontData().tables.get_Item("loca"), "loca");
        this.writeTableRecord(record, directoryWriter);
        commonTablesLen[0] = TypeHelper.toUInt32(TypeHelper.toUInt32(commonTablesLen[0], 10)
            + TypeHelper.toUInt32(Long.valueOf(record.getOriginalLength()), 10), 10);
    }

    /**
     * Reads the whole table, appends it uncompressed to output and returns its directory record
     * with flags, original length and, for tags without a known index, the explicit tag.
     */
    @Override
    protected TableRecord writeTable(MemoryStream output, FontTable table, String tag)
    {
        TableRecord record = new TableRecord();
        byte[][] buffer = new byte[][]{null};
        long[] len = new long[]{0};
        long[] offset = new long[]{0};

        // initialize record
        table.readTableData(buffer, len, offset);
        byte[] b = buffer[0];
        long l = len[0];
        long o = offset[0];

        // When the reported length disagrees with the array, the array length wins, so the record
        // matches the bytes actually written.
        if (TypeHelper.toUInt32(l, 10) != b.length)
            l = TypeHelper.toUInt32(b.length, 9);

        byte flags = this.getTagFlags(tag);
        // 63 marks a tag without a known index, so the tag is stored explicitly
        if (TypeHelper.toInt32(flags, 6) == 63)
            record.setTag(TypeHelper.toUInt32(FontTableUtil.getTagValue(tag), 9));

        if ("glyf".equals(tag) || "loca".equals(tag)) // Glyph table
        {
            // set the transformation version bits for glyf and loca
            flags = TypeHelper.toByte(TypeHelper.toInt32(flags, 6) | TypeHelper.toInt32((byte) 0xc0, 6), 9);
        }

        record.setFlags(flags);
        record.setOriginalLength(l);

        // Appending here in the same order the records are written keeps each table's data in the
        // same sequence as its directory entry.
        output.write(b, 0, b.length);
        return record;
    }
}
