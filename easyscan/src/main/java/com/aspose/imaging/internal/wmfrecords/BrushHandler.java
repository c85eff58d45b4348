/*
 * Reads and writes a brush-creation record whose logical brush holds a style, a color reference
 * and a hatch. read first runs the WmfBrushRecordHandler base read, then fills the three brush
 * fields in stream order. write emits those three fields directly without calling the base. A
 * value that is not a WmfCreateBrushInDirect raises an ArgumentException naming the handler and
 * value types.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfCreateBrushInDirect;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/// <summary>
/// Provides a handler for the <see cref="WmfCreateBrushInDirect"/> record type.
/// </summary>
public class BrushHandler extends WmfBrushRecordHandler {
    /// <inheritdoc />
    @Override
    public void read(WmfObject value, WmfDataReader reader, WmfRecord record) {
        WmfCreateBrushInDirect obj = TypeHelper.tryCast(value, WmfCreateBrushInDirect.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't read object ", TypeInfo.typeOf(value).getName()}));
        }
        // The base read runs before the brush fields, so whatever it consumes precedes them in the
        // stream.
        super.read(value, reader, record);
        // The style, color reference and hatch must be read in this order, which write mirrors.
        obj.getLogBrush().setBrushStyle(reader.readInt16());
        obj.getLogBrush().setArgb32ColorRef(reader.readColorRef());
        obj.getLogBrush().setBrushHatch(reader.readInt16());
    }

    /// <inheritdoc />
    @Override
    public void write(WmfObject value, WmfDataWriter writer) {
        WmfCreateBrushInDirect obj = TypeHelper.tryCast(value, WmfCreateBrushInDirect.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't write object ", TypeInfo.typeOf(value).getName()}));
        }

        // Style and hatch are narrowed to 16 bits to match the readInt16 calls in read.
        writer.write((short)obj.getLogBrush().getBrushStyle());
        writer.writeColorRef(obj.getLogBrush().getArgb32ColorRef());
        writer.write((short)obj.getLogBrush().getBrushHatch());
    }
}
