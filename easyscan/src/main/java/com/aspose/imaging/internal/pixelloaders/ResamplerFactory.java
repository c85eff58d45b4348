/*
 * Maps an integer resize type to a new resampler, in two parallel families: general Resampler and
 * ArgbResampler. Both use the same codes: 0 nearest neighbour, 1 a Lanczos3 filter and 2 cubic.
 * Any other code throws ImageException.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.internal.helpers.StringFormatter;

public class ResamplerFactory implements ResamplerProvider
{
    @Override
    public Resampler createResampler(int type)
    {
        switch (type)
        {
            case 0:
                return new NearestNeighborResampler();

            case 1:
                return new FilteredResampler(new Lanczos3Filter());

            case 2:
                return new CubicResampler();

            default:
                // The message names the type through ResizeFilterType's string form of the code.
                throw new ImageException(
                        StringFormatter.format("{0} is not supported resampling type", new Object[]{ResizeFilterType.toString(ResizeFilterType.class, type)}));
        }
    }

    @Override
    public final ArgbResampler createArgbResampler(int type)
    {
        switch (type)
        {
            case 0:
                return new NearestArgbResampler();

            case 1:
                return new FilteredArgbResampler(new Lanczos3Filter());

            case 2:
                return new CubicArgbResampler();

            default:
                // Same codes and error as createResampler, so the two families stay
                // interchangeable per type.
                throw new ImageException(
                        StringFormatter.format("{0} is not supported resampling type", new Object[]{ResizeFilterType.toString(ResizeFilterType.class, type)}));
        }
    }
}
