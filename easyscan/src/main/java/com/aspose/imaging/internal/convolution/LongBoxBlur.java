/*
 * Box-blurs 64-bit pixels with 16-bit channels, following the same plan as IntBoxBlur but with
 * long sums. buildSums collects column sums over the first rows for LongSlidingHistogram and
 * leading-column row sums for LongRowSums. sumRegion seeds the window from the top-left block.
 * blurPass slides the window vertically and horizontally through those helpers and writes each
 * channel as (sum * scale) >> shift, with alpha at bit 48, red at 32, green at 16 and blue at 0. A
 * shift of zero or less copies each source pixel to target unchanged.
 */
package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.imagefilters.filteroptions.BigRectangularFilterOptions;

public class LongBoxBlur extends LongPixelFilterBase {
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
     * Right shift applied after multiplying by scale; zero or less makes blurPass copy pixels
     * instead.
     */
    private final int shift;

    public LongBoxBlur(int horizontalRadius, int verticalRadius, int scale, int shift) {
        // The options object only satisfies the base constructor; the radii and scaling come from
        // the arguments.
        super(new BigRectangularFilterOptions());
        this.horizontalRadius = horizontalRadius;
        this.verticalRadius = verticalRadius;
        this.scale = scale;
        this.shift = shift;
    }

    @Override
    protected void applyFilter(com.aspose.imaging.internal.buffer.LongCollection source, com.aspose.imaging.internal.buffer.LongCollection target) {
        Rectangle bounds = getBounds();
        // single-element arrays serve as out parameters
        LongSlidingHistogram[] hBox = {null};
        LongRowSums[] rsBox = {null};
        // The returned Size holds the clamped radii, with width as left and height as top.
        Size referencePoint = buildSums(source, bounds, hBox, rsBox);
        // Per-channel sums over the top-left block of left by top pixels, the first window.
        long[] s = sumRegion(source, bounds, referencePoint);
        blurPass(target, source, bounds, hBox[0], rsBox[0], s);
    }

    // Accumulates per-channel column sums over the first rows and row sums over the first columns.
    private Size buildSums(
            com.aspose.imaging.internal.buffer.LongCollection source,
            Rectangle bounds,
            LongSlidingHistogram[] histogramOut,
            LongRowSums[] rowSumsOut) {
        // Sums are kept as long because 16-bit values add up quickly: 40000 pixels of 65535
        // already exceed the int range. Each column or row takes four entries in alpha, red,
        // green, blue order, starting at index << 2.
        long[] histogramSums = new long[bounds.getWidth() << 2];
        long[] rowSums = new long[bounds.getHeight() << 2];
        // Clamping keeps a radius larger than the bounds from reading past the image.
        int top = Math.min(verticalRadius, bounds.getHeight());
        int left = Math.min(horizontalRadius, bounds.getWidth());
        int width = bounds.getWidth();

        // Over the first top rows, every column feeds the column sums, and only the first left
        // columns feed that row's row sum.
        for (int y = 0; y < top; y++) {
            int rowOffset = y * width;
            for (int x = 0; x < width; x++) {
                long argb = source.get(x + rowOffset);
                int c = x << 2;
                // Masking with 0xffff after the int cast gives the unsigned 16-bit channel value 0
                // to 65535, which is then widened to long.
                histogramSums[c++] += (long) ((int) (argb >> 48 & 0xffffL) & 0xffff);
                histogramSums[c++] += (long) ((int) (argb >> 32 & 0xffffL) & 0xffff);
                histogramSums[c++] += (long) ((int) (argb >> 16 & 0xffffL) & 0xffff);
                histogramSums[c++] += (long) ((int) (argb & 0xffffL) & 0xffff);
                if (x < left) {
                    int r = y << 2;
                    rowSums[r++] += (long) ((int) (argb >> 48 & 0xffffL) & 0xffff);
                    rowSums[r++] += (long) ((int) (argb >> 32 & 0xffffL) & 0xffff);
                    rowSums[r++] += (long) ((int) (argb >> 16 & 0xffffL) & 0xffff);
                    rowSums[r] += (long) ((int) (argb & 0xffffL) & 0xffff);
                }
            }
        }

        int heightMinusY = bounds.getHeight();
        // The remaining rows only contribute their leading-column row sums.
        for (int y = top; y < heightMinusY; y++) {
            int rowOffset = y * width;
            for (int x = 0; x < left; x++) {
                long argb = source.get(x + rowOffset);
                int c = y << 2;
                rowSums[c++] += (long) ((int) (argb >> 48 & 0xffffL) & 0xffff);
                rowSums[c++] += (long) ((int) (argb >> 32 & 0xffffL) & 0xffff);
                rowSums[c++] += (long) ((int) (argb >> 16 & 0xffffL) & 0xffff);
                rowSums[c] += (long) ((int) (argb & 0xffffL) & 0xffff);
            }
        }

        histogramOut[0] = new LongSlidingHistogram(histogramSums, bounds.Clone(), source, verticalRadius);
        rowSumsOut[0] = new LongRowSums(rowSums);
        return new Size(left, top);
    }

