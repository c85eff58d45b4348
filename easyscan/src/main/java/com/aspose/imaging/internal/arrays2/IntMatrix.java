package com.aspose.imaging.internal.arrays2;

/**
 * <p>Wrapping for int[] as a 2D matrix.</p>
 */
public class IntMatrix implements Cloneable {

    private int[] data;
    int rows;
    int cols;

    /**
     * <p>Creates a copy of the {@code IntMatrix} object.</p>
     *
     * @param source A source object.
     */
    public IntMatrix(IntMatrix source) {
        // The copy owns a cloned array that is independent of the source.
        this.data = source.data.clone();
        this.rows = source.rows;
        this.cols = source.cols;
    }

    /**
     * Initializes instance of the IntMatrix object
     *
     * @param data rows to copy
     */
    public IntMatrix(int[][] data) {
        // The column count is taken from the first row. Each row starts at a multiple of cols.
        this(data.length, data[0].length);
        int pos = 0;
        for (int y = 0; y < data.length; y++) {
            System.arraycopy(data[y], 0, this.data, pos, data[y].length);
            pos += cols;
        }
    }

    /**
     * Initializes instance of the IntMatrix object
     *
     * @param data an underlying data
     */
    public IntMatrix(int[] data, int x, int y) {
        // Shares the caller's array without copying, so it must hold at least x * y elements.
        this.data = data;
        this.rows = x;
        this.cols = y;
    }

    public IntMatrix(int rows, int cols) {
        this.data = new int[rows * cols];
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
        // Masks to return the value as unsigned. The int -1 comes back as 4294967295.
        return data[x * cols + y] & 0xffffffffL;
    }

    /**
     * <p>Sets an element value by position.</p>
     *
     * @param x Element position by X axis.
     * @param y Element position by Y axis.
     * @param value Value to set.
     */
    public void set(int x, int y, final int value) {
        data[x * cols + y] = value;
    }

    /**
     * <p>Sets an element value by position.</p>
     *
     * @param x Element position by X axis.
     * @param y Element position by Y axis.
     * @param value Value to set.
     */
    public void set(int x, int y, final long value) {
        // Only the low 32 bits are kept. 4294967301 (2^32 + 5) is stored as 5.
        data[x * cols + y] = (int)value;
    }

    public int[] getData() {
        return data;
    }

    public IntArray getRow(int i) {
        // The row view shares this matrix's storage.
        return new IntArraySlice(data, i * cols, cols);
    }

    public void setRow(int i, int[] data) {
        // Copies at most cols values, so the write stays within row i.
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
        return new IntMatrix(this);
    }

    /**
     * <p>Creates a copy of the object.</p>
     *
     * @return Copy of the object.
     */
    public IntMatrix copy() {
        return new IntMatrix(this);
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
