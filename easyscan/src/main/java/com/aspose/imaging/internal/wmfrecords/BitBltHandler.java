/*
 * Reads and writes a bit-block transfer record: a raster operation, the source size and position,
 * the destination size and position, and an optional 16-bit bitmap parsed by Bitmap16Io. Whether a
 * bitmap is present decides the layout. Without one, a reserved 16-bit field sits between the
 * source and destination fields. With one, the bitmap follows the destination fields instead. read
 * infers presence from the record size, while write infers it from the object's bitmap.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfBitBlt;
import com.aspose.imaging.fileformats.wmf.objects.WmfBitmap16;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/// <summary>
/// Provides a handler for the <see cref="WmfBitBlt"/> record type.
/// </summary>
public class BitBltHandler extends WmfRecordHandler {
    /// <inheritdoc />
    @Override
    public void read(WmfObject value, WmfDataReader reader, WmfRecord record) {
        WmfBitBlt obj = TypeHelper.tryCast(value, WmfBitBlt.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't read object ", TypeInfo.typeOf(value).getName()}));
        }

        // A record without a bitmap has a size of exactly the high byte of its type plus 3, and
        // any other size means bitmap data is appended. For example, a type whose high byte is 9
        // gives size 12 when no bitmap is present.
        boolean containsBitmap = (record.getSize() != (record.getRecordType() >> 8) + 3);

        obj.setRasterOperation(reader.readInt32());
        obj.setSrcHeight(reader.readInt16());
        obj.setSrcWidth(reader.readInt16());
        obj.setSrcPosition(reader.readPoint());
        // The reserved field exists only in the bitmap-less layout, so it is skipped when bitmap
        // data follows.
        if (!containsBitmap) {
            obj.setReserved(reader.readInt16());
        }

        obj.setDestHeight(reader.readInt16());
        obj.setDestWidth(reader.readInt16());
        obj.setDstPosition(reader.readPoint());

        if (containsBitmap) {
            obj.setBitmap(new WmfBitmap16());
            Bitmap16Io.readBitmap16(obj.getBitmap(), reader, false);
        }
    }

    /// <inheritdoc />
    @Override
    public void write(WmfObject value, WmfDataWriter writer) {
        WmfBitBlt obj = TypeHelper.tryCast(value, WmfBitBlt.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't write object ", TypeInfo.typeOf(value).getName()}));
        }

        writer.write(obj.getRasterOperation());
        writer.write(obj.getSrcHeight());
        writer.write(obj.getSrcWidth());
        writer.write(obj.getSrcPosition());

        // A bitmap whose bits have length zero is treated like a missing one, so the reserved
        // field is written and no bitmap follows. This test and the one below must stay
        // complementary to keep the layout consistent.
        if (obj.getBitmap() == null || obj.getBitmap().getBits().length == 0) {
            writer.write(obj.getReserved());
        }

        writer.write(obj.getDestHeight());
        writer.write(obj.getDestWidth());
        writer.write(obj.getDstPosition());

        if (obj.getBitmap() != null && obj.getBitmap().getBits().length != 0) {
            Bitmap16Io.writeBitmap16(obj.getBitmap(), writer);
        }
    }
}
