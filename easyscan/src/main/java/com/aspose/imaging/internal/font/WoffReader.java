/*
 * Reads a WOFF font's table directory and its single compressed data block and builds a map from
 * table tag to table info, ordered by tag. The directory entries are read first; then the block is
 * inflated in one piece and each table is sliced from it in directory order, with a running offset
 * carried between calls. glyf and loca are rebuilt last from the inflated bytes.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.system.collections.Generic.SortedDictionary;

class WoffReader extends WoffReaderBase implements FontReader
{
    private WoffInputStream stream;
    private WoffHeader header;

    public WoffReader(WoffInputStream input, WoffHeader header)
    {
        this.stream = input;
        this.header = header;
    }

    @Override
    public SortedDictionary<String, FontTables.FontTableInfo> readTables()
    {
        SortedDictionary<String, FontTables.FontTableInfo> result = new SortedDictionary<String, FontTables.FontTableInfo>();
        // every table directory entry occupies at least one byte of the stream
        if (header.getNumTables() < 0 || header.getNumTables() > this.remainingBytes(this.stream))
            throw new FontFormatException(StringFormatter.format("Incorrect 'numTables' field in woff file. Declared: {0}, but actual stream capacity: {1}",
                new Object[]{TypeHelper.toObject(header.getNumTables()), TypeHelper.toObject(this.remainingBytes(this.stream))}));
        WoffTableEntry[] woffTableEntries = new WoffTableEntry[(int) header.getNumTables()];
        // Entries are read one after another from the stream, so the compressed data is expected
        // right after the directory.
        for (int i = 0; i < TypeHelper.toUInt32(header.getNumTables(), 10); i++)
        {
            WoffTableEntry entry = readTableEntry(stream);
            woffTableEntries[i] = entry;
        }

        // Checks the declared compressed size against what is left after the directory, before
        // reading it.
        if (this.remainingBytes(this.stream) < TypeHelper.toUInt32(Long.valueOf(header.getTotalCompressedSize()), 10))
            throw new FontFormatException(StringFormatter.format("Incorrect size of 'CompressedFontData' field in woff file. Declared: {0}, but actual stream capacity: {1}",
                new Object[]{TypeHelper.toObject(header.getTotalCompressedSize()), TypeHelper.toObject(this.remainingBytes(this.stream))}));

        byte[] decompressedData = ZlibCompressor.decompress(stream.readBytes(TypeHelper.toInt32(Long.valueOf(header.getTotalCompressedSize()), 10)));
        this.validateDecompressedSize(woffTableEntries, TypeHelper.toUInt32(decompressedData.length, 9));

        // A fresh table cache is installed on each call, replacing any left from an earlier read.
        state = new TableCache();
        // reading tables.
        int offset = 0;
        for (int i = 0; i < TypeHelper.toUInt32(header.getNumTables(), 10); i++)
        {
            // readTableData advances the offset through this one-element array; the check
            // afterwards stops a table from reaching past the inflated data.
            int[] tmpOffset = new int[] { offset };
            result.set_Item(woffTableEntries[i].getTag(), readTableData(decompressedData, woffTableEntries[i], i, tmpOffset));
            offset = tmpOffset[0];
            if (offset > decompressedData.length)
                 throw new FontFormatException("Incorrect woff stream, data to read is exceeded");
        }

        // Runs after every table is read, since it uses the complete result map and the inflated
        // bytes.
        this.reconstructLocaAndGlyf(decompressedData, woffTableEntries, result);

        return result;
    }

    @Override
    public FontHeader2 getHeader()
    {
        return header;
    }
}
