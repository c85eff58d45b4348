/*
 * Handles a record with no body: read only swaps records[0] for a typed EmfRealizePalette built
 * from it, consuming no bytes, and write emits nothing.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfRealizePalette;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandling.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;

public class RealizePaletteHandler extends RecordHandler {
    @Override
    public boolean read(EmfRecord[] records, EmfDataReader reader, ReadContext context) {
        // Built from the generic record passed in records[0]; the caller gets the typed instance
        // back through that same slot.
        EmfRealizePalette recordRealizePalette = new EmfRealizePalette(records[0]);
        records[0] = recordRealizePalette;
        return true;
    }

    @Override
    public void write(EmfRecord record, EmfDataWriter writer, WriteContext context) {
    }
}
