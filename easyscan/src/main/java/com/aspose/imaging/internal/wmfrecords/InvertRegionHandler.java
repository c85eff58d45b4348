package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfInvertRegion;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Represent WMF invert region record handler.
 */
public class InvertRegionHandler extends WmfRecordHandler {
    /**
     * Converts byte array to WMF invert region record. 
     * @param obj The wmf record object.  
     * @param reader Raw data reader.
     * @param record The WMF file record header.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        final WmfInvertRegion wmfInvertRegion = TypeHelper.castOrNull(obj, WmfInvertRegion.class);
        // Objects that are not a WmfInvertRegion are refused before anything is read, leaving the
        // reader where it was.
        if (wmfInvertRegion == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }

        // The record body is a single unsigned 16-bit region index, so values from 0 to 65535 keep
        // their sign.
        wmfInvertRegion.setRegionIndex(reader.readUInt16());
    }
        /**
     * Converts WMF invert region record to byte array. 
     * @param obj The wmf record object.  
     * @param writer Raw data writer.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        final WmfInvertRegion wmfInvertRegion = TypeHelper.castOrNull(obj, WmfInvertRegion.class);
        if (wmfInvertRegion == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }

        // Mirrors read: one unsigned 16-bit index and nothing else, so a read and write pair keeps
        // the same bytes.
        writer.writeUInt16(wmfInvertRegion.getRegionIndex());
    }
}
