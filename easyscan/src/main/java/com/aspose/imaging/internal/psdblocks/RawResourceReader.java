/*
 * Recognizes a block by the signature and key tested in canRead and returns its payload unparsed.
 * read takes the big-endian length at offset 8 and wraps the bytes that follow in a
 * RenderingResource.
 */
package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.psdblocks.BinaryBlockReader;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.pixelloaders.BigEndian;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.internal.adjustments2.RenderingResource;

/**
 * RawResource reader class.
 */
public class RawResourceReader implements BinaryBlockReader {
    @Override
    public final boolean canRead(StreamContainer stream, int length) {
        boolean result = false;

        final byte[] requiredBytes = new byte[8];

        // check that we can read required number of bytes before read
        if (stream.read(requiredBytes) == requiredBytes.length) {
            // A stream that cannot supply eight bytes yields false; otherwise both big-endian
            // words must match the constants below.
            final int blockSignature = BigEndian.readInt(requiredBytes, 0);
            final int blockId = BigEndian.readInt(requiredBytes, 4);

            // '8BIM' signature and 'lnsr' key
            result = (blockSignature == 943868237)
                && (1819177842 == blockId);
        }

        return result;
    }

    @Override
    public final PsdBlock read(StreamContainer stream, int length) {
        stream.seek(8, 0); // skip signature and id

        // BlockContentLength
        final byte[] nameLengthArray = PsdStreamHelper.readBytes(stream, 4);
        final int nameLength = BigEndian.readInt(nameLengthArray, 0);
        // Example: length bytes 00 00 00 10 read 16 payload bytes and leave the stream just past
        // the block.
        final byte[] rawData = PsdStreamHelper.readBytes(stream, nameLength);

        return new RenderingResource(rawData);
    }
}
