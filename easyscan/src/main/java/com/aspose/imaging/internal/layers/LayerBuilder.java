/*
 * Assembles adjustment layers from an ImageSource and a color mode. Each public create method
 * first gets an item array from a builder method, then constructs the layer and sets any
 * adjustment values, and finally runs initLayerProperties followed by setChannelData. Every item
 * array starts with the two base items from createBaseItems, then the common items for the given
 * color mode, then one or two type-specific resources. Nothing is shared between calls; each call
 * creates fresh lists and blocks.
 */
package com.aspose.imaging.internal.layers;

import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.adjustments.AdjustmentLayer;
import com.aspose.imaging.internal.adjustments.BlackWhiteAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.BrightnessContrastAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.ChannelMixerAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.CmykMixerChannelLayer;
import com.aspose.imaging.internal.adjustments.ColorBalanceAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.CurvesAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.ExposureAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.LevelsAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.PlainAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.PosterizeAdjustmentLayer;
import com.aspose.imaging.internal.adjustments.RgbMixerChannelLayer;
import com.aspose.imaging.internal.adjustments.VibranceAdjustmentLayer;
import com.aspose.imaging.internal.adjustments2.BlackAndWhiteResource;
import com.aspose.imaging.internal.adjustments2.BrightnessContrastResource;
import com.aspose.imaging.internal.adjustments2.BrightnessResource;
import com.aspose.imaging.internal.adjustments2.ChannelMixerResource;
import com.aspose.imaging.internal.adjustments2.ColorBalanceResource;
import com.aspose.imaging.internal.adjustments2.DualLayerResource;
import com.aspose.imaging.internal.adjustments2.ExposureResource;
import com.aspose.imaging.internal.adjustments2.LevelsLayerResource;
import com.aspose.imaging.internal.adjustments2.PlainLayerResource;
import com.aspose.imaging.internal.adjustments2.PosterizeResource;
import com.aspose.imaging.internal.adjustments2.VibranceResource;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.geometry3.ChannelInfo;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Psd Layer Creator
 * 
 */
public final class LayerBuilder
{
	private LayerBuilder()
	{
	}

	/**
	 * Uses createLayerItems, so the layer carries both a BrightnessResource and a
	 * BrightnessContrastResource; brightness and contrast are set after creation and before the
	 * shared property and channel setup.
	 */
	public static BrightnessContrastAdjustmentLayer createSizedLayer(ImageSource image, int colorMode, int brightness,
			int contrast)
	{
		List<PsdBlock> items = LayerBuilder.createLayerItems(colorMode);
		BrightnessContrastAdjustmentLayer layer = BrightnessContrastAdjustmentLayer.create(image,
				items.toArray(new PsdBlock[0]));
		layer.setBrightness(brightness);
		layer.setContrast(contrast);
		LayerBuilder.initLayerProperties(layer);
		LayerBuilder.setChannelData(layer);
		return layer;
	}

	public static PlainAdjustmentLayer createPlainLayer(ImageSource image, int colorMode)
	{
		// buildVibranceItems ends with a PlainLayerResource, which is the resource this layer is
		// created with.
		PsdBlock[] items = LayerBuilder.buildVibranceItems(colorMode);
		PlainAdjustmentLayer layer = new PlainAdjustmentLayer(image, items);
		LayerBuilder.initLayerProperties(layer);
		LayerBuilder.setChannelData(layer);
		return layer;
	}

	public static BlackWhiteAdjustmentLayer createColorLayer(ImageSource image, int colorMode)
	{
		// The items come from buildPatternItems, whose last block is a BlackAndWhiteResource.
		PsdBlock[] items = LayerBuilder.buildPatternItems(colorMode);
		BlackWhiteAdjustmentLayer layer = new BlackWhiteAdjustmentLayer(image, items);
		LayerBuilder.initLayerProperties(layer);
		LayerBuilder.setChannelData(layer);
		return layer;
	}

	public static CurvesAdjustmentLayer createBrightnessLayer(ImageSource image, int colorMode)
	{
		// buildCurvesItems needs the image itself because the curves resource takes its channel
		// count from the image's color mode; unsupported modes throw there, before any layer
		// exists.
		PsdBlock[] items = LayerBuilder.buildCurvesItems(colorMode, image);
		CurvesAdjustmentLayer layer = CurvesAdjustmentLayer.create(image, items);
		LayerBuilder.initLayerProperties(layer);
		LayerBuilder.setChannelData(layer);
		return layer;
	}

