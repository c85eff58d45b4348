/*
 * Parses the grid-and-guides resource (identifier 1032). A 16-byte header of four 32-bit integers
 * (version, horizontal cycle, vertical cycle and guide count) is followed by one 5-byte record per
 * guide. The header is read first, and the guide count is checked against the remaining length
 * before any guide is read.
 */
package com.aspose.imaging.internal.imageresources;

import com.aspose.imaging.internal.conversion.BitConverter;
import com.aspose.imaging.internal.errors.ImageResourceException;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.internal.psd.ImageResourceLoader;
import com.aspose.imaging.internal.resources.GridGuidesData;
import com.aspose.imaging.internal.resources.GuideData;

public class GridGuidesResource implements ImageResourceLoader
{
    private static final int HEADER_SIZE = 16;
    private static final int GUIDE_SIZE = 5;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getResourceId()
    {
        return 1032;
    }

    @Override
    public ImageResource load(byte[] dataBytes)
    {
        GridGuidesData resource = new GridGuidesData();

        if (dataBytes.length < HEADER_SIZE)
        {
            throw new ImageResourceException("The grid and guides resource data is corrupted.", resource);
        }

        resource.setVersion(BitConverter.toInt32(dataBytes, 0));
        resource.setHorizontalGridCycle(BitConverter.toInt32(dataBytes, 4));
        resource.setVerticalGridCycle(BitConverter.toInt32(dataBytes, 8));

        int guidesCount = BitConverter.toInt32(dataBytes, 12);

        // The trailing bytes must match the count exactly. For example, two guides need 16 + 2 * 5
        // = 26 bytes, and any other length throws.
        if ((dataBytes.length - HEADER_SIZE) != (guidesCount * GUIDE_SIZE))
        {
            throw new ImageResourceException("Cannot retrieve guides data. The guides count is incorrect.", resource);
        }

        GuideData[] guides = new GuideData[guidesCount];

        for (int guideIndex = 0; guideIndex < guidesCount; guideIndex++)
        {
            GuideData guide = new GuideData();

            int location = BitConverter.toInt32(dataBytes, HEADER_SIZE + (guideIndex * GUIDE_SIZE));
            // Each record is a 32-bit location followed by a direction byte. The location is
            // divided by 32 with integer division, so a stored 3200 becomes 100 and a stored 31
            // becomes 0.
            guide.setLocation(location / 32);
            guide.setDirection(dataBytes[HEADER_SIZE + (guideIndex * GUIDE_SIZE) + 4]);

            guides[guideIndex] = guide;
        }

        resource.setGuides(guides);
        return resource;
    }
}
