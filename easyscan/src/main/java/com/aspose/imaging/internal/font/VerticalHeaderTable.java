/*
 * Holds the fields of a font's 'vhea' vertical header table. read parses them in a fixed order
 * starting at the table's data offset, readTableData writes them back in the same order when this
 * table is the root, and attach copies them from another VerticalHeaderTable. The data is a 4-byte
 * version followed by sixteen 16-bit fields, 36 bytes in all. Four reserved words between
 * caretOffset and metricDataFormat are skipped on read and written back as zeros, so their
 * original values are not kept.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.conversion.TypeHelper;
import com.aspose.imaging.system.io.MemoryStream;

public class VerticalHeaderTable extends FontTableRecord2 {
    /**
     * Created up front so read can fill it in place through readFrom.
     */
    private FontVersion version = new FontVersion();
    private short ascender;
    private short descender;
    private short lineGap;
    private short advanceHeightMax;
    private short minTopSideBearing;
    private short minBottomSideBearing;
    private short yMaxExtent;
    private short caretSlopeRise;
    private short caretSlopeRun;
    private short caretOffset;
    private short metricDataFormat;
    /**
     * Held as an int because it is read as an unsigned 16-bit value in the range 0 to 65535.
     */
    private int numberOfVMetrics;
    /**
     * Both tag constants hold the same string; getTableTag returns the alias.
     */
    static final String TAG = "vhea";
    static final String TAG_ALIAS = "vhea";

    VerticalHeaderTable(FontProgram fontProgram, TrueTypeFont source) {
        super(fontProgram, source);
    }

    VerticalHeaderTable(FontStream stream, long length, long offset, long checksum) {
        super(stream, length, offset, checksum);
    }

    public static String getTableTag() {
        return TAG_ALIAS;
    }

    public final FontVersion getVersion() {
        return this.version;
    }

    public final short getAscender() {
        return this.ascender;
    }

    public final short getDescender() {
        return this.descender;
    }

    public final short getLineGap() {
        return this.lineGap;
    }

    public final short getAdvanceHeightMax() {
        return this.advanceHeightMax;
    }

    public final short getMinTopSideBearing() {
        return this.minTopSideBearing;
    }

    public final short getMinBottomSideBearing() {
        return this.minBottomSideBearing;
    }

    public final short getYMaxExtent() {
        return this.yMaxExtent;
    }

    public final short getCaretSlopeRise() {
        return this.caretSlopeRise;
    }

    public final short getCaretSlopeRun() {
        return this.caretSlopeRun;
    }

    public final short getCaretOffset() {
        return this.caretOffset;
    }

    public final short getMetricDataFormat() {
        return this.metricDataFormat;
    }

    public final int getNumberOfVMetrics() {
        return this.numberOfVMetrics;
    }

    @Override
    void read(BigEndianReader reader) {
        // Parsing always starts at the data offset, whatever the reader's current position.
        reader.seek(this.getDataOffset());
        this.version.readFrom(reader.readBytes(4));
        this.ascender = reader.readShort();
        this.descender = reader.readShort();
        this.lineGap = reader.readShort();
        this.advanceHeightMax = reader.readShort();
        this.minTopSideBearing = reader.readShort();
        this.minBottomSideBearing = reader.readShort();
        this.yMaxExtent = reader.readShort();
        this.caretSlopeRise = reader.readShort();
        this.caretSlopeRun = reader.readShort();
        this.caretOffset = reader.readShort();
        // Four reserved 16-bit words are read and discarded.
        reader.readShort();
        reader.readShort();
        reader.readShort();
        reader.readShort();
        this.metricDataFormat = reader.readShort();
        this.numberOfVMetrics = reader.readUInt16();
        // The base read runs last, when the reader is 36 bytes past the data offset.
        super.read(reader);
    }

    @Override
    void readTableData(byte[][] tableData, long[] newOffset, long[] newLength) {
        // Only a root table is rebuilt from its fields; any other table uses the base handling.
        if (this.isRoot()) {
            MemoryStream memoryStream = new MemoryStream();
            try {
                BigEndianWriter bigEndianWriter = new BigEndianWriter(memoryStream, true);
                try {
                    bigEndianWriter.writeBytes(this.version.getData());
                    bigEndianWriter.writeInt16(this.ascender);
                    bigEndianWriter.writeInt16(this.descender);
                    bigEndianWriter.writeInt16(this.lineGap);
                    bigEndianWriter.writeInt16(this.advanceHeightMax);
                    bigEndianWriter.writeInt16(this.minTopSideBearing);
                    bigEndianWriter.writeInt16(this.minBottomSideBearing);
                    bigEndianWriter.writeInt16(this.yMaxExtent);
                    bigEndianWriter.writeInt16(this.caretSlopeRise);
                    bigEndianWriter.writeInt16(this.caretSlopeRun);
                    bigEndianWriter.writeInt16(this.caretOffset);
                    // Zeros fill the reserved words, so the output has the same 36-byte layout
                    // that read expects.
                    bigEndianWriter.writeInt16((short) 0);
                    bigEndianWriter.writeInt16((short) 0);
                    bigEndianWriter.writeInt16((short) 0);
                    bigEndianWriter.writeInt16((short) 0);
                    bigEndianWriter.writeInt16(this.metricDataFormat);
                    bigEndianWriter.writeUInt16(this.numberOfVMetrics);
                    // finishWrite gets the filled stream and the out arrays while the writer is
                    // still open. The finally blocks then dispose the writer first and the stream
                    // second.
                    this.finishWrite(bigEndianWriter, memoryStream, tableData, newOffset, newLength);
                } finally {
                    if (bigEndianWriter != null) {
                        bigEndianWriter.dispose();
                    }
                }
            } finally {
                if (memoryStream != null) {
                    memoryStream.dispose();
                }
            }
        } else {
            super.readTableData(tableData, newOffset, newLength);
        }
    }

    @Override
    void attach(FontTableRecord2 table) {
        // A null table leaves this one unchanged; a table of any other type throws
        // FontFormatException.
        if (table == null) {
            return;
        }
        VerticalHeaderTable verticalHeaderTable = TypeHelper.tryCast(table, VerticalHeaderTable.class);
        if (verticalHeaderTable == null) {
            throw new FontFormatException("Incorrect table  passed to copy in 'vhea' table");
        }
        // The version object is shared by reference, so later changes to it affect both tables.
        // The remaining fields are primitives and are copied by value.
        this.version = verticalHeaderTable.version;
        this.ascender = verticalHeaderTable.ascender;
        this.descender = verticalHeaderTable.descender;
        this.lineGap = verticalHeaderTable.lineGap;
        this.advanceHeightMax = verticalHeaderTable.advanceHeightMax;
        this.minTopSideBearing = verticalHeaderTable.minTopSideBearing;
        this.minBottomSideBearing = verticalHeaderTable.minBottomSideBearing;
        this.yMaxExtent = verticalHeaderTable.yMaxExtent;
        this.caretSlopeRise = verticalHeaderTable.caretSlopeRise;
        this.caretSlopeRun = verticalHeaderTable.caretSlopeRun;
        this.caretOffset = verticalHeaderTable.caretOffset;
        this.metricDataFormat = verticalHeaderTable.metricDataFormat;
        this.numberOfVMetrics = verticalHeaderTable.numberOfVMetrics;
    }
}
