/*
 * Writes bytes and big-endian integers to a stream at absolute positions, and closes the stream on
 * dispose only when it owns it.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.Stream;

class StreamWriter2 implements IDisposable {
    public StreamWriter2(Stream myStream) {
        // The one-argument constructor takes ownership, so dispose closes the stream.
        this(myStream, true);
    }

    public StreamWriter2(Stream myStream, boolean ownStream) {
        this.stream = myStream;
        ownsStream = ownStream;
    }

    private Stream stream;
    private boolean ownsStream;

    public long getPosition() {
        return stream.getPosition();
    }

    public long getLength() {
        return stream.getLength();
    }

    public boolean isAtEnd() {
        return getPosition() > getLength() - 1;
    }

    public void seek(long pos) {
        // The position is absolute, unlike FontStreamReader.seek, which adds a base offset.
        stream.seek(pos, 0);
    }

    public void writeByte(byte value) {
        stream.writeByte(value);
    }

    public void writeUInt16(int value) {
        // Masks to 16 bits and writes the high byte first, so 0x12345 writes 0x23 and then 0x45.
        stream.writeByte((byte) ((value & 0xFFFF) >> 8));
        stream.writeByte((byte) (value & 0xFFFF));
    }

    public void writeUInt16Alt(int value) {
        stream.writeByte((byte) ((value & 0xFFFF) >> 8));
        stream.writeByte((byte) (value & 0xFFFF));
    }

    public void writeByteAlt(byte value) {
        stream.writeByte(value);
    }

    /**
     * Writes the low count bytes, most significant first: count 2 and value 0x1234 write 0x12 and
     * then 0x34.
     */
    public void writeBigEndian(int count, int value) {
        while (count-- > 0) {
            stream.writeByte((byte) (value >> (8 * count)));
        }
    }

    public void writeBytes(byte[] bytes) {
        stream.write(bytes, 0, bytes.length);
    }

    public void writeBytes(byte[] bytes, int offset, int count) {
        stream.write(bytes, offset, count);
    }

    @Override
    public void dispose() {
        // A borrowed stream is left open so that its caller can keep using it.
        if (ownsStream) {
            stream.close();
        }
    }
}
