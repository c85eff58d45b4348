/*
 * Recognizes a block by two 32-bit values at its start. It then reads a length-prefixed payload
 * from a fixed offset and zero-pads it to a multiple of 4 before wrapping it in an
 * AlignedDataResource.
 */
package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.AlignedDataResource;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.PsdBlockReader;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

public class AlignedDataReader implements PsdBlockReader {
    @Override
    public boolean matches(StreamContainer stream, int length) {
        // matches consumes eight bytes from the current position; a short read yields false
        // without comparing anything.
        boolean flag = false;
        byte[] buffer = new byte[8];
        int count = stream.read(buffer);
        if (count == 8) {
            int sign = ByteConverter.toInt32(buffer, 0);
            int resources = ByteConverter.toInt32(buffer, 4);
            flag = sign == 943868237 && 1819635305 == resources;
        }
        return flag;
    }

    @Override
    public PsdBlock read(StreamContainer stream, int length) {
        // Seeks to absolute offset 8, past the two values that matches compared, so read does not
        // depend on where matches left the stream; the length argument is not used.
        stream.seek(8, 0);
        int size = ByteConverter.toInt32(PsdStreamHelper.readBytes(stream, 4), 0);
        byte[] raw = PsdStreamHelper.readBytes(stream, size);
        // pad the data to a multiple of 4 bytes
        if (size % 4 != 0) {
            // Example: size 10 gives 10 % 4 = 2, so a 12-byte array is made whose last two bytes
            // stay zero; a size of 0 or 8 skips padding.
            byte[] temp = new byte[size + 4 - (size % 4)];
            System.arraycopy(raw, 0, temp, 0, size);
            raw = temp;
        }
        AlignedDataResource block = new AlignedDataResource();
        block.setData(raw);
        return block;
    }
}
