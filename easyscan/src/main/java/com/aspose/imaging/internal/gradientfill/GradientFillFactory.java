package com.aspose.imaging.internal.gradientfill;

import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.internal.adjustments2.GradientBlock;
import com.aspose.imaging.internal.adjustments2.PathFillBlock;
import com.aspose.imaging.internal.adjustments2.SolidFillBlock;
import com.aspose.imaging.internal.events.WeakHandler;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.psdsave.BlockChangeArgs;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.psdsave.PsdLayerWriter;
import com.aspose.imaging.internal.types.TypeHelper;

/**
* <p>Class GradientFillFactory</p>*/
public final class GradientFillFactory
{
	private GradientFillFactory()
	{
	}

	/**
	* Loads Gradient Fill layer from source
	*  @param source Source, which contains layer information in binary
	 * @param palette Palette
	 * @param resourses Image resources which contain all blocks of Gradient Fill block.
	 * @param layerWriter The psd layer writer.
	 * @return Return object of <see cref="GradientFillLayer"></see> with parsed information, or null if no fill block is found
	*/
	public static GradientFillLayer create(ImageSource source, IColorPalette palette, PsdBlock[] resourses, PsdLayerWriter layerWriter)
	{
		// The first fill block found decides the result, and the array order gives the priority.
		// Solid and gradient blocks need no handler.
		for (PsdBlock resource : resourses)
		{
			if (TypeHelper.isInstance(resource, SolidFillBlock.class))
			{
				return GradientFillLayer.create(source, palette);
			}
			if (TypeHelper.isInstance(resource, GradientBlock.class))
			{
				return GradientFillLayer.create(source, palette);
			}
			if (TypeHelper.isInstance(resource, PathFillBlock.class))
			{
				GradientFillLayer layer = GradientFillLayer.create(source, palette);

				// The handler holds the layer weakly, so the writer's event does not keep the
				// layer alive.
				FillChangeHandler changeHandler = new FillChangeHandler(layer);

				// Removing the handler before adding it keeps it from being registered twice,
				// assuming handlers compare equal by target.
				layerWriter.channelsEvent.remove(changeHandler);
				layerWriter.channelsEvent.add(changeHandler);
				
				return layer;
			}
		}
		// Null when there is no solid, gradient or path fill block. An empty array gives null too.
		return null;
	}
	private static final class FillChangeHandler extends WeakHandler<GradientFillLayer, BlockChangeArgs>
	{

		public FillChangeHandler(GradientFillLayer target)
		{
			super(target);
		}

		@Override
		protected void handle(GradientFillLayer target, Object sender, BlockChangeArgs e)
		{
			target.onPaletteChanged(sender, e);
		}
	}
}
