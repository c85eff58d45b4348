package com.aspose.imaging.internal.arrays2;

/**
 * A simple wrapper for int[] array. Provides more OOP-looking API.
 */
public class IntArray implements Cloneable {

    private final int[] data;

    public IntArray(int[] data) {
        // Keeps a reference to the caller's array rather than a copy.
        this.data = data;
    }

    /**
     * <p>Creates a copy of the {@code IntArray} object.</p>
     *
     * @param source a source.
     */
    public IntArray(IntArray source) {
        this.data = source.data.clone();
    }

    public IntArray(final int length) {
        this.data = new int[length];
    }

    /**
     * <p>Gets an element value by position.</p>
     *
     * @param value Element position
     * @return The long value.
     */
    public long get(final int value) {
        // Unsigned widening: the stored int -2 reads as 4294967294.
        return data[value] & 0xffffffffL;
    }

    /**
     * <p>Sets an element value by position.</p>
     *
     * @param i Element position.
     * @param value Value to set.
     */
    public void set(final int i, final int value) {
        data[i] = value;
    }

    /**
     * <p>Sets an element value by position.</p>
     *
     * @param i Element position.
     * @param value Value to set.
     */
    public void set(final int i, final long value) {
        // Truncates to the low 32 bits, so values of 2^32 or more wrap around.
        data[i] = (int)value;
    }

    public int[] getArray() {
        return data;
    }

    public int getLength() {
        return data.length;
    }

    /**
     * <p>Retrieves copy of the object.</p>
     *
     * @return Deep copy of the object.
     */
    public Object copyObject() {
        return new IntArray(this);
    }

    /**
     * <p>Creates a copy of the object.</p>
     *
     * @return Copy of the object.
     */
    public IntArray copy() {
        return new IntArray(this);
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
