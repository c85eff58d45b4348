/*
 * Reads and writes a chord record made of two radial points and a bounding rectangle. Both read
 * and write use the order second radial, first radial, rectangle, so a round trip keeps the byte
 * layout. An object that is not a WmfChord raises an ArgumentException naming the handler and the
 * value type.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfChord;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/// <summary>
/// Provides a handler for the <see cref="WmfChord"/> record type.
/// </summary>
public class ChordHandler extends WmfRecordHandler {
    /// <inheritdoc />
    @Override
    public void read(WmfObject value, WmfDataReader reader, WmfRecord record) {
        WmfChord obj = TypeHelper.tryCast(value, WmfChord.class);

        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.typeOf(this).getName(), " don't read object ", TypeInfo.typeOf(value).getName()}));
        }

        // Radial2 is stored before Radial1, so these setters must keep this order or the chord's
        // endpoints are swapped.
        obj.setRadial2(reader.readPoint());
        obj.setRadial1(reader.readPoint());
        obj.setRectangle(reader.readShapeRectangle());
    }

    /// <inheritdoc />
    @Override
    public void write(WmfObject value, WmfDataWriter writer) {
        WmfChord obj = TypeHelper.tryCast(value, WmfChord.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.typeOf(this).getName(), " don't write object ", TypeInfo.typeOf(value).getName()}));
        }

        // Mirrors read: Radial2, then Radial1, then the rectangle.
        writer.write(obj.getRadial2());
        writer.write(obj.getRadial1());
        writer.writeShapeRectangle(obj.getRectangle());
    }
}
