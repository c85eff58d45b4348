/*
 * Reads and writes a record whose only body field is a color, decoded and encoded through
 * ColorCodec; read replaces records[0] with the typed EmfSetTextColor carrying that color.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emf.records.EmfSetTextColor;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandling.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.ColorCodec;

public class SetTextColorHandler extends RecordHandler {
    @Override
    public boolean read(EmfRecord[] records, EmfDataReader reader, ReadContext context) {
        // Built from the generic record in records[0] before any body bytes are read.
        EmfSetTextColor recordSetTextColor = new EmfSetTextColor(records[0]);

        recordSetTextColor.setArgb32Color(ColorCodec.readColor(reader));
        records[0] = recordSetTextColor;
        return true;
    }

    @Override
    public void write(EmfRecord record, EmfDataWriter writer, WriteContext context) {
        // The record must be an EmfSetTextColor for the cast; only the color is written, mirroring
        // what read consumed.
        ColorCodec.writeColor(writer, TypeHelper.cast(record, EmfSetTextColor.class).getArgb32Color());
    }
}
