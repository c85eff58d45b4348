/*
 * Resamples a packed 64-bit ARGB image to a new width and height with a separable filter. resample
 * first splits the pixels into four 16-bit planes and pads each plane vertically by mirroring five
 * rows at each edge. It then runs a horizontal pass into horizontalPass and a vertical pass that
 * reads only horizontalPass into verticalPass, and finally crops the padding and repacks the
 * pixels. computeContributors precomputes, for each output position, the source indices and kernel
 * weights that feed it. Color channels whose contributors mix zero and nonzero alpha are blended
 * from visible pixels only. All passes share the instance's matrix fields, and each resample call
 * rebuilds them, so one instance handles one call at a time.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.arrays2.ShortMatrix;
import com.aspose.imaging.internal.common.ArrayHelper;
import com.aspose.imaging.internal.common.MathUtils;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.common.TypeInfo;
import com.aspose.imaging.internal.runtime.Struct;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Resamples packed 64-bit ARGB images with a separable filter kernel.
 */
public class FilteredArgbResampler implements ArgbResampler {
    /**
     * Result components <br/>
     * 0: alpha, 1: red, 2: green, 3: blue <br/>
     */
    private ShortMatrix[] horizontalPass;
    /**
     * Result components <br/>
     * 0: alpha, 1: red, 2: green, 3: blue <br/>
     */
    private ShortMatrix[] verticalPass;
    /**
     * Components
     */
    private ShortMatrix[] channelWeights;
    /**
     * Supplies the filter. getSupport sets how far, in source pixels, contributors reach on each
     * side of a sample center, and evaluate gives the weight for a center-to-pixel distance.
     */
    private final WindowFunction kernelStrategy;


    /**
     * Creates the FilteredArgbResampler with the given kernel strategy
     *
     * @param kernelStrategy Kernel strategy
     */
    public FilteredArgbResampler(WindowFunction kernelStrategy)
    {
        this.kernelStrategy = kernelStrategy;
        if (this.kernelStrategy == null)
        {
            throw new ArgumentNullException("kernelStrategy");
        }

        // This value is a placeholder: resample replaces both pass arrays with arrays sized to the
        // component count.
        verticalPass = new ShortMatrix[4];
    }

    /**
     * Resamples the image.
     *
     * @param packedArgbImage The image
     * @param srcWidth Image width
     * @param dstWidth Target width
     * @param dstHeight Target height
     * @return Resampled pixels
     */
    @Override
    public final long[] resample(long[] packedArgbImage, int srcWidth, int dstWidth, int dstHeight)
    {
        // Decomposition
        Argb64Unpacker argb = new Argb64Unpacker(packedArgbImage, srcWidth);
        // The pass buffers are recreated on every call, so nothing from an earlier call carries
        // over.
        horizontalPass = new ShortMatrix[argb.getComponentCount()];
        verticalPass = new ShortMatrix[argb.getComponentCount()];

        // Five mirrored rows are added above and below, so the vertical kernel near the top and
        // bottom edges sees reflected image data instead of dropped indices.
        final int imageHeightOffset = 5;
        int expandedHeight = argb.getHeight() + 2 * imageHeightOffset;
        double ratioWidth = dstWidth / (double)argb.getWidth();
        double ratioHeight = dstHeight / (double)argb.getHeight();
        // The vertical pass resizes the padded height, not the image height. For example, 100 rows
        // to 50 gives a ratio of 0.5 and a padded height of 110, so there are ceil(0.5 * 110) = 55
        // output rows, of which packPixels later keeps the middle 50.
        int cropedHeight = TypeHelper.toInt32(MathUtils.ceiling(ratioHeight * expandedHeight));
        // The planes are fixed in alpha, red, green, blue order, and index 0 is read as the alpha
        // mask by the color-channel passes.
        channelWeights = new ShortMatrix[]
            {
                padVertically(argb.getAlpha(), imageHeightOffset),
                padVertically(argb.getRed(), imageHeightOffset),
                padVertically(argb.getGreen(), imageHeightOffset),
                padVertically(argb.getBlue(), imageHeightOffset)
            };
        for (int i = 0; i < argb.getComponentCount(); i++)
        {
            horizontalPass[i] = new ShortMatrix(dstWidth, expandedHeight);
            verticalPass[i] = new ShortMatrix(dstWidth, cropedHeight);
        }

        // Pass 1 -- horizontal
        final WeightRow[] hWeights = computeContributors(argb.getWidth(), dstWidth, ratioWidth);
        // The horizontal pass maps source columns to dstWidth columns over every padded row. It
        // must finish for all channels before the vertical pass starts, because the vertical pass
        // reads only horizontalPass.
        applyPass(dstWidth, expandedHeight, argb.getComponentCount(), hWeights, true);

        // Pass 2 -- vertical
        final WeightRow[] vWeights = computeContributors(expandedHeight, cropedHeight, ratioHeight);
        // The vertical contributors map expandedHeight rows to cropedHeight rows at ratioHeight,
        // so the mirrored padding rows take part like image rows.
        applyPass(dstWidth, cropedHeight, argb.getComponentCount(), vWeights, false);

        // Composition
        return packPixels(dstWidth, dstHeight);
    }

