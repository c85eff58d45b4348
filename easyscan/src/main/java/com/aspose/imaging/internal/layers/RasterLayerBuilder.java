/*
 * Creates and initializes raster layers from a color mode, a name and a rectangle.
 * createRasterLayer builds the block array, a rendering item chosen by the HDR switch followed by
 * the common items, attaches it to a new PsdLayer and passes the layer to initRasterLayer. That
 * method copies the bounds, sets the name, flags, opacity and visibility, and allocates channel
 * buffers sized to the rectangle.
 */
package com.aspose.imaging.internal.layers;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.adjustments2.RenderingResource;
import com.aspose.imaging.internal.geometry3.ChannelInfo;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.PsdLayer;
import com.aspose.imaging.system.collections.Generic.List;

public final class RasterLayerBuilder
{
	private RasterLayerBuilder()
	{
	}

	public static PsdLayer createRasterLayer(int colorMode, String name, Rectangle bounds)
	{
		// The three-argument form is the non-HDR case.
		return RasterLayerBuilder.createRasterLayer(colorMode, name, bounds, false);
	}

	public static PsdLayer createRasterLayer(int colorMode, String name, Rectangle bounds, boolean useHdr)
	{
		PsdBlock[] items = RasterLayerBuilder.buildRasterItems(colorMode, useHdr);
		PsdLayer layer = new PsdLayer();
		layer.setAdditionalInfo(items);
		RasterLayerBuilder.initRasterLayer(layer, name, bounds);
		return layer;
	}

	public static void initRasterLayer(PsdLayer layer, String name, Rectangle bounds)
	{
		layer.setTop(bounds.getTop());
		layer.setLeft(bounds.getLeft());
		layer.setBottom(bounds.getBottom());
		layer.setRight(bounds.getRight());
		layer.getHeader().setWidth(bounds.getWidth());
		layer.getHeader().setHeight(bounds.getHeight());

		layer.setFlags(8);
		layer.setNameRaw(name);
		layer.setOpacity((byte)0xff);
		layer.setVisible(true);
		// Each of the four channels gets two buffers of width times height bytes; a 100 by 50
		// rectangle gives 5000 bytes per buffer, 40000 in all.
		int length = bounds.getWidth() * bounds.getHeight();

		layer.setChannels(new ChannelInfo[] {
                new ChannelInfo((short)-1, new byte[length],new byte[length]),
                new ChannelInfo((short)0, new byte[length],new byte[length]),
                new ChannelInfo((short)1, new byte[length],new byte[length]),
                new ChannelInfo((short)2, new byte[length],new byte[length]),
        });
	}

	private static PsdBlock[] buildRasterItems(int colorMode, boolean useHdr)
	{
		RenderingResource renderingResource;
		// Without HDR the rendering item is created with 3 and with HDR with 2; either way it is
		// the first block, ahead of the common items.
		if (!useHdr)
		{
			renderingResource = ItemFactory.createRenderingItem(3);
		}
		else
		{
			renderingResource = ItemFactory.createRenderingItem(2);
		}

		List<PsdBlock> items = new List<PsdBlock>();
		items.addItem(renderingResource);
		items.addRange(ItemFactory.createCommonItems(colorMode));
		return items.toArray(new PsdBlock[0]);
	}
}
