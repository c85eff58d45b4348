/*
 * Recognises one kind of tagged block by its 8-byte header and wraps a fixed 4-byte payload in a
 * VersionedDataBlock. read assumes the block begins at stream offset 0.
 */
package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.VersionedDataBlock;
import com.aspose.imaging.internal.converters.BigEndianBitConverter;
import com.aspose.imaging.internal.geometry3.BlockReader;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

/**
 * "knko" block reader.
 */
public class VersionedDataReader implements BlockReader
{
    @Override
    public final boolean canRead(StreamContainer stream, int length)
    {
        boolean result = false;
        int sign, blockId;
        byte[] data = new byte[8];
        if ((stream.read(data)) == 8)
        {
            sign = BigEndianBitConverter.toInt32(data, 0);
            blockId = BigEndianBitConverter.toInt32(data, 4);
            // The signature and key are compared as big-endian ints; a short read or any other
            // pair gives false.
            if (sign == 943868237 && 1802398575 == blockId)
                result = true;
        }
        return result;
    }

    @Override
    public final PsdBlock read(StreamContainer stream, int length)
    {
        stream.seek(8, 0);

        // After the length field at offsets 8-11, exactly 4 bytes are read from offset 12 to form
        // the payload.
        int dataSize = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream, 4), 0);
        byte[] freeData = PsdStreamHelper.readBytes(stream, 4);

        return new VersionedDataBlock(freeData);
    }
}
