/*
 * Builds convolution kernels from filter options: complex kernels for the Gauss and motion Wiener
 * filters, and real kernels for sharpening and Gaussian blur. For the Gaussian-based builders, a
 * zero radius or size selects a default kernel from KernelUtils. Otherwise
 * KernelUtils.createGaussian builds one and reports its normalizing value through a one-element
 * array. Each builder then divides the weights by its normalizer, replacing a zero normalizer with
 * 1 or skipping the division.
 */
package com.aspose.imaging.internal.convolution;

import com.aspose.imaging.imagefilters.filteroptions.GaussWienerFilterOptions;
import com.aspose.imaging.imagefilters.filteroptions.GaussianBlurFilterOptions;
import com.aspose.imaging.imagefilters.filteroptions.MotionWienerFilterOptions;
import com.aspose.imaging.imagefilters.filteroptions.SharpenFilterOptions;
import com.aspose.imaging.internal.fft.ComplexDouble;
import com.aspose.imaging.internal.helpers.ArrayHelper;
import com.aspose.imaging.internal.helpers.MathUtils;
import com.aspose.imaging.internal.typeutils.TypeHelper;

public final class FilterKernels {
    private FilterKernels(){
    }

    public static ComplexDouble[][] gaussWienerKernel(GaussWienerFilterOptions options2)
    {
        int size;

        ComplexDouble[][] result;
        final double[][] array;
        double z = 0;
        if (options2.getRadius() == 0)
        {
            array = KernelUtils.DEFAULT_GAUSSIAN_KERNEL;
            z = KernelUtils.sum(array);
            size = array.length;
        }
        else
        {
            // The side length is 2r + 1, so radius 2 gives a 5 by 5 kernel.
            int radius = options2.getRadius() * 2 + 1;
            size = radius;
            final double[] dMax = new double[] { 0.0 };
            array = KernelUtils.createGaussian(radius, options2.getSmooth(), dMax);
            z = dMax[0];
        }
        // A zero normalizer becomes 1, so the weights pass through unchanged.
        if (z == 0.0)
        {
            z = 1.0;
        }

        result = (ComplexDouble[][]) ArrayHelper.toArray(ArrayHelper.createInstance(TypeHelper.getType(ComplexDouble.class), size, size));
        for (int y = 0; y < size; y++)
        {
            for (int x = 0; x < size; x++)
            {
                // Only the real part is set; the imaginary part keeps the value the created
                // elements start with.
                result[x][y].setReal(array[x][y] / z);
            }
        }
        return result;
    }


    public static ComplexDouble[][] motionWienerKernel(MotionWienerFilterOptions options2)
    {
        int size = options2.getLength();
        double sigma = options2.getSmooth();
        // Converts degrees to radians, so 90 becomes π/2.
        double angle = 3.141592653589793 * options2.getAngle() / 180;
        double kernelSum = 0.0;
        double sin = MathUtils.sin(angle);
        double cos = MathUtils.cos(angle);
        // The start points center the line in the square. Example: length 5 at angle 0 gives
        // startY 2 and startX 0, a horizontal line across row 2. Cells off the line are not
        // written in this loop.
        double startY = (size - 1 - sin * (size - 1)) / 2.0;
        double startX = (size - 1 - cos * (size - 1)) / 2.0;
        double ix2;
        ComplexDouble[][] result =
                (ComplexDouble[][]) ArrayHelper.toArray(ArrayHelper.createInstance(TypeHelper.getType(ComplexDouble.class), size, size));
        int minorValue;
        int majorValue;
        int index;
        ComplexDouble normal;
        // This is a Gaussian-style weight along the line that depends on the distance from its
        // end. The exponent is negative, so weights decay with distance.
        double sigma2 = 1.0 / (2.0 * sigma * sigma * 3.141592653589793);
        // Places weights along the line at the given angle
        for (int i = 0; i < size; i++)
        {
            // index runs from size down to 1, so the last point on the line gets the largest
            // weight.
            index = size - i;
            minorValue = TypeHelper.toInt32(MathUtils.round(sin * i + startY));
            majorValue = TypeHelper.toInt32(MathUtils.round(cos * i + startX));
            ix2 = index * index;
            normal = new ComplexDouble(MathUtils.exp(-sigma2 * ix2), 0.0);
            result[minorValue][majorValue] = normal;
            kernelSum += normal.getMagnitude();
        }
        if (kernelSum == 0.0)
        {
            kernelSum = 1.0;
        }
        // Every cell is divided by the sum of magnitudes along the line, so the line's weights add
        // up to 1.
        for (int i = 0; i < size; i++)
        {
            for (int j = 0; j < size; j++)
            {
                ComplexDouble.divide(result[j][i], kernelSum).copyTo(result[j][i]);
            }
        }
        return result;
    }


