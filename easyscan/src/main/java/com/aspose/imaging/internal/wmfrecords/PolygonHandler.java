package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfPolygon;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Represent WMF polygon handler
 */
public class PolygonHandler extends WmfRecordHandler {
    /**
     * Converts byte array to WMF polygon record. 
     * @param obj The wmf record object.  
     * @param reader Raw data reader.
     * @param record The WMF file record header.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        final WmfPolygon wmfPolygon = TypeHelper.castOrNull(obj, WmfPolygon.class);
        // Objects other than WmfPolygon are refused before reading, so no bytes are consumed.
        if (wmfPolygon == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }

        // A signed 16-bit point count is read first and then sizes readPoints, so the array length
        // equals the stored count.
        wmfPolygon.setNumberOfPoint(reader.readShort());
        wmfPolygon.setAPoints(reader.readPoints(wmfPolygon.getNumberOfPoint()));
    }
    
        /**
     * Converts WMF polygon  record to byte array. 
     * @param obj The wmf record object.  
     * @param writer Raw data writer.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        final WmfPolygon wmfPolygon = TypeHelper.castOrNull(obj, WmfPolygon.class);
        if (wmfPolygon == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }

        // The count comes from the array, not from getNumberOfPoint, so it always agrees with the
        // points written next. The points must be set before writing.
        writer.writeShort((short) wmfPolygon.getAPoints().length);
        writer.writePoints(wmfPolygon.getAPoints());
    }
}
