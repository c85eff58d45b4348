/*
 * Recognizes a block by two 32-bit values and reads its length-prefixed payload into a
 * RawPayloadResource. It leaves the stream right after the bytes actually returned.
 */
package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.RawPayloadResource;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.geometry3.PsdBlockReader;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

public class RawPayloadReader implements PsdBlockReader {
    /**
     * @param stream Data stream reader.
     * @param length Block data length.
     * @return True if  data stream reader contains current block data.
     */
    @Override
    public final boolean matches(StreamContainer stream, int length) {
        boolean flag = false;
        byte[] buffer = new byte[8];
        int count = stream.read(buffer);
        if (count == 8) {
            int sign = ByteConverter.toInt32(buffer, 0);
            int resources = ByteConverter.toInt32(buffer, 4);
            flag = sign == 943868237 && 1936223588 == resources;
        }
        return flag;
    }

    @Override
    public final PsdBlock read(StreamContainer stream, int length) {
        // Absolute offset 8 skips the matched values; the length argument is unused, and the
        // stored length field is used instead.
        stream.seek(8, 0);
        byte[] lenBuffer = PsdStreamHelper.readBytes(stream, 4);
        int blockLen = ByteConverter.toInt32(lenBuffer, 0);

        long position = stream.getPosition();
        byte[] blockData = PsdStreamHelper.readBytes(stream, blockLen);
        // This seek back and the seek below together place the stream at position plus the
        // returned array length; for example, position 12 with a 20-byte payload ends at 32.
        stream.seek(position, 0);
        RawPayloadResource rawPayloadBlock = new RawPayloadResource(blockData);

        stream.seek(position + blockData.length, 0);
        return rawPayloadBlock;
    }
}
