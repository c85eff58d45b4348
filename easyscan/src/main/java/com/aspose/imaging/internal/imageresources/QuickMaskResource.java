/*
 * Parses the quick-mask resource (identifier 1022), which is a 16-bit channel identifier followed
 * by one flag byte.
 */
package com.aspose.imaging.internal.imageresources;

import com.aspose.imaging.internal.conversion.BitConverter;
import com.aspose.imaging.internal.errors.ImageResourceException;
import com.aspose.imaging.internal.psd.ImageResource;
import com.aspose.imaging.internal.psd.ImageResourceLoader;
import com.aspose.imaging.internal.resources.QuickMaskData;

public class QuickMaskResource implements ImageResourceLoader
{
    /**
     * {@inheritDoc}
     */
    @Override
    public int getResourceId()
    {
        return 1022;
    }

    @Override
    public ImageResource load(byte[] dataBytes)
    {
        QuickMaskData resource = new QuickMaskData();

        // The two fields take three bytes, so anything shorter throws.
        if (dataBytes.length < 3)
        {
            throw new ImageResourceException("Quick mask information resource data is corrupted", resource);
        }

        resource.setChannelId(BitConverter.toInt16(dataBytes, 0));
        // Only a flag byte of exactly 1 marks the mask as empty. A 0 or any other value leaves it
        // false.
        resource.setEmpty((dataBytes[2] & 0xFF) == 1);

        return resource;
    }
}
