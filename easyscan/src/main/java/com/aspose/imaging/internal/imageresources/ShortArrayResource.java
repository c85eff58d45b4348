/*
 * Reads resource 1026 as a plain run of 16-bit integers with no count field.
 */
package com.aspose.imaging.internal.imageresources;

import com.aspose.imaging.internal.conversion.BitConverter;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.internal.psd.ImageResourceLoader;
import com.aspose.imaging.internal.resources.ShortArrayData;

public class ShortArrayResource implements ImageResourceLoader
{
    /**
     * {@inheritDoc}
     */
    @Override
    public int getResourceId()
    {
        return 1026;
    }

    @Override
    public ImageResource load(byte[] dataBytes)
    {
        ShortArrayData resource = new ShortArrayData();
        // The number of values comes from the data length, and an odd trailing byte is ignored.
        // For example, 7 bytes give 3 values, and empty data gives an empty array.
        resource.setValues(new short[dataBytes.length / 2]);
        for (int index = 0; index < resource.getValues().length; index++)
        {
            resource.getValues()[index] = BitConverter.toInt16(dataBytes, index * 2);
        }

        return resource;
    }
}
