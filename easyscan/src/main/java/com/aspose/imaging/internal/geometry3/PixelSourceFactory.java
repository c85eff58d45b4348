/*
 * Chooses a pixel source from the layer mask and whichever byte buffers exist under keys -1, -2
 * and -3; the factory instance itself is the fallback when none apply.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.internal.collections.ResourceMap;

public class PixelSourceFactory {
	public static PixelSourceFactory create(PsdLayer layer, ResourceMap<byte[]> buffers)
	{
		boolean hasUserMask = buffers.containsKey(-1);
		ImageBounds layerMask = layer.getLayerMask();
		if (layerMask != null)
		{
			// For -2 without -3, it gives AlphaMask over -1 and -2 when -1 exists, otherwise Alpha
			// over -2.
			if (buffers.containsKey(-2) && !buffers.containsKey(-3))
			{
				if (hasUserMask)
				{
					return new AlphaMaskPixelSource(buffers.get(-1), buffers.get(-2), layerMask);
				}
				else if (!buffers.containsKey(-3))
				{
					return new AlphaPixelSource(buffers.get(-2), layerMask);
				}
			}

			if (buffers.containsKey(-3))
			{
				if (hasUserMask)
				{
					return buffers.containsKey(-2)
							? new DoubleMaskPixelSource(buffers.get(-1), buffers.get(-2), buffers.get(-3), layerMask)
							: new AlphaMaskPixelSource(buffers.get(-1), buffers.get(-3), layerMask);
				}
				else
				{
					return buffers.containsKey(-2)
							? new AlphaPixelSource(buffers.get(-2), layerMask)
							: new AlphaPixelSource(buffers.get(-3), layerMask);
				}
			}
		}

		if (hasUserMask)
		{
			return new PixelSource(buffers.get(-1));
		}

		return new PixelSourceFactory();
	}

	public int getPixel(int i, int j, int channel)
	{
		// The fallback value is 0xFF in the top byte and zero elsewhere, for every point and
		// channel.
		return 0xFF000000;
	}
}
