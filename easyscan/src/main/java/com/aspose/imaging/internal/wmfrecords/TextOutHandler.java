/*
 * Reads and writes a text-output record: a 16-bit string length, the text and a point. read passes
 * a one-element array to readString and stores the byte left in it as the object's extended byte.
 * write emits the length, the text and the point.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfTextOut;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/// <summary>
/// Provides a handler for the <see cref="WmfTextOut"/> record type.
/// </summary>
public class TextOutHandler extends WmfRecordHandler {
    /// <inheritdoc />
    @Override
    public void read(WmfObject value, WmfDataReader reader, WmfRecord record) {
        WmfTextOut obj = TypeHelper.tryCast(value, WmfTextOut.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't read object ", TypeInfo.typeOf(value).getName()}));
        }
        // The length is read first because readString needs it to know how much text to take.
        obj.setStringLength(reader.readInt16());
        // This one-element array acts as an out parameter. It starts at 0, so 0 is stored if
        // readString leaves it unchanged.
        byte[] extendedByte = new byte[] { (byte)0 };
        obj.setText(reader.readString(obj.getStringLength(), extendedByte));
        obj.setExtendedByte(extendedByte[0]);
        obj.setPoint(reader.readPoint());
    }

    /// <inheritdoc />
    @Override
    public void write(WmfObject value, WmfDataWriter writer) {
        WmfTextOut obj = TypeHelper.tryCast(value, WmfTextOut.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't write object ", TypeInfo.typeOf(value).getName()}));
        }
        // The length is taken from getStringLength rather than measured from the text.
        writer.write((short)obj.getStringLength());
        writer.writeString(obj.getText());
        writer.write(obj.getPoint());
    }
}
