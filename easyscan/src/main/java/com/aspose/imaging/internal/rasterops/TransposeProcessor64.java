/*
 * Transposes a block of 64-bit pixels so source (x, y) goes to destination row x, column y. Only
 * process64 works; the int overload throws NotSupportedException.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.buffers.PixelBuffer64;
import com.aspose.imaging.internal.lang.BitConverter;

public class TransposeProcessor64 extends PixelProcessor64 {

	public TransposeProcessor64(int width, int height) {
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
			// Example: with destWidth 4, left 1 and top 3, block pixel (i 0, j 2) from pixels[2 ×
			// width] goes to index 4 + 5 = 9.
			for (int i = 0; i < width; i++) {
				final int xOffset = (i + left) * destWidth;
				for (int j = 0; j < height; j++) {
					final int destIndex = xOffset + (j + top);
					final int srcIndex = i + j * width;
					buffer.setLong(destIndex, pixels[srcIndex]);
				}
			}
		} else {
			int srcIndex = 0;
			final StreamContainer stream = this.getLongStream();
			for (int i = 0; i < height; i++) {
				final int xOffset = i + top;
				for (int j = 0; j < width; j++) {
					// Offset is eight bytes per pixel. Consecutive pixels in a source row are
					// destWidth pixels apart, so the seek is skipped only when the stream is
					// already in place, as with destWidth 1.
					int pos = (xOffset + (j + left) * destWidth) << 3;
					if (stream.getPosition() != pos)
						stream.seek(pos, 0);
					
					stream.write(BitConverter.getBytes(pixels[srcIndex++]), 0, 8);
				}
			}
		}
	}
}
