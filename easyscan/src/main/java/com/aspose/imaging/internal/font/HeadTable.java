/*
 * Parses the 54-byte 'head' table. It checks that the version is 65536 and that the magic number
 * is 1594834165, and that no bytes are left over after reading. Properties that have setters write
 * the new value into the table bytes at the matching offset through the writer base, and then
 * update the cached field. Public fields are only cached, so assigning one does not change the
 * bytes. The checksum adjustment is set to zero during parsing.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.util.StringFormatter;

class HeadTable extends CharStringWriter2 {
    /**
     * The same offset that setCheckSumAdjustment writes to.
     */
    public static final int CHECKSUM_OFFSET = 8;
    public int version;
    public int fontRevision;

    public long getCheckSumAdjustment() {
        return this.checksumAdjustment;
    }

    private long checksumAdjustment;

    public void setCheckSumAdjustment(long value) {
        // Writes into the table bytes first and then updates the cached copy, so the getter
        // matches what was written.
        this.writeLongValue(8, value);
        this.checksumAdjustment = value;
    }

    public long magicNumber;
    public int getFlags() {
        return this.flags;
    }

    private int flags;

    public void setFlags(int value) {
        // Flags start at offset 16, right after the magic number.
        this.writeOffset(16, value);
        this.flags = value;
    }

    public int unitsPerEm;
    public long created;
    public long modified;
    public short getXMin() {
        return this.xMin;
    }

    private short xMin;

    public void setXMin(short value) {
        this.writeShortValue(36, value);
        this.xMin = value;
    }

    public short getYMin() {
        return this.yMin;
    }

    private short yMin;

    public void setYMin(short value) {
        this.writeShortValue(38, value);
        this.yMin = value;
    }

    public short getXMax() {
        return this.xMax;
    }

    private short xMax;

    public void setXMax(short value) {
        this.writeShortValue(40, value);
        this.xMax = value;
    }

    public short getYMax() {
        return this.yMax;
    }

    private short yMax;

    public void setYMax(short value) {
        this.writeShortValue(42, value);
        this.yMax = value;
    }

    public int macStyle;
    public int lowestRecPPEM;
    public short fontDirectionHint;

    public short getIndexToLocFormat() {
        return this.indexToLocFormat;
    }

    private short indexToLocFormat;

    public void setIndexToLocFormat(short value) {
        this.writeShortValue(50, value);
        this.indexToLocFormat = value;
    }

    public short glyphDataFormat;
    private static final byte OFFSET_VERSION = 0;
    private static final byte OFFSET_FONT_REVISION = 4;
    private static final byte OFFSET_CHECKSUM = 8;
    private static final byte OFFSET_MAGIC = 12;
    private static final byte OFFSET_FLAGS = 16;
    private static final byte OFFSET_UNITS_PER_EM = 18;
    private static final byte OFFSET_CREATED = 20;
    private static final byte OFFSET_MODIFIED = 28;
    private static final byte OFFSET_XMIN = 36;
    private static final byte OFFSET_YMIN = 38;
    private static final byte OFFSET_XMAX = 40;
    private static final byte OFFSET_YMAX = 42;
    private static final byte OFFSET_MAC_STYLE = 44;
    private static final byte OFFSET_LOWEST_REC_PPEM = 46;
    private static final byte OFFSET_FONT_DIRECTION_HINT = 48;
    private static final byte OFFSET_INDEX_TO_LOC_FORMAT = 50;
    private static final byte OFFSET_GLYPH_DATA_FORMAT = 52;
    private static final int FLAGS_OFFSET_COPY = 16;

    public boolean isBaselineSnapped() {
        // Tests the flag with value 16. The 0xFFFF mask keeps only the low 16 bits.
        return (this.getFlags() & 0xFFFF & 16) == 16;
    }

    public void setBaselineSnapped(boolean value) {
        if (value) {
            this.setFlags(this.getFlags() | 16);
        } else {
            // Masking with -17 clears only the bit with value 16. For example, flags 27 become 11.
            this.setFlags(this.getFlags() & 0xFFFF & -17);
        }

    }

    public HeadTable(byte[] table) {
        super("head", table);
        BinaryReader reader = new BinaryReader(table);
        this.version = reader.readInt32();
        int VERSION = 65536;
        if (this.version != 65536) {
            throw new InvalidOperationException(StringFormatter.format("Version of 'head' table is incorrect: {0}, expected {1} for v1.0", new Object[]{this.version, 65536}));
        } else {
            this.fontRevision = reader.readInt32();
            // The adjustment is zeroed in the bytes and the field before the stored value is
            // reached. The reader then skips those 4 bytes, so the original value is never read.
            this.setCheckSumAdjustment(0L);
            reader.setPosition(reader.getPosition() + 4);
            this.magicNumber = reader.readUInt32();
            int MAGIC_NUMBER = 1594834165;
            // Masked to compare the value as an unsigned 32-bit number.
            if ((this.magicNumber & 4294967295L) != 1594834165L) {
                throw new InvalidOperationException(StringFormatter.format("Magic number of 'head' table is incorrect: {0}, expected {1}", new Object[]{this.magicNumber, 1594834165}));
            } else {
                this.flags = reader.readUInt16();
                this.unitsPerEm = reader.readUInt16();
                this.created = reader.readInt64();
                this.modified = reader.readInt64();
                this.xMin = reader.readInt16();
                this.yMin = reader.readInt16();
                this.xMax = reader.readInt16();
                this.yMax = reader.readInt16();
                this.macStyle = reader.readUInt16();
                this.lowestRecPPEM = reader.readUInt16();
                this.fontDirectionHint = reader.readInt16();
                this.indexToLocFormat = reader.readInt16();
                this.glyphDataFormat = reader.readInt16();
                // The fields read add up to 54 bytes, so a table of any other length is rejected.
                if (table.length != reader.getPosition()) {
                    throw new InvalidOperationException("Incorrect length of 'head' table");
                }
            }
        }
    }
}
