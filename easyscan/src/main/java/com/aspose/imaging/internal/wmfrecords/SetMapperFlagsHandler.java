/*
 * Moves the body of a SetMapperFlags record, a single unsigned 32-bit font-mapper setting, between
 * the stream and a WmfSetMapperFlags. read stores the value from readUInt32 and write returns it
 * through writeUInt32, so the record body is one four-byte field in both directions. Either method
 * throws ArgumentException when the given WmfObject is not a WmfSetMapperFlags.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetMapperFlags;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Object - handler of SetMapperFlags record
 */
public class SetMapperFlagsHandler extends WmfRecordHandler {
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        WmfSetMapperFlags wmfSetMapperFlags = TypeHelper.as(obj, WmfSetMapperFlags.class);
        // The type check comes before readUInt32, so a mismatched object leaves the reader where
        // the record body starts.
        if (wmfSetMapperFlags == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }
        //ReadHead: UInt32 - a 32-bit unsigned integer that defines the font-mapping setting for the font mapper
        wmfSetMapperFlags.setMapperValues(reader.readUInt32());
    }

    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        WmfSetMapperFlags wmfSetMapperFlags = TypeHelper.as(obj, WmfSetMapperFlags.class);
        // Checked first so that a failed call writes no bytes.
        if (wmfSetMapperFlags == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }
        // write UInt32
        writer.writeUInt32(wmfSetMapperFlags.getMapperValues());
    }
}
