/*
 * Reads and writes the ANSI text-output record: bounds, graphics mode, x and y scale factors, then
 * a text block handled by EmfTextCodec. Both directions take the record start as 8 bytes before
 * the current position and pass it to the codec with 1 as its second argument, where the
 * wide-character handler passes 2.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfExtTextOutA;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcodec.EmfTextCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;
import com.aspose.imaging.internal.binaryio.EmfDataReader;
import com.aspose.imaging.internal.binaryio.EmfDataWriter;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandlerbase.EmfRecordHandler;
import com.aspose.imaging.internal.typeutil.TypeHelper;

public class ExtTextOutACodec extends EmfRecordHandler
{
	@Override
	public boolean read(EmfRecord[] record, EmfDataReader reader, ReadContext context)
	{
		// Must be captured before any field is read, while the position is still right after the
		// 8-byte header.
		long recStart = reader.getBaseStream().getPosition() - 8;
		EmfExtTextOutA rec = new EmfExtTextOutA(record[0]);

		rec.setBounds(RectangleUtils.readRectangle(reader));
		rec.setIGraphicsMode(reader.readInt32());
		rec.setExScale(reader.readSingle());
		rec.setEyScale(reader.readSingle());
		// A new EmfTextCodec is built for each record with that record's own start, so the text is
		// decoded against its own first byte.
		rec.setAEmrText(new EmfTextCodec(recStart, 1).readText(reader));

		record[0] = rec;
		return true;
	}

	@Override
	public void write(EmfRecord record, EmfDataWriter writer, WriteContext context)
	{
		// Taken before any body field is written, mirroring the read side; computing it later
		// would shift the base by the bytes already written.
		long recStart = writer.getBaseStream().getPosition() - 8;
		EmfExtTextOutA rec = TypeHelper.cast(record, EmfExtTextOutA.class);

		RectangleUtils.writeRectangle(writer, rec.getBounds());
		writer.writeInt32(rec.getIGraphicsMode());
		writer.writeSingle(rec.getExScale());
		writer.writeSingle(rec.getEyScale());
		new EmfTextCodec(recStart, 1).writeText(writer, rec.getAEmrText());
	}
}
