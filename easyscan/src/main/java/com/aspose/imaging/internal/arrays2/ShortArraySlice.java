package com.aspose.imaging.internal.arrays2;

/**
 * <p>A view over a range of a short[] as ShortArray.</p>
 */
public class ShortArraySlice extends ShortArray {

    private int offset;
    private int length;

    /**
     * <p>Creates a copy of the {@code ShortArraySlice} object.</p>
     *
     * @param source A source.
     */
    public ShortArraySlice(ShortArraySlice source) {
        super(source);
        this.offset = source.offset;
        this.length = source.length;
    }

    /**
     * Initializes instance of the ShortArraySlice object
     *
     * @param data an underlying data
     */
    public ShortArraySlice(short[] data, int offset, int length) {
        super(data);
        this.offset = offset;
        // The range must end within the array. For example, offset 4 and length 4 on a 6-element
        // array are rejected because 8 > 6.
        this.length = length;
        if (offset + length > data.length)
            throw new ArrayIndexOutOfBoundsException();
    }

    @Override
    public int get(int value) {
        if (value >= length)
            throw new ArrayIndexOutOfBoundsException();
        // The base get masks the result to unsigned after the offset is applied.
        return super.get(offset + value);
    }

    @Override
    public void set(int i, short value) {
        if (i >= length)
            throw new ArrayIndexOutOfBoundsException();
        super.set(offset + i, value);
    }

    @Override
    public void set(int i, int value) {
        // Narrows the value to 16 bits and writes it at offset + i.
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
        return new ShortArraySlice(this);
    }

    /**
     * <p>Creates a copy of the object.</p>
     *
     * @return Copy of the object.
     */
    @Override
    public ShortArray copy() {
        // The returned slice views the same range over a clone of the whole array.
        return new ShortArraySlice(this);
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
