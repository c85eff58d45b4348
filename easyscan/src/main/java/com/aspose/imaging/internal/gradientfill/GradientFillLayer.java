/*
 * Represents a fill layer whose fill is a GradientDescriptor of one of three types, given by
 * getFillType: 0 solid colour, 1 gradient, 2 pattern settings. onInfoChanged builds or updates
 * that descriptor from the first solid, gradient or path-fill block in the layer's additional
 * info. syncFillBlocks copies the descriptor back into the matching block, and createShader turns
 * it into a region processor for rendering. onPaletteChanged attaches a newly listed pattern, and
 * replaceNonTransparentColors recolours the fill in place.
 */
package com.aspose.imaging.internal.gradientfill;

import com.aspose.imaging.Color;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.adjustments2.GradientBlock;
import com.aspose.imaging.internal.adjustments2.PathFillBlock;
import com.aspose.imaging.internal.adjustments2.PatternItem;
import com.aspose.imaging.internal.adjustments2.PatternListBlock;
import com.aspose.imaging.internal.adjustments2.SolidFillBlock;
import com.aspose.imaging.internal.effects2.ShadowOffset;
import com.aspose.imaging.internal.geometry3.ColorStop;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.internal.gradient.GradientDescriptor;
import com.aspose.imaging.internal.gradient.GradientFillState;
import com.aspose.imaging.internal.gradient.GradientParameters;
import com.aspose.imaging.internal.gradient.GradientRasterizer;
import com.aspose.imaging.internal.gradient.GradientSettings;
import com.aspose.imaging.internal.gradient.ParametersRasterizer;
import com.aspose.imaging.internal.gradient.PatternSettings;
import com.aspose.imaging.internal.gradient.ShapeColorState;
import com.aspose.imaging.internal.gradient.SolidColorSettings;
import com.aspose.imaging.internal.layers.FillItems;
import com.aspose.imaging.internal.psdsave.BlockChangeArgs;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.rendering.PixelSource;
import com.aspose.imaging.internal.pixelloaders.RegionProcessor;
import com.aspose.imaging.internal.runtime.StringFormatter;
import com.aspose.imaging.internal.types.TypeHelper;

/**
* <p>Provides information about Gradient Fill layer.</p>*/
public class GradientFillLayer extends PsdLayer
{
	/**
	 * Only the convertFrom methods assign this field, and its concrete class must match
	 * getFillType for the casts in the switches below to succeed.
	 */
	private GradientDescriptor fill;

	/**
	 * Starts from fill items created for the given pixel format instead of reading a source, then
	 * adds the vector path loader after them.
	 */
	public GradientFillLayer(int format)
	{
		setAdditionalInfo(FillItems.createFillItems(format));
		addAdditionalInfo(new VectorPathImageLoader(this));
	}

	/**
	 * Reads the layer through the base constructor, then adds the same vector path loader as the
	 * format constructor.
	 */
	private GradientFillLayer(ImageSource source, IColorPalette palette)
	{
		super(source, palette);
		addAdditionalInfo(new VectorPathImageLoader(this));
	}

	public static GradientFillLayer create(ImageSource source, IColorPalette palette)
	{
		return new GradientFillLayer(source, palette);
	}

	/** <p>Gets gradient descriptor, which contains all types of gradients and states like transform, scale and anchor</p>*/
	public final GradientDescriptor getFill()
	{
		return fill;
	}

	/** <p>Gets the fill type of the descriptor</p>*/
	public final int getFillType()
	{
		return fill.getFillType();
	}

	/**
	 * Creates gradient fill layer with specified pixel format
	 *
	 * @param format Pixel format
	 * @return Gradient fill layer
	 */
	public static GradientFillLayer forPixelFormat(int format)
	{
		return new GradientFillLayer(format);
	}

