/*
 * Reads and writes a flood-fill record: a color reference, then the start point as Y followed by
 * X, each a signed 16-bit value. Both directions cast first and throw an ArgumentException naming
 * this handler and the actual type when the object is not a WmfFloodFill. Unlike the extended
 * form, this record has no mode field, so the color is the first thing read.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfFloodFill;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfFloodFillHandler extends WmfRecordHandler {
	@Override
	public void readFrom(WmfObject wmfObject, WmfDataReader reader, WmfRecord record) {
		WmfFloodFill wmffloodFill = TypeHelper.tryCast(wmfObject, WmfFloodFill.class);
		if (wmffloodFill == null) {
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't read object ", TypeInfo.of(wmfObject).getFullName() }));
		}

		wmffloodFill.setColorRef(reader.readColorRef());
		wmffloodFill.setYStart(reader.readInt16());
		wmffloodFill.setXStart(reader.readInt16());
	}

	@Override
	public void writeTo(WmfObject wmfObject, WmfDataWriter writer) {
		WmfFloodFill wmffloodFill = TypeHelper.tryCast(wmfObject, WmfFloodFill.class);
		if (wmffloodFill == null) {
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't write object ", TypeInfo.of(wmfObject).getFullName() }));
		}

		// The fields are written in exactly the read order, so a parsed record serialises back to
		// the same layout.
		writer.writeColorRef(wmffloodFill.getColorRef());
		writer.writeInt16(wmffloodFill.getYStart());
		writer.writeInt16(wmffloodFill.getXStart());
	}
}
