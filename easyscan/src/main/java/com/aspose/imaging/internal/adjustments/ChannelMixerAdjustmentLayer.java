/*
 * Base for channel mixer adjustment layers. Construction loads the layer's resources, takes the
 * first ChannelMixerResource block as the shared mixer state, then checks the source color mode.
 * Subclasses supply per-channel access and the pixel transform.
 */
package com.aspose.imaging.internal.adjustments;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.adjustments2.ChannelMixerResource;
import com.aspose.imaging.internal.exceptions.ImagingException;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.raster.Pair;

/**
 * Abstract Channel Mixer Adjustment Layer.
 */
public abstract class ChannelMixerAdjustmentLayer extends AdjustmentLayer {
    /**
     * Set during construction and never null afterwards, because findResources throws when it is
     * missing; the luminosity accessors and subclasses read and write it directly.
     */
    private ChannelMixerResource mixerResource;

    ChannelMixerAdjustmentLayer(ImageSource source, PsdBlock[] additionalInfo) {
        super(source, null, additionalInfo);
        this.loadResources(additionalInfo);
        // Runs after the resource lookup, so a missing mixer resource is reported, and the layer
        // disposed, before the color mode is checked; a wrong color mode throws without disposing.
        this.findResources(additionalInfo);
        validateColorMode(source);
    }

    /**
     * Gets the preserve luminosity.
     * <p>
     * <value>
     * The preserve luminosity.
     * </value>
     */
    public final boolean isPreserveLuminosity() {
        return this.mixerResource.isPreserveLuminosity();
    }

    /**
     * Sets the preserve luminosity.
     * <p>
     * <value>
     * The preserve luminosity.
     * </value>
     */
    public final void setPreserveLuminosity(boolean preserveLuminosity) {
        this.mixerResource.setPreserveLuminosity(preserveLuminosity);
    }

    /**
     * Gets the mixer resource.
     * <p>
     * <value>
     * The mixer resource.
     * </value>
     */
    public final ChannelMixerResource getMixerResource() {
        return this.mixerResource;
    }

    public abstract LayerChannel getChannel(int index);

    @Override
    public abstract Pair<int[], Rectangle> applyAdjustment(Rectangle rectangle, int[] pixels, Point start, Point end);

    /**
     * Only color modes 3 and 4 pass; any other value throws.
     */
    private static void validateColorMode(ImageSource source) {
        switch (source.getColorMode()) {
            case 3:
            case 4:
                return;
            default:
                throw new ImagingException(
                    "Channel Mixer Adjustment Layer can be created only with Rgb or Cmyk ColorMode");
        }
    }

    private void findResources(PsdBlock[] additionalInfo) {
        for (PsdBlock info : additionalInfo) {
            // Stops at the first match, so any later ChannelMixerResource blocks are ignored.
            if (TypeHelper.is(info, ChannelMixerResource.class)) {
                this.mixerResource = (ChannelMixerResource) info;
                break;
            }
        }

        if (this.mixerResource == null) {
            this.dispose();
            throw new ImagingException(
                "Can not create ChannelMixer Adjustment Layer without MixrResource");
        }
    }
}
