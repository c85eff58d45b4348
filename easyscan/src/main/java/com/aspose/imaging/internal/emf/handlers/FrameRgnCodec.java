/*
 * Reads and writes the region frame record: bounds, region data size, brush index, frame width and
 * height, then the region data. Writing copies the fields into a fresh record and serialises the
 * region into a memory buffer to learn its length. It stores that length as the size and then
 * emits the fixed fields, followed by the buffer.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfFrameRgn;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcodec.RegionDataCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;
import com.aspose.imaging.internal.binaryio.EmfDataReader;
import com.aspose.imaging.internal.binaryio.EmfDataWriter;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandlerbase.EmfRecordHandler;
import com.aspose.imaging.system.io.MemoryStream;

/// <summary>
/// Implements EMR_FRAMERGN record handler
/// </summary>
public class FrameRgnCodec extends EmfRecordHandler
{
	@Override
	public boolean read(EmfRecord[] record, EmfDataReader reader, ReadContext context)
	{
		EmfFrameRgn rec = new EmfFrameRgn(record[0]);

		rec.setBounds(RectangleUtils.readRectangle(reader));
		// The size read here limits the region data read at the end; width and height sit between
		// them.
		rec.setRgnDataSize(reader.readInt32());
		rec.setIhBrush(reader.readInt32());
		rec.setWidth(reader.readInt32());
		rec.setHeight(reader.readInt32());

		rec.setRgnData(RegionDataCodec.readRegionData(reader, rec.getRgnDataSize()));

		record[0] = rec;
		return true;
	}

	@Override
	public void write(EmfRecord record, EmfDataWriter writer, WriteContext context)
	{
		// A separate record receives a copy of each field, so the size update below changes the
		// copy rather than the caller's record.
		EmfFrameRgn rec = new EmfFrameRgn(record);
		// The direct cast throws ClassCastException for any record that is not an EmfFrameRgn.
		EmfFrameRgn xrec = (EmfFrameRgn) record;
		rec.setBounds(xrec.getBounds());
		rec.setRgnDataSize(xrec.getRgnDataSize());
		rec.setIhBrush(xrec.getIhBrush());
		rec.setWidth(xrec.getWidth());
		rec.setHeight(xrec.getHeight());
		rec.setRgnData(xrec.getRgnData());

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
				rgnWriter.dispose();
			}
		}
		finally
		{
			stream.dispose();
		}

		// E.g. a region serialising to 48 bytes writes 48 as cbRgnData, whatever size the input
		// record held.
		rec.setRgnDataSize(rgnBuffer.length);

		RectangleUtils.writeRectangle(writer, rec.getBounds());
		writer.writeInt32(rec.getRgnDataSize());
		writer.writeInt32(rec.getIhBrush());
		writer.writeInt32(rec.getWidth());
		writer.writeInt32(rec.getHeight());

		// The region bytes come last, after the width and height, matching the order the read
		// method expects.
		writer.write(rgnBuffer, 0, rgnBuffer.length);
	}
}

/*
typedef struct tagEMRFRAMERGN {
	EMR emr;
	RECTL rclBounds;
	DWORD cbRgnData;
	DWORD ihBrush;
	LONG  nWidth;
	LONG  nHeight;
	RGNDATA RgnData;
} EMRFRAMERGN, *PEMRFRAMERGN;
*/
