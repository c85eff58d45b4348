/*
 * Keeps written bytes in a byte array that grows on demand and serves reads back from it, plugging
 * into ByteSource through its positional read and write hooks.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.common.ArrayHelper;
import com.aspose.imaging.internal.common.MathUtils;
import com.aspose.imaging.system.io.StreamWriter;

/**
 * In-memory buffer. Extends ByteSource
 * with a growable byte array.
 */
class ByteBufferStream extends ByteSource {
    private static int DEFAULT_CAPACITY = 256;
    private byte[] buffer;

    public ByteBufferStream() {
        super(0, Integer.MAX_VALUE, true);
        this.buffer = new byte[DEFAULT_CAPACITY];
    }

    @Override
    protected void writeByteAt(int index, byte value) {
        ensureCapacity(index + 1);
        this.buffer[index] = value;
    }

    @Override
    protected int writeBytesAt(int index, byte[] source, int offset, int count) {
        // Only writes grow the array; reads index it directly.
        ensureCapacity(index + count);
        ArrayHelper.copyArray(ArrayHelper.asArray(source), offset, ArrayHelper.asArray(this.buffer), index, count);
        return count;
    }

    @Override
    protected int readUnsignedByteAt(int index) {
        // Masks to the range 0–255, so a stored byte of -1 reads back as 255.
        return this.buffer[index] & 255;
    }

    @Override
    protected int readBytesAt(int index, byte[] target, int offset, int count) {
        ArrayHelper.copyArray(ArrayHelper.asArray(this.buffer), index, ArrayHelper.asArray(target), offset, count);
        return count;
    }

    @Override
    public void releaseBuffer() {
        // After this, reads, writes and writeTo all dereference a null array, so the stream must
        // not be used again.
        this.buffer = null;
    }

    @Override
    public int writeTo(StreamWriter writer, int offset, int length) {
        writer.getBaseStream().write(this.buffer, offset, length);
        return length;
    }

    private void ensureCapacity(int requiredCapacity) {
        if (requiredCapacity <= this.buffer.length) {
            return;
        }
        // Grows to at least double the current size. From 256, a write ending at index 309 needs
        // 310 and gets max(310, 512) = 512.
        byte[] newBuffer = new byte[MathUtils.max(requiredCapacity, this.buffer.length * 2)];
        ArrayHelper.copyArray(ArrayHelper.asArray(this.buffer), 0, ArrayHelper.asArray(newBuffer), 0, this.buffer.length);
        this.buffer = newBuffer;
    }
}
