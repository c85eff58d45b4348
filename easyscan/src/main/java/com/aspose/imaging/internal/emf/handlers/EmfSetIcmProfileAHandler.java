/*
 * Reads the set-ICM-profile record into EmfSetIcmProfileA. The record holds flags, name and data
 * byte counts, then the name and data read together as one byte block. writeRecord emits no body
 * and only sets the context state.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.coreexceptions.imageformats.EmfException;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emf.records.EmfSetIcmProfileA;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.recordhandlers.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;

public class EmfSetIcmProfileAHandler extends RecordHandler {

    @Override
    public boolean readRecord(EmfRecord[] emfRecord, EmfDataReader reader, ReadContext readContext) {
        EmfSetIcmProfileA temp = new EmfSetIcmProfileA(emfRecord[0]);
        temp.setDwFlags(reader.readInt());
        temp.setCbName(reader.readInt());
        temp.setCbData(reader.readInt());
        // The counts are summed as long so two large values cannot overflow. The sum must fit in
        // the record size minus 20: with size 120, counts 40 and 60 pass, while 40 and 61 throw. A
        // zero or negative sum reads nothing.
        long dataSize = (long) temp.getCbName() + temp.getCbData();
        if (dataSize > 0) {
            if (dataSize > temp.getSize() - 20) {
                throw new EmfException("Profile data exceeds the record size.");
            }
            temp.setData(reader.readBytes((int) dataSize));
        }
        emfRecord[0] = temp;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, EmfDataWriter writer, WriteContext context) {
        // nothing is written; only the write state is set
        context.state = 2;
    }
}
