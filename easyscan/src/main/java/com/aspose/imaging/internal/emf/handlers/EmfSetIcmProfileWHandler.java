/*
 * Reads the set-ICM-profile record into EmfSetIcmProfileW: flags, name and data byte counts, then
 * a single byte block holding both name and data. Writing emits no body.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.coreexceptions.imageformats.EmfException;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emf.records.EmfSetIcmProfileW;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.recordhandlers.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;

public class EmfSetIcmProfileWHandler extends RecordHandler {

    @Override
    public boolean readRecord(EmfRecord[] emfRecord, EmfDataReader reader, ReadContext readContext) {
        EmfSetIcmProfileW temp = new EmfSetIcmProfileW(emfRecord[0]);
        temp.setDwFlags(reader.readInt());
        temp.setCbName(reader.readInt());
        temp.setCbData(reader.readInt());
        // The long sum keeps the int counts from wrapping. Data must fit in the record size minus
        // 20, so size 64 allows 44 bytes: counts 20 and 24 are read, 20 and 25 throw, and a sum of
        // zero or less reads nothing.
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
