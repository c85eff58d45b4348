/*
 * Reads and writes the line-to record, whose body is a single point stored as two ints, x first
 * and then y.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.Point;
import com.aspose.imaging.fileformats.emf.emf.records.EmfLineTo;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.recordhandlers.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.types.TypeHelper;

/**
 * Emf line to handler
 */
public class EmfLineToHandler extends RecordHandler
{
    /**
     * Read Emf record
     *
     * @param emfRecord
     *            The record.
     * @return true if record is read.
     */
    @Override
    public boolean readRecord(EmfRecord[] emfRecord, EmfDataReader reader, ReadContext readContext)
    {
        EmfLineTo temp = new EmfLineTo(emfRecord[0]);
        // Java evaluates arguments left to right, so the first int read becomes X and the second
        // becomes Y, matching the order writeRecord uses.
        temp.setPoint(new Point(reader.readInt(), reader.readInt()));
        emfRecord[0] = temp;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, EmfDataWriter writer, WriteContext context)
    {
        EmfLineTo n = TypeHelper.castTo(record, EmfLineTo.class);
        // Coordinates are written in the same x, y order that readRecord consumes them.
        writer.writeInt(n.getPoint().getX());
        writer.writeInt(n.getPoint().getY());
    }
}
