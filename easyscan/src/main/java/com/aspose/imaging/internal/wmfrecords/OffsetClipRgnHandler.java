package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfOffsetClipRgn;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Represent WMF offset clip rgn record handler.
 */
public class OffsetClipRgnHandler extends WmfRecordHandler {
    /**
     * Converts byte array to WMF offset clip rgn record. 
     * @param obj The wmf record object.  
     * @param reader Raw data reader.
     * @param record The WMF file record header.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        final WmfOffsetClipRgn wmfOffsetClipRgn = TypeHelper.castOrNull(obj, WmfOffsetClipRgn.class);
        // Objects other than WmfOffsetClipRgn are refused before any read, so the reader position
        // is left unchanged.
        if (wmfOffsetClipRgn == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }

        // The record holds one point and nothing else. Its layout comes from readPoint, which
        // write pairs with writePoint.
        wmfOffsetClipRgn.setPoint(reader.readPoint());
    }
    
        /**
     * Converts WMF offset clip rgn  record to byte array. 
     * @param obj The wmf record object.  
     * @param writer Raw data writer.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        final WmfOffsetClipRgn wmfOffsetClipRgn = TypeHelper.castOrNull(obj, WmfOffsetClipRgn.class);
        if (wmfOffsetClipRgn == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }

        // Writes exactly the field read takes, so the record can be read back.
        writer.writePoint(wmfOffsetClipRgn.getPoint());
    }
}
