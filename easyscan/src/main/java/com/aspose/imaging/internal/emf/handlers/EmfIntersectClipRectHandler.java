/*
 * Converts the intersect-clip record to and from an EmfIntersectClipRect, whose only body is one
 * clip rectangle read and written through RectangleUtils.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfIntersectClipRect;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.recordhandlers.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

/**
 * Emf intersect clip rect handler
 */
public class EmfIntersectClipRectHandler extends RecordHandler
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
        // The typed record is built from the generic record in the array slot and replaces it
        // there; that slot is how readRecord hands its result back.
        EmfIntersectClipRect temp = new EmfIntersectClipRect(emfRecord[0]);
        temp.setClip(RectangleUtils.readRectangle(reader));
        emfRecord[0] = temp;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, EmfDataWriter writer, WriteContext context)
    {
        // The rectangle is the whole body, so this single write mirrors the single read in
        // readRecord.
        RectangleUtils.writeRectangle(writer, TypeHelper.castTo(record, EmfIntersectClipRect.class).getClip());
    }
}
