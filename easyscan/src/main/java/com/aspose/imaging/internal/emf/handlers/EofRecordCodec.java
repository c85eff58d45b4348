/*
 * Reads and writes the end-of-file record of an EMF stream, which holds a palette entry count and
 * offset, optional palette colours and a trailing size field. Reading seeks to the palette using
 * an offset measured from the record start. It then aligns to four bytes before taking the final
 * size. Writing handles only records without a palette, and it emits a zero count and a zero
 * offset.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfEof;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.Exceptions.NotImplementedException;
import com.aspose.imaging.internal.emfcodec.LogPaletteCodec;
import com.aspose.imaging.internal.binaryio.EmfDataReader;
import com.aspose.imaging.internal.binaryio.EmfDataWriter;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandlerbase.EmfRecordHandler;
import com.aspose.imaging.internal.wmfutil.PolygonCodec;
import com.aspose.imaging.internal.typeutil.TypeHelper;

public class EofRecordCodec extends EmfRecordHandler
{
	@Override
	public boolean read(EmfRecord[] record, EmfDataReader reader, ReadContext context)
	{
		// The reader sits just past the 8-byte record header, so subtracting 8 gives the record's
		// first byte, which is the base offBits is measured from; e.g. a position of 108 gives a
		// start of 100, and an offBits of 16 puts the palette at 116.
		long startRecPos = reader.getBaseStream().getPosition() - 8;

		EmfEof rec = new EmfEof(record[0]);

		int numColors = reader.readInt32();
		int offBits = reader.readInt32();

		// A count of zero or below skips the seek and leaves the palette unset.
		if (numColors > 0)
		{
			// origin 0: seek from the beginning of the stream
			reader.getBaseStream().seek(startRecPos + offBits, 0);
			rec.setPaletteArgb32Entries(LogPaletteCodec.readArgbEntries(reader, numColors));
		}

		// Moves the read position up to a multiple of four so the size field is read from its
		// aligned slot.
		PolygonCodec.align(reader, 4);

		rec.setSizeLast(reader.readInt32());

		record[0] = rec;
		return true;
	}

	@Override
	public void write(EmfRecord record, EmfDataWriter writer, WriteContext context)
	{
		EmfEof rec = TypeHelper.cast(record, EmfEof.class);

		if (rec.getPaletteArgb32Entries() != null)
		{
			// Only palette-free records can be written; any palette entries raise
			// NotImplementedException before a byte is output.
			throw new NotImplementedException();
		}
		writer.writeInt32(0);	// nPalEntries;
		writer.writeInt32(0);	// offPalEntries;

		writer.writeInt32(rec.getSizeLast());
	}
}

/*
typedef struct _EMREOF {
 EMR  emr;
 DWORD nPalEntries;
 DWORD offPalEntries;
 DWORD sizeLast;
} EMREOF, *PEMREOF;
*/