    /**
     * Builds one WeightRow for each of the oldSize output positions. Each row lists source indices
     * in [0, newSize), their kernel weights and the sum of those weights.
     */
    private WeightRow[] computeContributors(final int newSize, final int oldSize, double ratio)
    {
        WeightRow[] contributors = (WeightRow[]) ArrayHelper.toJavaArray(
            ArrayHelper.createInstance(TypeHelper.typeOf(WeightRow.class), oldSize));
        // When shrinking, the reach grows by 1/ratio so each output covers its whole source
        // footprint; for example, support 2 and ratio 0.5 give fScale 4. When enlarging, the reach
        // stays at the support.
        double fScale = ratio < 1.0 ? kernelStrategy.getSupport() / ratio : kernelStrategy.getSupport();
        for (int i = 0; i < oldSize; i++)
        {
            // Compute the real sample position and the number of positions to its left and right to contribute to the new sample
            contributors[i].contributions = new List<Contribution>();
            contributors[i].weightSum = 0.0;

            // This is the center of output position i in source coordinates. With ratio 0.5 and
            // fScale 4, i = 0 maps to 1.0, so iLeft = floor(1 - 4) = -3 and iRight = ceil(1 + 4) =
            // 5.
            double fCenter = (i + 0.5) / ratio;
            int iLeft = TypeHelper.toInt32(MathUtils.floor(fCenter - fScale));
            int iRight = TypeHelper.toInt32(MathUtils.ceiling(fCenter + fScale));

            // Add pixels which collectively contribute to the new sample
            for (int iPixel = iLeft; iPixel <= iRight; iPixel++)
            {
                // The argument is the distance from fCenter to the center of source pixel iPixel
                // (iPixel + 0.5); it is not scaled by ratio.
                double pixelCoeff = kernelStrategy.evaluate(fCenter - iPixel - 0.5);
                // Indices outside the source are dropped rather than clamped, so edge positions
                // get fewer contributors and a smaller weightSum. The horizontal pass divides by
                // that sum, and the vertical pass has the mirrored rows to draw on.
                if (pixelCoeff == 0.0 || iPixel < 0 || iPixel >= newSize)
                {
                    continue;
                }

                Contribution contribution = new Contribution();
                contribution.sourceIndex = iPixel;
                contribution.weight = pixelCoeff;

                // A copy is stored so each list entry is its own value, separate from the local
                // instance.
                contributors[i].contributions.addItem(contribution.copy());
                contributors[i].weightSum += pixelCoeff;
            }

        }

        return contributors;
    }


