/*
 * Base for one font table: it records where the table's bytes lie in a shared font stream and
 * offers once-only parsing plus raw copying of those bytes. A root table is built straight from a
 * FontSource and has no offsets, while any other table is a slice of an existing FontStream and
 * takes its owner from it. Subclasses supply readBody, readHeader and attach, and load runs
 * readBody under a lock. Reads that hit the end of the stream are tolerated only when the current
 * load options are in Tolerant error mode.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.IO.EndOfStreamException;
import com.aspose.imaging.system.io.MemoryStream;

public class FontTable {
    private boolean isRoot;
    private boolean modified;
    private FontStream source;
    private long tableOffset;
    private long dataOffset;
    private long dataLength;

    private FontProgram owner;

    private Object syncLock = new Object();
    boolean isLoaded;

    FontTable(FontProgram owner, FontSource fontSource) {
        this.isRoot = true;
        this.owner = owner;
        this.source = new FontStream(null, fontSource, owner);
    }

    FontTable(FontStream source, long tableOffset, long dataOffset, long dataLength) {
        this.isRoot = false;
        this.source = source;
        this.owner = source.getOwner();
        this.tableOffset = tableOffset;
        this.dataOffset = dataOffset;
        this.dataLength = dataLength;
    }

    public FontProgram getOwner() {
        return owner;
    }

    FontStream getSource() {
        return source;
    }

    boolean isRoot() {
        return isRoot;
    }

    void setRoot(boolean value) {
        isRoot = value;
    }

    boolean isModified() {
        return modified;
    }

    void setModified(boolean modified) {
        this.modified = modified;
    }

    private long getTableOffset() {
        return this.tableOffset;
    }

    public long getDataOffset() {
        return this.dataOffset;
    }

    protected long getDataLength() {
        return this.dataLength;
    }

    /**
     * Runs readBody at most once: the flag is checked without the lock and again inside it, so two
     * threads cannot both parse. A non-root table reads through a WoffInputStream over the shared
     * stream, while a root table gets null. isLoaded is set in finally, so a failed or tolerated
     * read is never retried.
     */
    void load() {
        if (isLoaded) {
            return;
        }

        synchronized (syncLock) {
            if (this.isLoaded) {
                return;
            }
            try {
                if (!this.isRoot()) {
                    WoffInputStream stream = new WoffInputStream(this.getSource().getStream());
                    try {
                        this.readBody(stream);
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                } else {
                    this.readBody(null);
                }
            } catch (EndOfStreamException e) {
                // In Tolerant mode whatever readBody filled in before the stream ended is kept as
                // it is.
                if (LoadOptions.getCurrent().getErrorMode() != LoadOptions.ErrorMode.Tolerant) {
                    throw e;
                }
            } finally {
                this.isLoaded = true;
            }
        }
    }

    void readBody(WoffInputStream stream) {
    }

    boolean canLoad() {
        return true;
    }

    void readHeader(WoffInputStream stream) {
    }

    /**
     * Copies the slice into a memory stream and lets finishWrite pad it and fill the three
     * one-element output arrays. Offset and length are masked so they are read as unsigned 32-bit
     * values, and the length is then cast to int for the read.
     */
    void readTableData(byte[][] outTableData, long[] outTableSize, long[] outCheckSum) {
        try {
            WoffInputStream stream = new WoffInputStream(this.getSource().getStream());
            try {
                stream.seek(this.getDataOffset() & 0xFFFFFFFFL);
                MemoryStream tableStream = new MemoryStream();
                try {
                    BinaryWriter writer = new BinaryWriter(tableStream);
                    try {
                        writer.writeBytes(stream.readBytes((int) (this.getDataLength() & 0xFFFFFFFFL)));
                        this.finishWrite(writer, tableStream, outTableData, outTableSize, outCheckSum);
                    } finally {
                        if (writer != null) {
                            writer.dispose();
                        }
                    }
                } finally {
                    if (tableStream != null) {
                        tableStream.dispose();
                    }
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } catch (EndOfStreamException e) {
            if (LoadOptions.getCurrent().getErrorMode() != LoadOptions.ErrorMode.Tolerant) {
                throw (e);
            }
            // Tolerant mode reports an empty table: no bytes, size zero and the checksum of that
            // empty array.
            outTableData[0] = new byte[0];
            outTableSize[0] = 0;
            outCheckSum[0] = FontTable.computeChecksum(outTableData[0]);
        }
    }

    void readTable(byte[][] data, long[] size, long[] checkSum) {
        this.readRawTable(data, size, checkSum);
    }

    /**
     * Returns the bytes exactly as stored, without the padding that readTableData adds; readTable
     * delegates here.
     */
    void readRawTable(byte[][] data, long[] size, long[] checkSum) {
        try {
            WoffInputStream stream = new WoffInputStream(this.getSource().getStream());
            try {
                stream.seek(this.getDataOffset() & 0xFFFFFFFFL);
                data[0] = stream.readBytes((int) (this.getDataLength() & 0xFFFFFFFFL));
                size[0] = this.getDataLength();
                checkSum[0] = this.tableOffset;
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } catch (EndOfStreamException e) {
            if (LoadOptions.getCurrent().getErrorMode() != LoadOptions.ErrorMode.Tolerant) {
                throw e;
            }
            data[0] = new byte[0];
            size[0] = 0;
            checkSum[0] = FontTable.computeChecksum(data[0]);
        }
    }

    /**
     * The size is taken before padding, so it stays the real length while the body is rounded up
     * to a multiple of four. Example: 10 bytes give size 10, two zero bytes of padding, a 12-byte
     * body and a checksum over three whole words.
     */
    void finishWrite(BinaryWriter writer, MemoryStream stream, byte[][] body, long[] outTableSize, long[] outCheckSum) {
        outTableSize[0] = writer.getPosition();
        while (writer.getPosition() % 4 != 0) {
            writer.writeByte((byte) 0);
        }
        body[0] = stream.toArray();
        stream.close();
        outCheckSum[0] = computeChecksum(body[0]);
    }

    void attach(FontTable fontTable) {
    }

    // Sums the data as big-endian 32-bit words; trailing bytes past the last whole word are ignored.
    static long computeChecksum(byte[] data) {
        int wordCount = data.length / 4;
        int position = 0;
        int wordIndex = 0;
        long l0 = 0;
        long l1 = 0;
        long l2 = 0;
        long l3 = 0;

        // Each column sum collects one byte position of every word, and shifting the four sums
        // into place gives the same total as adding whole words; the final mask wraps it to 32
        // bits. Example: bytes 00 00 01 02 00 00 00 03 give l1 = 1 and l0 = 5, so 5 + (1 << 8) =
        // 261, which equals 0x102 + 0x3.
        while (wordIndex < wordCount) {
            l3 += data[position++] & 0x00FFL;
            l2 += data[position++] & 0x00FFL;
            l1 += data[position++] & 0x00FFL;
            l0 += data[position++] & 0x00FFL;
            wordIndex++;
        }

        return (l0 + (l1 << 8) + (l2 << 16) + (l3 << 24)) & 0xFFFFFFFFL;
    }
}
