/*
 * Writes a FontSource as an sfnt font. save calls writeFont, which collects the font's tables into
 * a dictionary keyed and ordered by tag. It then writes the 12-byte header, one 16-byte record per
 * table and the table data, and sets the head checksum adjustment so the whole file sums to the
 * fixed constant. beginSection and endSection wrap the write and leave the number of bytes written
 * in position. GDEF, GSUB, GPOS and the extra tables are included only when index is 0, and
 * saveTables and saveWoff pass the same font, stream and index to other writers.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.delegates.AsyncInvoker;
import com.aspose.imaging.internal.delegates.AsyncWork;
import com.aspose.imaging.internal.runtime.Operators;
import com.aspose.imaging.internal.text.StringFormatter;
import com.aspose.imaging.system.AsyncCallback;
import com.aspose.imaging.system.IAsyncResult;
import com.aspose.imaging.system.MulticastDelegate;
import com.aspose.imaging.system.collections.Generic.List;
import com.aspose.imaging.system.collections.Generic.SortedDictionary;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

import java.util.Comparator;

class FontTableInfos extends FontSaver implements FontEventListener {
    /**
     * One table as it will be written: its tag, its bytes, and the checksum and length reported by
     * the table itself.
     */
    static class TableEntry {
        public String tag;
        public byte data[] = null;
        public long checksum = 0;
        public long length = 0;

        public TableEntry() {
            tag = null;
        }
    }

    /**
     * Orders tags by ordinal character codes, so uppercase sorts first: 'OS/2' comes before 'cmap'
     * because 'O' is 79 and 'c' is 99.
     */
    private static class TagComparator implements Comparator {
        public int compareTags(String a, String b) {
            return StringFormatter.compareOrdinal(a, b);
        }

        @Override
        public int compare(Object a, Object b) {
            return compareTags((String) a, (String) b);
        }

    }

    /**
     * Supplies, for a table entry, the byte offset inside that table's data where a value is
     * patched; writeTables uses it for the head table. The begin/end pair runs computeOffset
     * through AsyncInvoker and returns the pushed result unboxed as a long.
     */
    abstract static class ReadOffsetDelegate extends MulticastDelegate {
        public abstract long computeOffset(TableEntry entry);

        public final IAsyncResult beginComputeOffset(final TableEntry entry, AsyncCallback callback, Object state) {
            return AsyncInvoker.beginInvoke(
                    new AsyncWork(this, callback, state) {
                        @Override
                        public void invoke() {
                            ReadOffsetDelegate.this.pushResult(ReadOffsetDelegate.this.computeOffset(entry));
                        }
                    }
            );
        }

        public final long endComputeOffset(IAsyncResult result) {
            AsyncInvoker.endInvoke(this, result);
            return Operators.unbox(peekResult(), long.class).longValue();
        }
    }

    /**
     * Selects which tables collectTables includes; only 0 adds the layout tables and the extra
     * tables.
     */
    int index;

    /**
     * Stream position recorded by the last beginSection, which endSection subtracts to get
     * position.
     */
    private long sectionStart = 0;

    @Override
    public void save() {
        writeFont(stream);
    }

    private void writeFont(Stream stream) {
        final FontSource source = (FontSource) font;

        beginSection((SectionMarker) null);

        // The delegate returns the checksumAdjustmentOffset of head, and 0x10000 is the TrueType
        // sfnt version written in the header.
        writeTables(collectTables(source, index), new ReadOffsetDelegate() {
            @Override
            public long computeOffset(TableEntry entry) {
                return source.getFontData().getHead().checksumAdjustmentOffset;
            }
        }, 0x10000, stream);

        endSection(null);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Builds the whole file in memory first, because the checksum adjustment can only be computed
     * once every byte is known; the bytes reach stream in one write at the end.
     */
    protected void writeTables(SortedDictionary<String, FontTableInfos.TableEntry> tables, ReadOffsetDelegate readOffset, long version, Stream stream) {
        MemoryStream writerStream = new MemoryStream();
        BigEndianWriter writer = new BigEndianWriter(writerStream, false);
        try {
            // Table data starts after the 12-byte header and 16 bytes per record, so with 10
            // tables the first table begins at 12 + 160 = 172.
            long offset = (long) 16 * tables.size() + 12;
            SfntVersion versions = FontTableUtil.createValueRecord(tables.size(), version);

            writer.writeUInt32(versions.getVersion());
            writer.writeInt16(tables.size());
            writer.writeInt16(versions.getSearchRange());
            writer.writeInt16(versions.getEntrySelector());
            writer.writeInt16(versions.getRangeShift());

            // tags keeps the order in which the records were written, so the data loop below
            // writes the tables in the same order and the recorded offsets stay correct.
            List<String> tags = new List<String>(tables.size());
            for (String tag : tables.getKeys()) {
                TableEntry tbl = tables.get_Item(tag);
                String tableTag = tbl.tag;
                // Each tag is emitted as 4 bytes: a lowercase 'os/2' is written as 'OS/2', and a
                // 3-character tag such as 'cvt' gets one trailing space.
                if ("os/2".equals(tableTag)) {
                    tableTag = "OS/2";
                }
                writer.writeString(tableTag.length() == 4 ? tableTag : StringFormatter.concat(new String[]{tableTag, " "}));
                writer.writeUInt32(tbl.checksum);
                writer.writeUInt32(offset);
                writer.writeUInt32(tbl.length);
                // Offsets advance by the actual byte count of data, not by length, with no padding
                // between tables. The mask keeps the running offset in the unsigned 32-bit range.
                offset = (offset & 0xffffffffL) + tbl.data.length;
                tags.add(tag);
            }

            long offsetBase = 0;
            for (String tag : tags) {
                TableEntry tbl = tables.get_Item(tag);
                // offsetBase is the absolute position of the head checksum adjustment. It stays 0
                // when there is no head table, and then no patching is done.
                if ("head".equals(tbl.tag)) {
                    offsetBase = writer.getPosition() + readOffset.computeOffset(tbl);
                }
                writer.writeBytes(tbl.data);
            }

            writerStream.close();

            byte[] bytes = writerStream.toArray();
            if (offsetBase != 0) {
                // The four bytes are zeroed before summing, so the old adjustment value does not
                // enter the checksum.
                for (int i = 0; i < 4; i++) {
                    bytes[(int) (offsetBase + i)] = 0;
                }

                // checksum adjustment that makes the whole file sum to 0xB1B0AFBA
                long checksum = 0xB1B0AFBAL - (FontTable.computeChecksum(bytes) & 0xffffffffL);
                // The adjustment is written back over the zeroed bytes as a big-endian unsigned
                // 32-bit value.
                MemoryStream tmp = new MemoryStream(bytes);
                try {
                    tmp.setPosition(offsetBase);
                    BigEndianWriter lwriter = new BigEndianWriter(tmp, false);
                    try {
                        lwriter.writeUnsignedInt(checksum);
                    } finally {
                        if (lwriter != null) {
                            lwriter.dispose();
                        }
                    }
                    tmp.close();
                } finally {
                    if (tmp != null) {
                        tmp.dispose();
                    }
                }
            }

            stream.write(bytes, 0, bytes.length);
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
    }

    /**
     * Each table is read through addTable into its own entry, and tables missing from the font
     * data are left out. cvt, fpgm and prep are loaded first when their data offset is nonzero,
     * and are kept only if their data is non-empty.
     */
    protected SortedDictionary<String, FontTableInfos.TableEntry> collectTables(final FontSource source, int index) {
        SortedDictionary<String, TableEntry> tables = new SortedDictionary<String, TableEntry>();

        if (source.getFontData().getCvt() != null) {
            {
                if (Operators.convertToLong(Long.valueOf(source.getFontData().getCvt().getDataOffset()), 10) != 0L) {
                    source.getFontData().getCvt().load();
                }

                if (source.getFontData().getCvt().data != null && source.getFontData().getCvt().data.length > 0) {
                    addTable(tables, GlyphVariationTable.getTableTag(), source.getFontData().getCvt());
                }
            }
        }

        if (source.getFontData().getFpgm() != null) {
            {
                if (Operators.convertToLong(Long.valueOf(source.getFontData().getFpgm().getDataOffset()), 10) != 0L) {
                    source.getFontData().getFpgm().load();
                }

                if (source.getFontData().getFpgm().data != null && source.getFontData().getFpgm().data.length > 0) {
                    addTable(tables, FpgmTable.getTableTag(), source.getFontData().getFpgm());
                }
            }
        }

        addTable(tables, GlyphTable.getTableTag(), source.getFontData().getGlyf());

        addTable(tables, HeadTable2.getTableTag(), source.getFontData().getHead());

        addTable(tables, HheaTable2.getTableTag(), source.getFontData().getHhea());

        addTable(tables, HmtxTable2.getTableTag(), source.getFontData().getHmtx());
        addTable(tables, LocaTable.getTableTag(), source.getFontData().getLoca());

        addTable(tables, MaxpTable2.getTableTag(), source.getFontData().getMaxp());

        if (source.getFontData().getPrep() != null) {
            {
                if (Operators.convertToLong(Long.valueOf(source.getFontData().getPrep().getDataOffset()), 10) != 0L) {
                    source.getFontData().getPrep().load();
                }

                if (source.getFontData().getPrep().data != null && source.getFontData().getPrep().data.length > 0) {
                    addTable(tables, PrepTable.getTableTag(), source.getFontData().getPrep());
                }
            }
        }

        addTable(tables, NameTable.getTableTag(), source.getFontData().getNameTable());
        addTable(tables, CmapTable.getTableTag(), source.getFontData().getCmap());

        addTable(tables, PostTable.getTableTag(), source.getFontData().getPost());

        addTable(tables, FontHeader.getTableTag(), source.getFontData().getOs2());
        addTable(tables, VerticalHeaderTable.getTableTag(), source.getFontData().getVhea());
        addTable(tables, VmtxTable.getTableTag(), source.getFontData().getVmtx());

        if (index == 0) {
            addTable(tables, GdefTable.getTableTag(), source.getFontData().getGdef());
            addTable(tables, GsubTable.getTableTag(), source.getFontData().getGsub());
            addTable(tables, GposTable.getTableTag(), source.getFontData().getGpos());
        }

        addTable(tables, CffTable.getTableTag(), source.getFontData().getCff());
        addTable(tables, KernTable.getTableTag(), source.getFontData().getKern());

        if (index == 0) {
            // Extra tables are stored under the tag they report themselves and read with the same
            // one-element-array out parameters as addTable.
            for (FontTableProvider table : source.getFontData().getExtraTables()) {
                TableEntry entry = new TableEntry();
                entry.tag = table.getTag();
                byte data[][] = new byte[][]{entry.data};
                long length[] = new long[]{entry.length};
                long checksum[] = new long[]{entry.checksum};
                table.readTableData(data, length, checksum);
                entry.data = data[0];
                entry.length = length[0];
                entry.checksum = checksum[0];
                tables.addItem(entry.tag, entry);
            }
        }

        return tables;
    }

    /**
     * Hands the table writing to FontTableUtil.writeTable, passing the font, stream and index,
     * with this object as the last argument.
     */
    void saveTables() {
        FontTableUtil.writeTable(Operators.as(font, FontSource.class), stream, index, this);
    }

    void saveWoff() {
        (new TrueTypeWoffWriter(Operators.as(font, FontSource.class), stream, index, this)).save();
    }

    /**
     * readTableData fills the one-element arrays, which act as out parameters for data, length and
     * checksum; a null table adds nothing.
     */
    private void addTable(SortedDictionary<String, FontTableInfos.TableEntry> tables, String tag, FontTable table) {
        if (table != null) {
            TableEntry entry = new TableEntry();
            entry.tag = tag;
            byte data[][] = new byte[][]{entry.data};
            long length[] = new long[]{entry.length};
            long checksum[] = new long[]{entry.checksum};
            table.readTableData(data, length, checksum);
            entry.data = data[0];
            entry.length = length[0];
            entry.checksum = checksum[0];
            tables.addItem(tag, entry);
        }
    }

    /**
     * The kind argument is ignored; only the current stream position is recorded.
     */
    @Override
    public void beginSection(SectionMarker kind) {
        sectionStart = stream.getPosition();
    }

    @Override
    public void endSection(SectionMarker kind) {
        // position becomes the number of bytes written to stream since the matching beginSection.
        position = stream.getPosition() - sectionStart;
    }
}
