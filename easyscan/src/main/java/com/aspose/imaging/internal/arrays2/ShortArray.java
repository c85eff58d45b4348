package com.aspose.imaging.internal.arrays2;

/**
 * A simple wrapper for short[] array. Provides more OOP-looking API.
 */
public class ShortArray implements Cloneable {

    private final short[] data;

    public ShortArray(short[] data) {
        // Wraps the caller's array without copying it.
        this.data = data;
    }

    /**
     * <p>Creates a copy of the {@code ShortArray} object.</p>
     *
     * @param source a source.
     */
    public ShortArray(ShortArray source) {
        this.data = source.data.clone();
    }

    public ShortArray(final int length) {
        this.data = new short[length];
    }

    /**
     * <p>Gets an element value by position.</p>
     *
     * @param value Element position
     * @return The unsigned value.
     */
    public int get(final int value) {
        // Unsigned read: the stored short -32768 returns 32768.
        return data[value] & 0xffff;
    }

    /**
     * <p>Sets an element value by position.</p>
     *
     * @param i Element position.
     * @param value Value to set.
     */
    public void set(final int i, final short value) {
        data[i] = value;
    }

    /**
     * <p>Sets an element value by position.</p>
     *
     * @param i Element position.
     * @param value Value to set.
     */
    public void set(final int i, final int value) {
        // Narrowing keeps the low 16 bits, so 65536 is stored as 0.
        data[i] = (short)value;
    }

    public short[] getArray() {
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
        return new ShortArray(this);
    }

    /**
     * <p>Creates a copy of the object.</p>
     *
     * @return Copy of the object.
     */
    public ShortArray copy() {
        return new ShortArray(this);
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
