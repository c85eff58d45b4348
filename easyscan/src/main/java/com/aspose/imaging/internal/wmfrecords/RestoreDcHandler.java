/*
 * Decodes and encodes the body of a RestoreDC record, a single signed 16-bit value naming which
 * saved device context to restore. read fills a WmfRestoreDc from a WmfDataReader and write emits
 * that same field through a WmfDataWriter, so the two must keep the same field order and width.
 * Both methods reject any other WmfObject with ArgumentException.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfRestoreDc;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Object - handler of RestoreDC record
 */
public class RestoreDcHandler extends WmfRecordHandler {
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        WmfRestoreDc wmfRestoreDc = TypeHelper.as(obj, WmfRestoreDc.class);

        // The guard throws before readInt16 runs, so a mismatched object consumes no bytes from
        // the reader.
        if (wmfRestoreDc == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }
        // ReadHead: Int16 - a signed integer that specifies a relative instance of a device context saved by a previous SaveDC Record Object.
        wmfRestoreDc.setNSavedDc(reader.readInt16());
    }

    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        WmfRestoreDc wmfRestoreDc = TypeHelper.as(obj, WmfRestoreDc.class);

        // Likewise checked before writing, so a wrong object type adds nothing to the output.
        if (wmfRestoreDc == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }
        // write Int16
        writer.writeInt16(wmfRestoreDc.getNSavedDc());
    }
}
