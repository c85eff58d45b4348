/*
 * Reads and writes an extended flood-fill record: an unsigned 16-bit mode, a color reference, then
 * the start point as Y followed by X. Both directions cast first and throw an ArgumentException
 * naming this handler and the actual type on a mismatch. The write mirrors the read field for
 * field, so any change to the order in one method needs the same change in the other.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfExtFloodFill;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfExtFloodFillHandler extends WmfRecordHandler {
	@Override
	public void readFrom(WmfObject wmfObject, WmfDataReader reader, WmfRecord record) {
		WmfExtFloodFill wmffloodFill = TypeHelper.tryCast(wmfObject, WmfExtFloodFill.class);
		if (wmffloodFill == null) {
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't read object ", TypeInfo.of(wmfObject).getFullName() }));
		}
		wmffloodFill.setMode(reader.readUInt16());
		wmffloodFill.setColorRef(reader.readColorRef());
		// Y comes before X in the stored layout. Reading them the other way round would swap the
		// start coordinates of the fill.
		wmffloodFill.setYStart(reader.readInt16());
		wmffloodFill.setXStart(reader.readInt16());
	}

	@Override
	public void writeTo(WmfObject wmfObject, WmfDataWriter writer) {
		WmfExtFloodFill wmffloodFill = TypeHelper.tryCast(wmfObject, WmfExtFloodFill.class);
		if (wmffloodFill == null) {
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't write object ", TypeInfo.of(wmfObject).getFullName() }));
		}

		writer.writeUInt16(wmffloodFill.getMode());
		writer.writeColorRef(wmffloodFill.getColorRef());
		writer.writeInt16(wmffloodFill.getYStart());
		writer.writeInt16(wmffloodFill.getXStart());
	}
}
