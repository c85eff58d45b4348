package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.BlobResource;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.PsdBlockReader;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

/**
 * Reader for one block kind: the stream starts with an 8-byte signature and key, then a 4-byte
 * data length, then that many data bytes, kept as raw bytes.
 */
public class BlobReader implements PsdBlockReader {
    /**
     * @param stream Data stream reader.
     * @param length Block data length.
     * @return True if  data stream reader contains current block data.
     */
    @Override
    public final boolean matches(StreamContainer stream, int length) {
        boolean flag = false;
        byte[] buffer = new byte[8];
        // Consumes up to 8 bytes from the current position, so the caller must reposition before
        // calling read.
        int count = stream.read(buffer);
        if (count == 8) {
            int sign = ByteConverter.toInt32(buffer, 0);
            int resources = ByteConverter.toInt32(buffer, 4);
            // A stream shorter than 8 bytes never matches; the key is the only thing that sets
            // this reader apart from the other block readers.
            flag = sign == 943868237 && 1819896164 == resources;
        }
        return flag;
    }

    /**
     * Reads a psd block from data stream reader.
     *
     * @param stream Data stream reader.
     * @param size   Block length value.
     * @return The extracted block data.
     */
    @Override
    public final PsdBlock read(StreamContainer stream, int size) {
        // Absolute position 8, past the signature and key; read relies on the block starting at
        // stream offset 0.
        stream.seek(8, 0);
        int len = ByteConverter.toInt32(PsdStreamHelper.readBytes(stream, 4), 0);
        byte[] data = PsdStreamHelper.readBytes(stream, len);
        return new BlobResource(data);
    }
}
