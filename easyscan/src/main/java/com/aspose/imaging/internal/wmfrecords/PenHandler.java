/*
 * Reads and writes a pen-creation record: a pen style, a width and a color reference held in the
 * logical pen of a WmfCreatePenInDirect. read lets the base handler read first and then takes the
 * three fields in stream order. write emits the same fields in the same order, using the pen-width
 * helpers of the reader and writer for the width. Any other object type raises an
 * ArgumentException.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfCreatePenInDirect;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/// <summary>
/// Provides a handler for the <see cref="WmfCreatePenInDirect"/> record type.
/// </summary>
public class PenHandler extends WmfBrushRecordHandler {
    /// <inheritdoc />
    @Override
    public void read(WmfObject value, WmfDataReader reader, WmfRecord record) {
        WmfCreatePenInDirect obj = TypeHelper.tryCast(value, WmfCreatePenInDirect.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't read object ", TypeInfo.typeOf(value).getName()}));
        }

        super.read(value, reader, record);
        // Style is read unsigned, so values with the high bit set stay positive.
        obj.getLogPen().setPenStyle(reader.readUInt16());
        obj.getLogPen().setWidth(reader.readPenWidth());
        obj.getLogPen().setArgb32ColorRef(reader.readColorRef());
    }

    /// <inheritdoc />
    @Override
    public void write(WmfObject value, WmfDataWriter writer) {
        WmfCreatePenInDirect obj = TypeHelper.tryCast(value, WmfCreatePenInDirect.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't write object ", TypeInfo.typeOf(value).getName()}));
        }

        writer.write(obj.getLogPen().getPenStyle());
        // The width goes through writePenWidth to pair with readPenWidth in read.
        writer.writePenWidth(obj.getLogPen().getWidth());
        writer.writeColorRef(obj.getLogPen().getArgb32ColorRef());
    }
}
