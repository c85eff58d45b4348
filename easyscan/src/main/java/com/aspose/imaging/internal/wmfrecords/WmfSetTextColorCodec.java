/*
 * Reads and writes the text color of a WmfSetTextColor object. The color reference comes with an
 * extra byte, which the reader hands back through a one-element array and the object stores
 * separately. The writer receives both values together so the byte is emitted alongside the color.
 * A non-matching object type throws an ArgumentException.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfSetTextColor;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringExtensions;
import com.aspose.imaging.internal.system.TypeExtensions;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfSetTextColorCodec extends WmfRecordHandler {
    @Override
    public void readRecord(WmfObject objectRecord, WmfDataReader reader, WmfRecord record) {
        WmfSetTextColor setTextColor = TypeHelper.safeCast(objectRecord, WmfSetTextColor.class);
        if (setTextColor == null)
        {
            throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't read object ", TypeExtensions.getType(objectRecord).getFullName()}));
        }

        // Acts as an output holder: readColorRefWithExtendedByte returns the color and leaves the
        // extra byte in element 0.
        byte[] extendedByte = new byte[1];
        setTextColor.setColorRef(reader.readColorRefWithExtendedByte(extendedByte));
        // Read only after the call above, because that call is what fills element 0.
        setTextColor.setExtendedByte(extendedByte[0]);
    }

    @Override
    public void writeRecord(WmfObject objectRecord, WmfDataWriter writer)
    {
        WmfSetTextColor setTextColor = TypeHelper.safeCast(objectRecord, WmfSetTextColor.class);
        if (setTextColor == null)
        {
            throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't write object ", TypeExtensions.getType(objectRecord).getFullName()}));
        }

        // Passes the color and the stored byte in one call, mirroring the combined read.
        writer.write(setTextColor.getColorRef(), setTextColor.getExtendedByte());
    }
}
