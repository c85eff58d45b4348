/*
 * Parses resource 1054. A 32-bit string count is followed by one entry per string: a 32-bit value,
 * a 32-bit identifier and a string read by PsdStreamHelper. Entries are read in order, and a
 * running offset advances by each string's encoded size.
 */
package com.aspose.imaging.internal.imageresources;

import com.aspose.imaging.internal.conversion.BitConverter;
import com.aspose.imaging.internal.errors.ImageResourceException;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.internal.psd.ImageResourceLoader;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.internal.resources.StringListData;

public class StringListResource implements ImageResourceLoader
{
    /**
     * {@inheritDoc}
     */
    @Override
    public int getResourceId()
    {
        return 1054;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ImageResource load(byte[] dataBytes)
    {
        StringListData resource = new StringListData();

        resource.setCount(BitConverter.toInt32(dataBytes, 0)); // # of strings
        int i = 4;
        // Each entry needs at least 8 bytes for its two integers, so the count may not exceed the
        // remaining length divided by 8. For example, 20 bytes of data allow at most 2 entries.
        if (resource.getCount() > (dataBytes.length - i) / 8)
        {
            throw new ImageResourceException("The string list resource data is corrupted.", resource);
        }
        // The three arrays are allocated only for a positive count. With a count of 0, the loop
        // below does not run.
        if (resource.getCount() > 0)
        {
            resource.setValues(new int[resource.getCount()]);
            resource.setIds(new int[resource.getCount()]);
            resource.setStrings(new String[resource.getCount()]);
        }

        for (int index = 0; index < resource.getCount(); index++)
        {
            resource.getValues()[index] = BitConverter.toInt32(dataBytes, i);
            i += 4;
            resource.getIds()[index] = BitConverter.toInt32(dataBytes, i);
            i += 4;

            // readString gets a copy of everything from the current offset to the end. The offset
            // then moves by getStringSize of the decoded string, and the next entry's reads depend
            // on that.
            resource.getStrings()[index] = PsdStreamHelper.readString(java.util.Arrays.copyOfRange(dataBytes, i, dataBytes.length));
            i += PsdStreamHelper.getStringSize(resource.getStrings()[index]);
        }

        return resource;
    }
}
