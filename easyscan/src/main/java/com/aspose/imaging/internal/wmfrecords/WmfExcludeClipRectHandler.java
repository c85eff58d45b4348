/*
 * Reads and writes a clip-exclusion record whose only payload is one rectangle. Both directions
 * cast the incoming object to WmfExcludeClipRect and throw an ArgumentException naming this
 * handler and the actual type when the cast fails. No bytes are read or written for an object of
 * the wrong type.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfExcludeClipRect;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfExcludeClipRectHandler extends WmfRecordHandler {
	@Override
	public void readFrom(WmfObject wmfObject, WmfDataReader reader, WmfRecord record) {
		WmfExcludeClipRect wmfClip = TypeHelper.tryCast(wmfObject, WmfExcludeClipRect.class);
		if (wmfClip == null)
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't read object ", TypeInfo.of(wmfObject).getFullName() }));

		// Nothing else is read, so the reader stops right after the rectangle's encoded fields.
		// The record argument plays no part.
		wmfClip.setRectangle(reader.readRectangle());
	}

	@Override
	public void writeTo(WmfObject wmfObject, WmfDataWriter writer) {
		WmfExcludeClipRect wmfClip = TypeHelper.tryCast(wmfObject, WmfExcludeClipRect.class);
		if (wmfClip == null)
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't write object ", TypeInfo.of(wmfObject).getFullName() }));
		writer.writeRectangle(wmfClip.getRectangle());
	}
}
