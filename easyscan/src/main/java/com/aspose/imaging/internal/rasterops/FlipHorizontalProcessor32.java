/*
 * Writes each incoming block of 32-bit ARGB pixels into a whole-image store, mirrored left to
 * right, so source column c lands in column width-1-c of the same row. The store comes lazily from
 * the PixelProcessor32 base: an int buffer when one could be allocated, otherwise a stream holding
 * 4 bytes per pixel.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.buffer.IntCollection;
import com.aspose.imaging.internal.conversion.ByteConverter;

public class FlipHorizontalProcessor32 extends PixelProcessor32 {
    public FlipHorizontalProcessor32(int width, int height) {
        super(new Size(width, height));
    }

    @Override
    public void process(Rectangle copyRect, int[] pixels, Point ptDest, Point blockSize) {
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
                    // The block is read row by row through count. Example: width 10, left 2, x 0,
                    // top 1, y 0 gives (10-2-1)+1*10 = 17, which is row 1, column 7.
                    data.setInt((width - (x + left) - 1) + ((y + top) * width), pixels[count++]);
                }
            }
        } else {
            StreamContainer strm = this.getStream();
            for (int y = 0; y < rectHeight; y++) {
                for (int x = 0; x < rectWidth; x++) {
                    // The byte offset is the pixel index times 4, and a seek is made before every
                    // write because the targets run right to left.
                    strm.seek(((width - (x + left) - 1) + ((y + top) * width)) * 4, 0);
                    byte[] rawData = ByteConverter.toBytes(pixels[count++]);
                    strm.write(rawData, 0, 4);
                }
            }
        }
    }
}
