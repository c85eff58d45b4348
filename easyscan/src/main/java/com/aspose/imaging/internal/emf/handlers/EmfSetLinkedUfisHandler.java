/*
 * Reads and writes the linked-UFIs record. The record holds a count, that many universal font ids
 * handled by UniversalFontIdCodec, and 8 trailing bytes that are skipped on read and written as
 * zeros.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.coreexceptions.imageformats.EmfException;
import com.aspose.imaging.fileformats.emf.emf.objects.EmfUniversalFontId;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emf.records.EmfSetLinkedUfis;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.recordhandlers.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.emfcodec.UniversalFontIdCodec;

public class EmfSetLinkedUfisHandler extends RecordHandler {

    @Override
    public boolean readRecord(EmfRecord[] emfRecord, EmfDataReader reader, ReadContext readContext) {
        EmfSetLinkedUfis temp = new EmfSetLinkedUfis(emfRecord[0]);
        int ufiCount = reader.readInt();
        // The count is checked before the array is allocated, allowing 8 bytes per id within the
        // record size minus 20. Size 44 allows at most (44 - 20) / 8 = 3 ids, and a negative count
        // also throws.
        if (ufiCount < 0 || ufiCount > (temp.getSize() - 20) / 8) {
            throw new EmfException("Number of universal font ids exceeds the record size.");
        }
        EmfUniversalFontId[] ufis = new EmfUniversalFontId[ufiCount];
        for (int i = 0; i < ufis.length; i++) {
            ufis[i] = UniversalFontIdCodec.readUniversalFontId(reader);
        }

        temp.setUfis(ufis);

        // Skips the 8 trailing bytes relative to the current position; writeRecord emits 8 zero
        // bytes in their place.
        reader.getStream().seek(8, 1);

        emfRecord[0] = temp;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, EmfDataWriter writer, WriteContext context) {
        EmfSetLinkedUfis rec = TypeHelper.castTo(record, EmfSetLinkedUfis.class);
        // The count comes from the array length, so it always matches the number of ids written
        // after it.
        writer.writeInt(rec.getUfis().length);
        for (EmfUniversalFontId universalFontId : rec.getUfis()) {
            UniversalFontIdCodec.writeUniversalFontId(writer, universalFontId);
        }
        writer.writeBytes(new byte[8]);
    }
}
