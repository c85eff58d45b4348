/*
 * Parses a table that starts with a 16-bit format, which must equal 1, followed by a 16-bit set
 * count and that many 32-bit offsets. The offsets are all read in one pass while the stream sits
 * on the offset array. Only then is each one loaded as a CoverageTable through readTableAt.
 * readWithContext is not supported and throws.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.text.StringFormatter;
import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

class MarkGlyphSetsTable extends TableBase
{
    private int glyphSetCount;
    private List<CoverageTable> coverages = new List<CoverageTable>();

    MarkGlyphSetsTable(long offset, long length)
    {
        super(offset, length);
    }

    public int getGlyphSetCount()
    {
        return glyphSetCount;
    }

    public CoverageTable[] getCoverages()
    {
        return coverages.toArray(new CoverageTable[] { });
    }

    @Override
    void read(BigEndianReader stream)
    {
        stream.seek(TypeHelper.castToUInt32(offset, 10));

        final int format = TypeHelper.castToUInt16(stream.readUInt16(), 8);
        // Any other format value throws FontParseException, and the message carries the value that
        // was read.
        if (format != 1)
        {
            final String errorMsg = "Incorrect format idenrifier = {0} for MarkGlyphSets table";
            throw new FontParseException(StringFormatter.format(errorMsg, new Object[] { TypeHelper.box(format) }));
        }

        glyphSetCount = TypeHelper.castToUInt16(stream.readUInt16(), 8);

        List<Long> tableOffsets = new List<Long>();
        // A count of 0 leaves both lists empty.
        for (int i = 0; i < glyphSetCount; i++)
        {
            tableOffsets.addItem(TypeHelper.castToUInt64(stream.readUInt32(), 10));
        }

        for (int i = 0; i < glyphSetCount; i++)
        {
            // Coverage i comes from offset i, so the coverage order follows the order of the
            // offsets in the file.
            coverages.addItem(readTableAt(new CoverageTable(TypeHelper.castToUInt32(tableOffsets.get_Item(i), 12)), stream));
        }
    }

    @Override
    void readWithContext(BigEndianReader stream, LookupTable2 context)
    {
        throw new NotImplementedException();
    }
}
