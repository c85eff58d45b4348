/*
 * Parses the print-scale resource (identifier 1062): a 16-bit style at offset 0, then three 32-bit
 * floats at offsets 2, 6 and 10 for the X location, the Y location and the scale, 14 bytes in all.
 */
package com.aspose.imaging.internal.imageresources;

import com.aspose.imaging.internal.conversion.BitConverter;
import com.aspose.imaging.internal.errors.ImageResourceException;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.internal.psd.ImageResourceLoader;
import com.aspose.imaging.internal.resources.PrintScaleData;

public class PrintScaleResource implements ImageResourceLoader
{
    public static final int PRINT_SCALE_SIZE = 14;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getResourceId()
    {
        return 1062;
    }

    @Override
    public ImageResource load(byte[] dataBytes)
    {
        PrintScaleData resource = new PrintScaleData();

        // Data shorter than 14 bytes throws before any field is read. Longer data is accepted and
        // the extra bytes are ignored.
        if (dataBytes.length < PRINT_SCALE_SIZE)
        {
            throw new ImageResourceException("The PrintScale resource data is corrupted.", resource);
        }

        resource.setStyle(BitConverter.toInt16(dataBytes, 0));
        resource.setLocationX(BitConverter.toSingle(dataBytes, 2));
        resource.setLocationY(BitConverter.toSingle(dataBytes, 6));
        resource.setScale(BitConverter.toSingle(dataBytes, 10));

        return resource;
    }
}
