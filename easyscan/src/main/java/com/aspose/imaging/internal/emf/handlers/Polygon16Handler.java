/*
 * Converts a record between its stream form and a typed EmfPolygon16: a bounds rectangle, a 32-bit
 * point count, then that many points through PointArray2DCodec. Write emits the same three parts
 * in the same order, so a record read and written back keeps its layout.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfPolygon16;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandling.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.PointArray2DCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class Polygon16Handler extends RecordHandler {
    @Override
    public boolean read(EmfRecord[] records, EmfDataReader reader, ReadContext context) {
        EmfPolygon16 recordPolygon = new EmfPolygon16(records[0]);

        recordPolygon.setBounds(RectangleUtils.readRectangle(reader));
        // Java evaluates arguments left to right, so the count is read before readPoints consumes
        // that many points.
        recordPolygon.setAPoints(PointArray2DCodec.readPoints(reader.readInt(), reader));
        records[0] = recordPolygon;
        return true;
    }

    @Override
    public void write(EmfRecord record, EmfDataWriter writer, WriteContext context) {
        EmfPolygon16 rec = TypeHelper.cast(record, EmfPolygon16.class);

        RectangleUtils.writeRectangle(writer, rec.getBounds());
        // The count comes from the array length, so it always matches the points written after it.
        writer.writeInt(rec.getAPoints().length);
        PointArray2DCodec.writePoints(writer, rec.getAPoints());
    }
}
