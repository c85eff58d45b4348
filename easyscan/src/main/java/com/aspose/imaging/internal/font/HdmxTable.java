/*
 * Expands a compact 'hdmx' encoding into the full table. It reads the header and each record's
 * ppem and maxWidth, and predicts every glyph's pixel width from the hmtx advance width and
 * unitsPerEm. It then adds a signed delta read from a bit stream and writes each record padded to
 * a multiple of four bytes. The input length and the output length are both checked, and either
 * mismatch throws InvalidOperationException.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.InvalidOperationException;
import com.aspose.imaging.internal.lang.Struct;
import com.aspose.imaging.internal.util.TypeInfo;

class HdmxTable {
    public static byte[] decodeHdmx(HmtxTable htmx, byte[] table, int numberOfGlyphs, int unitsPerEm) {
        BinaryReader reader = new BinaryReader(table);
        // The header is a skipped 16-bit field, the record count and a skipped 32-bit field, 8
        // bytes in all. Each record then contributes 2 bytes, ppem and maxWidth.
        reader.readUInt16();
        int numRecords = reader.readUInt16();
        reader.readUInt32();
        HdmxRecord[] records = new HdmxRecord[numRecords & 0xFFFF];

        for (int i = 0; i < (numRecords & 0xFFFF); ++i) {
            records[i] = new HdmxRecord();
            records[i].ppem = reader.readByte();
            records[i].maxWidth = reader.readByte();
        }

        // every width delta takes at least one bit of the remaining data
        long deltaCount = (long) (numRecords & 0xFFFF) * (long) (numberOfGlyphs & 0xFFFF);
        long remainingBits = ((long) table.length - (long) reader.getPosition()) * 8L;
        if (deltaCount > remainingBits) {
            throw new InvalidOperationException("Incorrect length of input data in 'hdmx' decoder");
        }

        BitReader deltaReader = new BitReader(table, true);
        // The delta bits start right after the 8-byte header and the 2-byte pairs.
        deltaReader.seek(reader.getPosition());
        int offset = 8;
        // each device record is padded to a multiple of four bytes
        int recordSize = ((numberOfGlyphs & 0xFFFF) + 2 + 4 - 1) / 4 * 4;
        // Computed in long so that a large record count times record size cannot overflow before
        // it is compared with Integer.MAX_VALUE.
        long newLength = 8L + (long) recordSize * records.length;
        if (newLength > Integer.MAX_VALUE) {
            throw new InvalidOperationException("Incorrect length of output data in 'hdmx' decoder");
        }
        byte[] newTable = new byte[(int) newLength];

        int pos;
        // The 8 header bytes are copied from the input unchanged.
        for(pos = 0; pos < 8; ++pos) {
            newTable[pos] = table[pos];
        }

        for (HdmxRecord record : records) {
            newTable[pos] = record.ppem;
            newTable[pos + 1] = record.maxWidth;
            pos += 2;

            // widths are predicted from the advance widths and corrected by the bit stream
            for (int glyph = 0; glyph < (numberOfGlyphs & 0xFFFF); ++glyph) {
                // Rounded fixed-point scaling. For example, ppem 12, advance width 1000 and
                // unitsPerEm 2048 give (768000 + 1024) / 2048 = 375.5, then (int)(375.5 + 32) =
                // 407, and 407 / 64 = 6.
                newTable[glyph + pos] = (byte)((int)((64.0D * (double)(record.ppem & 255) * (double)(htmx.getAdvanceWidth(glyph) & '\uffff') + (double)(unitsPerEm & '\uffff') / 2.0D) / (double)(unitsPerEm & '\uffff') + 32.0D) / 64);
                // Byte addition wraps, so a prediction plus a delta outside the byte range does
                // not throw.
                newTable[glyph + pos] += readDeltaValue(deltaReader);
            }

            // pos was advanced only past ppem and maxWidth. This skips the widths and the padding
            // to reach the next record.
            pos += recordSize - 2;
        }

        // After the last record, pos must land exactly on the end of the computed output.
        if (pos != newTable.length) {
            throw new InvalidOperationException("Incorrect length of output data in 'hdmx' decoder");
        } else {
            return newTable;
        }
    }

    /**
     * Decodes a unary magnitude: one 1-bit per unit, ended by a 0-bit. For a non-zero magnitude a
     * sign bit follows, and 0 means negative. For example, bits 1 1 0 0 decode to -2, bits 1 0 1
     * decode to 1, and a lone 0 decodes to 0 with no sign bit read.
     */
    private static byte readDeltaValue(BitReader reader) {
        byte result = 0;

        while(reader.readBit()) {
            ++result;
        }

        if (result != 0 && !reader.readBit()) {
            result *= -1;
        }

        return result;
    }

    /**
     * A value pair whose equality compares only ppem and maxWidth. With assertions enabled,
     * equals(null) fails the assert; otherwise it returns false.
     */
    private static class HdmxRecord extends Struct {
        public static final int RECORD_HEADER_SIZE = 2;
        public byte ppem;
        public byte maxWidth;

        public HdmxRecord() {
        }

        public void copyTo(HdmxRecord dst) {
            dst.ppem = this.ppem;
            dst.maxWidth = this.maxWidth;
        }

        public HdmxRecord copy() {
            HdmxRecord ret = new HdmxRecord();
            this.copyTo(ret);
            return ret;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean equalsRecord(HdmxRecord value) {
            return value.ppem == this.ppem && value.maxWidth == this.maxWidth;
        }

        @Override
        public boolean equals(Object obj) {
            assert obj != null;

            if (TypeInfo.referenceEquals(null, obj)) {
                return false;
            } else if (TypeInfo.referenceEquals(this, obj)) {
                return true;
            } else {
                return !(obj instanceof HdmxRecord) ? false : this.equalsRecord((HdmxRecord)obj);
            }
        }

        public static boolean areEqual(HdmxRecord value1, HdmxRecord value2) {
            return value1.equals(value2);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object dst) {
            this.copyTo((HdmxRecord)dst);
        }
    }
}
