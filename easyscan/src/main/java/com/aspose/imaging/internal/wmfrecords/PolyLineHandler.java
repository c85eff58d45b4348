package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfPolyLine;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 *  Represent WMF polyline record handler.
 */
public class PolyLineHandler extends WmfRecordHandler {
    /**
     * Converts byte array to WMF polyline record. 
     * @param obj The wmf record object.  
     * @param reader Raw data reader.
     * @param record The WMF file record header.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        final WmfPolyLine wmfPolyLine = TypeHelper.castOrNull(obj, WmfPolyLine.class);
        // Objects other than WmfPolyLine are refused before any read.
        if (wmfPolyLine == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }

        // The point count comes first as a signed 16-bit value and then sizes readPoints, so the
        // array length follows the stored count.
        wmfPolyLine.setNumberOfPoint(reader.readShort());
        wmfPolyLine.setAPoints(reader.readPoints(wmfPolyLine.getNumberOfPoint()));
    }

    
    /**
     * Converts WMF polyline record to byte array. 
     * @param obj The wmf record object.  
     * @param writer Raw data writer.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        final WmfPolyLine wmfPolyLine = TypeHelper.castOrNull(obj, WmfPolyLine.class);
        if (wmfPolyLine == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }

        // The count is taken from the array rather than from getNumberOfPoint, so the written
        // count always matches the points that follow. Points must be set before writing.
        writer.writeShort((short) wmfPolyLine.getAPoints().length);
        writer.writePoints(wmfPolyLine.getAPoints());
    }
}
