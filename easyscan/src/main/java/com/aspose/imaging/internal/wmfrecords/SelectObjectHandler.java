/*
 * Handles the body of a SelectObject record, a single unsigned 16-bit index into the WMF object
 * table naming the object to select. read copies that index onto a WmfSelectObject and write
 * writes it back as the same two-byte field, keeping the layout symmetric for round trips. Both
 * methods accept only a WmfSelectObject and throw ArgumentException for any other WmfObject.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSelectObject;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Object - handler of SelectObject record
 */
public class SelectObjectHandler extends WmfRecordHandler {
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        WmfSelectObject wmfSelectObject = TypeHelper.as(obj, WmfSelectObject.class);
        // The exception message joins this handler's type name with obj's runtime type name, and
        // it is thrown before the index is read.
        if (wmfSelectObject == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }
        //ReadHead: UInt16 - a 16-bit unsigned integer that defines the index value for the object in the WMF Object Table.
        wmfSelectObject.setObjectIndex(reader.readUInt16());
    }

    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        WmfSelectObject wmfSelectObject = TypeHelper.as(obj, WmfSelectObject.class);
        if (wmfSelectObject == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }
        // write UInt16
        writer.writeUInt16(wmfSelectObject.getObjectIndex());
    }
}
