/*
 * Reads and writes an escape record by dispatching on its 16-bit escape type. The type is read
 * first and used to look up a handler in EscapeRecordHandlers. That handler parses the rest of the
 * record and returns the object stored on the WmfEscape. Writing looks up the same handler from
 * the stored type, writes the type, and lets the handler write the payload.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfEscape;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfescapes.EscapeRecordHandler;
import com.aspose.imaging.internal.wmfescapes.EscapeRecordHandlers;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfEscapeHandler extends WmfRecordHandler {
	@Override
	public void readFrom(WmfObject wmfObject, WmfDataReader reader, WmfRecord record) {
		WmfEscape wmfEscape = TypeHelper.tryCast(wmfObject, WmfEscape.class);
		if (wmfEscape == null) {
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't read object ", TypeInfo.of(wmfObject).getFullName() }));
		}

		wmfEscape.setEscapeType(reader.readInt16());
		EscapeRecordHandlers.get(wmfEscape.getEscapeType());
		// The reader is already past the type field when the escape handler starts, so the handler
		// sees only the payload.
		wmfEscape.setEscapeRecord(EscapeRecordHandlers.get(wmfEscape.getEscapeType()).read(reader, record));
	}

	@Override
	public void writeTo(WmfObject wmfObject, WmfDataWriter writer) {
		WmfEscape wmfEscape = TypeHelper.tryCast(wmfObject, WmfEscape.class);
		if (wmfEscape == null) {
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't write object ", TypeInfo.of(wmfObject).getFullName() }));
		}

		EscapeRecordHandler objectEscapeRecord = EscapeRecordHandlers.get(wmfEscape.getEscapeType());
		// The type goes out as a signed 16-bit value, mirroring the read.
		writer.writeInt16((short) wmfEscape.getEscapeType());
		objectEscapeRecord.write(wmfEscape.getEscapeRecord(), writer);
	}
}
