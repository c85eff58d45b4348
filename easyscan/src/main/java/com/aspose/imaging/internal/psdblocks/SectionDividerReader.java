/*
 * Parses a section-divider block into a SectionDividerBlock. canRead matches the 8-byte header.
 * read loads the length-prefixed body and decodes up to three big-endian fields, and the body
 * length decides which of the later fields are present.
 */
package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.adjustments2.SectionDividerBlock;
import com.aspose.imaging.internal.converters.BigEndianBitConverter;
import com.aspose.imaging.internal.geometry3.BlockReader;
import com.aspose.imaging.internal.geometry3.PsdBlock;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

/**
 * Section divider reader.
 */
public class SectionDividerReader implements BlockReader
{
    @Override
    public boolean canRead(StreamContainer stream, int length)
    {
        boolean result = false;
        int sign, blockId;
        byte[] data = new byte[8];
        if ((stream.read(data)) == 8)
        {
            sign = BigEndianBitConverter.toInt32(data, 0);
            blockId = BigEndianBitConverter.toInt32(data, 4);

            if (sign == 943868237 && 1819501428 == blockId)
                result = true;
        }

        return result;
    }

    @Override
    public PsdBlock read(StreamContainer stream, int length)
    {
        // This is an absolute seek past the header, so the block must start at offset 0.
        stream.seek(8L, 0);


        int dataSize = BigEndianBitConverter.toInt32(PsdStreamHelper.readBytes(stream, 4), 0);
        byte[] dividerData = PsdStreamHelper.readBytes(stream, dataSize);

        SectionDividerBlock n = new SectionDividerBlock();
        // The section type is read from the first 4 bytes whatever the length, so the body needs
        // at least 4 bytes.
        n.setSectionType(BigEndianBitConverter.toInt32(dividerData, 0));

        // The body length selects the optional fields: 12 bytes give the type and blend mode, and
        // 16 or more also give the subtype.
        if (dataSize >= 12)
        {
            // The embedded signature at bytes 4-7 must equal the constant canRead checks in the
            // header; any other value throws PsdImageException.
            if (BigEndianBitConverter.toInt32(dividerData, 4) != 943868237)
            {
                throw new PsdImageException("Invalid section divider signature.");
            }

            // The blend mode in bytes 8-11 is read as an unsigned 32-bit value.
            n.setBlendMode(BigEndianBitConverter.toUInt32(dividerData, 8));
            if (dataSize >= 16)
            {
                n.setSubType(BigEndianBitConverter.toInt32(dividerData, 12));
            }
        }

        return n;
    }
}
