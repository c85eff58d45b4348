package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.coreexceptions.ImageException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;

/**
 * Does no sampling itself; it picks a resampler from ResamplerFactory by scale factor and
 * delegates to it.
 */
class NearestNeighborResampler implements Resampler {

    /**
     * Resamples the packedImage
     *
     * @param packedImage  The packed image.
     * @param width        The width of the source image.
     * @param targetWidth  Target width
     * @param targetHeight Target height
     * @return The resampled image.
     */
    @Override
    public int[] resample(int[] packedImage, int width, int targetWidth, int targetHeight) {
        if (packedImage == null) {
            throw new ArgumentNullException("packedImage");
        }

        // A zero width is accepted only for an empty image.
        if ((width == 0) && (packedImage.length != 0)) {
            throw new ImageException("Invalid image width");
        }

        ArgbUnpacker unpacker = new ArgbUnpacker(packedImage, width);
        Resampler resampler;
        double scaleW = targetWidth / (double) unpacker.getWidth();
        double scaleH = targetHeight / (double) unpacker.getHeight();
        // True when either scale factor is below 3, which includes moderate enlargement. Example:
        // 100 to 250 pixels wide, a factor of 2.5, selects kind 1.
        boolean downScaling = scaleW < 3.0 || scaleH < 3.0;
        if (downScaling) {
            resampler = new ResamplerFactory().create(1);
        } else {
            resampler = new ResamplerFactory().create(2);
        }

        if (resampler != null) {
            return resampler.resample(packedImage, width, targetWidth, targetHeight);
        }

        // Null when the factory supplies no resampler.
        return null;
    }
}
