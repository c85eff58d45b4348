/*
 * Reads and writes a WmfStretchBlt record, whose layout depends on whether a bitmap is embedded.
 * On read, the record size decides this: without a bitmap, a reserved word sits between the source
 * position and the destination height, and no bitmap follows. With a bitmap, that word is absent
 * and a WmfBitmap16 is read after the destination position through Bitmap16Io. On write, the same
 * choice is made from whether the object's bitmap is null, so an object read without a bitmap is
 * written back with its reserved word.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfBitmap16;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.fileformats.wmf.objects.WmfStretchBlt;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringExtensions;
import com.aspose.imaging.internal.system.TypeExtensions;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfStretchBltCodec extends WmfRecordHandler {
    @Override
    public void readRecord(WmfObject objectRecord, WmfDataReader reader, WmfRecord record) {
        WmfStretchBlt stretchBlt = TypeHelper.safeCast(objectRecord, WmfStretchBlt.class);
        if (stretchBlt == null)
        {
            throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't read object ", TypeExtensions.getType(objectRecord).getFullName()}));
        }
        // A bitmap follows when the size differs from the fixed size given by the record type
        boolean hasBitmap = (record.getSize() != (record.getRecordType() >> 8) + 3);
        stretchBlt.setRasterOperation(reader.readInt32());
        stretchBlt.setSrcHeight(reader.readInt16());
        stretchBlt.setSrcWidth(reader.readInt16());
        stretchBlt.setSrcPosition(reader.readPoint());
        // The reserved word is present only in the bitmap-less layout, so skipping it when a
        // bitmap follows keeps every later field at its correct offset.
        if (hasBitmap == false)
        {
            stretchBlt.setReserved(reader.readInt16());
        }
        stretchBlt.setDestHeight(reader.readInt16());
        stretchBlt.setDestWidth(reader.readInt16());
        stretchBlt.setDstPosition(reader.readPoint());

        // A fresh WmfBitmap16 is attached before reading, because readBitmap16 fills the object it
        // is handed.
        if (hasBitmap)
        {
            stretchBlt.setBitmap(new WmfBitmap16());
            Bitmap16Io.readBitmap16(stretchBlt.getBitmap(), reader, false);
        }
    }

    /**
     Writes the record;
     <param name="objectRecord" > Object record.</param>
     <param name="writer" > The writer.</param>
     */
    @Override
    public void writeRecord(WmfObject objectRecord, WmfDataWriter writer)
    {
        WmfStretchBlt stretchBlt = TypeHelper.safeCast(objectRecord, WmfStretchBlt.class);
        if (stretchBlt == null)
        {
            throw new ArgumentException(StringExtensions.concat(new String[]{TypeExtensions.getType(this).getFullName(), " don't write object ", TypeExtensions.getType(objectRecord).getFullName()}));
        }
        writer.write(stretchBlt.getRasterOperation());
        writer.write(stretchBlt.getSrcHeight());
        writer.write(stretchBlt.getSrcWidth());
        writer.write(stretchBlt.getSrcPosition());

        // Mirrors readRecord: the reserved word goes out only when there is no bitmap, keeping the
        // field offsets the reader expects.
        if (stretchBlt.getBitmap() == null)
        {
            writer.write(stretchBlt.getReserved());
        }

        writer.write(stretchBlt.getDestHeight());
        writer.write(stretchBlt.getDestWidth());
        writer.write(stretchBlt.getDstPosition());

        // The bitmap is written last, after the destination position, matching where readRecord
        // reads it.
        if (stretchBlt.getBitmap() != null)
        {
            Bitmap16Io.writeBitmap16(stretchBlt.getBitmap(), writer);
        }
    }
}
