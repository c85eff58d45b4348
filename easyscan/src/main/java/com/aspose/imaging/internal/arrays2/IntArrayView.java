package com.aspose.imaging.internal.arrays2;

/**
 * <p>A view over a range of an int[] as IntArrayBase.</p>
 */
public class IntArrayView extends IntArrayBase {

    private int offset;
    private int length;

    /**
     * <p>Creates a copy of the {@code IntArrayView} object.</p>
     *
     * @param source a source
     */
    public IntArrayView(final IntArrayView source) {
        // The base copy may duplicate the backing array, so the new view keeps the same offset and
        // length over that storage.
        super(source);
        this.offset = source.offset;
        this.length = source.length;
    }

    /**
     * Initializes instance of the IntArrayView object
     *
     * @param data an underlying data
     */
    public IntArrayView(final int[] data, final int offset, final int length) {
        super(data);
        this.offset = offset;
        this.length = length;
        // Rejects a range that would run past the end. For example, offset 8 and length 5 on a
        // 10-element array fail because 13 > 10.
        if (offset + length > data.length)
            throw new ArrayIndexOutOfBoundsException();
    }

    /**
     * <p>Gets an element value by position.</p>
     *
     * @param value Element position
     * @return The value.
     */
    @Override
    public int get(int value) {
        if (value >= length)
            throw new ArrayIndexOutOfBoundsException();
        // Shifts the relative position to the absolute index in the shared array.
        return super.get(offset + value);
    }

    /**
     * <p>Sets an element value by position.</p>
     *
     * @param i Element position.
     * @param value Value to set.
     */
    @Override
    public void set(int i, int value) {
        if (i >= length)
            throw new ArrayIndexOutOfBoundsException();
        // Writes go through to the shared array at offset + i, so the caller's int[] sees the
        // change.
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
        return new IntArrayView(this);
    }

    /**
     * <p>Creates a copy of the object.</p>
     *
     * @return Copy of the object.
     */
    @Override
    public IntArrayBase copy() {

        return new IntArrayView(this);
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
