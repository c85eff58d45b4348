/*
 * Parses the 36-byte 'hhea' table. It checks for version 65536 and reads the metrics, the caret
 * fields, four reserved values, the metric data format and the horizontal metric count, then
 * requires the table to end exactly there. Properties with setters write the new value into the
 * table bytes at the matching offset and then update the cached field. Plain public fields are
 * only cached.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.util.StringFormatter;

class HheaTable extends CharStringWriter2 {
    public int version;

    public short getAscender() {
        return this.ascender;
    }

    private short ascender;

    public void setAscender(short value) {
        this.writeShortValue(4, value);
        this.ascender = value;
    }

    public short getDescender() {
        return this.descender;
    }

    private short descender;

    public void setDescender(short value) {
        this.writeShortValue(6, value);
        this.descender = value;
    }

    public short lineGap;
    public int getAdvanceWidthMax() {
        return this.advanceWidthMax;
    }

    private int advanceWidthMax;

    public void setAdvanceWidthMax(int value) {
        // advanceWidthMax sits at offset 10 and is read as an unsigned 16-bit value.
        this.writeOffset(10, value);
        this.advanceWidthMax = value;
    }

    public short getMinLeftSideBearing() {
        return this.minLeftSideBearing;
    }

    private short minLeftSideBearing;

    public void setMinLeftSideBearing(short value) {
        this.writeShortValue(12, value);
        this.minLeftSideBearing = value;
    }

    public short getMinRightSideBearing() {
        return this.minRightSideBearing;
    }

    private short minRightSideBearing;

    public void setMinRightSideBearing(short value) {
        this.writeShortValue(14, value);
        this.minRightSideBearing = value;
    }

    public short getXMaxExtent() {
        return this.xMaxExtent;
    }

    private short xMaxExtent;

    public void setXMaxExtent(short value) {
        this.writeShortValue(16, value);
        this.xMaxExtent = value;
    }

    public short caretSlopeRise;
    public short caretSlopeRun;
    public short caretOffset;

    public short metricDataFormat;
    public int numberOfHMetrics;
    private static final byte OFFSET_VERSION = 0;
    private static final byte OFFSET_ASCENDER = 4;
    private static final byte OFFSET_DESCENDER = 6;
    private static final byte OFFSET_LINE_GAP = 8;
    private static final byte OFFSET_ADVANCE_WIDTH_MAX = 10;
    private static final byte OFFSET_MIN_LSB = 12;
    private static final byte OFFSET_MIN_RSB = 14;
    private static final byte OFFSET_XMAX_EXTENT = 16;
    private static final byte OFFSET_CARET_RISE = 18;
    private static final byte OFFSET_CARET_RUN = 20;
    private static final byte OFFSET_CARET_OFFSET = 22;
    /**
     * Offsets 24 through 31 hold the reserved values, so the metric data format starts at 32.
     */
    private static final byte OFFSET_METRIC_DATA_FORMAT = 32;
    private static final byte OFFSET_NUM_HMETRICS = 34;

    public HheaTable(byte[] table) {
        super("hhea", table);
        BinaryReader reader = new BinaryReader(table);
        this.version = reader.readInt32();
        int VERSION = 65536;
        if (this.version != 65536) {
            throw new InvalidOperationException(StringFormatter.format("Version of 'hhea' table is incorrect: {0}, expected {1} for v1.0", new Object[]{this.version, 65536}));
        } else {
            this.ascender = reader.readInt16();
            this.descender = reader.readInt16();
            this.lineGap = reader.readInt16();
            this.advanceWidthMax = reader.readUInt16();
            this.minLeftSideBearing = reader.readInt16();
            this.minRightSideBearing = reader.readInt16();
            this.xMaxExtent = reader.readInt16();
            this.caretSlopeRise = reader.readInt16();
            this.caretSlopeRun = reader.readInt16();
            this.caretOffset = reader.readInt16();

            // four reserved fields
            for(int i = 0; i < 4; ++i) {
                reader.readInt16();
            }

            this.metricDataFormat = reader.readInt16();
            this.numberOfHMetrics = reader.readUInt16();
            // The fields consumed add up to 36 bytes, and any other table length throws.
            if (table.length != reader.getPosition()) {
                throw new InvalidOperationException("Incorrect length of 'hhea' table");
            }
        }
    }
}
