package com.aspose.imaging.internal.arrays2;

/**
 * <p>A view over a range of a long[] as LongArray.</p>
 */
public class LongArraySlice extends LongArray {

    private int offset;
    private int length;

    /**
     * <p>Creates a copy of the {@code LongArraySlice} object.</p>
     *
     * @param source A source.
     */
    public LongArraySlice(LongArraySlice source) {
        // The base copy clones the whole backing array, not just the range, and the same offset
        // and length are reapplied to that clone.
        super(source);
        this.offset = source.offset;
        this.length = source.length;
    }

    /**
     * Initializes instance of the LongArraySlice object
     *
     * @param data an underlying data
     */
    public LongArraySlice(long[] data, int offset, int length) {
        super(data);
        this.offset = offset;
        this.length = length;
        // Fails if the range ends past the array. For example, offset 6 and length 5 on an
        // 8-element array give 11 > 8.
        if (offset + length > data.length)
            throw new ArrayIndexOutOfBoundsException();
    }

    @Override
    public long get(int value) {
        if (value >= length)
            throw new ArrayIndexOutOfBoundsException();
        // Translates the relative position into the absolute index in the backing array.
        return super.get(offset + value);
    }

    @Override
    public void set(int i, long value) {
        if (i >= length)
            throw new ArrayIndexOutOfBoundsException();
        super.set(offset + i, value);
    }

    @Override
    public int getLength() {
        return length;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * <p>Retrieves copy of the object.</p>
     *
     * @return Deep copy of the object.
     */
    @Override
    public Object copyObject() {
        return new LongArraySlice(this);
    }

    /**
     * <p>Creates a copy of the object.</p>
     *
     * @return Copy of the object.
     */
    @Override
    public LongArray copy() {
        // The returned slice covers the same range of a cloned array, so writes to it do not reach
        // the original.
        return new LongArraySlice(this);
    }

    /**
     * <p>Creates a copy of current object.</p>
     *
     * @return A copy of current object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
