/*
 * Holds one index of char strings: the entry count, the offset array, the raw byte data, the
 * offset size and a start/end range. computeRange turns a glyph id into a start and length inside
 * the data.
 */
package com.aspose.imaging.internal.font;

class CharStringData {
    public CharStringData() {
    }

    private long start;
    private long end;
    private int count;
    private byte format;
    private int[] offsets;
    private byte[] data;
    private CffFontDict owner;

    CharStringData(CffFontDict subFontDict) {
        owner = subFontDict;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long value) {
        start = value;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long value) {
        end = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    public byte getFormat() {
        return format;
    }

    public void setFormat(byte value) {
        format = value;
    }

    public int[] getOffsets() {
        return offsets;
    }

    public void setOffsets(int[] value) {
        offsets = value;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    CffFontDict getOwner() {
        return owner;
    }

    /**
     * Offsets are 1-based, and following zero offsets are skipped to find the end. With offsets
     * {1,5,0,9} and a count of 3, glyph 1 stops at i=3, giving length 9-5=4 and start 4. The
     * method throws on a bad id, a missing end offset, a negative length, or a range past the
     * data.
     */
    public void computeRange(int glyphId, int[] start, int[] length) {
        int[] offs = getOffsets();
        if (offs == null || glyphId < 0 || glyphId >= getCount() || glyphId >= offs.length) {
            throw new IndexOutOfBoundsException("Glyph index out of range: " + glyphId);
        }

        int i = glyphId + 1;
        while ((i < getCount() && i < offs.length && offs[i] == 0)) {
            i++;
        }

        if (i >= offs.length) {
            throw new IndexOutOfBoundsException("Glyph index out of range: " + glyphId);
        }

        int endOff = 0;
        endOff = offs[i];
        int rangeLength = endOff - offs[glyphId];
        int rangeStart = offs[glyphId] - 1;
        if (rangeLength < 0 || (getData() != null && (long) rangeStart + rangeLength > getData().length)) {
            throw new IndexOutOfBoundsException("Glyph data range out of bounds: " + glyphId);
        }

        length[0] = rangeLength;
        start[0] = rangeStart;
    }
}
