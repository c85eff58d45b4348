/*
 * Reads and writes a record whose only body field is an extent, decoded and encoded through
 * SizeUtils; read replaces records[0] with the typed EmfSetWindowExtEx holding that extent.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emf.records.EmfSetWindowExtEx;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandling.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.SizeUtils;

public class SetWindowExtExHandler extends RecordHandler {
    @Override
    public boolean read(EmfRecord[] records, EmfDataReader reader, ReadContext context) {
        // Built from the generic record in records[0] before the extent is read.
        EmfSetWindowExtEx recordSetWindowExtEx = new EmfSetWindowExtEx(records[0]);

        recordSetWindowExtEx.setExtent(SizeUtils.readSize(reader));
        records[0] = recordSetWindowExtEx;
        return true;
    }

    @Override
    public void write(EmfRecord record, EmfDataWriter writer, WriteContext context) {
        // The record must be an EmfSetWindowExtEx for the cast; only the extent is written,
        // matching what read consumed.
        SizeUtils.writeSize(writer, TypeHelper.cast(record, EmfSetWindowExtEx.class).getExtent());
    }
}
