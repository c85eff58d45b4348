/*
 * Reads and writes the record that creates a font object: an object table index followed by a font
 * description in either the plain or the extended layout. On read the layout is chosen from the
 * record size, and on write from the runtime type of the stored font.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfLogFontEx;
import com.aspose.imaging.fileformats.emf.emf.records.EmfExtCreateFontIndirectW;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcodec.LogFontCodec;
import com.aspose.imaging.internal.emfcodec.LogFontExDvCodec;
import com.aspose.imaging.internal.binaryio.EmfDataReader;
import com.aspose.imaging.internal.binaryio.EmfDataWriter;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandlerbase.EmfRecordHandler;

public class ExtCreateFontIndirectWCodec extends EmfRecordHandler
{
	@Override
	public boolean read(EmfRecord[] record, EmfDataReader reader, ReadContext context)
	{
		EmfExtCreateFontIndirectW rec = new EmfExtCreateFontIndirectW(record[0]);
		rec.setIhFonts(reader.readInt32());

		// getSize covers the whole record, so subtracting the 8-byte header and the 4-byte ihFonts
		// leaves the font block length; e.g. a size of 332 gives 320 and picks the plain reader,
		// while 340 gives 328 and picks the extended one.
		EmfLogFont logFont;
		// a font block of up to 320 bytes is a plain log font, a larger one the extended form
		if (rec.getSize() - 8 - 4 <= 320)
		{
			logFont = LogFontCodec.readLogFont(reader);
		}
		else
		{
			logFont = LogFontExDvCodec.readLogFontExDv(reader);
		}
		rec.setElw(logFont);

		// The decoded record replaces the generic header record in the one-element array, which is
		// how the caller receives it.
		record[0] = rec;
		return true;
	}

	@Override
	public void write(EmfRecord record, EmfDataWriter writer, WriteContext context)
	{
		EmfExtCreateFontIndirectW rec = (EmfExtCreateFontIndirectW) record;
		writer.writeInt32(rec.getIhFonts());

		EmfLogFont logFont = rec.getElw();
		// The extended writer is picked only for EmfLogFontEx instances, so the written size, and
		// thus the layout a later read infers from it, follows the object's type.
		if (logFont instanceof EmfLogFontEx)
		{
			LogFontExDvCodec.writeLogFontExDv(writer, (EmfLogFontEx) logFont);
		}
		else
		{
			LogFontCodec.writeLogFont(writer, logFont);
		}
	}
}

/*
	typedef struct tagEMREXTCREATEFONTINDIRECTW {
		0:		EMR emr;
		8:		DWORD ihFonts;
		12:		EXTLOGFONTW elfw;
	} EMREXTCREATEFONTINDIRECTW, *PEMREXTCREATEFONTINDIRECTW;

	*/
