package com.aspose.imaging.internal.arrays2;

/**
 * A simple wrapper for long[] array. Provides more OOP-looking API.
 */
public class LongArray implements Cloneable {

    private final long[] data;

    public LongArray(long[] data) {
        this.data = data;
    }

    /**
     * <p>Creates a copy of the {@code LongArray} object.</p>
     *
     * @param source a source object.
     */
    public LongArray(LongArray source) {
        // Copying clones the array, so a copy is independent of the source.
        this.data = source.data.clone();
    }

    public LongArray(final int length) {
        this.data = new long[length];
    }

    /**
     * <p>Gets an element value by position.</p>
     *
     * @param value Element position
     * @return The long value.
     */
    public long get(final int value) {
        // Positions are checked only by the JVM's own array bounds check.
        return data[value];
    }

    /**
     * <p>Sets an element value by position.</p>
     *
     * @param i Element position.
     * @param value Value to set.
     */
    public void set(final int i, final long value) {
        data[i] = value;
    }

    public long[] getArray() {
        // Returns the live backing array, not a copy.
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
        return new LongArray(this);
    }

    /**
     * <p>Creates a copy of the object.</p>
     *
     * @return Copy of the object.
     */
    public LongArray copy() {
        return new LongArray(this);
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
