/*
 * Transfers the background color of a SetBkColor record between the stream and a WmfSetBkColor.
 * read takes one color reference through the reader's readColor and write hands it back to the
 * writer's writeColor, so the byte layout of the color lives in that reader and writer pair rather
 * than here. Both methods throw ArgumentException unless the given WmfObject is a WmfSetBkColor.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetBkColor;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Object - handler of SetBKColor record
 */
public class SetBkColorHandler extends WmfRecordHandler {
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        WmfSetBkColor wmfSetBkColor = TypeHelper.as(obj, WmfSetBkColor.class);
        // Thrown before readColor, so a mismatched object consumes no color bytes.
        if (wmfSetBkColor == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }
        // ReadHead: color reference that specifies the background color.
        wmfSetBkColor.setColorRef(reader.readColor());
    }

    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        WmfSetBkColor wmfSetBkColor = TypeHelper.as(obj, WmfSetBkColor.class);
        // Checked before writeColor, so nothing is emitted on failure.
        if (wmfSetBkColor == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }
        // write color reference
        writer.writeColor(wmfSetBkColor.getColorRef());
    }
}
