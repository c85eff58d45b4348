/*
 * Places each 64-bit block pixel (x, y) at destination row x, column destWidth - 1 - y. process64
 * writes to the long buffer or else the long stream, and the int overload throws
 * NotSupportedException.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.buffers.PixelBuffer64;
import com.aspose.imaging.internal.lang.BitConverter;

public class VerticalFlipProcessor64 extends PixelProcessor64 {

	public VerticalFlipProcessor64(int width, int height) {
		super(new Size(width, height));
	}

	@Override
	public void process(Rectangle bounds, int[] pixels, Point srcOrigin, Point dstOrigin) {
		throw new NotSupportedException();
	}

	@Override
	public void process64(Rectangle bounds, long[] pixels, Point srcOrigin, Point dstOrigin) {
		final int destWidth = this.getSize().getWidth();
		final int width = bounds.getWidth();
		final int height = bounds.getHeight();
		final int top = bounds.getTop();
		final int left = bounds.getLeft();
		final PixelBuffer64 buffer = this.getLongBuffer();
		if (buffer != null) {
			for (int i = 0; i < width; i++) {
				// Row base for the source column. Example: with destWidth 5, left 1 and top 2,
				// block pixel (i 0, j 0) goes to 5 + 5 - 2 - 1 = 7, which is row 1, column 2.
				final int xOffset = (i + left) * destWidth;
				for (int j = 0; j < height; j++) {
					final int destIndex = xOffset + destWidth - (j + top) - 1;
					final int srcIndex = i + j * width;
					buffer.setLong(destIndex, pixels[srcIndex]);
				}
			}
		} else {
			int srcIndex = 0;
			final StreamContainer stream = this.getLongStream();
			for (int i = 0; i < height; i++) {
				final int xOffset = destWidth - (i + top) - 1;
				for (int j = 0; j < width; j++) {
					// Offset is eight bytes per pixel, and the seek runs only when the stream's
					// position differs from this pixel's byte offset.
					int pos = (xOffset + (j + left) * destWidth) << 3;
					if (stream.getPosition() != pos)
						stream.seek(pos, 0);
					
					stream.write(BitConverter.getBytes(pixels[srcIndex++]), 0, 8);
				}
			}
		}
	}
}
