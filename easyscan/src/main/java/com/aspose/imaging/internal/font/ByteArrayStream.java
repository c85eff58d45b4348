/*
 * Backs the ByteSource read and write hooks with one in-memory byte array, addressing bytes by
 * absolute offset. The base class receives a length and the array's size. writeTo copies a range
 * of the array straight to a writer's base stream.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.common.ArrayHelper;
import com.aspose.imaging.system.io.StreamWriter;

class ByteArrayStream extends ByteSource {
    private byte[] data;

    /**
     * Starts with a zeroed array of the given size and a length of 0.
     */
    public ByteArrayStream(int size) {
        this(new byte[size], 0);
    }

    /**
     * Treats the whole array as filled content.
     */
    public ByteArrayStream(byte[] data) {
        this(data, data.length);
    }

    public ByteArrayStream(byte[] data, int length) {
        super(length, data.length);
        this.data = data;
    }

    @Override
    protected void writeByteAt(int offset, byte value) {
        data[offset] = value;
    }

    @Override
    protected int writeBytesAt(int offset, byte[] buffer, int bufferOffset, int count) {
        ArrayHelper.copy(ArrayHelper.wrap(buffer), bufferOffset, ArrayHelper.wrap(data), offset, count);
        return count;
    }

    @Override
    protected int readByteAt(int offset) {
        // Masks the byte to 0..255, so a stored byte of -1 reads as 255.
        return data[offset] & 0xff;
    }

    @Override
    protected int readBytesAt(int offset, byte[] buffer, int bufferOffset, int count) {
        ArrayHelper.copy(ArrayHelper.wrap(data), offset, ArrayHelper.wrap(buffer), bufferOffset, count);
        return count;
    }

    @Override
    public void dispose() {
        // After this call, every hook and writeTo dereferences a null array.
        this.data = null;
    }

    @Override
    public int writeTo(StreamWriter destination, int startIndex, int count) {
        destination.getBaseStream().write(data, startIndex, count);
        return count;
    }
}
