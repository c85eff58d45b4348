/*
 * Writes blocks of 32-bit ARGB pixels into a whole-image store with rows and columns swapped and
 * both reversed: source column c, row r lands at column width-1-r, row height-1-c. Here width and
 * height are the output layout given to the constructor. Source columns index output rows, so
 * left+rectWidth must not exceed height and top+rectHeight must not exceed width.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.buffer.IntCollection;
import com.aspose.imaging.internal.conversion.ByteConverter;

public class Rotate270Processor32 extends PixelProcessor32 {
    public Rotate270Processor32(int width, int height) {
        super(new Size(width, height));
    }

    @Override
    public void process(Rectangle copyRect, int[] pixels, Point ptDest, Point blockSize) {
        int height = this.getSize().getHeight();
        int width = this.getSize().getWidth();
        int rectWidth = copyRect.getWidth();
        int rectHeight = copyRect.getHeight();
        int top = copyRect.getTop();
        int left = copyRect.getLeft();
        IntCollection data = this.getIntBuffer();
        if (data != null) {
            // The buffer path walks the block column by column and fixes the output row once per
            // source column in offset. Pixels are still read row-major with stride rectWidth.
            for (int x = 0; x < rectWidth; x++) {
                int offset = (height - (x + left) - 1) * width;
                for (int y = 0; y < rectHeight; y++) {
                    data.setInt((width - (y + top) - 1) + offset, pixels[x + y * rectWidth]);
                }
            }
        } else {
            StreamContainer strm = this.getStream();
            int count = 0;
            for (int y = 0; y < rectHeight; y++) {
                int y1 = width - (y + top) - 1;
                for (int x = 0; x < rectWidth; x++) {
                    // Example: width 3, height 4, top 0, left 0, y 1, x 2 gives y1 = 1 and index
                    // 1+(4-2-1)*3 = 4, so the byte offset is 16.
                    strm.seek((y1 + (height - (x + left) - 1) * width) * 4, 0);
                    byte[] rawData = ByteConverter.toBytes(pixels[count++]);
                    strm.write(rawData, 0, 4);
                }
            }
        }
    }
}
