package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.PsdBlockReader;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;

/**
 * Differs from Header16Reader only in the key it checks and the value 32 passed to the base
 * constructor; reading is delegated unchanged.
 */
public class Header32Reader extends DepthBlockReader implements PsdBlockReader {
    public Header32Reader() {
        super(32);
    }

    /**
     * @param stream Data stream reader.
     * @param length Block data length.
     * @return True if  data stream reader contains current block data.
     */
    @Override
    public boolean matches(StreamContainer stream, int length) {
        boolean flag = false;
        byte[] buffer = new byte[8];
        // Consumes up to 8 bytes; fewer than 8 means no match.
        int count = stream.read(buffer);
        if (count == 8) {
            int sign = ByteConverter.toInt32(buffer, 0);
            int resources = ByteConverter.toInt32(buffer, 4);
            flag = sign == 943868237 && 1282552626 == resources;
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
    public PsdBlock read(StreamContainer stream, int size) {
        return super.read(stream, size);
    }
}
