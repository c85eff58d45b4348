/*
 * Reads numberOfMetrics pairs of unsigned advance width and signed left side bearing. A glyph
 * index at or beyond the count reuses the last pair.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.ArgumentException;

class HmtxTable extends CharStringWriter2 {
    private int[] advanceWidths;
    private short[] leftSideBearings;
    public int numberOfMetrics;

    public HmtxTable(int numberOfMetrics, byte[] table) {
        super("hmtx", table);
        // Rejecting zero and negative counts also guarantees that index numberOfMetrics - 1 exists
        // for the fallback lookups below.
        if (numberOfMetrics <= 0) {
            throw new ArgumentException("Number of metrics in 'htmx' table must be more than zero");
        } else {
            BinaryReader reader = new BinaryReader(table);
            this.numberOfMetrics = numberOfMetrics;
            this.advanceWidths = new int[numberOfMetrics];
            this.leftSideBearings = new short[numberOfMetrics];

            for(int i = 0; i < numberOfMetrics; ++i) {
                this.advanceWidths[i] = reader.readUInt16();
                this.leftSideBearings[i] = reader.readInt16();
            }

        }
    }

    public int getAdvanceWidth(int glyph) {
        // For example, with 3 metrics, glyph 10 gets advanceWidths[2].
        return glyph < this.numberOfMetrics ? this.advanceWidths[glyph] : this.advanceWidths[this.numberOfMetrics - 1];
    }

    public short getLeftSideBearing(int glyph) {
        return glyph < this.numberOfMetrics ? this.leftSideBearings[glyph] : this.leftSideBearings[this.numberOfMetrics - 1];
    }
}
