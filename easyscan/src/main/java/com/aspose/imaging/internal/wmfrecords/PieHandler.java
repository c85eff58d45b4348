package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfPie;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Represent WMF pie record handler.
 */
public class PieHandler extends WmfRecordHandler {
    /**
     * Converts byte array to WMF pie record. 
     * @param obj The wmf record object.  
     * @param reader Raw data reader.
     * @param record The WMF file record header.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        final WmfPie wmfPie = TypeHelper.castOrNull(obj, WmfPie.class);
        // Objects other than WmfPie are refused before reading, so the reader does not advance.
        if (wmfPie == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }

        // The second radial point comes first in the stream, then the first, then the bounding
        // rectangle. write keeps this order, so the names and the stream order must change
        // together on both sides.
        wmfPie.setRadial2(reader.readPoint());
        wmfPie.setRadial1(reader.readPoint());
        wmfPie.setRectangle(reader.readRecordRectangle());
    }
    
        /**
     * Converts WMF pie record to byte array. 
     * @param obj The wmf record object.  
     * @param writer Raw data writer.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        final WmfPie wmfPie = TypeHelper.castOrNull(obj, WmfPie.class);
        if (wmfPie == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }

        // Same order as read: second radial, first radial, rectangle.
        writer.writePoint(wmfPie.getRadial2());
        writer.writePoint(wmfPie.getRadial1());
        writer.writeRecordRectangle(wmfPie.getRectangle());
    }
}
