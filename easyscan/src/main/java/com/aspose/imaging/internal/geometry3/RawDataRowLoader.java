/*
 * Builds an image buffer with 5 bytes per pixel for a fixed rectangle from pixel chunks delivered
 * through process. The first call allocates the buffer and copies its chunk in as the base. Every
 * later call blends its chunk over the buffer, using the header layer's opacity, combined with a
 * fifth per-pixel channel when the layer has one. setHeader must be called before the first
 * process call, because both paths read the header's channel count.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.IPartialRawDataLoader;
import com.aspose.imaging.LoadOptions;
import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.blending.BlendMath;

public class RawDataRowLoader implements IPartialRawDataLoader
{
	
	private final Rectangle bounds = new Rectangle();
	
	/**
	 * Bytes per buffer row: width times 5, so a rectangle 100 pixels wide gives 500.
	 */
	private final int rowStride;
	
	private static final int bytesPerPixel = 5;
	
	/**
	 * Stays null until the first process call allocates it; that null is what selects the copy
	 * path instead of blending.
	 */
	private byte[] pixelData;
	
	private PsdLayer header;
	
	private ChannelInfo[] channelInfos;
	
	public ChannelInfo[] getChannelInfos() {
		return channelInfos;
	}

	public void setChannelInfos(ChannelInfo[] channelInfos) {
		this.channelInfos = channelInfos;
	}

	/**
	 * Returns the live buffer, or null before any chunk has arrived.
	 */
	public byte[] getPixelData() {
		return pixelData;
	}

	public PsdLayer getHeader() {
		return header;
	}

	public void setHeader(PsdLayer header) {
		this.header = header;
	}

	public RawDataRowLoader(Rectangle bounds) {
		// The rectangle is copied in, so later changes to the caller's rectangle don't affect this
		// loader's size.
		bounds.CloneTo(this.bounds);
        rowStride = bounds.getWidth() * bytesPerPixel;
    }
	
	@Override
	public void process(Rectangle bounds, byte[] pixel, Point location,Point viewBase) {
		final int top = bounds.getTop();
		final int bottom = bounds.getBottom();
		final int left = bounds.getX();
		int si = 0;
		
		if (pixelData == null)
		{
			// the first call
			pixelData = new byte[rowStride * this.bounds.getHeight()];
			
			final int channelCount = header.getChannelCount();
			
			final int len = pixelData.length;
			
			// Each chunk row starts at its own offset from the loader width, and the source
			// advances by the layer channel count while the destination always advances by 5.
			final int chunkWidth = bounds.getWidth();
			// Each chunk row starts at pixel (location.y + y) * width + location.x of the buffer,
			// so location (2, 3) in a buffer 100 wide puts row 0 at byte (3*100+2)*5 = 1510. The
			// source advances channelCount bytes per pixel, and both loops stop when either array
			// runs out.
			for (int y = 0; y < bounds.getHeight() && si < pixel.length; y++)
			for (int x = 0, di = ((location.getY() + y) * this.bounds.getWidth() + location.getX()) * bytesPerPixel; x < chunkWidth && di < len && si < pixel.length; x++, si += channelCount, di += bytesPerPixel)
			{
				pixelData[di] = pixel[si];
				pixelData[di + 1] = pixel[si + 1];
				pixelData[di + 2] = pixel[si + 2];
				pixelData[di + 3] = pixel[si + 3];
				// Without a fifth source channel the fifth byte is set to 0xFF, which is byte -1.
				pixelData[di + 4] = channelCount > 4 ? pixel[si + 4] : (byte)-1;
			}
			
			return;
		}

		int leftOffset = left * bytesPerPixel;
		final byte[] composite = pixelData;
		final int fillOpacity = header.getOpacity() & 0xff;
		final int channelLags = header.getChannelCount() & 0xffff;
		final int width = bounds.getWidth();
		
		// merge layer with composite
		byte blendingRatio;
		int offset;
		byte f_b, f_g, f_r, f_a;
		byte b_b, b_g, b_r, b_a;
		
		for (int y = top; y < bottom; ++y) 
		{
			// Here the row offset comes from the chunk's own top and left in buffer coordinates,
			// not from location.
			offset = y * rowStride + leftOffset;
			
			for (int x = 0; x < width; x++) 
			{
				// BGRA
				f_b = pixel[si++]; // foreground blue component
				f_g = pixel[si++]; // foreground green component
				f_r = pixel[si++]; // foreground red component
				f_a = pixel[si++]; // foreground alpha component
				
				blendingRatio = (byte)fillOpacity;
				if (channelLags > 4)
				{
					// combine the extra channel byte with the fill opacity
					blendingRatio = (byte)BlendMath.combineOpacity(pixel[si++] & 0xff, fillOpacity);
				}
				
				// obtain background components
				b_b = composite[offset];
				b_g = composite[offset + 1];
				b_r = composite[offset + 2];
				b_a = composite[offset + 3];
				
				// The ratio is a signed byte: -1 is 255 and copies the foreground, 0 keeps the
				// background, and any other value interpolates.
				switch (blendingRatio) 
				{
				case -1:
					composite[offset] = f_b;
					composite[offset + 1] = f_g;
					composite[offset + 2] = f_r;
					composite[offset + 3] = f_a;
					break;
				case 0:
					composite[offset] = b_b;
					composite[offset + 1] = b_g;
					composite[offset + 2] = b_r;
					composite[offset + 3] = b_a;
					break;
				// Each component is f*r/255 + b*(255-r)/255, with each term truncated: f=200,
				// b=100, r=128 gives 100 + 49 = 149. The fifth byte of each buffer pixel is left
				// unchanged.
				default:
					// store pixel in the destination array
					composite[offset] = (byte)((f_b & 0xff) * (blendingRatio & 0xff) / 0xff + (b_b & 0xff) * (0xff - (blendingRatio & 0xff)) / 0xff);
					composite[offset + 1] = (byte)((f_g & 0xff) * (blendingRatio & 0xff) / 0xff + (b_g & 0xff) * (0xff - (blendingRatio & 0xff)) / 0xff);
					composite[offset + 2] = (byte)((f_r & 0xff) * (blendingRatio & 0xff) / 0xff + (b_r & 0xff) * (0xff - (blendingRatio & 0xff)) / 0xff);
					composite[offset + 3] = (byte)((f_a & 0xff) * (blendingRatio & 0xff) / 0xff + (b_a & 0xff) * (0xff - (blendingRatio & 0xff)) / 0xff);
					break;
				}
				offset += bytesPerPixel;
			}
		}
	}
	
	@Override
	public void process(Rectangle bounds, byte[] pixel, Point location, Point viewBase, LoadOptions loadOptions)
	{
		// The load options are ignored, so this overload behaves like the four-argument one.
		this.process(bounds, pixel, location, viewBase);
	}


}
