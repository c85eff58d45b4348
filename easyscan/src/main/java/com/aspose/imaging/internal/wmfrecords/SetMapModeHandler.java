/*
 * Reads and writes the body of a SetMapMode record, a signed 16-bit mapping mode held by a
 * WmfSetMapMode. read turns a zero mode into 1 before storing it, while write emits the stored
 * mode as it is, so a record read with 0 is written back with 1. Other types of WmfObject are
 * rejected with ArgumentException.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetMapMode;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Object - handler of SetMapmode record
 */
public class SetMapModeHandler extends WmfRecordHandler {

    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        WmfSetMapMode wmfSetMapMode = TypeHelper.as(obj, WmfSetMapMode.class);
        if (wmfSetMapMode == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }

        // ReadHead: Int16 - a 16-bit signed integer that specifies the mapping mode. This value MUST be in the MapMode enumeration.
        short value = reader.readInt16();
        // Only zero is replaced; every other value, including ones outside the mapping mode
        // enumeration, is stored unchanged, e.g. 8 stays 8 while 0 becomes 1.
        if (value == 0)
        {
            // treat input value 0 as mapping mode 1 (MM_TEXT)
            value = (short) 1;
        }

        wmfSetMapMode.setMapMode(value);
    }

    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        WmfSetMapMode wmfSetMapMode = TypeHelper.as(obj, WmfSetMapMode.class);
        if (wmfSetMapMode == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }
        // write Int16
        writer.writeInt16(wmfSetMapMode.getMapMode());
    }
}
