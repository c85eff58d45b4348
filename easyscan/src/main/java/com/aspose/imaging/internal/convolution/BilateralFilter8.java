/*
 * Applies the same bilateral smoothing as BilateralFilter16, but to 32-bit ARGB pixels with 8-bit
 * channels. Here the colour table is a full 256 by 256 grid indexed by both channel values instead
 * of by their difference. The constructor builds both tables from the bilateral smoothing options.
 * applyFilter walks each pixel's size-by-size neighbourhood in source, accumulates per-channel
 * weighted sums, and writes the averaged red, green and blue with the original alpha to target.
 */
package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.imagefilters.filteroptions.BilateralSmoothingFilterOptions;
import com.aspose.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.math.MathUtils;

public class BilateralFilter8 extends IntPixelFilterBase {
    /**
     * Number of values an 8-bit channel can take; it sets both sides of the colour table.
     */
    private static final int colorLevels = 256;

    private final double[][] spatialWeights;
    /**
     * Indexed [neighbour value][centre value]. It is symmetric because each entry depends only on
     * |c1 - c2|.
     */
    private final double[][] colorWeights;
    private final int size;

    /**
     * Throws ArgumentException when the options are not bilateral smoothing options; otherwise
     * builds the spatial table for size and the 256 by 256 colour table.
     */
    public BilateralFilter8(FilterOptionsBase filterOptions) {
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
    protected void applyFilter(com.aspose.imaging.internal.buffer.IntCollection source, com.aspose.imaging.internal.buffer.IntCollection target) {
        Rectangle rect = getBounds().Clone();

        int offset = size / 2;
        // Height comes from the buffer length divided by the bounds width and is used only for the
        // bottom-edge test.
        int imgHeight = source.size() / rect.getWidth();

        int height = rect.getHeight();
        int width = rect.getWidth();
        double[][] cw = colorWeights;
        double[][] sw = spatialWeights;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int idx = y * width + x;

                double totalWeightR = 0.0;
                double totalWeightG = 0.0;
                double totalWeightB = 0.0;

                double totalR = 0.0;
                double totalG = 0.0;
                double totalB = 0.0;

                int argb = source.get(idx);

                // Casting to byte makes values above 127 negative, so every later use masks with
                // 0xff to get back 0 to 255.
                byte r0 = (byte)(argb >> 16 & 0xff);
                byte g0 = (byte)(argb >> 8 & 0xff);
                byte b0 = (byte)(argb & 0xff);

                for (int i = -offset; i <= offset; i++) {
                    int iPixel = i * width;
                    for (int j = -offset; j <= offset; j++) {
                        int iOffset = idx + j + iPixel;
                        if (iOffset <= 0 || x + j >= width || y + i >= imgHeight) {
                            continue;
                        }

                        int argb1 = source.get(iOffset);

                        byte r1 = (byte)(argb1 >> 16 & 0xff);
                        byte g1 = (byte)(argb1 >> 8 & 0xff);
                        byte b1 = (byte)(argb1 & 0xff);

                        // Indexed column offset first, then row offset, each shifted by offset.
                        double weightSpatial = sw[j + offset][i + offset];

                        // The neighbour value selects the row and the centre value the column.
                        double weightR = weightSpatial * cw[r1 & 0xff][r0 & 0xff];
                        double weightG = weightSpatial * cw[g1 & 0xff][g0 & 0xff];
                        double weightB = weightSpatial * cw[b1 & 0xff][b0 & 0xff];

                        totalWeightR += weightR;
                        totalWeightG += weightG;
                        totalWeightB += weightB;

                        totalR += weightR * (r1 & 0xff);
                        totalG += weightG * (g1 & 0xff);
                        totalB += weightB * (b1 & 0xff);
                    }
                }

                // All weights are non-negative, so a total of zero or less means nothing
                // contributed; using 1 yields 0 for that channel instead of NaN.
                if (totalWeightR <= 0)
                    totalWeightR = 1;
                if (totalWeightG <= 0)
                    totalWeightG = 1;
                if (totalWeightB <= 0)
                    totalWeightB = 1;

                // keep alpha, replace the color channels
                argb &= 0xff000000;
                // The & 0xff after toByte removes sign extension before the value is shifted into
                // its byte position.
                argb |= ((TypeHelper.toByte(totalR / totalWeightR))  & 0xff) << 16;
                argb |= ((TypeHelper.toByte(totalG / totalWeightG))  & 0xff) << 8;
                argb |=  (TypeHelper.toByte(totalB / totalWeightB))  & 0xff;

                target.set(idx, argb);
            }
        }
    }

    /**
     * Fills all 65536 entries with exp(-0.5 * (|c1 - c2| / colorFactor)^colorPower); for example,
     * c1 200, c2 180, colorFactor 20 and power 2 give exp(-0.5).
     */
    private static double[][] createColorWeights(double colorFactor, double colorPower) {
        double[][] colorWeights = new double[colorLevels][colorLevels];

        for (int c1 = 0; c1 < colorLevels; c1++) {
            for (int c2 = 0; c2 < colorLevels; c2++) {
                colorWeights[c1][c2] = MathUtils.exp(-0.5 * MathUtils.pow(MathUtils.abs(c1 - c2) / colorFactor, colorPower));
            }
        }

        return colorWeights;
    }

    /**
     * Uses the same layout and formula as the 16-bit filter: the centre sits at halfSize, and the
     * weight falls off with distance scaled by spatialFactor and raised to spatialPower.
     */
    private static double[][] createSpatialWeights(int size, double spatialFactor, double spatialPower) {
        int halfSize = size >> 1;
        double[][] weights = new double[size + 1][size + 1];

        for (int x = 0; x < size + 1; x++) {
            int xx = x - halfSize;
            int xxx = xx * xx;
            for (int y = 0; y < size; y++) {
                int yy = y - halfSize;
                weights[x][y] = MathUtils.exp(-0.5 * MathUtils.pow(MathUtils.sqrt((xxx + yy * yy) / spatialFactor), spatialPower));
            }
        }

        return weights;
    }
}
