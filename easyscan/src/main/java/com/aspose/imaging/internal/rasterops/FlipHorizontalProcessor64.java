/*
 * Mirrors blocks of 64-bit pixels left to right into a whole-image store from PixelProcessor64.
 * That store is either a long buffer or, when the buffer could not be allocated, a stream of 8
 * bytes per pixel. Only process64 does work; the 32-bit entry point throws NotSupportedException.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.conversion.ByteConverter;

public class FlipHorizontalProcessor64 extends PixelProcessor64 {
    public FlipHorizontalProcessor64(int width, int height) {
        super(new Size(width, height));
    }

    @Override
    public void process(Rectangle copyRect, int[] pixels, Point ptDest, Point blockSize) {
        throw new NotSupportedException();
    }

    @Override
    public void process64(Rectangle copyRect, long[] pixels, Point ptDest, Point blockSize) {
        int width = this.getSize().getWidth();
        int rectWidth = copyRect.getWidth();
        int rectHeight = copyRect.getHeight();
        int count = 0;
        int top = copyRect.getTop();
        int left = copyRect.getLeft();
        com.aspose.imaging.internal.buffer.LongBuffer data = this.getLongBuffer();
        if (data != null) {
            for (int y = 0; y < rectHeight; y++) {
                for (int x = 0; x < rectWidth; x++) {
                    // The destination column is width-1-(x+left) in row y+top, and the block is
                    // read row-major through count. Example: width 6, left 0, x 1, top 2, y 0
                    // gives 4+12 = 16.
                    data.setLongAt((width - (x + left) - 1) + ((y + top) * width), pixels[count++]);
                }
            }
        } else {
            StreamContainer strm = this.getLongStream();
            for (int y = 0; y < rectHeight; y++) {
                for (int x = 0; x < rectWidth; x++) {
                    int pos1 = ((width - (x + left) - 1) + ((y + top) * width)) * 8;
                    // Within a row the targets move leftward. After an 8-byte write the stream
                    // sits 16 bytes past the next target, so a seek is made for almost every
                    // pixel; the check saves one only when the position already matches.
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
