package com.aspose.imaging.internal.arrays2;

/**
 * <p>A view over a range of an int[] as IntArray.</p>
 */
public class IntArraySlice extends IntArray {

    private int offset;
    private int length;

    /**
     * <p>Creates a copy of the {@code IntArraySlice} object.</p>
     *
     * @param source A source.
     */
    public IntArraySlice(IntArraySlice source) {
        super(source);
        this.offset = source.offset;
        this.length = source.length;
    }

    /**
     * Initializes instance of the IntArraySlice object
     *
     * @param data an underlying data
     */
    public IntArraySlice(int[] data, int offset, int length) {
        super(data);
        this.offset = offset;
        this.length = length;
        // Rejects ranges that end past the array, such as offset 3 and length 8 on a 10-element
        // array.
        if (offset + length > data.length)
            throw new ArrayIndexOutOfBoundsException();
    }

    @Override
    public long get(int value) {
        if (value >= length)
            throw new ArrayIndexOutOfBoundsException();
        // The base get applies the unsigned mask after the offset is added.
        return super.get(offset + value);
    }

    @Override
    public void set(int i, int value) {
        if (i >= length)
            throw new ArrayIndexOutOfBoundsException();
        super.set(offset + i, value);
    }

    @Override
    public void set(int i, long value) {
        // Keeps only the low 32 bits of the value and writes it at offset + i.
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
        return new IntArraySlice(this);
    }

    /**
     * <p>Creates a copy of the object.</p>
     *
     * @return Copy of the object.
     */
    @Override
    public IntArray copy() {
        // The copy refers to a clone of the whole backing array, using the same offset and length.
        return new IntArraySlice(this);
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
