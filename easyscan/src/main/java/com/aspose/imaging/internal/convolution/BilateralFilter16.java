/*
 * Smooths 64-bit pixels with a bilateral filter. Each output colour channel is a weighted average
 * over a size-by-size window, where a neighbour's weight is a spatial weight looked up by its
 * offset, multiplied by a colour weight looked up by how far its channel value lies from the
 * centre's. The constructor builds both weight tables once from the bilateral smoothing options,
 * so applyFilter only does table lookups. Alpha in the top 16 bits is kept, red, green and blue in
 * the lower 48 bits are replaced, and values are read from source and written to target at the
 * same index.
 */
package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.imagefilters.filteroptions.BilateralSmoothingFilterOptions;
import com.aspose.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.math.MathUtils;

public class BilateralFilter16 extends LongPixelFilterBase {

    /**
     * Sets the length of the colour table row; each channel value read below is between 0 and 65535.
     */
    private static final int levels16 = 65536;

    /**
     * Indexed as [column offset + half][row offset + half], with size + 1 entries per side.
     */
    private final double[][] spatialWeights;
    /**
     * Holds a single row of levels16 weights indexed by the absolute channel difference; only row
     * 0 exists.
     */
    private final double[][] colorWeights;
    /**
     * Window side length from the options; the loops reach size / 2 pixels each way, so size 5
     * gives offsets -2 to 2.
     */
    private final int size;

    /**
     * Throws ArgumentException unless the inherited options are bilateral smoothing options, then
     * precomputes both tables for this instance.
     */
    public BilateralFilter16(FilterOptionsBase filterOptions) {
        super(filterOptions);
        BilateralSmoothingFilterOptions bso = TypeHelper.castAs(options, BilateralSmoothingFilterOptions.class);
        if (bso == null) {
            throw new ArgumentException("Error filter options");
        }

        this.size = bso.getSize();
        spatialWeights = createSpatialWeights(size, bso.getSpatialFactor(), bso.getSpatialPower());
        colorWeights = createColorWeights(bso.getColorFactor(), bso.getColorPower());
    }

