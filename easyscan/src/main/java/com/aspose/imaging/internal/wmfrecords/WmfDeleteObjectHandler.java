/*
 * Reads and writes a delete-object record, whose only payload is one unsigned 16-bit object index.
 * Both directions first cast the incoming object and throw an ArgumentException naming this
 * handler and the actual type when it is not a WmfDeleteObject. Reading also tells the reader to
 * remove that index, so parsing changes the reader's object state as a side effect.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfDeleteObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfDeleteObjectHandler extends WmfRecordHandler {
	@Override
	public void readFrom(WmfObject wmfObject, WmfDataReader reader, WmfRecord record) {
		WmfDeleteObject wmfDeleteObject;
		wmfDeleteObject = TypeHelper.tryCast(wmfObject, WmfDeleteObject.class);
		if (wmfDeleteObject == null)
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't read object ", TypeInfo.of(wmfObject).getFullName() }));

		wmfDeleteObject.setObjectIndex(reader.readUInt16());
		// This runs after the index is stored, so the object keeps its index even though the
		// reader drops it. Writing touches no table.
		reader.removeObject(wmfDeleteObject.getObjectIndex());
	}

	@Override
	public void writeTo(WmfObject wmfObject, WmfDataWriter writer) {
		WmfDeleteObject wmfDeleteObject = TypeHelper.tryCast(wmfObject, WmfDeleteObject.class);
		if (wmfDeleteObject == null)
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't write object ", TypeInfo.of(wmfObject).getFullName() }));
		writer.writeUInt16(wmfDeleteObject.getObjectIndex());
	}
}
