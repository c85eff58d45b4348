/*
 * Supplies the parts LinkResourceBase needs for a linked-file block with the signatures and key
 * checked in matches. It accepts only version 2 data sources and builds each one as an
 * ExternalFileLinkResource. It wraps a source array, or null when there are none, in a
 * LinkResourceList.
 */
package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.internal.common.LinkKey;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.adjustments2.ExternalFileLinkResource;
import com.aspose.imaging.internal.adjustments2.LinkDataSource;
import com.aspose.imaging.internal.adjustments2.LinkResource;
import com.aspose.imaging.internal.adjustments2.LinkResourceList;

public class LinkDataSourceHandler extends LinkResourceBase {
    @Override
    public boolean matches(int type, int id) {
        // '8BIM' or '8B64' signature and 'lnkE' key
        return (type == 943868237 || type == 943863348) && 1819175749 == id;
    }

    @Override
    public LinkDataSource createSource(int version, int typeValue, LinkKey key, String name, String id, String fileOpenDescriptor) {
        // Any version other than 2 aborts with ImagingException before a source is built.
        if (version != 2) {
            throw new ImagingException("LinkDataSource should be liFE data source.");
        }
        return new ExternalFileLinkResource(typeValue, key.getValue(), name, id, fileOpenDescriptor);
    }

    @Override
    public LinkResource createEmpty() {
        return new LinkResourceList(null);
    }

    @Override
    public LinkResource createFrom(LinkDataSource[] array) {
        return new LinkResourceList(array);
    }
}
