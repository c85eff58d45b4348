/*
 * Reads and writes an EmfPolyBezierTo record: bounds, a point count and the points, with
 * PointArrayCodec handling the points. The two methods share one field order, so output from write
 * reads back through read.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfPolyBezierTo;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.binaryio.BinaryStreamReader;
import com.aspose.imaging.internal.binaryio.BinaryStreamWriter;
import com.aspose.imaging.internal.emfcontext.EmfReadContext;
import com.aspose.imaging.internal.emfcontext.EmfWriteContext;
import com.aspose.imaging.internal.emfhandling.EmfRecordHandler;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.PointArrayCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class EmfPolyBezierToHandler extends EmfRecordHandler {
    @Override
    public boolean read(EmfRecord[] emr, BinaryStreamReader reader, EmfReadContext ctx) {
        EmfPolyBezierTo emfPolyBezierTo = new EmfPolyBezierTo(emr[0]);
        emfPolyBezierTo.setBounds(RectangleUtils.readRectangle(reader));
        // The count only tells PointArrayCodec how many points to read. It is not stored, because
        // the array length replaces it.
        int nCount = reader.readInt();
        emfPolyBezierTo.setAPoints(PointArrayCodec.readPoints(nCount, reader));
        emr[0] = emfPolyBezierTo;

        return true;
    }

    @Override
    public void write(EmfRecord emr, BinaryStreamWriter writer, EmfWriteContext ctx) {
        EmfPolyBezierTo rec = TypeHelper.cast(emr, EmfPolyBezierTo.class);

        RectangleUtils.writeRectangle(writer, rec.getBounds());
        // The count is derived from the array at write time, so a changed point list still yields
        // a matching count field.
        writer.writeInt(rec.getAPoints().length);
        PointArrayCodec.writePoints(writer, rec.getAPoints());
    }
}