    @Override
    protected void applyFilter(com.aspose.imaging.internal.buffer.LongCollection source, com.aspose.imaging.internal.buffer.LongCollection target) {
        Rectangle rect = getBounds().Clone();

        int offset = size / 2;
        // Height is derived from the buffer length rather than from the bounds, so the bottom-edge
        // test uses the rows the buffer actually holds; for example, 1000 values with width 10
        // give 100 rows.
        int imgHeight = source.size() / rect.getWidth();

        int height = rect.getHeight();
        int width = rect.getWidth();
        double[][] cw = colorWeights;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Both collections are addressed row-major, with the bounds width as the stride.
                int idx = y * width + x;

                double totalWeightR = 0.0;
                double totalWeightG = 0.0;
                double totalWeightB = 0.0;

                double totalR = 0.0;
                double totalG = 0.0;
                double totalB = 0.0;

                long pixel = source.get(idx);

                // Channels are unpacked as 16-bit fields: red at bit 32, green at 16, blue at 0.
                // Alpha is not used in the weighting.
                int r0 = (int) (pixel >> 32 & 0xffffL);
                int g0 = (int) (pixel >> 16 & 0xffffL);
                int b0 = (int) (pixel & 0xffffL);

                for (int i = -offset; i <= offset; i++) {
                    int iPixel = i * width;
                    for (int j = -offset; j <= offset; j++) {
                        int iOffset = idx + j + iPixel;
                        // A skipped neighbour adds nothing to either total, so pixels near the
                        // edges average over fewer samples.
                        if (iOffset <= 0 || x + j >= width || y + i >= imgHeight) {
                            continue;
                        }

                        long pixel1 = source.get(iOffset);

                        int r1 = (int) (pixel1 >> 32 & 0xffffL);
                        int g1 = (int) (pixel1 >> 16 & 0xffffL);
                        int b1 = (int) (pixel1 & 0xffffL);
                        // The column offset j selects the first index and the row offset i the
                        // second, both shifted by offset into 0 to size - 1.
                        double weightSpatial = spatialWeights[j + offset][i + offset];

                        // The absolute difference lies in 0 to 65535, which fits the levels16-long
                        // row. A neighbour equal to the centre gets colour weight exp(0) = 1 when
                        // the colour power is positive.
                        double weightR = weightSpatial * cw[0][Math.abs((r1 & 0xffff) - (r0 & 0xffff))];
                        double weightG = weightSpatial * cw[0][Math.abs((g1 & 0xffff) - (g0 & 0xffff))];
                        double weightB = weightSpatial * cw[0][Math.abs((b1 & 0xffff) - (b0 & 0xffff))];

                        totalWeightR += weightR;
                        totalWeightG += weightG;
                        totalWeightB += weightB;

                        totalR += weightR * (r1 & 0xffff);
                        totalG += weightG * (g1 & 0xffff);
                        totalB += weightB * (b1 & 0xffff);
                    }
                }

                // Weights are products of exponentials, so a zero total means every contribution
                // was zero and totalR is zero too; replacing the total with 1 makes the division
                // give 0 rather than NaN.
                if (totalWeightR == 0 || Math.abs(totalWeightR) < Double.MIN_VALUE)
                    totalWeightR = 1;
                if (totalWeightG == 0 || Math.abs(totalWeightG) < Double.MIN_VALUE)
                    totalWeightG = 1;
                if (totalWeightB == 0 || Math.abs(totalWeightB) < Double.MIN_VALUE)
                    totalWeightB = 1;

                // keep alpha, replace the color channels
                pixel = pixel >> 48 << 48;
                // Each channel's weighted mean is converted with TypeHelper.toUShort and moved
                // back to its field position.
                pixel |= TypeHelper.toUShort(totalR / totalWeightR) << 32;
                pixel |= TypeHelper.toUShort(totalG / totalWeightG) << 16;
                pixel |= TypeHelper.toUShort(totalB / totalWeightB);

                target.set(idx, pixel);
            }
        }
    }

    /**
     * The table has one row of levels16 entries, indexed by the absolute difference of two channel values.
     */
    private static double[][] createColorWeights(double colorFactor, double colorPower) {
        // A single row suffices because the weight depends only on the difference, not on the two
        // values themselves.
        double[][] colorWeights = new double[1][levels16];

        for (int d = 0; d < levels16; d++) {
            // Weight is exp(-0.5 * (d / colorFactor)^colorPower); for example, colorFactor 1000,
            // power 2 and d 1000 give exp(-0.5), about 0.607, and larger differences fall toward
            // 0.
            colorWeights[0][d] = MathUtils.exp(-0.5 * MathUtils.pow(d / colorFactor, colorPower));
        }

        return colorWeights;
    }

    /**
     * The window centre sits at index halfSize, so size 5 gives halfSize 2 and index 0 stands for
     * offset -2.
     */
    private static double[][] createSpatialWeights(int size, double spatialFactor, double spatialPower) {
        int halfSize = size >> 1;
        double[][] weights = new double[size + 1][size + 1];

        for (int x = 0; x < size + 1; x++) {
            int xx = x - halfSize;
            int xxx = xx * xx;
            for (int y = 0; y < size; y++) {
                int yy = y - halfSize;
                // Weight is exp(-0.5 * sqrt((dx² + dy²) / spatialFactor)^spatialPower); for
                // example, dx 1, dy 1, spatialFactor 2 and power 2 give sqrt(1) = 1 and a weight
                // of exp(-0.5), about 0.607.
                weights[x][y] = MathUtils.exp(-0.5 * MathUtils.pow(MathUtils.sqrt((xxx + yy * yy) / spatialFactor), spatialPower));
            }
        }

        return weights;
    }
}