	public static ChannelMixerAdjustmentLayer createChannelMixerLayer(ImageSource image, int colorMode)
	{
		PsdBlock[] items = LayerBuilder.buildInvertItems(colorMode);
		ChannelMixerAdjustmentLayer layer;
		// The choice uses the image's own color mode, not the colorMode argument, which only feeds
		// the common items: 3 yields an RGB mixer, 4 a CMYK mixer, and any other mode throws after
		// the items have been built.
		switch (image.getColorMode())
		{
			case 3:
				layer = RgbMixerChannelLayer.create(image, items);
				break;
			case 4:
				layer = CmykMixerChannelLayer.create(image, items);
				break;
			default:
				throw new ImagingException("Channel mixer layer can be created only with Rgb and Cmyk Color Modes");
		}

		LayerBuilder.initLayerProperties(layer);
		LayerBuilder.setChannelData(layer);
		return layer;
	}

	public static ExposureAdjustmentLayer createColorBalanceLayer(ImageSource image, int colorMode, float exposure,
			float offset, float gammaCorrection)
	{
		// The items end with an ExposureResource; exposure, offset and gamma correction are
		// applied in that order once the layer exists.
		PsdBlock[] items = LayerBuilder.buildLevelsItems(colorMode);
		ExposureAdjustmentLayer layer = ExposureAdjustmentLayer.create(image, items);
		layer.setExposure(exposure);
		layer.setOffset(offset);
		layer.setGammaCorrection(gammaCorrection);
		LayerBuilder.initLayerProperties(layer);
		LayerBuilder.setChannelData(layer);
		return layer;
	}

	public static PosterizeAdjustmentLayer createPosterizeLayer(ImageSource image, int colorMode)
	{
		PsdBlock[] items = LayerBuilder.buildPosterizeItems(colorMode);
		PosterizeAdjustmentLayer layer = PosterizeAdjustmentLayer.create(image, items);
		LayerBuilder.initLayerProperties(layer);
		LayerBuilder.setChannelData(layer);
		return layer;
	}

	public static LevelsAdjustmentLayer createLevelsLayer(ImageSource image, int colorMode)
	{
		// buildSolidItems supplies the trailing LevelsLayerResource this layer is created with.
		PsdBlock[] items = LayerBuilder.buildSolidItems(colorMode);
		LevelsAdjustmentLayer layer = LevelsAdjustmentLayer.create(image, items);
		LayerBuilder.initLayerProperties(layer);
		LayerBuilder.setChannelData(layer);
		return layer;
	}

	public static ColorBalanceAdjustmentLayer createSelectiveColorLayer(ImageSource image, int colorMode)
	{
		// buildGradientItems ends with a ColorBalanceResource, and this layer is made with its
		// constructor rather than a create factory.
		PsdBlock[] items = LayerBuilder.buildGradientItems(colorMode);
		ColorBalanceAdjustmentLayer layer = new ColorBalanceAdjustmentLayer(image, items);
		LayerBuilder.initLayerProperties(layer);
		LayerBuilder.setChannelData(layer);
		return layer;
	}

	public static VibranceAdjustmentLayer createVibranceLayer(ImageSource image, int colorMode)
	{
		// buildExposureItems ends with a VibranceResource.
		PsdBlock[] items = LayerBuilder.buildExposureItems(colorMode);
		VibranceAdjustmentLayer layer = VibranceAdjustmentLayer.create(image, items);
		LayerBuilder.initLayerProperties(layer);
		LayerBuilder.setChannelData(layer);
		return layer;
	}

	/**
	 * Each build method below follows one pattern: base items, then common items for colorMode,
	 * then a single resource appended as the final block.
	 */
	public static PsdBlock[] buildSolidItems(int colorMode)
    {
        List<PsdBlock> items = new List<PsdBlock>();
        items.addRange(LayerBuilder.createBaseItems());
        items.addRange(ItemFactory.createCommonItems(colorMode));
        items.addItem(new LevelsLayerResource());
        return items.toArray(new PsdBlock[0]);
    }

	public static PsdBlock[] buildGradientItems(int colorMode)
    {
        List<PsdBlock> items = new List<PsdBlock>();
        items.addRange(LayerBuilder.createBaseItems());
        items.addRange(ItemFactory.createCommonItems(colorMode));
        items.addItem(new ColorBalanceResource());
        return items.toArray(new PsdBlock[0]);
    }

	public static PsdBlock[] buildInvertItems(int colorMode)
    {
        List<PsdBlock> items = new List<PsdBlock>();
        items.addRange(LayerBuilder.createBaseItems());
        items.addRange(ItemFactory.createCommonItems(colorMode));
        items.addItem(new ChannelMixerResource());
        return items.toArray(new PsdBlock[0]);
    }

