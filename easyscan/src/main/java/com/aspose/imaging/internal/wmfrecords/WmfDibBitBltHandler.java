/*
 * Reads and writes a bit-block transfer record that may or may not carry its own bitmap. On read,
 * the record's size decides which form it is. Without a bitmap, an extra 16-bit reserved field
 * sits after the source point; with one, the bitmap fills the rest of the record through
 * WmfDeviceIndependentBitmapIo. On write, a null source selects the reserved-field form, so the
 * written form follows the object rather than any stored size.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.aspose.imaging.fileformats.wmf.objects.WmfDibBitBlt;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfDibBitBltHandler extends WmfRecordHandler {
	@Override
	public void readFrom(WmfObject wmfObject, WmfDataReader reader, WmfRecord record) {
		WmfDibBitBlt wmfDibBitBlt = TypeHelper.tryCast(wmfObject, WmfDibBitBlt.class);
		if (wmfDibBitBlt == null) {
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't read object ", TypeInfo.of(wmfObject).getFullName() }));
		}

		// A size equal to the high byte of the record type plus three words means no bitmap
		// follows. For example, a high byte of 9 with a size of 12 gives the bitmap-less form.
		boolean hasBitmap = !(record.getSize() == (record.getRecordType() >> 8) + 3);

		wmfDibBitBlt.setRasterOperation(reader.readInt32());
		wmfDibBitBlt.setSrcPos(reader.readPoint());
		if (!hasBitmap) {
			wmfDibBitBlt.setReserved(reader.readInt16());
		}

		wmfDibBitBlt.setHeight(reader.readInt16());
		wmfDibBitBlt.setWidth(reader.readInt16());
		wmfDibBitBlt.setDstPos(reader.readPoint());

		if (hasBitmap) {
			wmfDibBitBlt.setSource(new WmfDeviceIndependentBitmap());
			// Mode 2 makes readBitmap skip any color table bytes, so no palette is kept for this
			// record.
			WmfDeviceIndependentBitmapIo.readBitmap(wmfDibBitBlt.getSource(), reader, 2, record.getSize());
		}
	}

	@Override
	public void writeTo(WmfObject wmfObject, WmfDataWriter writer) {
		WmfDibBitBlt wmfDibBitBlt = TypeHelper.tryCast(wmfObject, WmfDibBitBlt.class);
		if (wmfDibBitBlt == null) {
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't write object ", TypeInfo.of(wmfObject).getFullName() }));
		}
		writer.writeInt32(wmfDibBitBlt.getRasterOperation());
		writer.writePoint(wmfDibBitBlt.getSrcPos());
		if (wmfDibBitBlt.getSource() == null) {
			writer.writeInt16((short) wmfDibBitBlt.getReserved());
		}
		writer.writeInt16(wmfDibBitBlt.getHeight());
		writer.writeInt16(wmfDibBitBlt.getWidth());
		writer.writePoint(wmfDibBitBlt.getDstPos());
		if (wmfDibBitBlt.getSource() != null) {
			WmfDeviceIndependentBitmapIo.writeBitmap(wmfDibBitBlt.getSource(), writer);
		}
	}
}
