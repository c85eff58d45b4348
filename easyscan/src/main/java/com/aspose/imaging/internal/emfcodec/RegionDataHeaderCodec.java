/*
 * Reads and writes a region data header as four 32-bit fields (size, type, rectangle count, region
 * size) followed by a bounds rectangle. With the 16-byte rectangle, that is 32 bytes in all.
 * RegionDataCodec uses the count read here to know how many rectangles follow.
 */
package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfRegionDataHeader;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

/**
 * EMF region data header codec.
 */
public final class RegionDataHeaderCodec
{
    private RegionDataHeaderCodec()
    {
    }

    public static EmfRegionDataHeader readRegionDataHeader(EmfDataReader reader)
    {
        EmfRegionDataHeader result = new EmfRegionDataHeader();

        // Values are stored as read and the count is not checked here; RegionDataCodec compares
        // the bytes consumed with the expected size.
        result.setSize(reader.readInt32());
        result.setType(reader.readInt32());
        result.setCountRects(reader.readInt32());
        result.setRgnSize(reader.readInt32());
        result.setBounds(RectangleUtils.readRectangle(reader));

        return result;
    }

    public static void writeRegionDataHeader(EmfDataWriter writer, EmfRegionDataHeader header)
    {
        writer.writeInt32(header.getSize());
        writer.writeInt32(header.getType());
        writer.writeInt32(header.getCountRects());
        writer.writeInt32(header.getRgnSize());
        RectangleUtils.writeRectangle(writer, header.getBounds());
    }
}
