/*
 * Extends the single-mask source with a second mask whose rectangle and default colour come from
 * MaskBounds; the first mask's value is computed, then ANDed with the second mask's byte.
 */
package com.aspose.imaging.internal.geometry3;

class DoubleMaskPixelSource extends AlphaMaskPixelSource
{
	private final byte[] secondaryMask;
	private final int left2;
	private final int top2;
	private final int width2;
	private final int height2;
	private final int background2;

	DoubleMaskPixelSource(byte[] rgb, byte[] m1, byte[] m2, ImageBounds layerMask)
	{
		super(rgb, m1, layerMask);
		this.secondaryMask = m2;
		// layerMask must actually be a MaskBounds, or these casts throw ClassCastException.
		left2 = ((MaskBounds)layerMask).getSecondLeft();
		width2 = ((MaskBounds)layerMask).getSecondRight() - left2;
		top2 = ((MaskBounds)layerMask).getSecondTop();
		height2 = ((MaskBounds)layerMask).getSecondBottom() - top2;
		background2 = (((MaskBounds)layerMask).getSecondDefaultColor() & 0xFF) << 24;
	}

	@Override
	public int getPixel(int i, int j, int channel)
	{
		// The arithmetic shift sign-extends values of 0x80 and up (0xFF000000 gives -1), but the
		// later AND with a 0 to 255 mask byte clears those upper bits.
		final int s1 = super.getPixel(i, j, channel) >> 24;
		final int x = i - left2;
		final int y = j - top2;
		if (x < 0 || y < 0 || x >= width2 || y >= height2)
		{
			return background2;
		}

		final int layerOffset = (y * width2 + x);
		if (layerOffset < 0 || layerOffset >= secondaryMask.length)
		{
			return background2;
		}

		return (s1 & (secondaryMask[layerOffset] & (char) 0xFF) & (char) 0xFF) << 24;
	}
}
