/*
 * Blends two CorelDRAW fills for a morph step. Two gradient fills (type 2) give a new gradient
 * with the source's geometry, offsets and RGB, and each stop's alpha is sampled from the
 * destination gradient. Two type 1 fills give a new fill with the source RGB and an alpha derived
 * from the ratio. Any other pair returns the source fill itself.
 */
package com.aspose.imaging.internal.cdrfill;

import com.aspose.imaging.fileformats.cdr.objects.CdrFill;
import com.aspose.imaging.fileformats.cdr.types.CdrColor;
import com.aspose.imaging.fileformats.cdr.types.CdrGradient;
import com.aspose.imaging.fileformats.cdr.types.CdrGradientStop;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Helper class for blending fills
 */
public final class CdrFillBlender
{
	/**
	 * Turns the ratio into an alpha step: a ratio of 100 removes 2.55 * 100 = 255 from full
	 * opacity.
	 */
	private static final double alphaScale = 2.55;

	/**
	 * Picks an alpha byte from the gradient's stop color values at a position. An exact offset
	 * match returns that stop's value narrowed to a byte. A position below a later stop's offset
	 * returns the plain average of that stop and the one before it, not a position-weighted mix.
	 * For stops at 0.0 (value 100) and 1.0 (value 200), position 0.5 passes the first stop and
	 * returns (100 + 200) / 2 = 150 at the second. A position matching nothing, such as one past
	 * the last offset, falls back to the first stop's value.
	 */
	private static int sampleAlpha(CdrGradient gradient, double position)

	{
		List<CdrGradientStop> stops = gradient.getStopList();
		int stopsCount = stops.size();

		for (int i = 0; i < stopsCount; i++)
		{
			CdrGradientStop stop = (CdrGradientStop) stops.get_Item(i);

			if (position == stop.getOffset())
			{
				return (byte) stop.getColor().getColorValue();
			}
			else if (position < stop.getOffset() && i > 0)
			{
				CdrGradientStop prevStop = (CdrGradientStop) stops.get_Item(i - 1);
				float avgAlpha = (stop.getColor().getColorValue() + prevStop.getColor().getColorValue()) / 2.0F;
				return TypeHelper.castToInt(avgAlpha) & 0xFF;
			}
		}

		return ((CdrGradientStop) stops.get_Item(0)).getColor().getColorValue() & 0xFF;
	}

	/**
	 * Builds a copy of gradient1's geometry and stops whose alpha comes from gradient2 sampled at
	 * each stop offset. Each stop gets a new CdrColor, so gradient1's stop colors stay unchanged.
	 */
	private static CdrGradient withStopAlpha(CdrGradient gradient1, CdrGradient gradient2)
	{
		List<CdrGradientStop> clonedStops = new List<CdrGradientStop>();
		for (CdrGradientStop stop : gradient1.getStopList())
		{
			CdrGradientStop clonedStop = new CdrGradientStop();
			clonedStop.setOffset(stop.getOffset());
			clonedStop.setColor(new CdrColor());
			int stopAlpha = sampleAlpha(gradient2, clonedStop.getOffset());

			// set alpha
			CdrColor color = clonedStop.getColor();
			// Keeps the low 24 RGB bits of the source stop and puts the sampled alpha in the top
			// byte; the shift by 24 leaves only its low 8 bits in the result.
			color.setRgbColorValue((stop.getColor().getRgbColorValue() & 0xFFFFFF) | (stopAlpha << 24));
			clonedStops.addItem(clonedStop);
		}

		CdrGradient clonedGradient = new CdrGradient();
		clonedGradient.setStopList(clonedStops);
		clonedGradient.setAngle(gradient1.getAngle());
		clonedGradient.setCenterXOffset(gradient1.getCenterXOffset());
		clonedGradient.setCenterYOffset(gradient1.getCenterYOffset());
		clonedGradient.setEdgeOffset(gradient1.getEdgeOffset());
		clonedGradient.setMidPoint(gradient1.getMidPoint());
		clonedGradient.setMode(gradient1.getMode());
		clonedGradient.setType(gradient1.getType());
		return clonedGradient;
	}

	/**
	 * Blends specified fills with specified source and destination morph ratio
	 * 
	 * @param sourceFill Source fill
	 * @param destinationFill destination Fill
	 * @param ratio Morph ratio
	 * @return Resulting fill
	 */
	public static CdrFill blendFill(CdrFill sourceFill, CdrFill destinationFill, double ratio)
	{
		short sourceType;
		short destinationType;

		sourceType = sourceFill.getFillType();
		destinationType = destinationFill.getFillType();

		if (sourceType == 2 && destinationType == 2)
		{
			CdrGradient newGradient;
			CdrFill result = new CdrFill();
			boolean closeResult = true;
			try
			{
				result.setFillType(sourceType);
				newGradient = withStopAlpha(sourceFill.getGradient(), destinationFill.getGradient());

				result.setGradient(newGradient);

				closeResult = false;
				return result;
			}
			finally
			{
				// the fill is only released when building it failed
				if (closeResult)
				{
					result.close();
				}
			}
		}
		else if (sourceType == 1 && destinationType == 1)
		{
			CdrFill result = new CdrFill();
			// Ratio 40 gives 255 - 40 * 2.55 = 153. The & 0xFF keeps only the low byte of the
			// cast, so results outside 0..255 wrap around.
			int alpha = TypeHelper.castToInt(255 - ratio * CdrFillBlender.alphaScale) & 0xFF;
			result.setFillType(sourceFill.getFillType());
			result.setColor1(new CdrColor());

			result.getColor1()
					.setRgbColorValue((sourceFill.getColor1().getRgbColorValue() & 0xFFFFFF) | (alpha << 24));

			return result;
		}
		else
		{
			return sourceFill;
		}
	}

	private CdrFillBlender()
	{
	}
}
