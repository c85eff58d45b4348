/*
 * Converts a record between its stream form and a typed EmfPolylineTo: a bounds rectangle, a
 * 32-bit point count and the points through PointArrayCodec. Write reproduces bounds, count and
 * points in read's order, so the layout survives a round trip unchanged.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfPolylineTo;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandling.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.PointArrayCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class PolylineToHandler extends RecordHandler {
    @Override
    public boolean read(EmfRecord[] records, EmfDataReader reader, ReadContext context) {
        EmfPolylineTo recordPolylineTo = new EmfPolylineTo(records[0]);

        recordPolylineTo.setBounds(RectangleUtils.readRectangle(reader));
        // The count is read first, because Java evaluates the argument before readPoints runs and
        // consumes that many points.
        recordPolylineTo.setAPoints(PointArrayCodec.readPoints(reader.readInt(), reader));
        records[0] = recordPolylineTo;
        return true;
    }

    @Override
    public void write(EmfRecord record, EmfDataWriter writer, WriteContext context) {
        EmfPolylineTo rec = TypeHelper.cast(record, EmfPolylineTo.class);

        RectangleUtils.writeRectangle(writer, rec.getBounds());
        // Written from the array length so count and point data always agree.
        writer.writeInt(rec.getAPoints().length);
        PointArrayCodec.writePoints(writer, rec.getAPoints());
    }
}
