/*
 * Box-blurs 32-bit pixels by keeping running per-channel sums instead of re-adding a whole window
 * for every pixel. buildSums gathers column sums over the first rows for IntSlidingHistogram and,
 * for every row, a sum over the first columns for IntRowSums. sumRegion then adds up the top-left
 * block that seeds the window. blurPass slides the window down row by row and across each row,
 * updating the sums through the two helper objects. Each output channel is its window sum
 * multiplied by scale and shifted right by shift, while a shift of zero or less copies the source
 * pixels unchanged.
 */
package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.imagefilters.filteroptions.BigRectangularFilterOptions;

public class IntBoxBlur extends IntPixelFilterBase {
    /**
     * Window width in columns; also the number of leading columns summed into each row sum.
     */
    private final int horizontalRadius;
    /**
     * Window height in rows; also the number of leading rows summed into each column sum.
     */
    private final int verticalRadius;
    private final int scale;
    /**
     * Right shift applied after multiplying by scale; zero or less turns the filter into a plain
     * copy.
     */
    private final int shift;

    public IntBoxBlur(int horizontalRadius, int verticalRadius, int scale, int shift) {
        // The options object only satisfies the base constructor; the radii and scaling come from
        // the arguments.
        super(new BigRectangularFilterOptions());
        this.horizontalRadius = horizontalRadius;
        this.verticalRadius = verticalRadius;
        this.scale = scale;
        this.shift = shift;
    }

    @Override
    protected void applyFilter(com.aspose.imaging.internal.buffer.IntCollection source, com.aspose.imaging.internal.buffer.IntCollection target) {
        Rectangle bounds = getBounds();
        // single-element arrays serve as out parameters
        IntSlidingHistogram[] histogramBox = {null};
        IntRowSums[] rowSumsBox = {null};
        // The returned Size holds the clamped radii, with width as left and height as top.
        Size referencePoint = buildSums(source, bounds, histogramBox, rowSumsBox);
        // Four channel sums over the top-left block of left by top pixels, which form the first
        // window.
        int[] initialSums = sumRegion(source, bounds, referencePoint);
        blurPass(target, source, bounds, histogramBox[0], rowSumsBox[0], initialSums);
    }

    // Accumulates per-channel column sums over the first rows and row sums over the first columns.
    private Size buildSums(
            com.aspose.imaging.internal.buffer.IntCollection source,
            Rectangle bounds,
            IntSlidingHistogram[] histogramOut,
            IntRowSums[] rowSumsOut) {
        // Each array stores four ints per column or row in alpha, red, green, blue order, so
        // column x starts at x << 2; for example, x 3 uses entries 12 to 15.
        int[] histogramSums = new int[bounds.getWidth() << 2];
        int[] rowSums = new int[bounds.getHeight() << 2];
        // Clamping keeps a radius larger than the bounds from reading past the image.
        int top = Math.min(verticalRadius, bounds.getHeight());
        int left = Math.min(horizontalRadius, bounds.getWidth());
        int width = bounds.getWidth();

        // Over the first top rows, every column feeds the column sums, and only the first left
        // columns feed that row's row sum.
        for (int y = 0; y < top; y++) {
            int rowOffset = y * width;
            for (int x = 0; x < width; x++) {
                int argb = source.get(x + rowOffset);
                int c = x << 2;
                // The byte cast followed by & 0xff yields the unsigned channel value 0 to 255.
                histogramSums[c++] += (byte)(argb >> 24 & 0xff) & 0xff;
                histogramSums[c++] += (byte)(argb >> 16 & 0xff) & 0xff;
                histogramSums[c++] += (byte)(argb >> 8 & 0xff) & 0xff;
                histogramSums[c++] += (byte)(argb & 0xff) & 0xff;
                if (x < left) {
                    int r = y << 2;
                    rowSums[r++] += (byte)(argb >> 24 & 0xff) & 0xff;
                    rowSums[r++] += (byte)(argb >> 16 & 0xff) & 0xff;
                    rowSums[r++] += (byte)(argb >> 8 & 0xff) & 0xff;
                    rowSums[r] += (byte)(argb & 0xff) & 0xff;
                }
            }
        }

        int heightMinusY = bounds.getHeight();
        // The remaining rows only need their row sums, because the column sums cover just the
        // first top rows.
        for (int y = top; y < heightMinusY; y++) {
            int rowOffset = y * width;
            for (int x = 0; x < left; x++) {
                int argb = source.get(x + rowOffset);
                int c = y << 2;
                rowSums[c++] += (byte)(argb >> 24 & 0xff) & 0xff;
                rowSums[c++] += (byte)(argb >> 16 & 0xff) & 0xff;
                rowSums[c++] += (byte)(argb >> 8 & 0xff) & 0xff;
                rowSums[c] += (byte)(argb & 0xff) & 0xff;
            }
        }

        histogramOut[0] = new IntSlidingHistogram(histogramSums, bounds, source, verticalRadius);
        rowSumsOut[0] = new IntRowSums(rowSums);
        return new Size(left, top);
    }

