/*
 * Reads and writes the record that creates an extended pen: an object table index, the offsets and
 * sizes of an optional bitmap, the pen description, and then the bitmap bytes. On read,
 * BitmapCodec locates the bitmap from the record start and these fields. On write, the offsets are
 * computed from the current stream position and the pen size before any field after ihPen is
 * emitted, because the header must carry them ahead of the data.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfExtCreatePen;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcodec.LogPenExCodec;
import com.aspose.imaging.internal.wmfutil.BitmapCodec;
import com.aspose.imaging.internal.binaryio.EmfDataReader;
import com.aspose.imaging.internal.binaryio.EmfDataWriter;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandlerbase.EmfRecordHandler;
import com.aspose.imaging.internal.typeutil.TypeHelper;

public class ExtCreatePenCodec extends EmfRecordHandler
{
	@Override
	public boolean read(EmfRecord[] record, EmfDataReader reader, ReadContext context)
	{
		// offBmi and offBits are relative to the record's first byte, which lies 8 header bytes
		// before the current position.
		long startRecPos = reader.getBaseStream().getPosition() - 8;

		EmfExtCreatePen rec = new EmfExtCreatePen(record[0]);

		rec.setIhPen(reader.readInt32());

		int offBmi = reader.readInt32();
		int cbBim = reader.readInt32();
		int offBits = reader.readInt32();
		int cbBits = reader.readInt32();

		rec.setElp(LogPenExCodec.readLogPenEx(reader));

		// BitmapCodec gets the record start and total size along with the four offset and size
		// fields read above to find the bitmap bytes.
		BitmapCodec bc = new BitmapCodec(startRecPos, rec.getSize(), offBmi, cbBim, offBits, cbBits, 0);
		rec.setBitmapBuffer(bc.readBitmap(reader));

		record[0] = rec;
		return true;
	}

	@Override
	public void write(EmfRecord record, EmfDataWriter writer, WriteContext context)
	{
		EmfExtCreatePen rec = TypeHelper.cast(record, EmfExtCreatePen.class);
		writer.writeInt32(rec.getIhPen());

		int lpenSize = LogPenExCodec.computeSize(rec.getElp());

		int bmiOff = 0;
		// One-element arrays act as out parameters that computeOffsets fills in; their values are
		// copied back into the plain locals below.
		int[] offBmi = new int[] {bmiOff};

		int bmiSize = 0;
		int[] cbBMI = new int[] {bmiSize};

		int bmpOff = 0;
		int[] offBits = new int[] {bmpOff};

		int bmpSize = 0;
		int[] cbBits = new int[] {bmpSize};

		// 8-byte record header, then the four offset/size fields
		int recStart = 8 + (int) writer.getBaseStream().getPosition() + 16 + lpenSize;
		// The offsets are computed from the first byte after the pen description; e.g. with the
		// stream at 4 and a 28-byte pen, recStart is 8 + 4 + 16 + 28 = 56.
		BitmapCodec.computeOffsets(recStart, rec.getBitmapBuffer(), offBmi, cbBMI, offBits, cbBits);

		bmiOff = offBmi[0];
		bmiSize = cbBMI[0];
		bmpOff = offBits[0];
		bmpSize = cbBits[0];

		writer.writeInt32(bmiOff);
		writer.writeInt32(bmiSize);
		writer.writeInt32(bmpOff);
		writer.writeInt32(bmpSize);

		LogPenExCodec.writeLogPenEx(writer, rec.getElp());

		// The same offsets just written into the header are handed on, so the bitmap placement
		// matches what the fields claim.
		BitmapCodec.writeBitmap(writer, rec.getBitmapBuffer(), bmiOff, bmpOff);
	}
}

/*
	typedef struct tagEMREXTCREATEPEN {
		EMR  emr;
		DWORD ihPen;
		DWORD offBmi;
		DWORD cbBmi;
		DWORD offBits;
		DWORD cbBits;
		EXTLOGPEN elp;
		DWORD  elpStyleEntry[];
	} EMREXTCREATEPEN, *PEMREXTCREATEPEN;
*/
