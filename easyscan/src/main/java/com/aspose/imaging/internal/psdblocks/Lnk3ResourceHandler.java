/*
 * Supplies the parts LinkResourceBase needs for the block with the signature and key checked in
 * matches. Data sources must have version 1 and become RawLayerResource objects. A source array,
 * or null for no sources, is wrapped in an Lnk3Resource.
 */
package com.aspose.imaging.internal.psdblocks;

import com.aspose.imaging.internal.common.LinkKey;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.adjustments2.LinkDataSource;
import com.aspose.imaging.internal.psdresources.Lnk3Resource;
import com.aspose.imaging.internal.adjustments2.LinkResource;
import com.aspose.imaging.internal.adjustments2.RawLayerResource;

public class Lnk3ResourceHandler extends LinkResourceBase {
    @Override
    public boolean matches(int type, int id) {
        // '8BIM' signature and 'lnk3' key
        return type == 943868237 && 1819175731 == id;
    }

    @Override
    public LinkDataSource createSource(int version, int typeValue, LinkKey key, String name, String id, String fileOpenDescriptor) {
        // Version 1 is the only one accepted; any other version throws ImagingException before a
        // source is built.
        if (version != 1) {
            throw new ImagingException("Lnk3Resource should contain only liFD data sources.");
        }

        return new RawLayerResource(typeValue, key.getValue(), name, id, fileOpenDescriptor);
    }

    @Override
    public LinkResource createEmpty() {
        return new Lnk3Resource(null);
    }

    @Override
    public LinkResource createFrom(LinkDataSource[] array) {
        return new Lnk3Resource(array);
    }
}
