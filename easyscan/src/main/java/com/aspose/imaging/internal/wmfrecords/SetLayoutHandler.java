/*
 * Reads and writes the body of a SetLayout record, a 16-bit layout mode stored on a WmfSetLayout.
 * read takes a signed 16-bit value from the stream and write sends the stored mode back as 16
 * bits, so both sides use the same two-byte field. A WmfObject of any other type makes either
 * method throw ArgumentException.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetLayout;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Object - handler of SetLayout record
 */
public class SetLayoutHandler extends WmfRecordHandler {
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        WmfSetLayout wmfSetLayout = TypeHelper.as(obj, WmfSetLayout.class);
        if (wmfSetLayout == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }
        // get int16 from stream
        wmfSetLayout.setLayoutMode(reader.readInt16());
    }

    /**
     * The mode is cast to short before writing, so only its low 16 bits reach the stream and any
     * higher bits are dropped.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        WmfSetLayout wmfSetLayout = TypeHelper.as(obj, WmfSetLayout.class);
        if (wmfSetLayout == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }
        // layout mode cast to short
       writer.writeInt16((short) wmfSetLayout.getLayoutMode());
    }
}
