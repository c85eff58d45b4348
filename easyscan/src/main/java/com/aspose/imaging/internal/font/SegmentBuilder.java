/*
 * Builds two jagged arrays of doubles from one stream of add calls. The first value gives the
 * number of primary rows, and the values after it fill those rows in order, with a negative value
 * ending each row. The next value then gives the number of secondary rows, and the rest fill them
 * the same way. close marks the builder closed and drops both arrays, while reopen only clears the
 * flag.
 */
package com.aspose.imaging.internal.font;

class SegmentBuilder
{

    private boolean closed;
    private double primary[][];
    private double secondary[][];
    private int primaryCount;
    private int secondaryCount;
    /**
     * Column position within the row being filled. It is shared by both arrays and reset to 0
     * whenever a row ends.
     */
    private int index;

    public SegmentBuilder()
    {
        closed = false;
    }

    public boolean isClosed()
    {
        return closed;
    }

    public double[][] getSecondary()
    {
        return secondary;
    }

    public double[][] getPrimary()
    {
        return primary;
    }

    public void close()
    {
        closed = true;
        primary = (double[][])null;
        secondary = (double[][])null;
    }

    public void reopen()
    {
        closed = false;
    }

    private static double[] growRow(double[] row, int size)
    {
        if(row == null)
            return new double[size];
        if(row.length < size)
            return java.util.Arrays.copyOf(row, size);
        return row;
    }

    /**
     * Example: adding 2, 1, -3, 4, -5, 1, -6 gives primary [[1, 3], [4, 5]] and secondary [[6]].
     */
    public void add(double d)
    {
        double d1 = d;
        if(primary == null)
        {
            // The count is truncated to int. A count of 0 sends the next value straight to the
            // secondary count.
            primaryCount = (int)d1;
            primary = new double[primaryCount][];
        } else
        if(primaryCount > 0)
        {
            // The row index is rows allocated minus rows still open; for example, 3 rows with 2
            // still open gives row 1.
            int row = com.aspose.imaging.internal.core.ArrayHelper.wrapLevel(primary, 1, true).getLength() - primaryCount;
            primary[row] = growRow(primary[row], index + 1);
            primary[row][index++] = com.aspose.imaging.internal.core.MathUtils.abs(d1);
            // a negative value closes the current row
            if(d1 < 0.0D)
            {
                primaryCount--;
                index = 0;
            }
        } else
        if(secondary == null)
        {
            // Secondary counting starts only once every primary row has been ended.
            secondaryCount = (int)d1;
            secondary = new double[secondaryCount][];
        } else
        if(secondaryCount > 0)
        {
            // Same indexing as for primary rows. Once all secondary rows are ended, further values
            // are ignored.
            int row = com.aspose.imaging.internal.core.ArrayHelper.wrapLevel(secondary, 1, true).getLength() - secondaryCount;
            secondary[row] = growRow(secondary[row], index + 1);
            secondary[row][index++] = com.aspose.imaging.internal.core.MathUtils.abs(d1);
            if(d1 < 0.0D)
            {
                secondaryCount--;
                index = 0;
            }
        }
    }
}
