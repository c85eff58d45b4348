/*
 * Writes blocks of 32-bit ARGB pixels into a whole-image store with rows and columns swapped:
 * source column c, row r lands at column r, row height-1-c of the output layout given to the
 * constructor. The store is the PixelProcessor32 int buffer, or its 4-bytes-per-pixel stream when
 * none was allocated.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.buffer.IntCollection;
import com.aspose.imaging.internal.conversion.ByteConverter;

public class Rotate90Processor32 extends PixelProcessor32 {
    public Rotate90Processor32(int width, int height) {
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
            for (int x = 0; x < rectWidth; x++) {
                int offset = (height - (x + left) - 1) * width;
                for (int y = 0; y < rectHeight; y++) {
                    // Example: width 3, height 4, left 1, top 2, x 0, y 0 gives offset (4-1-1)*3 =
                    // 6 and index 6+2 = 8, which is row 2, column 2.
                    data.setInt(offset + (top + y), pixels[x + y * rectWidth]);
                }
            }
        } else {
            StreamContainer strm = this.getStream();
            int count = 0;
            for (int y = 0; y < rectHeight; y++) {
                int y1 = y + top;
                for (int x = 0; x < rectWidth; x++) {
                    // Same index as the buffer path, times 4 for the byte offset. This path walks
                    // the block row by row, so pixels are consumed in order through count.
                    strm.seek((y1 + (height - (x + left) - 1) * width) * 4, 0);
                    byte[] rawData = ByteConverter.toBytes(pixels[count++]);
                    strm.write(rawData, 0, 4);
                }
            }
        }
    }
}
