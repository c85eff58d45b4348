/*
 * Brightens or darkens the colour channels of packed ARGB pixels from exposure, offset and gamma
 * values stored in an ExposureResource bound from the layer's blocks. Setters range-check before
 * writing to that resource. applyAdjustment recomputes exposureFactor for each pixel. It then
 * passes each of the three colour channels through gain, offset and gamma, in that order, and
 * leaves alpha as unpacked.
 */
package com.aspose.imaging.internal.adjustments;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.adjustments2.ExposureResource;
import com.aspose.imaging.internal.geometry3.PixelConverter;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.lang.ByteConverter;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.raster.Pair;

public class ExposureAdjustmentLayer extends AdjustmentLayer
{

	private ExposureResource exposureResource;
	/**
	 * Written in applyAdjustment just before applyExposureGain reads it, so the gain step depends
	 * on that call order.
	 */
	private double exposureFactor;

	ExposureAdjustmentLayer(ImageSource image, PsdBlock[] blocks)
	{
		super(image, null, blocks);
		findResources(blocks);
		bindResource(blocks);
	}

	public static ExposureAdjustmentLayer create(ImageSource image, PsdBlock[] blocks)
	{
		return new ExposureAdjustmentLayer(image, blocks);
	}

	public final float getExposure()
	{
		return exposureResource.getExposure();
	}

	public final void setExposure(float value)
	{
		if (value < -20F || value > 20F)
			throw new ArgumentOutOfRangeException("Photoshop supports Exposure only between -20.0 and +20.0");

		exposureResource.setExposure(value);
	}

	public final float getOffset()
	{
		return exposureResource.getOffset();
	}

	public final void setOffset(float value)
	{
		if (value < -.5F || value > .5F)
			throw new ArgumentOutOfRangeException("Photoshop supports Offset only between -0.5 and +0.5");
		exposureResource.setOffset(value);
	}

	public final float getGammaCorrection()
	{
		return exposureResource.getGammaCorrection();
	}

	public final void setGammaCorrection(float value)
	{
		if (value < .01F || value > 9.99F)
			throw new ArgumentOutOfRangeException("Photoshop supports GammaCorrection only between +9.99 and +0.01");
		exposureResource.setGammaCorrection(value);
	}

	@Override
	public Pair<int[], Rectangle> applyAdjustment(Rectangle bounds, int[] pixels, Point s, Point e)
	{
		byte[] channels = new byte[4];

		for (int i = 0; i < pixels.length; i++)
		{

			byte[] r = new byte[] { channels[0] };
			byte[] g = new byte[] { channels[1] };
			byte[] b = new byte[] { channels[2] };
			byte[] a = new byte[] { channels[3] };

			PixelConverter.unpack(pixels[i], r, g, b, a);
			channels[0] = r[0];
			channels[1] = g[0];
			channels[2] = b[0];
			channels[3] = a[0];

			// e divided by the base raised to exposure - 1; exposure 1 gives exactly e ≈ 2.718.
			exposureFactor = Math.E / MathUtils.pow(getExposureBase(), getExposure() - 1.0F);
			for (int j = 0; j < 3; j++)
			{
				channels[j] = applyGamma(applyOffset(applyExposureGain(channels[j])));
			}
			pixels[i] = PixelConverter.pack(channels[0], channels[1], channels[2], channels[3]);
		}
		return new Pair<int[], Rectangle>(pixels, bounds.Clone());
	}

	private byte applyGamma(byte c)
	{
		// Example gamma 2, c = 64: 255 × sqrt(0.251) + 0.5 ≈ 128.25 before the int cast; results
		// above 255 are capped.
		return (byte)MathUtils.min(255, TypeHelper.castToInt(255 * MathUtils.pow((c & 0xff) / 255D, 1.0 / getGammaCorrection())
				+ .5));
	}

	private double getExposureBase()
	{
		double базе;
		// Non-negative exposures use base 1.2, negative ones 1.162.
		if (getExposure() >= 0F)
			базе = 1.2;
		else
			базе = 1.162;
		return базе;
	}

	private byte applyOffset(byte c)
	{
		double exposureMap;
		// offs is |offset| for positive offsets and 0.5 - |offset| for negative ones, so offset 0
		// and -0.5 both return the channel unchanged.
		float offs = MathUtils.abs(getOffset());
		if (getOffset() < 0F)
			offs = .5F - offs;
		if (offs < 1E-5)
			return c;

		// Example offset 0.25, c = 100: (0.5 + 0.029) × 255 ≈ 134.9, plus 10000 × (0.00166388 +
		// 0.000872) ≈ 25.4, about 160 after clamping to 0..255.
		exposureMap = ((MathUtils.sqrt(offs) + .029) * 255);
		if (getOffset() < 0F)
			exposureMap += (c & 0xff) - 255;
		return ByteConverter.toByte(MathUtils.max(
				0,
				MathUtils.min(255D, exposureMap
						+ (c & 0xff) * (c & 0xff)
								* (.00166388 - .000629144 * MathUtils.log(offs)))));

	}

	private byte applyExposureGain(byte c)
	{
		if (exposureFactor == 0.0)
			return c;

		// Example exposure 1, factor e: channel 100 becomes 100 + 100/2.718 ≈ 136.8 before
		// clamping to 0..255.
		return ByteConverter.toByte(MathUtils.max(0D,
				MathUtils.min(255D, (c & 0xff) + (c & 0xff) / exposureFactor * getExposure())));

	}

	/**
	 * The last matching block is kept; with none the layer is disposed before the exception.
	 */
	private void bindResource(PsdBlock[] blocks)
	{
		for (PsdBlock block : blocks)
			if (TypeHelper.isInstanceOf(block, ExposureResource.class))
				exposureResource = (ExposureResource) block;

		if (exposureResource == null)
		{
			dispose();
			throw new ImagingException("Can not create Exposure Adjustment Layer without ExpaResource");
		}
	}
}
