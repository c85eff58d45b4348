/*
 * Reads a pixel as the AND of one RGB byte and one mask byte inside the ImageBounds rectangle;
 * outside that rectangle, or past the mask's end, it returns the bounds' default colour.
 */
package com.aspose.imaging.internal.geometry3;

class AlphaMaskPixelSource extends PixelSource
{
	protected int left;
	protected int top;
	protected int width;
	protected int height;
	private final int background;
	private final byte[] alphaMask;


	AlphaMaskPixelSource(byte[] rgb, byte[] m, ImageBounds layerMask)
	{
		data = rgb;
		this.alphaMask = m;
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

		int layerOffset = (y * width + x);
		if (layerOffset < 0 || layerOffset >= alphaMask.length)
		{
			return background;
		}

		// data is indexed by channel while the mask is indexed by pixel offset; their AND lands in
		// bits 24 to 31, e.g. 0xF0 & 0x3C gives 0x30000000.
		return (data[channel] & 0xFF & (alphaMask[layerOffset] & 0xFF) & 0xFF) << 24;
	}
}
