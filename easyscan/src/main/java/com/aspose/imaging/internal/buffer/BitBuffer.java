package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.mapped.MappedBuffer;

/**
 * The class implement storage of individual bits.
 */
public class BitBuffer implements BitStorage {

    /**
     * The buffer
     */
    private final ByteStorage buffer;

    private final long size;

    /**
     * Initializes a new instance of the {@link BitBuffer} class.
     *
     * @param byteBuffer The byte buffer.
     * @param size       The size.
     */
    public BitBuffer(ByteStorage byteBuffer, int size) {
        if (byteBuffer == null) {
            throw new ArgumentNullException("byteBuffer");
        }
        if (size < 0) {
            throw new ArgumentOutOfRangeException("size", "Negative values is not allowed.");
        }
        // Size is in bits and each underlying byte holds 8, so for example 3 bytes allow at most
        // 24 bits.
        if (size > byteBuffer.getSize() * 8) {
            throw new ArgumentOutOfRangeException("size", "The underlying buffer has insufficient size.");
        }

        buffer = byteBuffer;
        this.size = size;
    }

    /**
     * Gets element at specified index as bit value.
     *
     * @param index The index.
     * @return Bit value at specified index.
     */
    @Override
    public final boolean getBit(int index) {
        // Bit i lives in byte i / 8 at position i % 8, least significant bit first: index 11 reads
        // bit 3 of byte 1. The 0xFF mask removes sign extension of the byte. Indexes are not
        // checked against size, so any index inside the byte buffer is accepted.
        return ((buffer.getByte(index / 8) & 0xFF) & (1 << (index % 8))) != 0;
    }

    @Override
    public final boolean getBit(long index) {
        // The remainder is below 8, so narrowing it to int before the shift loses nothing.
        return (buffer.getByte(index / 8) & 0xFF & (1 << (int) (index % 8))) != 0;
    }

    /**
     * Sets bit value at specified index.
     *
     * @param index The index.
     * @param value If set to <c>true</c> than value
     *              is set to 1 else it will be set to 0.
     */
    @Override
    public final void setBit(int index, boolean value) {
        if (value) {
            // Read-modify-write of one byte: OR sets the target bit and leaves its seven
            // neighbours unchanged.
            buffer.setByte(index / 8, (byte) ((buffer.getByte(index / 8) & 0xFF) | (1 << (index % 8))));
        } else {
            // XOR with 0xFF inverts the single-bit mask, so AND clears only the target bit; for
            // bit 2 the mask becomes 0xFB.
            buffer.setByte(index / 8, (byte) ((buffer.getByte(index / 8) & 0xFF) & ((1 << (index % 8)) ^ 0xFF)));
        }
    }

    @Override
    public final void setBit(long index, boolean value) {
        if (value) {
            buffer.setByte(index / 8, (byte) ((buffer.getByte(index / 8) & 0xFF) | (1 << (int) (index % 8))));
        } else {
            buffer.setByte(index / 8, (byte) ((buffer.getByte(index / 8) & 0xFF) & ((1 << (int) (index % 8)) ^ 0xFF)));
        }
    }

    /**
     * Gets the number of bits in the underlying container.
     */
    @Override
    public int getSize() {
        // Narrowed to int; a size above Integer.MAX_VALUE wraps here, so getSizeLong is the exact
        // value.
        return (int) size;
    }

    @Override
    public long getSizeLong() {
        return size;
    }

    public Boolean getBoxedBit(int index) {
        return this.getBit(index);
    }

    @Override
    public void setItem(int index, Boolean value) {
        this.setBit(index, value.booleanValue());
    }

    public Boolean getBoxedBit(long index) {
        return this.getBit(index);
    }

    @Override
    public void setItem(long index, Boolean value) {
        this.setBit(index, value.booleanValue());
    }

    @Override
    public boolean isAllocated() {
        // A bit view over another storage never reports itself as allocated.
        return false;
    }

    @Override
    public <ArrayType> ArrayType getArray() {
        // Returns the wrapped byte storage itself, not a primitive array.
        return (ArrayType) buffer;
    }

    @Override
    public MappedBuffer getView() {
        return null;
    }

    @Override
    public Object getItem(long index) {
        return this.getBoxedBit(index);
    }

    @Override
    public Object getItem(int index) {
        return this.getBoxedBit(index);
    }
}
