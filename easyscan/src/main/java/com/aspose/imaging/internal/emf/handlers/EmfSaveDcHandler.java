/*
 * Maps the save-DC record to an EmfSaveDc. The record has no body fields, so reading only rewraps
 * the generic record and writing emits nothing.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emf.records.EmfSaveDc;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.recordhandlers.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;

/**
 * Emf save dc handler
 */
public class EmfSaveDcHandler extends RecordHandler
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
        // Nothing is read from the stream; the generic record in the slot is only wrapped and
        // replaced.
        EmfSaveDc temp = new EmfSaveDc(emfRecord[0]);
        emfRecord[0] = temp;
        return true;
    }

    /**
     * Writes nothing, matching readRecord, which consumes no body bytes.
     */
    @Override
    public void writeRecord(EmfRecord record, EmfDataWriter writer, WriteContext context)
    {
    }
}
