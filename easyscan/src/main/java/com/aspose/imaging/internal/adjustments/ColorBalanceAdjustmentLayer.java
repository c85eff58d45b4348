/*
 * Applies a colour-balance adjustment to packed ARGB pixels, using nine tone offsets and a
 * preserve-luminosity flag held in a ColorBalanceResource bound from the layer's blocks. Every
 * accessor reads or writes that resource. applyAdjustment first overwrites four offsets from its
 * two points, then applyColorBalance rewrites the array in place. For each channel it derives a
 * shadow offset, a midtone gamma level and a usable range, picks a blender, and then transforms
 * every pixel, keeping its alpha.
 */
package com.aspose.imaging.internal.adjustments;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.adjustments2.ColorBalanceResource;
import com.aspose.imaging.internal.geometry3.PixelConverter;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.raster.Pair;
import com.aspose.imaging.internal.system.delegates.Func;

public class ColorBalanceAdjustmentLayer extends AdjustmentLayer
{

	/**
	 * Set only by bindResource during construction; accessors delegate here, so the layer keeps no
	 * copy of the values.
	 */
	private ColorBalanceResource colorBalanceResource;

	public ColorBalanceAdjustmentLayer(ImageSource image, PsdBlock[] blocks)
	{
		super(image, null, blocks);
		// Resources are found before bindResource scans the same blocks; with no color-balance
		// block the constructor throws.
		findResources(blocks);
		bindResource(blocks);
	}

	public final boolean getPreserveLuminosity()
	{
		return colorBalanceResource.isPreserveLuminosity();
	}

	public final void setPreserveLuminosity(boolean value)
	{
		colorBalanceResource.setPreserveLuminosity(value);
	}

	public final short getShadowCyanRed()
	{
		return colorBalanceResource.getShadowCyanRed();
	}

	public final void setShadowCyanRed(short value)
	{
		// Each offset setter accepts -100 to 100 inclusive and otherwise throws
		// ArgumentOutOfRangeException naming the field, leaving the stored value unchanged.
		if (value < -100 || value > 100)
			throw new ArgumentOutOfRangeException(ColorBalanceResource.SHADOW_CYAN_RED);
		colorBalanceResource.setShadowCyanRed(value);
	}

	public final short getShadowMagentaGreen()
	{
		return colorBalanceResource.getShadowMagentaGreen();
	}

	public final void setShadowMagentaGreen(short value)
	{
		if (value < -100 || value > 100)
			throw new ArgumentOutOfRangeException(ColorBalanceResource.SHADOW_MAGENTA_GREEN);
		colorBalanceResource.setShadowMagentaGreen(value);
	}

	public final short getShadowYellowBlue()
	{
		return colorBalanceResource.getShadowYellowBlue();
	}

	public final void setShadowYellowBlue(short value)
	{
		if (value < -100 || value > 100)
			throw new ArgumentOutOfRangeException(ColorBalanceResource.SHADOW_YELLOW_BLUE);
		colorBalanceResource.setShadowYellowBlue(value);
	}

	public final short getMidtoneCyanRed()
	{
		return colorBalanceResource.getMidtoneCyanRed();
	}

	public final void setMidtoneCyanRed(short value)
	{
		if (value < -100 || value > 100)
			throw new ArgumentOutOfRangeException(ColorBalanceResource.MIDTONE_CYAN_RED);
		colorBalanceResource.setMidtoneCyanRed(value);
	}

	public final short getMidtoneMagentaGreen()
	{
		return colorBalanceResource.getMidtoneMagentaGreen();
	}

	public final void setMidtoneMagentaGreen(short value)
	{
		if (value < -100 || value > 100)
			throw new ArgumentOutOfRangeException(ColorBalanceResource.MIDTONE_MAGENTA_GREEN);
		colorBalanceResource.setMidtoneMagentaGreen(value);
	}

	public final short getMidtoneYellowBlue()
	{
		return colorBalanceResource.getMidtoneYellowBlue();
	}

	public final void setMidtoneYellowBlue(short value)
	{
		if (value < -100 || value > 100)
			throw new ArgumentOutOfRangeException(ColorBalanceResource.MIDTONE_YELLOW_BLUE);
		colorBalanceResource.setMidtoneYellowBlue(value);
	}