	/** <p>Copies the fill settings to the fill blocks of the layer.</p>*/
	public final void syncFillBlocks()
	{
		GradientDescriptor descriptor = fill;

		Rectangle bounds = new Rectangle();

		// Each case copies the descriptor into the block found under that type's key. If the
		// container has non-empty bounds and the layer rectangle is still empty, the rectangle is
		// then set to the container's size at the origin. Example: container bounds at (10, 20)
		// sized 300×200 give a layer rectangle of (0, 0, 300, 200).
		switch (descriptor.getFillType())
		{
			case 0:
				ShapeStateCopier.copyColorState((SolidColorSettings)descriptor, (SolidFillBlock)findByKey(1399800687));

				(getContainer() != null ? getContainer().getBounds() : Rectangle.getEmpty()).CloneTo(bounds);

				if (!bounds.isEmpty() && getRectangle().isEmpty())
				{
					setRectangle(new Rectangle(Point.getEmpty(), bounds.getSize()));
				}
				break;

			case 1:
				ShapeStateCopier.copyShapeState((GradientSettings)descriptor, (GradientBlock)findByKey(1197753964));

				(getContainer() != null ? getContainer().getBounds() : Rectangle.getEmpty()).CloneTo(bounds);

				if (!bounds.isEmpty() && getRectangle().isEmpty())
				{
					setRectangle(new Rectangle(Point.getEmpty(), bounds.getSize()));
				}
				break;

			case 2:
				ShapeStateCopier.copyTextState((GradientParameters)descriptor, (PathFillBlock)findByKey(1349797484), findSectionInfo());

				(getContainer() != null ? getContainer().getBounds() : Rectangle.getEmpty()).CloneTo(bounds);

				if (!bounds.isEmpty() && getRectangle().isEmpty())
				{
					setRectangle(new Rectangle(Point.getEmpty(), bounds.getSize()));
				}
				break;

			default:
				throw new ArgumentOutOfRangeException("Unknown type of FillType");
		}
	}

	/** <p>Creates shader for specified size.</p>*/
	public final RegionProcessor createShader(PixelSource pixelStream, Rectangle bounds)
	{
		GradientDescriptor fill = this.fill;

			// Type 0 yields a buffer filled with one ARGB value, while type 1 yields a gradient
			// rasterizer and type 2 a parameters rasterizer, both given the bounds.
			switch (fill.getFillType())
			{
				case 0:
					SolidColorSettings solidColorSettings = (SolidColorSettings)fill;
					return new com.aspose.imaging.internal.rasterbuffer.SolidColorBuffer(pixelStream, solidColorSettings.getColor().toArgb());

				case 1:
					GradientSettings gradientSettings = (GradientSettings)fill;
					return new GradientRasterizer(pixelStream, bounds, gradientSettings);

				case 2:
					GradientParameters gradientParameters = (GradientParameters)fill;
					return new ParametersRasterizer(pixelStream, bounds, gradientParameters);

				default:
					throw new ArgumentOutOfRangeException("Unknown type of FillType");
			}
	}

	@Override
	public void onInfoChanged()
	{
		super.onInfoChanged();
		// Only the first solid, gradient or path-fill block in the additional info is converted,
		// because each break skips any later fill block.
		for (PsdBlock block : getAdditionalInfo())
		{
			if (block instanceof SolidFillBlock)
			{
				convertFromSolidFill((SolidFillBlock)block);
				break;
			}
			if (block instanceof GradientBlock)
			{
				convertFromGradient((GradientBlock)block);
				break;
			}
			if (block instanceof PathFillBlock)
			{
				convertFromPathFill((PathFillBlock)block);
				break;
			}
		}
	}

	public final void onPaletteChanged(Object sender, BlockChangeArgs e)
	{
		// Only pattern fills (type 2) react to palette changes.
		if (getFillType() != 2)
		{
			return;
		}

		PatternSettings pattern = (PatternSettings)fill;

		// Only the first PatternListBlock in the event is searched, since the method returns after
		// it. If several items match the pattern id, the last one set wins.
		for (PsdBlock block : e.getBlocks())
		{
			if (block instanceof PatternListBlock)
			{
				for (PatternItem item : ((PatternListBlock)block).getPatterns())
				{
					if (StringFormatter.compare(item.getId(), pattern.getPatternId(), true) == 0)
					{
						pattern.setPattern(item);
					}
				}
				return;
			}
		}
	}

