package com.aspose.imaging.internal.arrays2;

/**
 * <p>Wrapping for short[] as a 2D matrix.</p>
 */
public class ShortMatrix implements Cloneable {

    private short[] data;
    int rows;
    int cols;

    /**
     * <p>Creates a copy of the {@code ShortMatrix} object.</p>
     *
     * @param source A source object.
     */
    public ShortMatrix(ShortMatrix source) {
        // The copy gets its own cloned array.
        this.data = source.data.clone();
        this.rows = source.rows;
        this.cols = source.cols;
    }

    /**
     * Initializes instance of the ShortMatrix object
     *
     * @param data rows to copy
     */
    public ShortMatrix(short[][] data) {
        // The column count comes from the first row, and rows are placed at a cols stride.
        this(data.length, data[0].length);
        int pos = 0;
        for (int y = 0; y < data.length; y++) {
            System.arraycopy(data[y], 0, this.data, pos, data[y].length);
            pos += cols;
        }
    }

    /**
     * Initializes instance of the ShortMatrix object
     *
     * @param data an underlying data
     */
    public ShortMatrix(short[] data, int x, int y) {
        // Wraps the caller's array without copying it, so it must hold at least x * y elements.
        this.data = data;
        this.rows = x;
        this.cols = y;
    }

    public ShortMatrix(int rows, int cols) {
        this.data = new short[rows * cols];
        this.rows = rows;
        this.cols = cols;
    }

    /**
     * <p>Gets an element value by position.</p>
     *
     * @param x Element position by X axis.
     * @param y Element position by Y axis.
     * @return The unsigned value.
     */
    public int get(int x, int y) {
        // Masks to unsigned: the stored short -1 reads as 65535.
        return data[x * cols + y] & 0xffff;
    }

    /**
     * <p>Sets an element value by position.</p>
     *
     * @param x Element position by X axis.
     * @param y Element position by Y axis.
     * @param value Value to set.
     */
    public void set(int x, int y, final short value) {
        data[x * cols + y] = value;
    }

    /**
     * <p>Sets an element value by position.</p>
     *
     * @param x Element position by X axis.
     * @param y Element position by Y axis.
     * @param value Value to set.
     */
    public void set(int x, int y, final int value) {
        // Keeps the low 16 bits. 70000 is stored as 4464, because 70000 - 65536 = 4464.
        data[x * cols + y] = (short)value;
    }

    public short[] getData() {
        return data;
    }

    public ShortArray getRow(int i) {
        // The returned row is a view that writes through to this matrix.
        return new ShortArraySlice(data, i * cols, cols);
    }

    public void setRow(int i, short[] data) {
        // Copies at most cols values, so the write never runs into the next row.
        System.arraycopy(data, 0, this.data, i * cols, data.length < cols ? data.length : cols);
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }

    /**
     * <p>Retrieves copy of the object.</p>
     *
     * @return Deep copy of the object.
     */
    public Object copyObject() {
        return new ShortMatrix(this);
    }

    /**
     * <p>Creates a copy of the object.</p>
     *
     * @return Copy of the object.
     */
    public ShortMatrix copy() {
        return new ShortMatrix(this);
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
