/*
 * Reads and writes a fill-region record holding two unsigned 16-bit indices, the region index
 * first and the brush index second. Each direction casts the incoming object to WmfFillRegion and
 * throws an ArgumentException naming this handler and the actual type when the cast fails. Only
 * the index values are stored; nothing here looks up the objects they refer to.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfFillRegion;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfFillRegionHandler extends WmfRecordHandler {
	@Override
	public void readFrom(WmfObject wmfObject, WmfDataReader reader, WmfRecord record) {
		WmfFillRegion wmfFillRegion = TypeHelper.tryCast(wmfObject, WmfFillRegion.class);
		if (wmfFillRegion == null)
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't read object ", TypeInfo.of(wmfObject).getFullName() }));

		wmfFillRegion.setRegionIndex(reader.readUInt16());
		wmfFillRegion.setBrushIndex(reader.readUInt16());
	}

	@Override
	public void writeTo(WmfObject wmfObject, WmfDataWriter writer) {
		WmfFillRegion wmfFillRegion = TypeHelper.tryCast(wmfObject, WmfFillRegion.class);
		if (wmfFillRegion == null)
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't write object ", TypeInfo.of(wmfObject).getFullName() }));
		// The region index is written before the brush index, the same order readFrom expects.
		writer.writeUInt16(wmfFillRegion.getRegionIndex());
		writer.writeUInt16(wmfFillRegion.getBrushIndex());
	}
}
