/*
 * Reads and writes an EmfPolyBezierTo16 record as bounds, a point count and that many points, with
 * PointArray2DCodec handling the points. write mirrors read field by field, which the round trip
 * depends on.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfPolyBezierTo16;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.binaryio.BinaryStreamReader;
import com.aspose.imaging.internal.binaryio.BinaryStreamWriter;
import com.aspose.imaging.internal.emfcontext.EmfReadContext;
import com.aspose.imaging.internal.emfcontext.EmfWriteContext;
import com.aspose.imaging.internal.emfhandling.EmfRecordHandler;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.PointArray2DCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class EmfPolyBezierTo16Handler extends EmfRecordHandler {
    @Override
    public boolean read(EmfRecord[] emr, BinaryStreamReader reader, EmfReadContext ctx) {
        EmfPolyBezierTo16 emfPolyBezierTo16 = new EmfPolyBezierTo16(emr[0]);
        emfPolyBezierTo16.setBounds(RectangleUtils.readRectangle(reader));
        // nCount is used only to size the point read. Afterwards the record keeps just the points,
        // and their array length serves as the count.
        int nCount = reader.readInt();

        emfPolyBezierTo16.setAPoints(PointArray2DCodec.readPoints2D(nCount, reader));
        emr[0] = emfPolyBezierTo16;

        return true;
    }

    @Override
    public void write(EmfRecord emr, BinaryStreamWriter writer, EmfWriteContext ctx) {
        EmfPolyBezierTo16 rec = TypeHelper.cast(emr, EmfPolyBezierTo16.class);

        RectangleUtils.writeRectangle(writer, rec.getBounds());
        // The length written here is the array's current length, so editing the points on the
        // object keeps the count and the data consistent.
        writer.writeInt(rec.getAPoints().length);
        PointArray2DCodec.writePoints2D(writer, rec.getAPoints());
    }
}
