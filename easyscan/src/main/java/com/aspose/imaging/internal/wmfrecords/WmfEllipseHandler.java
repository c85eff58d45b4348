/*
 * Reads and writes an ellipse record, whose only payload is its bounding rectangle, handled by the
 * rectangle helpers of the reader and writer. Each direction first casts the incoming object and
 * throws an ArgumentException naming this handler and the actual type when it is not a WmfEllipse.
 * A record object of another type therefore fails before any bytes move.
 */
package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.fileformats.wmf.objects.WmfEllipse;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

public class WmfEllipseHandler extends WmfRecordHandler {
	@Override
	public void readFrom(WmfObject wmfObject, WmfDataReader reader, WmfRecord record) {
		WmfEllipse wmfEllipse = TypeHelper.tryCast(wmfObject, WmfEllipse.class);
		if (wmfEllipse == null)
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't read object ", TypeInfo.of(wmfObject).getFullName() }));

		// The field layout and order inside the rectangle are left to readRectangle and
		// writeRectangle, which must agree for a round trip.
		wmfEllipse.setRectangle(reader.readRectangle());
	}

	@Override
	public void writeTo(WmfObject wmfObject, WmfDataWriter writer) {
		WmfEllipse wmfEllipse = TypeHelper.tryCast(wmfObject, WmfEllipse.class);
		if (wmfEllipse == null)
			throw new ArgumentException(StringFormatter.concat(new String[] { TypeInfo.of(this).getFullName(), " don't write object ", TypeInfo.of(wmfObject).getFullName() }));
		writer.writeRectangle(wmfEllipse.getRectangle());
	}
}
