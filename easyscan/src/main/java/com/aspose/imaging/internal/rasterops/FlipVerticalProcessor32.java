/*
 * Writes blocks of 32-bit ARGB pixels into a whole-image store flipped top to bottom: source row r
 * lands in row height-1-r, with the column unchanged. The store is the lazily created int buffer
 * of PixelProcessor32, or its 4-bytes-per-pixel stream when no buffer was allocated.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.buffer.IntCollection;
import com.aspose.imaging.internal.conversion.ByteConverter;

public class FlipVerticalProcessor32 extends PixelProcessor32 {
    public FlipVerticalProcessor32(int width, int height) {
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
                    // Example: height 5, width 8, top 1, y 0, left 3, x 2 gives (2+3)+(5-1-1)*8 =
                    // 29, which is row 3, column 5.
                    data.setInt((x + left) + ((height - (y + top) - 1) * width), pixels[count++]);
                }
            }
        } else {
            StreamContainer strm = this.getStream();
            for (int y = 0; y < rectHeight; y++) {
                for (int x = 0; x < rectWidth; x++) {
                    // The byte offset is the pixel index times 4, and a seek precedes every 4-byte
                    // write.
                    strm.seek((((x + left) + ((height - (y + top) - 1) * width)) * 4), 0);
                    byte[] rawData = ByteConverter.toBytes(pixels[count++]);
                    strm.write(rawData, 0, 4);
                }
            }
        }
    }
}
