package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfPatBlt;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Represent WMF pat blt record handler.
 */
public class PatBltHandler extends WmfRecordHandler {
    
    /**
     * Converts byte array to WMF pat blt record. 
     * @param obj The wmf record object.  
     * @param reader Raw data reader.
     * @param record The WMF file record header.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        final WmfPatBlt wmfPatBlt = TypeHelper.castOrNull(obj, WmfPatBlt.class);
        // Objects other than WmfPatBlt are refused before any byte is consumed.
        if (wmfPatBlt == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }

        // Fields follow record order: raster operation as unsigned 16-bit, height and width as
        // signed 16-bit, then the point. Reordering here without matching write breaks round
        // trips.
        wmfPatBlt.setRasterOperation(reader.readUInt16());
        // Height comes before width in the stream.
        wmfPatBlt.setHeight(reader.readShort());
        wmfPatBlt.setWidth(reader.readShort());
        wmfPatBlt.setPoint(reader.readPoint());
    }
    

    /**
     * Converts WMF pat blt record to byte array. 
     * @param obj The wmf record object.  
     * @param writer Raw data writer.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        final WmfPatBlt wmfPatBlt = TypeHelper.castOrNull(obj, WmfPatBlt.class);
        if (wmfPatBlt == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }

        // Same order and widths as read, so output can be read back by this handler.
        writer.writeUInt16(wmfPatBlt.getRasterOperation());
        writer.writeShort(wmfPatBlt.getHeight());
        writer.writeShort(wmfPatBlt.getWidth());
        writer.writePoint(wmfPatBlt.getPoint());
    }
}
