/*
 * Flips blocks of 64-bit pixels top to bottom into a whole-image store from PixelProcessor64. That
 * store is a long buffer when one was allocated, else a stream of 8 bytes per pixel. Only
 * process64 does work; process throws NotSupportedException.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.conversion.ByteConverter;

public class FlipVerticalProcessor64 extends PixelProcessor64 {
    public FlipVerticalProcessor64(int width, int height) {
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
        int count = 0;
        int top = copyRect.getTop();
        int left = copyRect.getLeft();
        com.aspose.imaging.internal.buffer.LongBuffer data = this.getLongBuffer();
        if (data != null) {
            for (int y = 0; y < rectHeight; y++) {
                for (int x = 0; x < rectWidth; x++) {
                    // Example: height 5, width 8, top 1, y 0, left 3, x 2 gives (2+3)+(5-1-1)*8 =
                    // 29, which is row 3, column 5; pixels come row-major through count.
                    data.setLongAt((x + left) + ((height - (y + top) - 1) * width), pixels[count++]);
                }
            }
        } else {
            StreamContainer strm = this.getLongStream();
            for (int y = 0; y < rectHeight; y++) {
                for (int x = 0; x < rectWidth; x++) {
                    int pos1 = (((x + left) + ((height - (y + top) - 1) * width)) * 8);
                    // Consecutive x in a row map to consecutive pixels. Once a write has advanced
                    // the stream by 8 bytes it already sits at the next target, so the seek is
                    // skipped; a seek is still needed at the start of each row.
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
