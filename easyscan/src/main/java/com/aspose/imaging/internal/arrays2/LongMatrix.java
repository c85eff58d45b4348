package com.aspose.imaging.internal.arrays2;

/**
 * <p>Wrapping for long[] as a 2D matrix.</p>
 */
public class LongMatrix implements Cloneable {

    private long[] data;
    int rows;
    int cols;

    /**
     * <p>Creates a copy of the {@code LongMatrix} object.</p>
     *
     * @param source A source object.
     */
    public LongMatrix(LongMatrix source) {
        // The copy owns a fresh array, so later writes to either matrix do not affect the other.
        this.data = source.data.clone();
        this.rows = source.rows;
        this.cols = source.cols;
    }

    /**
     * Initializes instance of the LongMatrix object
     *
     * @param data rows to copy
     */
    public LongMatrix(long[][] data) {
        // The column count comes from the first row only. Each source row is copied to the start
        // of its stride, rows * cols in total.
        this(data.length, data[0].length);
        int pos = 0;
        for (int y = 0; y < data.length; y++) {
            System.arraycopy(data[y], 0, this.data, pos, data[y].length);
            // Advances by the full row stride even when a source row is shorter, so every row
            // starts at y * cols.
            pos += cols;
        }
    }

    /**
     * Initializes instance of the LongMatrix object
     *
     * @param data an underlying data
     */
    public LongMatrix(long[] data, int x, int y) {
        // Wraps the given array without copying it, so writes through this matrix change the
        // caller's array. It must hold at least x * y elements.
        this.data = data;
        this.rows = x;
        this.cols = y;
    }

    public LongMatrix(int rows, int cols) {
        this.data = new long[rows * cols];
        this.rows = rows;
        this.cols = cols;
    }

    /**
     * <p>Gets an element value by position.</p>
     *
     * @param x Element position by X axis.
     * @param y Element position by Y axis.
     * @return The long value.
     */
    public long get(int x, int y) {
        // Row-major lookup. With cols 4, element (2, 1) is at 2 * 4 + 1 = 9.
        return data[x * cols + y];
    }

    /**
     * <p>Sets an element value by position.</p>
     *
     * @param x Element position by X axis.
     * @param y Element position by Y axis.
     * @param value Value to set.
     */
    public void set(int x, int y, long value) {
        data[x * cols + y] = value;
    }

    public long[] getData() {
        return data;
    }

    public LongArray getRow(int i) {
        // The returned row is a view over this matrix's storage, so writes to it change the
        // matrix.
        return new LongArraySlice(data, i * cols, cols);
    }

    public void setRow(int i, long[] data) {
        // Copies at most cols values, so a longer source is cut off and never spills into the next
        // row. A shorter source leaves the rest of the row unchanged.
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
        return new LongMatrix(this);
    }

    /**
     * <p>Creates a copy of the object.</p>
     *
     * @return Copy of the object.
     */
    public LongMatrix copy() {
        return new LongMatrix(this);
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
