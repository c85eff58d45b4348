/*
 * Recognizes a block by two 32-bit values at its start and reads its length-prefixed payload into
 * a PsdTxt2Resource. It then hands that resource to TextDataSerializer to update it from the
 * payload.
 */
package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.PsdTxt2Resource;
import com.aspose.imaging.internal.adjustments2.TextDataSerializer;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.PsdBlockReader;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

public class CompositeDataReader implements PsdBlockReader {
    @Override
    public boolean matches(StreamContainer stream, int length) {
        boolean flag = false;
        byte[] buffer = new byte[8];
        int count = stream.read(buffer);
        if (count == 8) {
            int sign = ByteConverter.toInt32(buffer, 0);
            int resources = ByteConverter.toInt32(buffer, 4);
            flag = sign == 943868237 && 1417180210 == resources;
        }
        return flag;
    }

    @Override
    public PsdBlock read(StreamContainer stream, int length) {
        // Offset 8 is absolute and skips the two values that matches compared; the length
        // parameter is ignored in favour of the stored 4-byte length.
        stream.seek(8, 0);
        byte[] lenData = PsdStreamHelper.readBytes(stream, 4);
        int lenOfFile = ByteConverter.toInt32(lenData, 0);
        byte[] data = PsdStreamHelper.readBytes(stream, lenOfFile);
        PsdTxt2Resource resource = new PsdTxt2Resource();
        resource.setData(data);

        // Runs after setData, so the serializer receives the resource with the payload already
        // set.
        new TextDataSerializer().updateFromSource(resource);
        return resource;
    }
}
