/*
 * Parses the print-flags resource (identifier 10000) from a fixed 10-byte layout into a
 * PrintFlagsData. Shorter data throws an ImageResourceException that carries the partly built
 * resource.
 */
package com.aspose.imaging.internal.imageresources;

import com.aspose.imaging.internal.conversion.BitConverter;
import com.aspose.imaging.internal.errors.ImageResourceException;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.internal.psd.ImageResourceLoader;
import com.aspose.imaging.internal.resources.PrintFlagsData;

public class PrintFlagsResource implements ImageResourceLoader
{
    public static final int PRINT_FLAGS_SIZE = 10;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getResourceId()
    {
        return 10000;
    }

    @Override
    public ImageResource load(byte[] dataBytes)
    {
        PrintFlagsData resource = new PrintFlagsData();

        if (dataBytes.length < PRINT_FLAGS_SIZE)
        {
            throw new ImageResourceException("The PrintFlags resource data is corrupted.", resource);
        }

        // Layout: a 16-bit version at 0, a crop-marks byte at 2, a 32-bit bleed width at 4 and a
        // 16-bit bleed scale at 8. Byte 3 is not read.
        resource.setVersion(BitConverter.toInt16(dataBytes, 0));
        resource.setCenterCropMarks(dataBytes[2]);
        resource.setBleedWidthValue(BitConverter.toInt32(dataBytes, 4));
        resource.setBleedWidthScale(BitConverter.toInt16(dataBytes, 8));

        return resource;
    }
}
