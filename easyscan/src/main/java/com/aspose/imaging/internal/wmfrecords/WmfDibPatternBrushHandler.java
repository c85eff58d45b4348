/*
 * Reads and writes a pattern-brush record whose pattern is a device-independent bitmap. Reading
 * casts the object, runs the base brush handler's read, and takes a 16-bit style and a 16-bit
 * color usage. It then hands the rest of the record to WmfDeviceIndependentBitmapIo.readBitmap.
 * Writing emits the style, the color usage and the bitmap in the same order.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.aspose.imaging.fileformats.wmf.objects.WmfDibCreatePatternBrush;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfDibPatternBrushHandler extends WmfBrushRecordHandler {
	@Override
	public void readFrom(WmfObject wmfObject, WmfDataReader reader, WmfRecord record) {
		WmfDibCreatePatternBrush wmfDibCreatePatternBrush = TypeHelper.tryCast(wmfObject, WmfDibCreatePatternBrush.class);
		if (wmfDibCreatePatternBrush == null) {
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't read object ", TypeInfo.of(wmfObject).getFullName() }));
		}

		// This runs only after the type check, so the base read always sees a
		// WmfDibCreatePatternBrush. Whatever it reads comes before the style field.
		super.readFrom(wmfObject, reader, record);

		wmfDibCreatePatternBrush.setStyle(reader.readUInt16());
		wmfDibCreatePatternBrush.setColorUsage(reader.readUInt16());
		wmfDibCreatePatternBrush.setSourceBitmap(new WmfDeviceIndependentBitmap());
		// Color usage doubles as the palette mode. 0 rounds the color bytes down to whole 4-byte
		// entries, 1 rounds them down to an even count, and any other value skips them.
		WmfDeviceIndependentBitmapIo.readBitmap(wmfDibCreatePatternBrush.getSourceBitmap(), reader, wmfDibCreatePatternBrush.getColorUsage(), record.getSize());
	}

	@Override
	public void writeTo(WmfObject wmfObject, WmfDataWriter writer) {
		WmfDibCreatePatternBrush wmfDibCreatePatternBrush = TypeHelper.tryCast(wmfObject, WmfDibCreatePatternBrush.class);
		if (wmfDibCreatePatternBrush == null) {
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't write object ", TypeInfo.of(wmfObject).getFullName() }));
		}
		writer.writeUInt16(wmfDibCreatePatternBrush.getStyle());
		writer.writeUInt16(wmfDibCreatePatternBrush.getColorUsage());
		WmfDeviceIndependentBitmapIo.writeBitmap(wmfDibCreatePatternBrush.getSourceBitmap(), writer);
	}
}