    /**
     * Runs one pass for every channel. In the horizontal pass, i walks output columns and j walks
     * padded rows; in the vertical pass, i walks output rows and j walks columns. In both cases
     * weights is indexed by i, so it needs at least clientSizeA entries.
     */
    private void applyPass(int newWidth, int newHeight, int componentCount, WeightRow[] weights, boolean isHorizontalPass)
    {
        final int clientSizeA;
        final int innerSizeB;

        if (isHorizontalPass)
        {
            clientSizeA = newWidth;
            innerSizeB = newHeight;
        }
        else
        {
            clientSizeA = newHeight;
            innerSizeB = newWidth;
        }

        WeightRow fc;
        int sc;
        int k;
        // These one-element arrays act as out parameters for accumulateSample: the visible weight
        // sum, the sum of visible raw values, the visible count and the transparent count. They
        // are reset for every output sample.
        double[] alpha = { 0.0 };
        double[] alphaS = { 0.0 };
        int[] alphaY = { 0 };
        int[] alphaX = { 0 };
        int sourceAlpha;

        // Apply sampling to channels
        for (int c = 0; c < componentCount; c++)
        {
            int x;
            // Process a pass (hPass or vPass)
            for (int j = 0; j < innerSizeB; j++)
            {
                for (int i = 0; i < clientSizeA; i++)
                {
                    double value = 0.0;
                    boolean applyAlpha = false;

                    alpha[0] = 0.0;
                    alphaS[0] = 0.0;

                    fc = weights[i]; // current weight
                    sc = fc.contributions.size(); // current number of weights
                    alphaY[0] = 0;
                    alphaX[0] = 0;

                    // For color channels, check whether the contributions mix transparent and visible pixels
                    if (c > 0)
                    {
                        // The alpha channel (c == 0) is never masked. A color sample uses
                        // alpha-aware blending only when its contributors include both zero-alpha
                        // and nonzero-alpha pixels.
                        applyAlpha = hasSignChange(fc, j, isHorizontalPass);
                    }

                    // Apply pass
                    for (k = 0; k < sc; k++) // all contributions
                    {
                        Contribution cd = fc.contributions.get_Item(k);

                        double coeff = cd.weight;
                        if (coeff == 0.0)
                        {
                            continue;
                        }

                        x = cd.sourceIndex;

                        // Read source, horizontal pass reads horizontally,
                        // othewise the vertical pass reads *only* the horizontal
                        // pass result
                        int sourcePixel = isHorizontalPass
                            ? channelWeights[c].get(x, j)
                            : horizontalPass[c].get(j, x);
                        // The mask's alpha comes from the padded source plane in the horizontal
                        // pass and from horizontalPass[0] in the vertical pass, matching where
                        // sourcePixel is read.
                        sourceAlpha = isHorizontalPass
                            ? channelWeights[0].get(x, j)
                            : horizontalPass[0].get(j, x);
                        value = accumulateSample(applyAlpha, sourceAlpha, value, sourcePixel, coeff, alpha, alphaS, alphaY, alphaX);
                    }

                    if (isHorizontalPass)
                    {
                        // Apply result, horizontal pass sets color components
                        double scaleRescale = resolveDivisor(applyAlpha, alpha[0], fc);
                        // The sum is divided by the visible weight sum in the masked case, or by
                        // the full weightSum otherwise, then clamped to 0..65535. For example,
                        // weights 0.25 and 0.5 on values 1000 and 2000 give 1250 / 0.75 ≈ 1666.7
                        // before conversion.
                        horizontalPass[c].set(i, j,
                            TypeHelper.toUInt16(MathUtils.min(MathUtils.max(value / scaleRescale, 0.0), 65535.0)));
                    }
                    else
                    {
                        // The vertical result is not divided by a weight sum. finalizeSample only
                        // adds the fill for transparent contributors, and then the same 0..65535
                        // clamp applies.
                        value = finalizeSample(applyAlpha, alphaX[0], alphaY[0], alphaS[0], fc, j, value);
                        verticalPass[c].set(j, i,
                            TypeHelper.toUInt16(MathUtils.min(MathUtils.max(value, 0.0), 65535.0)));
                    }
                } // i loop
            } // j loop
        } // c loop
    }

    /**
     * Adds one contributor into the running value. In the masked case, only pixels with nonzero
     * alpha add weight * value; zero-alpha pixels are just counted in alphaX and add nothing.
     * Masking with 0xffff reads each cell as an unsigned 16-bit value.
     */
    private static double accumulateSample(boolean applyAlpha,
                                           int sourceAlpha,
                                           double value,
                                           int sourcePixel,
                                           double coeff, double[] alpha, double[] alphaS,
                                           int[] alphaY, int[] alphaX)
    {
        if (applyAlpha)
        {
            if (((sourceAlpha & 0xffff) > 0))
            {
                // Color mixing
                value += (sourcePixel & 0xffff) * coeff;
                alpha[0] += coeff;
                alphaS[0] += (double)((sourcePixel & 0xffff));
                alphaY[0]++;
            }
            else
            {
                alphaX[0]++;
            }
        }
        else
        {
            value += (sourcePixel & 0xffff) * (coeff);
        }
        return value;
    }

