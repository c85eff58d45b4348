/*
 * Reads and writes region data as a header followed by the number of rectangles the header
 * declares. Reading depends on a caller-supplied byte size. A positive size reads the data and
 * checks its length, while zero or less builds an empty region without touching the stream.
 */
package com.aspose.imaging.internal.emfcodec;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.coreexceptions.imageformats.EmfException;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfRegionData;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfRegionDataHeader;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;
import com.aspose.imaging.system.io.Stream;

/**
 * EMF region data codec.
 */
public final class RegionDataCodec
{
    private RegionDataCodec()
    {
    }

    public static EmfRegionData readRegionData(EmfDataReader reader, int dataInfoSize)
    {
        EmfRegionData result = new EmfRegionData();
        if (dataInfoSize > 0)
        {
            final Stream stream = reader.getBaseStream();

            final long originalPosition = stream.getPosition();
            result.setRegionDataHeader(RegionDataHeaderCodec.readRegionDataHeader(reader));

            Rectangle[] rectangles = RectangleUtils.readRectangles(result.getRegionDataHeader().getCountRects(), reader);
            result.setData(rectangles);

            // Any mismatch between bytes consumed and dataInfoSize throws, whether too few or too
            // many were read. For example, a header claiming 2 rectangles in a 48-byte block
            // consumes 32 + 2 * 16 = 64 bytes and fails.
            if ((int) (stream.getPosition() - originalPosition) != dataInfoSize)
            {
                throw new EmfException("Read past the data length.");
            }
        }
        else
        {
            // We have no region information. Create a dummy Header and
            // Buffer and set CountRects to 0.
            result.setRegionDataHeader(new EmfRegionDataHeader());
            result.getRegionDataHeader().setCountRects(0);
            result.setData(new Rectangle[0]);
        }

        return result;
    }

    public static void writeRegionData(EmfDataWriter writer, EmfRegionData regionData)
    {
        // prepareForWrite runs before the header is fetched, so whatever it sets on the header is
        // what gets written.
        regionData.prepareForWrite();
        EmfRegionDataHeader header = regionData.getRegionDataHeader();
        RegionDataHeaderCodec.writeRegionDataHeader(writer, header);
        // Rectangles are written only for a positive count; a zero or negative count writes the
        // header alone.
        if (header.getCountRects() > 0)
        {
            RectangleUtils.writeRectangles(writer, regionData.getData());
        }
    }
}
