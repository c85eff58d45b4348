/*
 * Reads and writes an EmfPolyDraw record: bounds, a point count, the points through
 * PointArrayCodec, and then one type byte per point. The type bytes are read through
 * EmfPolyDraw16Handler.readBytes, the same helper the 16 variant uses.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfPolyDraw;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.binaryio.BinaryStreamReader;
import com.aspose.imaging.internal.binaryio.BinaryStreamWriter;
import com.aspose.imaging.internal.emfcontext.EmfReadContext;
import com.aspose.imaging.internal.emfcontext.EmfWriteContext;
import com.aspose.imaging.internal.emfhandling.EmfRecordHandler;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.PointArrayCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class EmfPolyDrawHandler extends EmfRecordHandler {
    @Override
    public boolean read(EmfRecord[] emr, BinaryStreamReader reader, EmfReadContext ctx) {
        EmfPolyDraw emfPolyDraw = new EmfPolyDraw(emr[0]);
        emfPolyDraw.setBounds(RectangleUtils.readRectangle(reader));
        int nCount = reader.readInt();
        emfPolyDraw.setAPoints(PointArrayCodec.readPoints(nCount, reader));
        // Both arrays are read with the same nCount, so each point gets exactly one type byte, and
        // the type bytes come only after all the points.
        emfPolyDraw.setAbTypes(EmfPolyDraw16Handler.readBytes(nCount, reader));
        emr[0] = emfPolyDraw;

        return true;
    }

    @Override
    public void write(EmfRecord emr, BinaryStreamWriter writer, EmfWriteContext ctx) {
        EmfPolyDraw rec = TypeHelper.cast(emr, EmfPolyDraw.class);

        RectangleUtils.writeRectangle(writer, rec.getBounds());
        // Only the point count is emitted. getAbTypes therefore needs exactly one byte per point,
        // or read will take the wrong number of type bytes when it reads the output back.
        writer.writeInt(rec.getAPoints().length);
        PointArrayCodec.writePoints(writer, rec.getAPoints());
        writer.writeBytes(rec.getAbTypes());
    }
}