    private static int[] sumRegion(
            com.aspose.imaging.internal.buffer.IntCollection source,
            Rectangle bounds,
            Size referencePoint) {
        int[] result = new int[4];
        int width = bounds.getWidth();
        int rx = referencePoint.getWidth();
        int ry = referencePoint.getHeight();
        // Walks the same top-left block whose per-row and per-column parts buildSums stored.
        for (int y = 0; y < ry; y++) {
            int rowOffset = y * width;
            for (int x = 0; x < rx; x++) {
                int argb = source.get(x + rowOffset);
                int c = 0;
                result[c++] += (byte)(argb >> 24 & 0xff) & 0xff;
                result[c++] += (byte)(argb >> 16 & 0xff) & 0xff;
                result[c++] += (byte)(argb >> 8 & 0xff) & 0xff;
                result[c] += (byte)(argb & 0xff) & 0xff;
            }
        }
        return result;
    }

    private void blurPass(
            com.aspose.imaging.internal.buffer.IntCollection destination,
            com.aspose.imaging.internal.buffer.IntCollection source,
            Rectangle bounds,
            IntSlidingHistogram histogram,
            IntRowSums rowSums,
            int[] windowSums) {
        // Running sums for the current row; they are reloaded from windowSums at the start of each
        // row.
        int[] h = new int[4];
        int height = bounds.getHeight();
        int width = bounds.getWidth();
        for (int y = 0; y < height; y++) {
            // move the vertical window down by one row
            if (y > 0 && y + verticalRadius <= height) {
                // The single-element array lets updateSums hand back a replacement array, which is
                // read back from accum[0].
                int[][] accum = {windowSums};
                // Called with rows y - 1 and y - 1 + verticalRadius; for example, y 1 with radius
                // 3 passes 0 and 3.
                rowSums.updateSums(y - 1, y - 1 + verticalRadius, accum);
                windowSums = accum[0];
            }

            int rowBase = y * width;
            // Copying into h keeps windowSums unchanged by the horizontal slide, so the next row
            // starts from the right values.
            System.arraycopy(windowSums, 0, h, 0, windowSums.length);

            for (int x = 0; x < width; x++) {
                // move the horizontal window right by one column
                if (x > 0 && x + horizontalRadius <= width) {
                    int[][] slide = {h};
                    histogram.updateHistogram(x - 1, x - 1 + horizontalRadius, slide);
                    h = slide[0];
                }

                // Packs alpha at bit 24, red at 16, green at 8 and blue at 0, each computed as
                // (sum * scale) >> shift; for example, four pixels of 255 sum to 1020, and with
                // scale 1 and shift 2 the result is 255.
                if (shift > 0) {
                    destination.set(x + rowBase,
                            h[0] * scale >> shift << 24 |
                            h[1] * scale >> shift << 16 |
                            h[2] * scale >> shift << 8 |
                            h[3] * scale >> shift);
                } else {
                    destination.set(x + rowBase, source.get(x + y * width));
                }
            }
            // Called once per output row, after that row's pixels have been written.
            histogram.addNextRow();
        }
    }
}
