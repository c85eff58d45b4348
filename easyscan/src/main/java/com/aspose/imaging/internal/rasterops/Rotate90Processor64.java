/*
 * Places blocks of 64-bit pixels into a long store from PixelProcessor64 with rows and columns
 * swapped: source column c, row r goes to column r, row height-1-c of the output layout given to
 * the constructor. The long buffer is used when it was allocated, otherwise the 8-bytes-per-pixel
 * stream. The 32-bit process method throws NotSupportedException.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.conversion.ByteConverter;

public class Rotate90Processor64 extends PixelProcessor64 {
    public Rotate90Processor64(int width, int height) {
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
                int pos1 = (height - (x + left) - 1) * width;
                for (int y = 0; y < rectHeight; y++) {
                    // Here pos1 is the pixel index where the output row starts, not a byte offset.
                    // The block is read with stride rectWidth.
                    data.setLongAt(pos1 + (y + top), pixels[x + y * rectWidth]);
                }
            }
        } else {
            int newPos = 0;
            StreamContainer strm = this.getLongStream();
            for (int y = 0; y < rectHeight; y++) {
                int y1 = y + top;
                for (int x = 0; x < rectWidth; x++) {
                    // Byte offset of the target. Consecutive x move one output row up, width*8
                    // bytes back, so the check rarely avoids a seek. Example: width 3, height 4,
                    // top 0, left 0, y 1, x 0 gives (1+3*3)*8 = 80.
                    int pos1 = (y1 + (height - (x + left) - 1) * width) * 8;
                    if (strm.getPosition() != pos1) {
                        strm.seek(pos1, 0);
                    }

                    byte[] rawData = ByteConverter.toBytes(pixels[newPos++]);
                    strm.write(rawData, 0, 8);
                }
            }
        }
    }
}
