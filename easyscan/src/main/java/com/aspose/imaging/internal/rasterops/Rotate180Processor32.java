/*
 * Writes blocks of 32-bit ARGB pixels into a whole-image store rotated by a half turn: source
 * column c, row r lands at column width-1-c, row height-1-r. The store is the PixelProcessor32 int
 * buffer, or its 4-bytes-per-pixel stream when none was allocated.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.internal.buffer.IntCollection;
import com.aspose.imaging.internal.conversion.ByteConverter;

public class Rotate180Processor32 extends PixelProcessor32 {
    public Rotate180Processor32(int width, int height) {
        super(new Size(width, height));
    }

    @Override
    public void process(Rectangle copyRect, int[] pixels, Point ptDest, Point blockSize) {
        int height = this.getSize().getHeight();
        int width = this.getSize().getWidth();
        int rectWidth = copyRect.getWidth();
        int rectHeight = copyRect.getHeight();
        int count = 0;
        int top = copyRect.getTop();
        int left = copyRect.getLeft();
        IntCollection data = this.getIntBuffer();
        if (data != null) {
            for (int y = 0; y < rectHeight; y++) {
                for (int x = 0; x < rectWidth; x++) {
                    // Example: width 4, height 3, left 0, top 0, x 1, y 0 gives (4-1-1)+(3-0-1)*4
                    // = 10, which is row 2, column 2.
                    data.setInt(((width - (x + left) - 1) + ((height - (y + top) - 1) * width)), pixels[count++]);
                }
            }
        } else {
            for (int y = 0; y < rectHeight; y++) {
                for (int x = 0; x < rectWidth; x++) {
                    // getStream is called for each pixel, but after the first call it returns the
                    // same stream. A seek precedes each write because the targets run backward.
                    this.getStream().seek((((width - (x + left) - 1) + ((height - (y + top) - 1) * width)) * 4), 0);
                    byte[] rawData = ByteConverter.toBytes(pixels[count++]);
                    this.getStream().write(rawData, 0, 4);
                }
            }
        }
    }
}
