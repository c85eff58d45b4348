/*
 * Interleaves bytes from one string per color component into a pixel buffer, feeds them through
 * the buffer's decoder and returns the number of bytes it wrote.
 */
package com.aspose.imaging.internal.pixelpipeline;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.helpers.MathUtils;
import com.aspose.imaging.internal.pixeldata.PixelBuffer;
import com.aspose.imaging.internal.psobjects.PsString;

public class PixelDataDecoder {

    public final int decodeAll(PsString[] arrays, PixelBuffer pixelData, int height) {
        if (arrays == null) {
            throw new ArgumentNullException("dataSources");
        }
        if (pixelData == null || pixelData.getData() == null) {
            throw new ArgumentNullException("pixelData");
        }

        // At least one array is needed, and arrays past the component count are ignored.
        int count = arrays[0].getLength();

        int arrayCount = pixelData.getComponents();
        if (arrays.length < arrayCount) {
            throw new ArgumentException("arrays");
        }
        for (int j = 1; j < arrayCount; j++) {
            count = MathUtils.min(count, arrays[j].getLength());
        }
        // Samples stop at the shortest array and at the limit divided by the component count;
        // lengths 10, 8 and 12 with three components and a limit of 30 give 8.
        int maxIndex = MathUtils.min(count, height / pixelData.getComponents());

        // Interleaves one byte from each source per sample.
        int result = 0;
        for (int index = 0; index < maxIndex; index++) {
            for (int j = 0; j < arrayCount; j++) {
                PsString array = arrays[j];
                byte val = array.getByte(index);
                result += pixelData.decodeByte(val);
            }
        }
        return result;
    }
}
