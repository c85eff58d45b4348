/*
 * Reads and writes the clip-region selection record, which holds a region data size, a combine
 * mode and the region data itself. Writing first serialises the region into a memory buffer, so
 * that its byte length can be stored in the size field ahead of the data.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfExtSelectClipRgn;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcodec.RegionDataCodec;
import com.aspose.imaging.internal.binaryio.EmfDataReader;
import com.aspose.imaging.internal.binaryio.EmfDataWriter;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandlerbase.EmfRecordHandler;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.system.io.MemoryStream;

public class ExtSelectClipRgnCodec extends EmfRecordHandler
{
	@Override
	public boolean read(EmfRecord[] record, EmfDataReader reader, ReadContext context)
	{
		EmfExtSelectClipRgn rec = new EmfExtSelectClipRgn(record[0]);

		rec.setRgnDataSize(reader.readInt32());
		rec.setRegionMode(reader.readInt32());

		// The size field read just before bounds how many bytes the region reader consumes.
		rec.setRgnData(RegionDataCodec.readRegionData(reader, rec.getRgnDataSize()));

		record[0] = rec;
		return true;
	}

	@Override
	public void write(EmfRecord record, EmfDataWriter writer, WriteContext context)
	{
		EmfExtSelectClipRgn rec = TypeHelper.cast(record, EmfExtSelectClipRgn.class);

		byte[] rgnBuffer = null;
		// Only a region with a non-empty data array is serialised; otherwise the stored size is
		// written unchanged and no region bytes follow, so a record with null region data writes
		// just the two DWORDs.
		if (rec.getRgnData() != null && rec.getRgnData().getData() != null && rec.getRgnData().getData().length > 0)
		{
			MemoryStream stream = new MemoryStream();
			try
			{
				EmfDataWriter rgnWriter = new EmfDataWriter(stream);
				try
				{
					RegionDataCodec.writeRegionData(rgnWriter, rec.getRgnData());
					// Flushing before toArray makes sure every buffered byte has reached the
					// memory stream.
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

			// Overwrites the record's own size with the serialised length, so the header written
			// next matches the bytes that follow.
			rec.setRgnDataSize(rgnBuffer.length);
		}

		writer.writeInt32(rec.getRgnDataSize());
		writer.writeInt32(rec.getRegionMode());

		if (rgnBuffer != null)
		{
			writer.write(rgnBuffer, 0, rgnBuffer.length);
		}
	}
}

/*
	typedef struct tagEMREXTSELECTCLIPRGN {
		EMR  emr;
		DWORD cbRgnData;
		DWORD iMode;
		RGNDATA RgnData;
	} EMREXTSELECTCLIPRGN, *PEMREXTSELECTCLIPRGN;
*/