    /**
     * This is the vertical pass's fill for masked samples: each contributor whose horizontal-pass
     * alpha is zero or less adds the mean visible value times its weight. For example, visible
     * values 1000 and 3000 give sa = 2000, so a contributor with weight 0.2 adds 400.
     */
    private double finalizeSample(boolean applyAlpha, int alphaX, int alphaY, double alphaS, WeightRow fc, int j, double value)
    {
        if (applyAlpha)
        {
            // Both counts must be nonzero. With no visible contributor, sa would divide by zero,
            // and with no transparent contributor there is nothing to fill.
            if (alphaX > 0 && alphaY > 0)
            {
                // Transparent contributions take the average visible value
                double sa = alphaS / alphaY;
                int sc = fc.contributions.size();
                for (int k = 0; k < sc; k++)
                {
                    Contribution cd = fc.contributions.get_Item(k);
                    double coeff = cd.weight;
                    int x = cd.sourceIndex;
                    if (horizontalPass[0].get(j, x) <= 0)
                    {
                        value += sa * coeff;
                    }
                }

            }
        }

        return value;
    }

    /**
     * Picks the divisor for the horizontal pass. A zero divisor, such as for a position with no
     * contributors, becomes 1, so the value stays 0 instead of NaN.
     */
    private static double resolveDivisor(boolean applyAlpha, double alpha, WeightRow fc)
    {
        double scaleRescale = applyAlpha ? alpha : fc.weightSum;
        if (scaleRescale == 0.0 || Math.abs(scaleRescale) < Double.MIN_VALUE)
        {
            scaleRescale = 1.0;
        }
        return scaleRescale;
    }

    /**
     * Returns true as soon as the contributors seen so far include one zero-alpha and one
     * nonzero-alpha pixel. Positions with no contributors, or with uniform alpha, return false.
     */
    private boolean hasSignChange(WeightRow fc, int j, boolean isHorizontalPass)
    {
        boolean hasSignChange = false;

        boolean hasClear = false;
        boolean hasNonClear = false;
        int sc = fc.contributions.size();
        for (int k = 0; k < sc; k++)
        {
            int x = fc.contributions.get_Item(k).sourceIndex;
            int pixel = isHorizontalPass
                ? channelWeights[0].get(x, j)
                : horizontalPass[0].get(j, x);
            if ((pixel & 0xffff) > 0)
            {
                hasNonClear = true;
            }
            else
            {
                hasClear = true;
            }
            if (hasClear && hasNonClear)
            {
                hasSignChange = true;
                break;
            }
        }
        return hasSignChange;
    }


