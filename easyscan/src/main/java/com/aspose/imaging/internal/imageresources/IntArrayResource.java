/*
 * Parses resource 1069 into an IntArrayData: a 16-bit count at offset 0, followed by that many
 * 32-bit integers starting at offset 2.
 */
package com.aspose.imaging.internal.imageresources;

import com.aspose.imaging.internal.conversion.BitConverter;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.internal.psd.ImageResourceLoader;
import com.aspose.imaging.internal.resources.IntArrayData;

public class IntArrayResource implements ImageResourceLoader
{
    /**
     * {@inheritDoc}
     */
    @Override
    public int getResourceId()
    {
        return 1069;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ImageResource load(byte[] dataBytes)
    {
        IntArrayData resource = new IntArrayData();

        resource.setCount(BitConverter.toInt16(dataBytes, 0));
        resource.setValues(new int[resource.getCount()]);
        for (int index = 0; index < resource.getCount(); index++)
        {
            // Value i starts at byte 2 + 4 * i. For example, a count of 3 reads offsets 2, 6 and
            // 10, so 14 bytes are needed.
            resource.getValues()[index] = BitConverter.toInt32(dataBytes, index * 4 + 2);
        }

        return resource;
    }
}