	public final short getHighlightCyanRed()
	{
		return colorBalanceResource.getHighlightCyanRed();
	}

	public final void setHighlightCyanRed(short value)
	{
		if (value < -100 || value > 100)
			throw new ArgumentOutOfRangeException(ColorBalanceResource.HIGHLIGHT_CYAN_RED);
		colorBalanceResource.setHighlightCyanRed(value);
	}

	public final short getHighlightMagentaGreen()
	{
		return colorBalanceResource.getHighlightMagentaGreen();
	}

	public final void setHighlightMagentaGreen(short value)
	{
		if (value < -100 || value > 100)
			throw new ArgumentOutOfRangeException(ColorBalanceResource.HIGHLIGHT_MAGENTA_GREEN);
		colorBalanceResource.setHighlightMagentaGreen(value);
	}

	public final short getHighlightYellowBlue()
	{
		return colorBalanceResource.getHighlightYellowBlue();
	}

	public final void setHighlightYellowBlue(short value)
	{
		if (value < -100 || value > 100)
			throw new ArgumentOutOfRangeException(ColorBalanceResource.HIGHLIGHT_YELLOW_BLUE);
		colorBalanceResource.setHighlightYellowBlue(value);
	}

	@Override
	public Pair<int[], Rectangle> applyAdjustment(Rectangle bounds, int[] pixels, Point s, Point e)
	{
		// e.x becomes midtone yellow-blue, s.x midtone cyan-red, s.y shadow yellow-blue and e.y
		// midtone magenta-green; coordinates are cast to short, and a value outside -100..100
		// throws before any pixel changes.
		setMidtoneYellowBlue((short)e.getX());
		setMidtoneCyanRed((short)s.getX());
		setShadowYellowBlue((short)s.getY());
		setMidtoneMagentaGreen((short)e.getY());

		// saveArgb32Pixels receives the untouched pixels over an origin-based rectangle of the
		// bounds' size, before applyColorBalance rewrites the same array.
		saveArgb32Pixels(new Rectangle(0, 0, bounds.getWidth(), bounds.getHeight()), pixels);
		applyColorBalance(pixels);
		return new Pair<int[], Rectangle>(pixels, bounds.Clone());
	}