    /**
     * Crops each vertical-pass plane to height rows and packs the planes row by row into one long
     * per pixel: alpha in bits 48-63, red in 32-47, green in 16-31 and blue in 0-15.
     */
    private long[] packPixels(int width, int height)
    {
        int destOffset = 0;
        long[] dest = new long[width * height];
        // Crop the vertical padding
        ShortMatrix[] m = {
            cropCenter(verticalPass[0], height), cropCenter(verticalPass[1], height),
            cropCenter(verticalPass[2], height), cropCenter(verticalPass[3], height)
        };
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                long r = m[1].get(x, y) & 0xffffL;
                long g = m[2].get(x, y) & 0xffffL;
                long b = m[3].get(x, y) & 0xffffL;
                long a = m[0].get(x, y) & 0xffffL;
                // The 0xffffL masks keep a negative cell from setting bits outside its field. For
                // example, a = 0xFFFF, r = 0x1234, g = 0 and b = 0x00FF pack to
                // 0xFFFF1234000000FF.
                dest[destOffset++] = r << 32 | g << 16 | b << 0 | (a << 48);
            }
        }

        return dest;
    }

    /**
     * Returns a copy of the plane with halfPaddingSize extra rows above and below, filled by
     * reflecting the edge rows with the edge row itself included. The matrices are indexed (x, y),
     * with getRows giving the width and getCols the height.
     */
    private static ShortMatrix padVertically(ShortMatrix initialMatrix, int halfPaddingSize)
    {
        int oldHeight = initialMatrix.getCols();
        int newRealHeight = oldHeight + 2 * halfPaddingSize;
        int width = initialMatrix.getRows();
        ShortMatrix result = new ShortMatrix(width, newRealHeight);
        for (int y = 0; y < oldHeight; y++)
        {
            int newY = y + halfPaddingSize;
            for (int x = 0; x < width; x++)
            {
                result.set(x, newY, initialMatrix.get(x, y));
            }
        }

        // The shifts grow by 2 so the copy walks outward from the image. With padding 5, row 4
        // takes row 5 (the first image row), row 3 takes row 6, and so on down to row 0, which
        // takes row 9. The bottom mirrors the same way from the last image row.
        int topShift = 1;
        int bottomShift = 1;
        for (int i = 0; i < halfPaddingSize; topShift += 2, bottomShift += 2, i++)
        {
            int topHighY = i + halfPaddingSize;
            int topLowY = topHighY - topShift;
            int bottomHighY = i + oldHeight + halfPaddingSize;
            int bottomLowY = bottomHighY - bottomShift;
            for (int x = 0; x < width; x++)
            {
                result.set(x, topLowY, result.get(x, topHighY));
                result.set(x, bottomHighY, result.get(x, bottomLowY));
            }
        }

        return result;
    }

    /**
     * Keeps targetHeight rows from the middle of the plane, and a taller target is rejected with
     * ImageException. When the excess is odd, the extra row comes off the top; for example, 55
     * rows to 50 skips 3 rows above and 2 below.
     */
    private static ShortMatrix cropCenter(final ShortMatrix input, final int targetHeight)
    {
        final int srcHeight = input.getCols();
        final int srcWidth = input.getRows();
        if (srcHeight < targetHeight)
        {
            throw new ImageException(StringFormatter.format("Invalid image height", new Object[0]));
        }

        int padSize = srcHeight - targetHeight;
        int padding = padSize % 2 == 0 ? padSize / 2 : padSize / 2 + 1;
        ShortMatrix result = new ShortMatrix(srcWidth, targetHeight);
        for (int y = 0; y < targetHeight; y++)
        {
            int sourceY = y + padding;
            for (int x = 0; x < srcWidth; x++)
            {
                result.set(x, y, input.get(x, sourceY));
            }
        }

        return result;
    }

    /**
     * A contribution row entry.
     */
    private static class Contribution extends Struct
    {
        /**
         * Normalized weight
         */
        public double weight;
        /**
         * Pixel index
         */
        public int sourceIndex;

        public Contribution()
        {
        }

        /**
         * Copies field by field; entries are handled as values and copied rather than shared.
         */
        public void copyTo(Contribution target)
        {
            target.sourceIndex = this.sourceIndex;
            target.weight = this.weight;
        }

        public Contribution copy()
        {
            Contribution dest = new Contribution();
            copyTo(dest);
            return dest;
        }

        @Override
        public boolean equals(Object value)
        {
            // Two entries are equal when the other object is also a Contribution with the same
            // sourceIndex and exactly the same weight.
            if (this == value)
            {
                return true;
            }

            if (!(value instanceof Contribution))
            {
                return false;
            }

            return equalsContents((Contribution)value);
        }

        private boolean equalsContents(Contribution other)
        {

            return other.sourceIndex == this.sourceIndex
                && other.weight == this.weight;
        }

        @Override
        public int hashCode()
        {
            return super.hashCode();
        }

        public static boolean equal(Contribution lhs, Contribution rhs)
        {
            return lhs.equals(rhs);
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        @Override
        public void CloneTo(Object value)
        {
            copyTo((Contribution)value);
        }

    }

    /**
     * Contributions for a row.
     */
    private static class WeightRow extends Struct
    {
        /**
         * Contributing pixel information
         */
        public List<Contribution> contributions;
        /**
         * Sum of contribution weights
         */
        public double weightSum;

        public WeightRow()
        {
        }

        /**
         * The target ends up sharing the same contributions list rather than a copy, so later
         * additions to the list show in both rows.
         */
        public void copyTo(WeightRow target)
        {
            target.contributions = this.contributions;
            target.weightSum = this.weightSum;
        }

        public WeightRow copy()
        {
            WeightRow dest = new WeightRow();
            copyTo(dest);
            return dest;
        }

        @Override
        public boolean equals(Object value)
        {
            if (this == value)
            {
                return true;
            }

            if (!(value instanceof WeightRow))
            {
                return false;
            }

            return equalsContents((WeightRow)value);
        }

        private boolean equalsContents(WeightRow other)
        {

            return TypeInfo.areEqual(other.contributions,(List)this.contributions)
                && other.weightSum == this.weightSum;
        }

        @Override
        public int hashCode()
        {
            return super.hashCode();
        }

        public static boolean equal(WeightRow lhs, WeightRow rhs)
        {
            return lhs.equals(rhs);
        }

        @Override
        public Object Clone()
        {
            return copy();
        }

        @Override
        public void CloneTo(Object value)
        {
            copyTo((WeightRow)value);
        }
    }

}
