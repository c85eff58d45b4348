/*
 * Writes a block of 32-bit pixels so source pixel (x, y) goes to destination row x, column
 * destWidth - 1 - y. Output goes to the int buffer, or else to the stream at four bytes per pixel.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.buffers.PixelBuffer32;
import com.aspose.imaging.internal.lang.BitConverter;

public class VerticalFlipProcessor32 extends PixelProcessor32 {

	public VerticalFlipProcessor32(int width, int height) {
		super(new Size(width, height));
	}

	@Override
	public void process(Rectangle bounds, int[] pixels, Point srcOrigin, Point dstOrigin) {
		final int destWidth = this.getSize().getWidth();
		final int width = bounds.getWidth();
		final int height = bounds.getHeight();
		final int top = bounds.getTop();
		final int left = bounds.getLeft();
		final PixelBuffer32 buffer = this.getIntBuffer();
		if (buffer != null) {
			for (int i = 0; i < width; i++) {
				final int xOffset = (i + left) * destWidth;
				for (int j = 0; j < height; j++) {
					// Example: with destWidth 4, left 0 and top 0, pixel (0, 0) goes to index 3
					// and pixel (0, 3) to index 0, so the first source row fills the last
					// destination column.
					final int destIndex = xOffset + destWidth - (j + top) - 1;
					final int srcIndex = i + j * width;
					buffer.setInt(destIndex, pixels[srcIndex]);
				}
			}
		} else {
			int srcIndex = 0;
			final StreamContainer stream = this.getStream();
			for (int i = 0; i < height; i++) {
				// Column offset mirrored from the row, so source row 0 maps to column destWidth -
				// 1.
				final int xOffset = destWidth - (i + top) - 1;
				for (int j = 0; j < width; j++) {
					// seek origin 0 = stream start
					stream.seek((xOffset + (j + left) * destWidth) << 2, 0);
					stream.write(BitConverter.getBytes(pixels[srcIndex++]), 0, 4);
				}
			}
		}
	}
}