    public static double[][] sharpenKernel(SharpenFilterOptions options2)
    {
        double[][] array;
        int size;
        int z = 0;
        if (options2.getSize() == 0)
        {
            array = KernelUtils.DEFAULT_SHARPEN_KERNEL;
            size = array.length;
            z = TypeHelper.toInt32(KernelUtils.sum(array));
        }
        else
        {
            size = options2.getSize();
            double[] zValues = new double[] { 0.0 };
            array = KernelUtils.createGaussian(size, options2.getSigma(), zValues);
            double value;
            // Weights are rescaled so the corner weight becomes 1, then capped at 65535 and
            // converted to integers. sum collects those integers.
            double factor = array[0][0];
            int sum = 0;
            for (int y = 0; y < size; y++)
            {
                for (int x = 0; x < size; x++)
                {
                    value = array[x][y] / factor;
                    if (value > 65535)
                    {
                        value = 65535;
                    }
                    array[x][y] = TypeHelper.toInt32(value);
                    sum += TypeHelper.toInt32(array[x][y]);
                }
            }
            // Negates the blur weights and boosts the center
            int centerPoint = size >> 1;
            for (int y = 0; y < size; y++)
            {
                for (int x = 0; x < size; x++)
                {
                    if (x == centerPoint && y == centerPoint)
                    {
                        // The center becomes 2·sum minus itself while the other weights are
                        // negated, so the new total is again sum. Example: corners 1, edges 2 and
                        // center 4 give sum 16. Afterwards the corners are −1, the edges −2 and
                        // the center 28, a total of 16, and the division below makes the weights
                        // add up to 1.
                        array[x][y] = 2 * sum - array[x][y];
                    }
                    else
                    {
                        array[x][y] = -array[x][y];
                    }
                    z += TypeHelper.toInt32(array[x][y]);
                }
            }
        }
        // A zero total leaves the weights undivided.
        if (z != 0)
        {
            for (int y = 0; y < size; y++)
            {
                for (int x = 0; x < size; x++)
                {
                    array[x][y] /= z;
                }
            }
        }
        return array;
    }



    public static double[][] gaussianBlurKernel(GaussianBlurFilterOptions options2)
    {
        double z = 0;
        double[][] array;
        int size;
        if (options2.getRadius() == 0)
        {
            array = KernelUtils.DEFAULT_GAUSSIAN_KERNEL;
            z = KernelUtils.sum(array);
            size = array.length;
        }
        else
        {
            int radius = options2.getRadius() * 2 + 1;
            size = radius;
            double[] dZ = new double[] {0};
            array = KernelUtils.createGaussian(radius, options2.getSigma(), dZ);
            z = dZ[0];
        }
        // Comparisons with NaN are false, so a NaN or zero sum leaves the weights as built.
        if (z != 0.0 && Math.abs(z) > Double.MIN_VALUE)
        {
            for (int y = 0; y < size; y++)
            {
                for (int x = 0; x < size; x++)
                {
                    array[x][y] /= z;
                }
            }
        }
        return array;
    }
}
