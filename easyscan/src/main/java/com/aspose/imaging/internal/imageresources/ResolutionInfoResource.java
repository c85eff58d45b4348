/*
 * Parses the resolution-info resource (identifier 1005). It holds two 8-byte groups, horizontal
 * then vertical, and each group is a 32-bit fixed-point resolution followed by two 16-bit unit
 * codes. The values are stored unchanged on a ResolutionInfoData.
 */
package com.aspose.imaging.internal.imageresources;

import com.aspose.imaging.internal.conversion.BitConverter;
import com.aspose.imaging.internal.errors.ImageResourceException;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.internal.psd.ImageResourceLoader;
import com.aspose.imaging.internal.resources.FixedPointValue;
import com.aspose.imaging.internal.resources.ResolutionInfoData;

public class ResolutionInfoResource implements ImageResourceLoader
{
    public static final int RESOLUTION_INFO_SIZE = 16;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getResourceId()
    {
        return 1005;
    }

    @Override
    public ImageResource load(byte[] dataBytes)
    {
        ResolutionInfoData resource = new ResolutionInfoData();

        if (dataBytes.length < RESOLUTION_INFO_SIZE)
        {
            throw new ImageResourceException("The ResolutionInfo resource data is corrupted.", resource);
        }

        // The horizontal group lies at offsets 0–7 and the vertical group at 8–15. Each resolution
        // is wrapped in a FixedPointValue built from the converter's fixed-point read.
        resource.setHorizontalResolution(new FixedPointValue(BitConverter.toFixedPoint(dataBytes, 0)));
        resource.setHorizontalResolutionUnit(BitConverter.toInt16(dataBytes, 4));
        resource.setWidthUnit(BitConverter.toInt16(dataBytes, 6));
        resource.setVerticalResolution(new FixedPointValue(BitConverter.toFixedPoint(dataBytes, 8)));
        resource.setVerticalResolutionUnit(BitConverter.toInt16(dataBytes, 12));
        resource.setHeightUnit(BitConverter.toInt16(dataBytes, 14));

        return resource;
    }
}
