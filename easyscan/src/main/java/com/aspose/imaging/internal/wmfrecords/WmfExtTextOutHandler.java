/*
 * Reads and writes a text-output record. Its fields are a point, a 16-bit string length, option
 * flags, an optional rectangle, the string, and an optional per-character spacing array. The
 * option flags decide whether the rectangle is present, and the bytes left in the record decide
 * whether the spacing array is. Writing follows the same order, but takes the length from the text
 * itself and writes the spacing array only when one is stored.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.fileformats.wmf.objects.WmfExtTextOut;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;
import com.aspose.imaging.internal.wmfutil.DimStyleTable;

public class WmfExtTextOutHandler extends WmfRecordHandler {
	@Override
	public void readFrom(WmfObject wmfObject, WmfDataReader reader, WmfRecord record) {
		WmfExtTextOut wmfText = TypeHelper.tryCast(wmfObject, WmfExtTextOut.class);
		if (wmfText == null) {
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't read object ", TypeInfo.of(wmfObject).getFullName() }));
		}

		wmfText.setPoint(reader.readPoint());
		wmfText.setStringLength(reader.readInt16());
		wmfText.setFwOpts(reader.readUInt16());
		if (hasRectangle(wmfText)) {
			wmfText.setRectangle(new Rectangle(reader.readUInt16(), reader.readUInt16(), reader.readUInt16(), reader.readUInt16()));
		}

		byte[] extraByte = new byte[] { 0 };
		// The one-element array lets readString hand back an extra byte alongside the string. That
		// byte is kept and passed to writeString, so the same byte goes back out.
		wmfText.setText(reader.readString(wmfText.getStringLength(), extraByte));
		wmfText.setExtendedByte(extraByte[0]);
		// Spacing entries are 16-bit, one per character, so the array is read only when at least
		// the length times two bytes remain.
		if (hasDxArray(reader, record, wmfText)) {
			wmfText.setDx(reader.readInt16Array(wmfText.getStringLength()));
		}
	}

	@Override
	public void writeTo(WmfObject wmfObject, WmfDataWriter writer) {
		WmfExtTextOut wmfText = TypeHelper.tryCast(wmfObject, WmfExtTextOut.class);
		if (wmfText == null) {
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't write object ", TypeInfo.of(wmfObject).getFullName() }));
		}

		writer.writePoint(wmfText.getPoint());
		// The length comes from the text rather than the stored string length, so edited text
		// stays consistent with the bytes written.
		writer.writeInt16((short) wmfText.getText().length());
		writer.writeUInt16(wmfText.getFwOpts());
		if (hasRectangle(wmfText)) {
			Rectangle rect = wmfText.getRectangle();
			writer.writeUInt16(rect.getX());
			writer.writeUInt16(rect.getY());
			writer.writeUInt16(rect.getWidth());
			writer.writeUInt16(rect.getHeight());
		}

		writer.writeString(wmfText.getText(), wmfText.getExtendedByte());
		if (wmfText.getDx() != null) {
			writer.writeInt16Array(wmfText.getDx());
		}
	}

	private static boolean hasRectangle(WmfExtTextOut wmfText) {
		int opts = wmfText.getFwOpts();
		// ETO_OPAQUE or ETO_CLIPPED
		return (opts & 2) == 2 || (opts & 4) == 4;
	}

	private static boolean hasDxArray(WmfDataReader reader, WmfRecord record, WmfExtTextOut wmfText) {
		long recordSize = DimStyleTable.getRecordSizeInBytes(record);
		// This uses a byte count, unlike readBitmap, which doubles a word count. A 40-byte record
		// starting at 500, with the reader at 530, leaves 10 bytes, enough for a 5-character
		// spacing array.
		long remainingSize = reader.getRecordStart() + recordSize - reader.getPosition();
		return getTextByteLength(wmfText) <= remainingSize;
	}

	private static int getTextByteLength(WmfExtTextOut wmfText) {
		return wmfText.getStringLength() * 2;
	}
}
