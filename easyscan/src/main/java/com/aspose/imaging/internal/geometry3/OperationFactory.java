/*
 * Chooses and builds the adjustment layer for a set of layer resource blocks. Resources are
 * scanned in array order, and the first one whose type is a recognised adjustment resource decides
 * the kind of layer. The whole resources array, not just the matching block, goes to that layer's
 * create method or constructor. A channel mixer resource yields a layer only for color modes 3 and
 * 4. When nothing matches, including for an empty array, the result is null.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.internal.adjustments.AdjustmentLayer;
import com.aspose.imaging.internal.adjustments.BlackWhiteAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.BrightnessContrastAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.CmykMixerChannelLayer;
import com.aspose.imaging.internal.adjustments.ColorBalanceAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.CurvesAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.ExposureAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.HueSaturationAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.LevelsAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.RgbMixerChannelLayer;
import com.aspose.imaging.internal.adjustments.SelectiveColorAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.VibranceAdjustmentLayer;
import com.aspose.imaging.internal.adjustments2.BlackAndWhiteResource;
import com.aspose.imaging.internal.adjustments2.BrightnessResource;
import com.aspose.imaging.internal.adjustments2.ChannelMixerResource;
import com.aspose.imaging.internal.adjustments2.ColorBalanceResource;
import com.aspose.imaging.internal.adjustments2.DualLayerResource;
import com.aspose.imaging.internal.adjustments2.ExposureResource;
import com.aspose.imaging.internal.adjustments2.HueSaturationResource;
import com.aspose.imaging.internal.adjustments2.LevelsResource;
import com.aspose.imaging.internal.adjustments2.SelectiveColorResource;
import com.aspose.imaging.internal.adjustments2.VibranceResource;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.types.TypeHelper;

public final class OperationFactory {

    /**
     * Private constructor; the class is used only through its static method.
     */
    private OperationFactory() {

    }

    /**
     * Position in the array decides between resources; for example, a levels block placed before a
     * brightness block yields a levels layer. The order of the checks below matters only within a
     * single resource.
     */
    public static AdjustmentLayer createOperation(ImageSource source, PsdBlock[] resources) {
        for (PsdBlock resource : resources) {

            //Brightness resource
            if (TypeHelper.isInstance(resource, BrightnessResource.class)) {
                return BrightnessContrastAdjustmentLayer.create(source, resources);
            }

            //Channel mixer
            if (TypeHelper.isInstance(resource, ChannelMixerResource.class)) {
                // A color mode other than 3 or 4 matches no case, so control does not return here;
                // it falls through to the remaining checks and then to the next resource.
                switch (source.getColorMode()) {
                    //Rgb
                    case 3:
                        return RgbMixerChannelLayer.create(source, resources);
                    case 4: //Cmyk
                        return CmykMixerChannelLayer.create(source, resources);
                }
            }

            //Exposure
            if (TypeHelper.isInstance(resource, ExposureResource.class)) {
                return ExposureAdjustmentLayer.create(source, resources);
            }

            //Levels
            if (TypeHelper.isInstance(resource, LevelsResource.class)) {
                return LevelsAdjustmentLayer.create(source, resources);
            }

            //Vibrance
            if (TypeHelper.isInstance(resource, VibranceResource.class)) {
                return VibranceAdjustmentLayer.create(source, resources);
            }

            //Color balance
            if (TypeHelper.isInstance(resource, ColorBalanceResource.class)) {
                return new ColorBalanceAdjustmentLayer(source, resources);
            }

            //Hue and saturation
            if (TypeHelper.isInstance(resource, HueSaturationResource.class)) {
                return HueSaturationAdjustmentLayer.create(source, resources);
            }

            //Curves
            if (TypeHelper.isInstance(resource, DualLayerResource.class)) {
                return CurvesAdjustmentLayer.create(source, resources);
            }

            //Selective color
            if (TypeHelper.isInstance(resource, SelectiveColorResource.class)) {
                return new SelectiveColorAdjustmentLayer(source, resources);
            }

            //Black and white
            if (TypeHelper.isInstance(resource, BlackAndWhiteResource.class)) {
                return new BlackWhiteAdjustmentLayer(source, resources);
            }
        }

        // Also reached when the only match was a channel mixer in an unsupported color mode.
        return null;
    }
}