	public final void applyColorBalance(int[] pixelPtr)
	{
		double redLevel = 0D;
		double greenLevel = 0D;
		double blueLevel = 0D;

		double shadowCyanRed = (double)getShadowCyanRed();
		double midtoneCyanRed = (double)getMidtoneCyanRed();
		double highlightCyanRed = (double)getHighlightCyanRed();
		double shadowMagentaGreen = (double)getShadowMagentaGreen();
		double midtoneMagentaGreen = (double)getMidtoneMagentaGreen();
		double highlightMagentaGreen = (double)getHighlightMagentaGreen();
		double shadowYellowBlue = (double)getShadowYellowBlue();
		double midtoneYellowBlue = (double)getMidtoneYellowBlue();
		double highlightYellowBlue = (double)getHighlightYellowBlue();

		double redLevelPositive = shadowCyanRed;
		double greenLevelPositive = shadowMagentaGreen;
		double blueLevelPositive = shadowYellowBlue;
		double RedDeltaM;
		double GreenDeltaM;
		double BlueDeltaM;
		byte r = 0;
		byte g = 0;
		byte b = 0;
		byte a = 0;
		Func<Byte, Double, Double> blender;
		// With preserve luminosity each tone range becomes offsets relative to its other channels,
		// so three equal values in one range yield all-zero offsets.
		if (getPreserveLuminosity())
		{
			double[] rActPr = new double[] { redLevel };
			double[] gActPr = new double[] { greenLevel };
			double[] bActPr = new double[] { blueLevel };
			// Example midtones (30, 10, -10): min -10, max 30, midPoint 20; red, the maximum, gets
			// 20, green 10-20+10 = 0, blue -10-20+10 = -20.
			computeLightnessOffsets(midtoneCyanRed, midtoneMagentaGreen, midtoneYellowBlue, rActPr, gActPr, bActPr);
			redLevel = rActPr[0];
			greenLevel = gActPr[0];
			blueLevel = bActPr[0];

			rActPr = new double[] { redLevelPositive };
			gActPr = new double[] { greenLevelPositive };
			bActPr = new double[] { blueLevelPositive };
			// Example shadows (0, -20, 10): maximum 10, so offsets become 10, 30 and 0, which the
			// blender subtracts from each channel.
			computeShadowOffsets(shadowCyanRed, shadowMagentaGreen, shadowYellowBlue, rActPr, gActPr, bActPr);
			redLevelPositive = rActPr[0];
			greenLevelPositive = gActPr[0];
			blueLevelPositive = bActPr[0];
			double aR = 0, aG = 0, aB = 0;
			rActPr = new double[] { aR };
			gActPr = new double[] { aG };
			bActPr = new double[] { aB };
			// Example highlights (5, 0, 15): minimum 0, so offsets stay 5, 0 and 15 and shrink the
			// divisor range.
			computeHighlightOffsets(highlightCyanRed, highlightMagentaGreen, highlightYellowBlue, rActPr, gActPr,
					bActPr);
			aR = rActPr[0];
			aG = gActPr[0];
			aB = bActPr[0];

			// Range is 255 minus shadow and highlight offsets, e.g. 255-10-5 = 240; computeChannel
			// keeps it at least 1 so the later division stays positive.
			rActPr = new double[] { redLevelPositive };
			RedDeltaM = computeChannel(rActPr, aR);
			redLevelPositive = rActPr[0];
			gActPr = new double[] { greenLevelPositive };
			GreenDeltaM = computeChannel(gActPr, aG);
			greenLevelPositive = gActPr[0];
			bActPr = new double[] { blueLevelPositive };
			BlueDeltaM = computeChannel(bActPr, aB);
			blueLevelPositive = bActPr[0];

			// The result may go negative; applyMidtoneGamma floors it at 0.
			blender = new Func<Byte, Double, Double>()
				{
					@Override
					public Double invoke(final Byte c, final Double offset)
					{
						return (double)(c & 0xff) - offset;
					}
				};
		}
		else
		{
			// Here the midtone level mixes all three tones: shadow 20, midtone 10, highlight 40
			// gives 10 + 10 + 20 = 40.
			redLevel = weightedAverage(shadowCyanRed, midtoneCyanRed, highlightCyanRed);
			greenLevel = weightedAverage(shadowMagentaGreen, midtoneMagentaGreen, highlightMagentaGreen);
			blueLevel = weightedAverage(shadowYellowBlue, midtoneYellowBlue, highlightYellowBlue);

			// With shadow 20 and highlight 40 the range is 255 - 40 = 215.
			RedDeltaM = computeSafeRange(shadowCyanRed, highlightCyanRed);
			GreenDeltaM = computeSafeRange(shadowMagentaGreen, highlightMagentaGreen);
			BlueDeltaM = computeSafeRange(shadowYellowBlue, highlightYellowBlue);

			// Only a negative shadow offset changes the channel, floored at 0; a positive one
			// leaves it as read.
			blender = new Func<Byte, Double, Double>()
				{
					@Override
					public Double invoke(final Byte c, final Double offset)
					{
						return ((offset < 0) ? (MathUtils.max((double)(c & 0xff) + offset, 0D))
								: (double)(c & 0xff));
					}
				};
		}
		for (int i = 0; i < pixelPtr.length; i++)
		{
			byte[] rArr = new byte[] { r };
			byte[] gArr = new byte[] { g };
			byte[] bArr = new byte[] { b };
			byte[] aArr = new byte[] { a };
			PixelConverter.unpack(pixelPtr[i], rArr, gArr, bArr, aArr);
			r = rArr[0];
			g = gArr[0];
			b = bArr[0];
			a = aArr[0];
			// Continuing the example: level 40 gives power 2^0.4 ≈ 1.32, so channel 100 over range
			// 215 becomes 0.465^(1/1.32) × 255 ≈ 142.7 before the byte cast.
			r = applyMidtoneGamma(blender.invoke(r, redLevelPositive), redLevel, RedDeltaM);
			g = applyMidtoneGamma(blender.invoke(g, greenLevelPositive), greenLevel, GreenDeltaM);
			b = applyMidtoneGamma(blender.invoke(b, blueLevelPositive), blueLevel, BlueDeltaM);
			pixelPtr[i] = PixelConverter.pack(r, g, b, a);
		}
	}

