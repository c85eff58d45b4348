/*
 * Rebuilds a TrueType font file from a MtxFont. The constructor decodes the preamble, data and
 * code blocks. convert parses the table directory from the preamble. readTables wraps each table,
 * rebuilds cvt, VDMX, hmtx, hdmx, glyf and loca, and updates fields in head, hhea, maxp and OS/2.
 * orderTables arranges the tables in a preferred order. writeFont lays them out with padding,
 * checksums and a directory sorted by tag. GlyphTableDecoder produces the glyph tables from the
 * raw glyf table together with the data and code blocks.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.collections.Generic.SortedList;

import java.util.Iterator;

class TrueTypeFontWriter
{

    private byte fontBytes[];
    private byte dataBlock[];
    private byte codeBlock[];

    public TrueTypeFontWriter(MtxFont mtxfont)
    {
        // A null font is rejected before any decoding. All three blocks are decoded here, before
        // convert runs.
        com.aspose.imaging.internal.util.Preconditions.check(mtxfont != null, "MicroType Font can not be empty");
        fontBytes = BlockDecoder.decode(mtxfont.preambleBlock);
        dataBlock = BlockDecoder.decode(mtxfont.dataBlock);
        codeBlock = BlockDecoder.decode(mtxfont.codeBlock);
    }

    public byte[] convert()
    {
        // Tables are read from the preamble bytes via its directory, rebuilt, ordered and then
        // serialised into one new byte array.
        return writeFont(readTables(new TableDirectory(fontBytes)));
    }

    private CharStringWriter2[] readTables(TableDirectory tabledirectory)
    {
        com.aspose.imaging.internal.util.Preconditions.check(tabledirectory != null, "Header can not be null");
        MaxpTable maxptable = null;
        HeadTable headtable = null;
        HhheaTable hhheatable = null;
        Os2Table os2table = null;
        int hdmxIndex = 0;
        int hmtxIndex = 0;
        int locaIndex = 0;
        int glyfIndex = 0;
        int tableIndex = 0;
        // One slot per directory record, filled in record order through tableIndex.
        CharStringWriter2 tables[] = new CharStringWriter2[tabledirectory.numTables & 0xffff];
        boolean hasHdmx = false;
        boolean hasHmtx = false;
        boolean hasGlyf = false;
        for(Iterator iterator = tabledirectory.tables.iterator(); iterator.hasNext();)
        {
            FontTableRecord fonttablerecord = (FontTableRecord)iterator.next();
            // Offset and length are unsigned 32-bit fields, widened with a mask so that large
            // values do not become negative.
            long tableOffset = (long)fonttablerecord.offset & 0xffffffffL;
            long tableLength = (long)fonttablerecord.length & 0xffffffffL;
            // The check is written as length <= size - offset so that offset + length cannot
            // overflow. A table reaching past the preamble fails verification.
            com.aspose.imaging.internal.util.Preconditions.verify(tableOffset <= fontBytes.length && tableLength <= fontBytes.length - tableOffset);
            byte tableData[] = new byte[(int)((long)fonttablerecord.length & 0xffffffffL)];
            com.aspose.imaging.internal.core.ArrayCopier.copy(com.aspose.imaging.internal.core.ArrayHelper.wrap(fontBytes), (int)((long)fonttablerecord.offset & 0xffffffffL), com.aspose.imaging.internal.core.ArrayHelper.wrap(tableData), 0, tableData.length);
            if(com.aspose.imaging.internal.core.StringFormatter.areEqual(fonttablerecord.tag, "head"))
            {
                headtable = new HeadTable(tableData);
                tables[tableIndex] = headtable;
            } else
            if(com.aspose.imaging.internal.core.StringFormatter.areEqual(fonttablerecord.tag, "loca"))
                locaIndex = tableIndex;
            else
            if(com.aspose.imaging.internal.core.StringFormatter.areEqual(fonttablerecord.tag, "cvt "))
                tables[tableIndex] = new CharStringWriter2(fonttablerecord.tag, CompressedDeltaDecoder.expandDeltas(tableData));
            else
            if(com.aspose.imaging.internal.core.StringFormatter.areEqual(fonttablerecord.tag, "maxp"))
            {
                maxptable = new MaxpTable(tableData);
                tables[tableIndex] = maxptable;
            } else
            if(com.aspose.imaging.internal.core.StringFormatter.areEqual(fonttablerecord.tag, "hdmx"))
            {
                // hdmx, hmtx and glyf are first stored raw by the fallback below. They are
                // replaced once every table has been read, because rebuilding them needs hhea,
                // maxp, head and each other.
                hdmxIndex = tableIndex;
                hasHdmx = true;
            } else
            if(com.aspose.imaging.internal.core.StringFormatter.areEqual(fonttablerecord.tag, "hhea"))
            {
                hhheatable = new HhheaTable(tableData);
                tables[tableIndex] = hhheatable;
            } else
            if(com.aspose.imaging.internal.core.StringFormatter.areEqual(fonttablerecord.tag, "hmtx"))
            {
                hmtxIndex = tableIndex;
                hasHmtx = true;
            } else
            if(com.aspose.imaging.internal.core.StringFormatter.areEqual(fonttablerecord.tag, "glyf"))
            {
                hasGlyf = true;
                glyfIndex = tableIndex;
            } else
            if(com.aspose.imaging.internal.core.StringFormatter.areEqual(fonttablerecord.tag, "VDMX"))
                tables[tableIndex] = new CharStringWriter2(fonttablerecord.tag, VdmxDecoder.decode(tableData));
            else
            if(com.aspose.imaging.internal.core.StringFormatter.areEqual(fonttablerecord.tag, "OS/2"))
            {
                os2table = new Os2Table(tableData);
                tables[tableIndex] = os2table;
            }
            // Tags not handled above keep their bytes unchanged, as do the deferred ones until
            // they are rebuilt.
            if(tables[tableIndex] == null)
                tables[tableIndex] = new CharStringWriter2(fonttablerecord.tag, tableData);
            tableIndex++;
        }

        // hmtx must be rebuilt first, because the hdmx and glyph decoding below both cast its slot
        // to HmtxTable. Rebuilding it uses numberOfHMetrics from hhea.
        if(hasHmtx)
            tables[hmtxIndex] = new HmtxTable(com.aspose.imaging.internal.runtime.TypeHelper.convert(Integer.valueOf(hhheatable.numberOfHMetrics), 8), tables[hmtxIndex].data);
        if(hasHdmx)
            tables[hdmxIndex] = new CharStringWriter2("hdmx", HdmxTable.decodeHdmx((HmtxTable)tables[hmtxIndex], tables[hdmxIndex].data, maxptable.numGlyphs, headtable.unitsPerEm));
        // The flag written into head records whether an hdmx table is present.
        headtable.setBaselineSnapped(hasHdmx);
        if(hasGlyf)
        {
            // Glyph decoding needs the glyph count from maxp and the rebuilt hmtx. It returns the
            // new loca and glyf bytes, plus the bounds and metrics copied into head, maxp and hhea
            // below.
            GlyphTableDecoder.Result decoded = (new GlyphTableDecoder(tables[glyfIndex].data, dataBlock, codeBlock)).decode(maxptable.numGlyphs & 0xffff, (HmtxTable)tables[hmtxIndex]);
            tables[locaIndex] = new CharStringWriter2("loca", decoded.locaData);
            tables[glyfIndex] = new CharStringWriter2("glyf", decoded.glyfData);
            // indexToLocFormat becomes 1 when the decoder reports long loca offsets, otherwise 0.
            headtable.setIndexToLocFormat(decoded.longLocaFormat ? (short)1 : 0);
            headtable.setXMax(decoded.xMax);
            headtable.setYMax(decoded.yMax);
            headtable.setXMin(decoded.xMin);
            headtable.setYMin(decoded.yMin);
            maxptable.setMaxComponentDepth(decoded.maxComponentDepth);
            maxptable.setMaxComponentElements(decoded.maxComponentElements);
            hhheatable.setAdvanceWidthMax(decoded.advanceWidthMax);
            hhheatable.setMinLeftSideBearing(decoded.minLeftSideBearing);
            hhheatable.setMinRightSideBearing(decoded.minRightSideBearing);
            hhheatable.setXMaxExtent(decoded.xMaxExtent);
            // The ascender is lowered to the glyph yMax when it lies above it, and the descender
            // is raised to yMin when it lies below it.
            if(hhheatable.getAscender() > decoded.yMax)
                hhheatable.setAscender(decoded.yMax);
            if(hhheatable.getDescender() < decoded.yMin)
                hhheatable.setDescender(decoded.yMin);
        }
        // A positive sTypoDescender is replaced by the head yMin, read after the glyph bounds
        // update above.
        if(os2table.getSTypoDescender() > 0)
            os2table.setSTypoDescender(headtable.getYMin());
        return orderTables(tables);
    }

    private CharStringWriter2[] orderTables(CharStringWriter2 tables[])
    {
        // Preferred output order for known tags; all other tags follow in their input order.
        String tableOrder[] = {
            "head", "hhea", "maxp", "OS/2", "hmtx", "LTSH", "VDMX", "hdmx", "cmap", "fpgm", 
            "prep", "cvt ", "loca", "glyf", "kern", "name", "post", "gasp"
        };
        CharStringWriter2 ordered[] = new CharStringWriter2[tables.length];
        int orderedCount = 0;
        for(int j = 0; j < tableOrder.length; j++)
        {
            String tag = tableOrder[j];
            // Only the first table found with each tag is taken.
            for(int k = 0; k < tables.length; k++)
                if(com.aspose.imaging.internal.core.StringFormatter.areEqual(tables[k].record.tag, tag))
                {
                    ordered[orderedCount++] = tables[k];
                    break;
                }

        }

        // tables not in the preferred order are appended as found
        for(int l = 0; l < tables.length; l++)
        {
            String tag = tables[l].record.tag;
            boolean found = false;
            for(int i = 0; i < orderedCount; i++)
            {
                if(!com.aspose.imaging.internal.core.StringFormatter.areEqual(tag, ordered[i].record.tag))
                    continue;
                found = true;
                break;
            }

            // A tag already placed is not appended again, so each tag appears in the output at
            // most once.
            if(!found)
                ordered[orderedCount++] = tables[l];
        }

        return ordered;
    }

    private byte[] writeFont(CharStringWriter2 tables[])
    {
        com.aspose.imaging.internal.util.Preconditions.check(tables != null, "Tables can not be null");
        // Size is the 12-byte header, plus 16 bytes per directory entry, plus each table rounded
        // up to a multiple of 4. For example, tables of lengths 13, 8 and 54 need 12 + 48 + 16 + 8
        // + 56 = 140 bytes.
        int i = 12 + 16 * tables.length;
        CharStringWriter2 allTables[] = tables;
        for (CharStringWriter2 table : allTables) {
            i += (int) ((((long) table.record.length & 0xffffffffL) + 4L - 1L) & 0xFFFFFFFFFFFFFFFCL);
        }

        byte result[] = new byte[i];
        // Table data starts right after the directory, so the first offset is 12 + 16 * count.
        i = 12 + 16 * tables.length;
        BinaryReader binaryreader = new BinaryReader(result);

        for (CharStringWriter2 table : tables) {
            table.record.offset = i;
            // The reader is positioned at the table, so its checksum covers the data and the zero
            // padding that completes its last 4-byte word.
            binaryreader.seek(i);
            com.aspose.imaging.internal.core.ArrayCopier.copy(com.aspose.imaging.internal.core.ArrayHelper.wrap(table.data), 0, com.aspose.imaging.internal.core.ArrayHelper.wrap(result), i,
                    com.aspose.imaging.internal.core.ArrayHelper.wrap(table.data).getLength());
            // Table checksums are taken before the head adjustment is written below.
            table.record.checkSum = computeChecksum(binaryreader, (int) ((long) table.record.length & 0xffffffffL));
            i += (int) ((((long) table.record.length & 0xffffffffL) + 4L - 1L) & 0xFFFFFFFFFFFFFFFCL);
        }

        // Binary search header fields: j is floor(log2(count)) and k is 2^j. For example, 12
        // tables give entrySelector 3, searchRange 8 * 16 = 128 and rangeShift (12 - 8) * 16 = 64.
        int j = (int)(com.aspose.imaging.internal.core.MathUtils.log(tables.length) / com.aspose.imaging.internal.core.MathUtils.log(2D));
        int k = (int)com.aspose.imaging.internal.core.MathUtils.pow(2D, 0.0D + j);
        // The writer shares the result array with the reader and starts at byte 0. The header and
        // directory therefore fill the space reserved before the first table.
        BinaryWriter binarywriter = new BinaryWriter(result);
        // 0x10000 is version 1.0 as a 16.16 fixed value, marking TrueType outlines.
        binarywriter.writeInt32(0x10000);
        binarywriter.writeUInt16(tables.length);
        binarywriter.writeUInt16((k & 0xffff) * 16);
        binarywriter.writeUInt16(j);
        binarywriter.writeUInt16((tables.length - (k & 0xffff)) * 16);
        HeadTable headtable = null;
        // Directory entries are written in ascending numeric tag order, whatever order the table
        // data was laid out in.
        SortedList sortedlist = new SortedList();

        for (CharStringWriter2 table : tables) {
            sortedlist.addItem(TableTagDecoder.toTagValue(table.record.tag), table);
        }

        Iterator iterator = sortedlist.getKeys().iterator();
        while (iterator.hasNext()) {
            CharStringWriter2 table = (CharStringWriter2) sortedlist.get_Item(((Long) iterator.next()).longValue());
            binarywriter.writeUInt32(TableTagDecoder.toTagValue(table.record.tag));
            binarywriter.writeUInt32(table.record.checkSum);
            binarywriter.writeUInt32(table.record.offset);
            binarywriter.writeUInt32(table.record.length);
            // The head table is picked out here so that its checksum adjustment can be patched
            // afterwards.
            if (com.aspose.imaging.internal.core.StringFormatter.areEqual(table.record.tag, "head")) {
                headtable = (HeadTable) table;
            }
        }

        // checkSumAdjustment of the head table = 0xB1B0AFBA minus the whole font checksum
        binarywriter.seek((int) (((long) headtable.record.offset & 0xffffffffL) + 8L));
        // The whole-font checksum is summed over the complete buffer, header and directory
        // included.
        binaryreader.seek(0);
        binarywriter.writeUInt32(2981146554L - (computeChecksum(binaryreader, binaryreader.getLength()) & 0xffffffffL));
        return result;
    }

    /**
     * Sums ceil(i / 4) unsigned 32-bit words from the reader's current position, so a length of 13
     * reads 4 words. The running sum is masked to 32 bits before each addition, so only the last
     * addition can carry past 32 bits.
     */
    private long computeChecksum(BinaryReader binaryreader, int i)
    {
        long sum = 0L;
        for(int j = 0; j < i; j += 4)
            sum = (sum & 0xffffffffL) + (binaryreader.readUInt32() & 0xffffffffL);

        return sum;
    }
}