	@Override
	public void replaceNonTransparentColors(int newColor)
	{
		// Anything not equal to the transparent colour is replaced by newColor, so transparent
		// parts stay transparent.
		Color c = Color.fromArgb(newColor);
		Color transparent = Color.getTransparent();
		switch (getFillType())
		{
			case 0:
				ShapeColorState state = (ShapeColorState)fill;

				if (Color.op_Inequality(state.getColor(), transparent))
				{
					state.setColor(c);
				}
				break;

			case 1:
				GradientFillState gradientFill = (GradientFillState)fill;

				if (Color.op_Inequality(gradientFill.getColor(), transparent))
				{
					gradientFill.setColor(c);
				}

				if (gradientFill.getColorPoints() != null)
				{
					// Every colour stop is recoloured with no transparency check, unlike the state
					// colour above.
					for (ColorStop stop : gradientFill.getColorPoints())
					{
						stop.setColor(c);
					}
				}
				break;

			case 2:
				PatternSettings ps = (PatternSettings)fill;

				if (Color.op_Inequality(ps.getColor(), transparent))
				{
					ps.setColor(c);
				}

				// The array returned by getPalette is rewritten element by element. Example:
				// entries {transparent, red} with newColor blue become {transparent, blue}.
				int[] paletteValues = ps.getPalette();
				if (paletteValues != null)
				{
					for (int i = 0; i < paletteValues.length; i++)
					{
						if (Color.op_Inequality(Color.fromArgb(paletteValues[i]), transparent))
						{
							paletteValues[i] = newColor;
						}
					}
				}
				break;

			default:
				throw new ArgumentOutOfRangeException();
		}
	}

	private void convertFromPathFill(PathFillBlock pathFillBlock)
	{
		// A new pattern state is created only when the current fill is not PatternSettings;
		// otherwise the fill is left as it is.
		if (!TypeHelper.isInstance(this.fill, PatternSettings.class))
		{
			PatternSettings gradientSettings = PatternSettings.create();

			gradientSettings.setPatternName(pathFillBlock.getPatternName());
			gradientSettings.setHorizontalOffset(pathFillBlock.getOffset().getX());
			gradientSettings.setVerticalOffset(pathFillBlock.getOffset().getY());
			gradientSettings.setScale(pathFillBlock.getScale());
			gradientSettings.setPatternId(pathFillBlock.getPatternId());
			gradientSettings.setAlign(pathFillBlock.isAlign());

			// refresh runs on the fully configured settings before they become the layer's fill.
			PatternSettings.refresh(gradientSettings);

			this.fill = gradientSettings;
		}
	}

	private void convertFromGradient(GradientBlock block)
	{
		GradientFillState gradientFill;

		// An existing gradient state is reused, and either way every property below is copied from
		// the block on each call.
		if (!TypeHelper.isInstance(fill, GradientSettings.class))
		{
			gradientFill = GradientFillState.create(block);
			fill = gradientFill;
		}
		else
		{
			gradientFill = (GradientFillState)fill;
		}

		gradientFill.setName(block.getName());
		gradientFill.setReverse(block.isReverse());

		gradientFill.setAngle(block.getAngle());
		gradientFill.setScale(block.getScale());

		gradientFill.setDither(block.isDither());
		gradientFill.setGradientType(block.getGradientType());
		ShadowOffset so = block.getOffset();
		// When the block has no offset, the state keeps its previous offsets.
		if (so != null)
		{
			gradientFill.setOffsetX(so.getX());
			gradientFill.setOffsetY(so.getY());
		}
		gradientFill.setAlign(block.isAlign());

		gradientFill.setColorPoints(block.getColorPoints());
		gradientFill.setTransparencyPoints(block.getTransparencyPoints());
	}

	private void convertFromSolidFill(SolidFillBlock solidFillBlock)
	{
		// A solid state is created only when the fill is of another type, while the colour is
		// copied on every call.
		if (!TypeHelper.isInstance(fill, SolidColorSettings.class))
		{
			fill = ShapeColorState.create();
		}

		((SolidColorSettings)fill).setColor(solidFillBlock.getColor());
	}
}
