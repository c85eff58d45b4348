package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetBkMode;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Object - handler of SetBkMode record
 */
public class SetBkModeHandler extends WmfRecordHandler {
    /**
     * The mode is always read; the trailing reserved field is read only when the record is large
     * enough to hold it.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        WmfSetBkMode wmfSetBkMode = TypeHelper.as(obj, WmfSetBkMode.class);
        if (wmfSetBkMode == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }
        // ReadHead: Int16 - a 16-bit integer that defines the background mode.
        wmfSetBkMode.setBkMode(reader.readInt16());

        // Reserved: a 16-bit unsigned integer; this value is ignored. WMF records in older format have no this member, so must check record size field
        if (record.getSize() > 4)
        {
            // Reading this field when it is absent would consume bytes from the next record, hence
            // the size check above.
            wmfSetBkMode.setReserved(reader.readUInt16());
        }
    }

    /**
     * Only the mode is written; the reserved field is never emitted, even when one was read.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        WmfSetBkMode wmfSetBkMode = TypeHelper.as(obj, WmfSetBkMode.class);
        if (wmfSetBkMode == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }
        // write Int16
        writer.writeInt16(wmfSetBkMode.getBkMode());
    }
}
