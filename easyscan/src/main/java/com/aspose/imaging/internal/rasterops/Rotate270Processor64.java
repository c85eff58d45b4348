/*
 * Places blocks of 64-bit pixels into a long store from PixelProcessor64 with rows and columns
 * swapped and both reversed: source column c, row r goes to column width-1-r, row height-1-c of
 * the output layout given to the constructor. The long buffer is used when it was allocated, else
 * the 8-bytes-per-pixel stream. The 32-bit entry point throws NotSupportedException.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.conversion.ByteConverter;

public class Rotate270Processor64 extends PixelProcessor64 {
    public Rotate270Processor64(int width, int height) {
        super(new Size(width, height));
    }

    @Override
    public void process(Rectangle copyRect, int[] pixels, Point ptDest, Point blockSize) {
        throw new NotSupportedException();
    }

    @Override
    public void process64(Rectangle copyRect, long[] pixels, Point ptDest, Point blockSize) {
        int height = this.getSize().getHeight();
        int width = this.getSize().getWidth();
        int rectWidth = copyRect.getWidth();
        int rectHeight = copyRect.getHeight();
        int top = copyRect.getTop();
        int left = copyRect.getLeft();
        com.aspose.imaging.internal.buffer.LongBuffer data = this.getLongBuffer();
        if (data != null) {
            for (int x = 0; x < rectWidth; x++) {
                int offset = (height - (x + left) - 1) * width;
                for (int y = 0; y < rectHeight; y++) {
                    // Example: width 3, height 4, left 1, top 0, x 0, y 2 gives offset (4-1-1)*3 =
                    // 6 and index (3-2-1)+6 = 6. The block is read with stride rectWidth.
                    data.setLongAt((width - (y + top) - 1) + offset, pixels[x + y * rectWidth]);
                }
            }
        } else {
            int count = 0;
            StreamContainer strm = this.getLongStream();
            for (int y = 0; y < rectHeight; y++) {
                // Output column for the whole source row, fixed before the inner loop.
                int y1 = width - (y + top) - 1;
                for (int x = 0; x < rectWidth; x++) {
                    int pos1 = (y1 + (height - (x + left) - 1) * width) * 8;
                    // Each step in x moves one output row up, width*8 bytes back, so a seek is
                    // normally needed. It is skipped only when the stream already sits at the
                    // target.
                    if (strm.getPosition() != pos1) {
                        strm.seek(pos1, 0);
                    }

                    byte[] rawData = ByteConverter.toBytes(pixels[count++]);
                    strm.write(rawData, 0, 8);
                }
            }
        }
    }
}
