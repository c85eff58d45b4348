/*
 * Writes blocks of 64-bit pixels into a whole-image store turned by 180 degrees, so each source
 * point (x, y) lands at (width - 1 - x, height - 1 - y). process64 takes the long buffer from the
 * base class, or, when none could be allocated, its 8-byte-per-pixel stream; the 32-bit process
 * path throws NotSupportedException. ptDest and blockSize are not read.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.conversion.ByteConverter;

/**
 * 64-bit variant; only process64 is supported.
 */
public class Rotate180Processor64 extends PixelProcessor64 {
    /**
     * For a 180-degree turn the target size equals the source size, and copyRect is expected to
     * lie inside it.
     */
    public Rotate180Processor64(int width, int height) {
        super(new Size(width, height));
    }

    @Override
    public void process(Rectangle copyRect, int[] imgData, Point ptDest, Point blockSize) {
        throw new NotSupportedException();
    }

    /**
     * pixels must hold at least rectWidth * rectHeight values.
     */
    @Override
    public void process64(Rectangle copyRect, long[] pixels, Point ptDest, Point blockSize) {
        int height = this.getSize().getHeight();
        int width = this.getSize().getWidth();
        int rectWidth = copyRect.getWidth();
        int rectHeight = copyRect.getHeight();
        int count = 0;
        int top = copyRect.getTop();
        int left = copyRect.getLeft();
        com.aspose.imaging.internal.buffer.LongCollection data = this.getLongBuffer();
        // A null buffer means the memory manager failed to allocate one, so the stream branch is
        // used.
        if (data != null) {
            for (int y = 0; y < rectHeight; y++) {
                for (int x = 0; x < rectWidth; x++) {
                    // Mirror of both axes. With width 5 and height 4, source (1,2) goes to (3,1),
                    // index 3 + 5 = 8.
                    data.setLongAt(((width - (x + left) - 1) + ((height - (y + top) - 1) * width)), pixels[count++]);
                }
            }
        } else {
            StreamContainer strm = this.getLongStream();
            for (int y = 0; y < rectHeight; y++) {
                for (int x = 0; x < rectWidth; x++) {
                    // Byte offset at 8 bytes per pixel; the seek is skipped when the stream
                    // position already matches.
                    int pos1 = (((width - (x + left) - 1) + ((height - (y + top) - 1) * width)) * 8);
                    // Target positions run backwards here, so each write after the first usually
                    // needs a seek.
                    if (strm.getPosition() != pos1) {
                        strm.seek(pos1, 0);
                    }

                    // count follows the row-major order of pixels.
                    byte[] rawData = ByteConverter.toBytes(pixels[count++]);
                    strm.write(rawData, 0, 8);
                }
            }
        }
    }
}
