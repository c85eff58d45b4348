package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfRectangle;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Represent WMF rectangle record handler.
 */
public class RectangleHandler extends WmfRecordHandler {

    /**
     * Converts byte array to WMF rectangle record.
     *
     * @param obj The wmf record object.
     * @param reader Raw data reader.
     * @param record The WMF file record header.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        final WmfRectangle wmfRectangle = TypeHelper.castOrNull(obj, WmfRectangle.class);
        // Objects other than WmfRectangle are refused before any byte is read.
        if (wmfRectangle == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }

        // The whole record is one rectangle in readRecordRectangle layout. write must use
        // writeRecordRectangle so the two sides agree.
        wmfRectangle.setRectangle(reader.readRecordRectangle());
    }

    /**
     * Converts WMF rectangle record to byte array.
     *
     * @param obj The wmf record object.
     * @param writer Raw data writer.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        final WmfRectangle wmfRectangle = TypeHelper.castOrNull(obj, WmfRectangle.class);
        if (wmfRectangle == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }

        // Writes only the rectangle, mirroring read.
        writer.writeRecordRectangle(wmfRectangle.getRectangle());
    }
}