	public static PsdBlock[] buildCurvesItems(int colorMode, ImageSource image)
    {
        List<PsdBlock> items = new List<PsdBlock>();
        items.addRange(LayerBuilder.createBaseItems());
        items.addRange(ItemFactory.createCommonItems(colorMode));

        // Channel counts by image color mode: 9 gives 3, 3 gives 4, and 4, 1 or 8 give 5, so an
        // image in mode 3 gets a DualLayerResource(4). Modes 2, 0 and 7 raise ImagingException,
        // and any other value raises ArgumentOutOfRangeException.
        int numOfChannels;
        switch (image.getColorMode())
        {
            case 9:
                numOfChannels = 3;
                break;
            case 3:
                numOfChannels = 4;
                break;
            case 4:
            case 1:
            case 8:
                numOfChannels = 5;
                break;
            case 2:
            case 0:
            case 7:
                throw new ImagingException("Curves Adjustment layer is not supported in the Bitmap, Indexed and Multichannel Color Modes");
            default:
                throw new ArgumentOutOfRangeException("Unsupported Color Mode");
        }

        items.addItem(new DualLayerResource(numOfChannels));
        return items.toArray(new PsdBlock[0]);
    }

	public static PsdBlock[] buildPosterizeItems(int colorMode)
    {
        List<PsdBlock> items = new List<PsdBlock>();
        items.addRange(LayerBuilder.createBaseItems());
        items.addRange(ItemFactory.createCommonItems(colorMode));
        items.addItem(new PosterizeResource());
        return items.toArray(new PsdBlock[0]);
    }

	public static PsdBlock[] buildLevelsItems(int colorMode)
    {
        List<PsdBlock> items = new List<PsdBlock>();
        items.addRange(LayerBuilder.createBaseItems());
        items.addRange(ItemFactory.createCommonItems(colorMode));
        items.addItem(new ExposureResource());
        return items.toArray(new PsdBlock[0]);
    }

	public static PsdBlock[] buildExposureItems(int colorMode)
	{
		List<PsdBlock> items = new List<PsdBlock>();
		items.addRange(LayerBuilder.createBaseItems());
		items.addRange(ItemFactory.createCommonItems(colorMode));
		items.addItem(new VibranceResource());
		return items.toArray(new PsdBlock[0]);
	}

	public static PsdBlock[] buildVibranceItems(int colorMode)
    {
        List<PsdBlock> items = new List<PsdBlock>();
        items.addRange(LayerBuilder.createBaseItems());
        items.addRange(ItemFactory.createCommonItems(colorMode));
        items.addItem(new PlainLayerResource());
        return items.toArray(new PsdBlock[0]);
    }

	public static PsdBlock[] buildPatternItems(int colorMode)
    {
        List<PsdBlock> items = new List<PsdBlock>();
        items.addRange(LayerBuilder.createBaseItems());
        items.addRange(ItemFactory.createCommonItems(colorMode));
        items.addItem(new BlackAndWhiteResource());
        return items.toArray(new PsdBlock[0]);
    }

	/**
	 * Creates items.
	 * 
	 * @param colorMode
	 *            Color mode of the layer
	 * @return Items of the layer
	 */
	public static List<PsdBlock> createLayerItems(int colorMode)
	{
		// Returns the list itself rather than an array, so the caller converts it;
		// BrightnessResource is added before BrightnessContrastResource, giving two trailing
		// resources instead of one.
		List<PsdBlock> items = new List<PsdBlock>();
		items.addRange(LayerBuilder.createBaseItems());
		items.addRange(ItemFactory.createCommonItems(colorMode));
		items.addItem(new BrightnessResource());
		items.addItem(new BrightnessContrastResource());
		return items;
	}

	/**
	 * Supplies the shared prefix of every layer's items: a name item "Layer1" followed by
	 * rendering item 1; initLayerProperties sets the same name on the layer.
	 */
	private static List<PsdBlock> createBaseItems()
	{
		List<PsdBlock> items = new List<PsdBlock>();
		items.addItem(ItemFactory.createNameItem("Layer1"));
		items.addItem(ItemFactory.createRenderingItem(1));
		return items;
	}

	private static void initLayerProperties(AdjustmentLayer layer)
	{
		// Every adjustment layer gets flags 8, full opacity 0xff and visibility; the raw name
		// repeats "Layer1" from the base items.
		layer.setFlags(8);
		layer.setNameRaw("Layer1");
		layer.setOpacity((byte) 0xff);
		layer.setVisible(true);
	}

	private static void setChannelData(AdjustmentLayer layer)
	{
		// Four channels with ids -1, 0, 1 and 2 are attached, each holding two one-byte buffers
		// regardless of the image size.
		layer.setChannels(new ChannelInfo[] {
                new ChannelInfo((short)-1, new byte[1],new byte[1]),
                new ChannelInfo((short)0, new byte[1],new byte[1]),
                new ChannelInfo((short)1, new byte[1],new byte[1]),
                new ChannelInfo((short)2, new byte[1],new byte[1]),
        });
	}

}
