/*
 * Converts a record between its stream form and a typed EmfPolylineTo16: a bounds rectangle, a
 * 32-bit point count and the points through PointArray2DCodec. Write reproduces the three parts in
 * read's order, so a record read and written back keeps the same layout.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfPolylineTo16;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandling.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.PointArray2DCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class PolylineTo16Handler extends RecordHandler {
    @Override
    public boolean read(EmfRecord[] records, EmfDataReader reader, ReadContext context) {
        EmfPolylineTo16 recordPolylineTo16 = new EmfPolylineTo16(records[0]);

        recordPolylineTo16.setBounds(RectangleUtils.readRectangle(reader));
        // Java evaluates arguments left to right, so the count is read from the stream before
        // readPoints consumes that many points.
        recordPolylineTo16.setAPoints(PointArray2DCodec.readPoints(reader.readInt(), reader));
        records[0] = recordPolylineTo16;
        return true;
    }

    @Override
    public void write(EmfRecord record, EmfDataWriter writer, WriteContext context) {
        EmfPolylineTo16 rec = TypeHelper.cast(record, EmfPolylineTo16.class);

        RectangleUtils.writeRectangle(writer, rec.getBounds());
        // The count is computed from the array length, matching the points written next.
        writer.writeInt(rec.getAPoints().length);
        PointArray2DCodec.writePoints(writer, rec.getAPoints());
    }
}
