/*
 * Reads and writes the body of a SelectClipRegion record, one unsigned 16-bit index into the
 * graphics objects table that picks the region used for clipping. read stores the index on a
 * WmfSelectClipRegion and write puts it back as the same two-byte field, so both sides must agree
 * on that single-field layout. Each method throws ArgumentException when the given WmfObject is
 * not a WmfSelectClipRegion.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSelectClipRegion;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Object - handler of SelectClipRegion record
 */
public class SelectClipRegionHandler extends WmfRecordHandler {
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        WmfSelectClipRegion wmfSelectClipRegion = TypeHelper.as(obj, WmfSelectClipRegion.class);

        // Throwing here, before readUInt16, leaves the reader at the start of the record body.
        if (wmfSelectClipRegion == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }

        // ReadHead:  UInt16 - a 16-bit unsigned integer that specifies the offset in the Graphics Objects Table to the region object to select...
        wmfSelectClipRegion.setObjectIndex(reader.readUInt16());
    }

    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        WmfSelectClipRegion wmfSelectClipRegion = TypeHelper.as(obj, WmfSelectClipRegion.class);

        // Checked before any write, so a mismatched object leaves the output untouched.
        if (wmfSelectClipRegion == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }

        // write UInt16
        writer.writeUInt16(wmfSelectClipRegion.getObjectIndex());
    }
}