    private static long[] sumRegion(
            com.aspose.imaging.internal.buffer.LongCollection source,
            Rectangle bounds,
            Size referencePoint) {
        long[] sums = new long[4];
        int width = bounds.getWidth();
        // Walks the same top-left block that buildSums stored in parts, adding all four channels
        // into one set of sums.
        for (int y = 0; y < referencePoint.getHeight(); y++) {
            int rowOffset = y * width;
            for (int x = 0; x < referencePoint.getWidth(); x++) {
                long argb = source.get(x + rowOffset);
                int c = 0;
                sums[c++] += (long) ((int) (argb >> 48 & 0xffffL) & 0xffff);
                sums[c++] += (long) ((int) (argb >> 32 & 0xffffL) & 0xffff);
                sums[c++] += (long) ((int) (argb >> 16 & 0xffffL) & 0xffff);
                sums[c] += (long) ((int) (argb & 0xffffL) & 0xffff);
            }
        }
        return sums;
    }

    private void blurPass(
            com.aspose.imaging.internal.buffer.LongCollection destination,
            com.aspose.imaging.internal.buffer.LongCollection source,
            Rectangle bounds,
            LongSlidingHistogram histogram,
            LongRowSums rowSums,
            long[] windowSums) {
        // Running sums for the current row; they are reloaded from windowSums at each row start.
        long[] h = new long[4];
        int height = bounds.getHeight();
        int width = bounds.getWidth();
        for (int y = 0; y < height; y++) {
            // move the vertical window down by one row
            if (y > 0 && y + verticalRadius <= height) {
                // The single-element array lets updateSums replace the sums array, which is read
                // back from accum[0].
                long[][] accum = {windowSums};
                rowSums.updateSums(y - 1, y - 1 + verticalRadius, accum);
                windowSums = accum[0];
            }

            int rowBase = y * width;
            // Copying keeps windowSums unchanged by the horizontal slide, so the next row starts
            // from the right values.
            System.arraycopy(windowSums, 0, h, 0, windowSums.length);

            for (int x = 0; x < width; x++) {
                // move the horizontal window right by one column
                if (x > 0 && x + horizontalRadius <= width) {
                    long[][] slide = {h};
                    histogram.updateHistogram(x - 1, x - 1 + horizontalRadius, slide);
                    h = slide[0];
                }

                // Each channel is (sum * scale) >> shift, shifted to its 16-bit field; for
                // example, a 2 by 2 window of 65535 sums to 262140, and with scale 1 and shift 2
                // the result is 65535.
                if (shift > 0) {
                    destination.set(x + rowBase,
                            h[0] * scale >> shift << 48 |
                            h[1] * scale >> shift << 32 |
                            h[2] * scale >> shift << 16 |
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
