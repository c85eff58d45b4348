/*
 * Recognises one kind of tagged block by its 8-byte header and returns its length-prefixed body as
 * a BinaryBlock. canRead compares a signature constant and a block-key constant, both read
 * big-endian from the current position. read assumes the header starts at stream offset 0, skips
 * it and copies the body.
 */
package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.BinaryBlock;
import com.aspose.imaging.internal.converters.BigEndianBitConverter;
import com.aspose.imaging.internal.geometry3.BlockReader;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

/**
 * "lclr" block reader.
 */
public class BinaryBlockReader implements BlockReader
{
    @Override
    public final boolean canRead(StreamContainer stream, int length)
    {
        boolean result = false;
        int sign, blockId;
        byte[] data = new byte[8];

        // If fewer than 8 bytes are read, result stays false.
        if ((stream.read(data)) == 8)
        {
            sign = BigEndianBitConverter.toInt32(data, 0);
            blockId = BigEndianBitConverter.toInt32(data, 4);

            if (sign == 943868237 && 1818455154 == blockId)
                result = true;
        }

        return result;
    }

    @Override
    public final PsdBlock read(StreamContainer stream, int length)
    {
        stream.seek(8L, 0);

        // The inner call reads the 4-byte big-endian length at offset 8, and the outer call reads
        // that many bytes. For example, a length of 20 yields offsets 12 to 31.
        byte[] data = PsdStreamHelper.readBytes(stream, BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream, 4), 0));

        return new BinaryBlock(data);
    }
}
