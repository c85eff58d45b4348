/*
 * Converts the body of a SelectPalette record, one unsigned 16-bit offset to a palette object in
 * the graphics objects table, between the stream and a WmfSelectPalette. read stores the offset
 * and write emits it in the same two-byte form, so read and write share one layout. Any WmfObject
 * that is not a WmfSelectPalette makes either method throw ArgumentException.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSelectPalette;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Object - handler of SelectPalette record
 */
public class SelectPaletteHandler extends WmfRecordHandler {
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        WmfSelectPalette wmfSelectPalette = TypeHelper.as(obj, WmfSelectPalette.class);
        // Rejecting the wrong type before readUInt16 keeps the reader's position unchanged on this
        // failure.
        if (wmfSelectPalette == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }
        //ReadHead: UInt16 - a 16-bit unsigned integer that defines the offset to the palette object in the Graphics Objects Table
        wmfSelectPalette.setObjectIndex(reader.readUInt16());
    }

    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        WmfSelectPalette wmfSelectPalette = TypeHelper.as(obj, WmfSelectPalette.class);
        // Same check for output; nothing is written on failure.
        if (wmfSelectPalette == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }
        // write UInt16
        writer.writeUInt16(wmfSelectPalette.getObjectIndex());
    }
}