	// Returns the usable channel range; if it would drop below 1, the shadow offset is reduced instead.
	private static double computeChannel(double[] level, double actual)
	{
		// Example: shadow offset 250 and highlight offset 10 give range -5, so the shadow offset
		// becomes 244 and 1 is returned.
		double range = 255D - level[0] - actual;
		if (range >= 1)
			return range;
		level[0] = 255D - actual - 1;
		return 1;
	}

	/**
	 * The channel at the maximum (within 1e-6, so ties share it) receives half the spread; others
	 * get their value minus that half and the minimum, possibly negative.
	 */
	private static void computeLightnessOffsets(double Rin, double Gin, double Bin, double[] Rout, double[] Gout,
			double[] Bout)
	{
		double minimum;
		double maximum;
		double midPoint;
		minimum = MathUtils.min(Rin, MathUtils.min(Gin, Bin));
		maximum = MathUtils.max(Rin, MathUtils.max(Gin, Bin));
		midPoint = ((maximum - minimum) / 2);

		boolean isMaxR = MathUtils.abs(Rin - maximum) < 1e-06;
		boolean isMaxG = MathUtils.abs(Gin - maximum) < 1e-06;
		boolean isMaxB = MathUtils.abs(Bin - maximum) < 1e-06;

		Rout[0] = isMaxR ? midPoint : Rin - midPoint - minimum;
		Gout[0] = isMaxG ? midPoint : Gin - midPoint - minimum;
		Bout[0] = isMaxB ? midPoint : Bin - midPoint - minimum;
	}

	/**
	 * Gives each shadow value's distance below the largest: non-negative, with at least one zero.
	 */
	private static void computeShadowOffsets(double Rin, double Gin, double Bin, double[] Rout, double[] Gout,
			double[] Bout)
	{
		double maximum;
		maximum = MathUtils.max(Rin, MathUtils.max(Gin, Bin));
		Rout[0] = maximum - Rin;
		Gout[0] = maximum - Gin;
		Bout[0] = maximum - Bin;
	}

	/**
	 * Gives each highlight value's distance above the smallest: non-negative, with at least one
	 * zero.
	 */
	private static void computeHighlightOffsets(double Rin, double Gin, double Bin, double[] Rout, double[] Gout,
			double[] Bout)
	{
		double minimum;

		minimum = MathUtils.min(Rin, MathUtils.min(Gin, Bin));

		Rout[0] = Rin - minimum;
		Gout[0] = Gin - minimum;
		Bout[0] = Bin - minimum;
	}

	/**
	 * Exponent is 1/2^(midtone/100): midtone 0 leaves the ratio unchanged, positive midtones
	 * brighten and negative ones darken; negative channels count as 0 and results are clamped to
	 * 0..255.
	 */
	private static byte applyMidtoneGamma(double channel, double midtone, double range)
	{
		double power = MathUtils.pow(2, midtone / 100);
		return TypeHelper.castToByte(
				clampMinimum(MathUtils.pow((MathUtils.max(channel, 0D) / range), 1 / power) * 255, 0, 255));
	}

	/**
	 * Starts at 255, subtracting only a positive highlight and adding only a negative shadow:
	 * shadow -30, highlight 20 gives 205.
	 */
	private static double computeSafeRange(double shadow, double highlight)
	{
		double safeRangeMax = 255;
		if (highlight > 0)
		{
			safeRangeMax = safeRangeMax - highlight;
		}
		if (shadow < 0)
		{
			safeRangeMax = safeRangeMax + shadow;
		}
		return safeRangeMax;
	}

	/**
	 * Half the first argument, all of the second and half the third; callers pass shadow, midtone,
	 * highlight.
	 */
	private static double weightedAverage(double weight1, double value1, double value2)
	{
		return weight1 / 2 + value1 + value2 / 2;
	}

	private static double clampMinimum(double value, double min, double max)
	{
		if (value < min)
		{
			return min;
		}

		return Math.min(value, max);
	}

	/**
	 * The last matching block is kept; with none the layer is disposed before throwing.
	 */
	private void bindResource(PsdBlock[] blocks)
	{
		for (PsdBlock block : blocks)
			if (TypeHelper.isInstanceOf(block, ColorBalanceResource.class))
				colorBalanceResource = (ColorBalanceResource) block;

		if (colorBalanceResource == null)
		{
			dispose();
			throw new ImagingException("Cannot create Color Balance Adjustment Layer without BlncResource");
		}
	}
}
