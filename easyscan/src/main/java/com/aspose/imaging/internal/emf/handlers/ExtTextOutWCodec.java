/*
 * Reads and writes the wide-character text-output record, whose fixed fields match the ANSI
 * variant: bounds, graphics mode, two float scale factors and then the text block. The text codec
 * receives the record start and 2, where the ANSI handler passes 1.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfExtTextOutW;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcodec.EmfTextCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;
import com.aspose.imaging.internal.binaryio.EmfDataReader;
import com.aspose.imaging.internal.binaryio.EmfDataWriter;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandlerbase.EmfRecordHandler;
import com.aspose.imaging.internal.typeutil.TypeHelper;

public class ExtTextOutWCodec extends EmfRecordHandler
{
	@Override
	public boolean read(EmfRecord[] record, EmfDataReader reader, ReadContext context)
	{
		// Subtracting the 8-byte header gives the record's first byte; e.g. a position of 208
		// yields 200, the base handed to EmfTextCodec.
		long recStart = reader.getBaseStream().getPosition() - 8;
		EmfExtTextOutW rec = new EmfExtTextOutW(record[0]);

		// Field order must match the write method exactly, because both sides stream the values
		// sequentially without markers.
		rec.setBounds(RectangleUtils.readRectangle(reader));
		rec.setIGraphicsMode(reader.readInt32());
		rec.setExScale(reader.readSingle());
		rec.setEyScale(reader.readSingle());
		rec.setWEmrText(new EmfTextCodec(recStart, 2).readText(reader));

		record[0] = rec;
		return true;
	}

	@Override
	public void write(EmfRecord record, EmfDataWriter writer, WriteContext context)
	{
		// Computed before the bounds are written; moving it after them would shift the base by 16
		// or more bytes.
		long recStart = writer.getBaseStream().getPosition() - 8;
		EmfExtTextOutW rec = TypeHelper.cast(record, EmfExtTextOutW.class);

		RectangleUtils.writeRectangle(writer, rec.getBounds());
		writer.writeInt32(rec.getIGraphicsMode());
		writer.writeSingle(rec.getExScale());
		writer.writeSingle(rec.getEyScale());
		new EmfTextCodec(recStart, 2).writeText(writer, rec.getWEmrText());
	}
}
