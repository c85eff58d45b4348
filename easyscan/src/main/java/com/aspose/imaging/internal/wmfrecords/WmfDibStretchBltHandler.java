/*
 * Reads and writes a stretched bitmap transfer record: a 32-bit raster operation, eight signed
 * 16-bit fields for the source and destination extents and origins, then a bitmap. Both directions
 * cast first and throw an ArgumentException naming this handler and the actual type on a mismatch.
 * Nothing marks the field boundaries, so the field order (heights before widths, Y before X) must
 * match between read and write.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfDibStrechBlt;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfDibStretchBltHandler extends WmfRecordHandler {
	@Override
	public void readFrom(WmfObject wmfObject, WmfDataReader reader, WmfRecord record) {
		WmfDibStrechBlt wmfDibStrechBlt = TypeHelper.tryCast(wmfObject, WmfDibStrechBlt.class);
		if (wmfDibStrechBlt == null) {
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't read object ", TypeInfo.of(wmfObject).getFullName() }));
		}

		wmfDibStrechBlt.setRasterOperation(reader.readInt32());
		wmfDibStrechBlt.setSrcHeight(reader.readInt16());
		wmfDibStrechBlt.setSrcWidth(reader.readInt16());
		wmfDibStrechBlt.setYSrc(reader.readInt16());
		wmfDibStrechBlt.setXSrc(reader.readInt16());
		wmfDibStrechBlt.setDestHeight(reader.readInt16());
		wmfDibStrechBlt.setDestWidth(reader.readInt16());
		wmfDibStrechBlt.setYDest(reader.readInt16());
		wmfDibStrechBlt.setXDest(reader.readInt16());

		// This fills the bitmap the object already holds rather than a new one, so getSourceBitmap
		// must return an instance here. Mode 0 keeps the color bytes in whole 4-byte entries; for
		// example, 14 spare bytes give a 12-byte table.
		WmfDeviceIndependentBitmapIo.readBitmap(wmfDibStrechBlt.getSourceBitmap(), reader, 0, record.getSize());
	}

	@Override
	public void writeTo(WmfObject wmfObject, WmfDataWriter writer) {
		WmfDibStrechBlt wmfDibStrechBlt = TypeHelper.tryCast(wmfObject, WmfDibStrechBlt.class);
		if (wmfDibStrechBlt == null) {
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't read object ", TypeInfo.of(wmfObject).getFullName() }));
		}
		writer.writeInt32(wmfDibStrechBlt.getRasterOperation());
		writer.writeInt16(wmfDibStrechBlt.getSrcHeight());
		writer.writeInt16(wmfDibStrechBlt.getSrcWidth());
		writer.writeInt16(wmfDibStrechBlt.getYSrc());
		writer.writeInt16(wmfDibStrechBlt.getXSrc());
		writer.writeInt16(wmfDibStrechBlt.getDestHeight());
		writer.writeInt16(wmfDibStrechBlt.getDestWidth());
		writer.writeInt16(wmfDibStrechBlt.getYDest());
		writer.writeInt16(wmfDibStrechBlt.getXDest());
		// The bitmap is written last, matching where readBitmap consumed it.
		WmfDeviceIndependentBitmapIo.writeBitmap(wmfDibStrechBlt.getSourceBitmap(), writer);
	}
}
