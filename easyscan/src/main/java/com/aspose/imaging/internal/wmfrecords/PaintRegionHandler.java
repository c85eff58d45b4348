package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfPaintRegion;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Represent WMF paint region record handler.
 */
public class PaintRegionHandler extends WmfRecordHandler {
    /**
     * Converts byte array to WMF paint region record.
     *
     * @param obj    The wmf record object.
     * @param reader Raw data reader.
     * @param record The WMF file record header.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        final WmfPaintRegion wmfPaintRegion = TypeHelper.castOrNull(obj, WmfPaintRegion.class);
        // Objects other than WmfPaintRegion are refused before any read, leaving the reader
        // position unchanged.
        if (wmfPaintRegion == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }

        // The record body is a single unsigned 16-bit region index, so the whole 0 to 65535 range
        // is kept.
        wmfPaintRegion.setRegionIndex(reader.readUInt16());
    }

    /**
     * Converts WMF paint region  record to byte array.
     *
     * @param obj    The wmf record object.
     * @param writer Raw data writer.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        final WmfPaintRegion wmfPaintRegion = TypeHelper.castOrNull(obj, WmfPaintRegion.class);
        if (wmfPaintRegion == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }

        // Mirrors read: one unsigned 16-bit index, written with the same width it was read with.
        writer.writeUInt16(wmfPaintRegion.getRegionIndex());
    }
}
