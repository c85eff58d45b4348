/*
 * Reads and writes the region fill record: bounds, region data size, brush index and region data.
 * Writing always serialises the region to a memory buffer first and takes its length as the size.
 * Only then does it emit the fixed fields, followed by the buffer.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfFillRgn;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcodec.RegionDataCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;
import com.aspose.imaging.internal.binaryio.EmfDataReader;
import com.aspose.imaging.internal.binaryio.EmfDataWriter;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandlerbase.EmfRecordHandler;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.system.io.MemoryStream;

public class FillRgnCodec extends EmfRecordHandler
{
	@Override
	public boolean read(EmfRecord[] record, EmfDataReader reader, ReadContext context)
	{
		EmfFillRgn rec = new EmfFillRgn(record[0]);
		rec.setBounds(RectangleUtils.readRectangle(reader));
		// The size field comes before the brush index and bounds the region read below.
		rec.setRgnDataSize(reader.readInt32());
		rec.setIhBrush(reader.readInt32());

		rec.setRgnData(RegionDataCodec.readRegionData(reader, rec.getRgnDataSize()));

		record[0] = rec;
		return true;
	}

	@Override
	public void write(EmfRecord record, EmfDataWriter writer, WriteContext context)
	{
		EmfFillRgn rec = TypeHelper.cast(record, EmfFillRgn.class);

		// Unlike the clip-region handler, this handler serialises the region unconditionally, with
		// no check on whether data is present.
		MemoryStream stream = new MemoryStream();
		byte[] rgnBuffer;
		try
		{
			EmfDataWriter rgnWriter = new EmfDataWriter(stream);
			try
			{
				RegionDataCodec.writeRegionData(rgnWriter, rec.getRgnData());
				rgnWriter.flush();
				rgnBuffer = stream.toArray();
			}
			finally
			{
				// The nested finally blocks release the writer and the stream even when
				// serialising throws.
				rgnWriter.dispose();
			}
		}
		finally
		{
			stream.dispose();
		}
		// Replacing the stored size keeps the header consistent with the bytes actually written;
		// e.g. a 64-byte buffer writes 64 as cbRgnData.
		rec.setRgnDataSize(rgnBuffer.length);

		RectangleUtils.writeRectangle(writer, rec.getBounds());
		writer.writeInt32(rec.getRgnDataSize());
		writer.writeInt32(rec.getIhBrush());

		writer.write(rgnBuffer, 0, rgnBuffer.length);
	}
}

/*
typedef struct tagEMRFILLRGN {
	EMR emr;
	RECTL rclBounds;
	DWORD cbRgnData;
	DWORD ihBrush;
	RGNDATA RgnData;
} EMRFILLRGN, *PEMRFILLRGN;
*/
