/*
 * Reads and writes the fill-path record, whose body is only a bounding rectangle; the path that is
 * filled is not stored in this record.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfFillPath;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;
import com.aspose.imaging.internal.binaryio.EmfDataReader;
import com.aspose.imaging.internal.binaryio.EmfDataWriter;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandlerbase.EmfRecordHandler;
import com.aspose.imaging.internal.typeutil.TypeHelper;

public class FillPathCodec extends EmfRecordHandler
{
	@Override
	public boolean read(EmfRecord[] record, EmfDataReader reader, ReadContext context)
	{
		EmfFillPath rec = new EmfFillPath(record[0]);

		// read rect
		rec.setBounds(RectangleUtils.readRectangle(reader));

		// The decoded record replaces the header entry in the one-element array, which is how the
		// handler returns it; true reports success.
		record[0] = rec;
		return true;
	}

	@Override
	public void write(EmfRecord record, EmfDataWriter writer, WriteContext context)
	{
		// The cast narrows the generic record to the fill-path type, and the rectangle forms the
		// whole body after the header.
		EmfFillPath rec = TypeHelper.cast(record, EmfFillPath.class);
		RectangleUtils.writeRectangle(writer, rec.getBounds());
	}
}

/*

typedef struct tagEMRFILLPATH {
	EMR     emr;
	RECTL   rclBounds;
} EMRFILLPATH, *PEMRFILLPATH;
*/
