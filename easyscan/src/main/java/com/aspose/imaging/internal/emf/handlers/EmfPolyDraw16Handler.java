/*
 * Reads and writes an EmfPolyDraw16 record: bounds, a point count, the points through
 * PointArray2DCodec, and then one type byte per point. The static readBytes helper reads that
 * block of type bytes, and EmfPolyDrawHandler reuses it for the same purpose.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfPolyDraw16;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.binaryio.BinaryStreamReader;
import com.aspose.imaging.internal.binaryio.BinaryStreamWriter;
import com.aspose.imaging.internal.emfcontext.EmfReadContext;
import com.aspose.imaging.internal.emfcontext.EmfWriteContext;
import com.aspose.imaging.internal.emfhandling.EmfRecordHandler;
import com.aspose.imaging.internal.wmfutil.PointArray2DCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class EmfPolyDraw16Handler extends EmfRecordHandler
{
	@Override
	public boolean read(EmfRecord[] emr, BinaryStreamReader reader, EmfReadContext ctx) {
        EmfPolyDraw16 emfPolyDraw16 = new EmfPolyDraw16(emr[0]);
        emfPolyDraw16.setBounds(RectangleUtils.readRectangle(reader));
        int nCount = reader.readInt();
        emfPolyDraw16.setAPoints(PointArray2DCodec.readPoints2D(nCount, reader));
        // The type bytes follow all of the points and use the same nCount, so the point array and
        // the type array come out the same length.
        emfPolyDraw16.setAbTypes(readBytes(nCount, reader));

        emr[0] = emfPolyDraw16;

        return true;
	}

	public static byte[] readBytes(int count, BinaryStreamReader reader)
	{
		return reader.readBytes(count);
	}

	@Override
	public void write(EmfRecord emr, BinaryStreamWriter writer, EmfWriteContext ctx) {
		// This is a plain cast, so a record of any other class fails here with a
		// ClassCastException.
		EmfPolyDraw16 emfPolyDraw16 = (EmfPolyDraw16)emr;
		RectangleUtils.writeRectangle(writer, emfPolyDraw16.getBounds());
		// Only the point count is written. For the output to read back, getAbTypes must hold
		// exactly one byte per point, because read takes nCount type bytes.
		writer.writeInt(emfPolyDraw16.getAPoints().length);
		PointArray2DCodec.writePoints2D(writer, emfPolyDraw16.getAPoints());
		writer.writeBytes(emfPolyDraw16.getAbTypes());
	}
}
