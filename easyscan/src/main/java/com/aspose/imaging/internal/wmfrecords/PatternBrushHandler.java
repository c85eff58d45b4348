/*
 * Reads and writes a pattern-brush record: a 16-bit bitmap header, 18 reserved bytes, then the
 * pattern pixel bytes. The header is parsed by Bitmap16Io in pattern mode, which takes only four
 * bytes for its bits. The pattern size is then derived from the header's width, height and bits
 * per pixel. write emits the header, a fixed 18-byte reserved block and the pattern in that order.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.coreexceptions.ImageLoadException;
import com.aspose.imaging.fileformats.wmf.objects.WmfBitmap16;
import com.aspose.imaging.fileformats.wmf.objects.WmfCreatePatternBrush;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/// <summary>
/// Provides a handler for the <see cref="WmfCreatePatternBrush"/> record type.
/// </summary>
public class PatternBrushHandler extends WmfBrushRecordHandler {
    /// <inheritdoc />
    @Override
    public void read(WmfObject value, WmfDataReader reader, WmfRecord record) {
        WmfCreatePatternBrush obj = TypeHelper.tryCast(value, WmfCreatePatternBrush.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't read object ", TypeInfo.typeOf(value).getName()}));
        }

        // The base read runs first, so its data precedes the bitmap header in the stream.
        super.read(value, reader, record);

        WmfBitmap16 bitmap = obj.getBitmap();
        Bitmap16Io.readBitmap16(bitmap, reader, true);
        // Uses the same row-padding formula as Bitmap16Io. For example, width 8 at 4 bits per
        // pixel gives (32+15)>>4=2 and 2<<1=4 bytes per row, so height 8 gives 32 bytes. The size
        // must be non-negative and at most twice the record size.
        long patternSize = ((((long) bitmap.getWidth() * (bitmap.getBitsPixel() & 0xFF) + 15) >> 4) << 1) * bitmap.getHeight();
        if (patternSize < 0 || patternSize > (long) record.getSize() * 2) {
            throw new ImageLoadException("WmfCreatePatternBrush pattern size is out of range");
        }
        obj.setReserved(reader.readBytes(18));
        obj.setPattern(reader.readBytes((int) patternSize));
    }

    /// <inheritdoc />
    @Override
    public void write(WmfObject value, WmfDataWriter writer) {
        WmfCreatePatternBrush obj = TypeHelper.tryCast(value, WmfCreatePatternBrush.class);
        if (obj == null) {
            throw new ArgumentException(StringFormatter.concat(new String[] {TypeInfo.typeOf(this).getName(), " don't write object ", TypeInfo.typeOf(value).getName()}));
        }

        Bitmap16Io.writeBitmap16(obj.getBitmap(), writer);
        // A reserved array that is missing or not exactly 18 bytes is replaced by 18 zero bytes,
        // keeping the pattern at the offset read expects.
        if (obj.getReserved() != null && obj.getReserved().length == 18) {
            writer.write(obj.getReserved());
        } else {
            writer.write(new byte[18]);
        }
        writer.write(obj.getPattern());
    }
}
