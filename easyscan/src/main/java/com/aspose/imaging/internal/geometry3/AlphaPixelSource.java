/*
 * Reads a pixel straight from a one-byte-per-pixel array laid over the ImageBounds rectangle, and
 * returns the bounds' default colour outside it or past the array's end.
 */
package com.aspose.imaging.internal.geometry3;

class AlphaPixelSource extends PixelSource
{
	private final int left;
	private final int top;
	private final int width;
	private final int height;
	private final int background;

	AlphaPixelSource(byte[] data, ImageBounds layerMask)
	{
		this.data = data;
		left = layerMask.getLeft();
		width = layerMask.getRight() - left;
		top = layerMask.getTop();
		height = layerMask.getBottom() - top;
		background = (layerMask.getDefaultColor() & 0xFF) << 24;
	}

	@Override
	public int getPixel(int i, int j, int channel)
	{
		int x = i - left;
		int y = j - top;
		if (x < 0 || y < 0 || x >= width || y >= height)
		{
			return background;
		}

		// The offset is row-major within the bounds: with width 10, a point at (3, 2) relative to
		// left and top is offset 23.
		int layerOffset = y * width + x;
		if (layerOffset < 0 || layerOffset >= data.length)
		{
			return background;
		}

		return ((int) (data[layerOffset] & (char) 0xFF)) << 24;
	}
}
