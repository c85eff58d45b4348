/*
 * Reads and writes a record holding a bounds rectangle, a graphics mode, two float scales and a
 * counted list of text entries, each decoded or encoded by EmfTextCodec. Both methods take a
 * record origin 8 bytes before the stream position at entry, and write lays the fields out in the
 * order read consumes them. Write emits a body only when there are zero or one text entries.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfText;
import com.aspose.imaging.fileformats.emf.emf.records.EmfPolyTextOutW;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcodec.EmfTextCodec;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandling.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class PolyTextOutWHandler extends RecordHandler {
    @Override
    public boolean read(EmfRecord[] records, EmfDataReader reader, ReadContext context) {
        // Origin of the record, 8 bytes before the first body field; both the size check and every
        // EmfTextCodec below are based on it.
        long recordOriginPos = reader.stream().getPosition() - 8;
        EmfPolyTextOutW record = new EmfPolyTextOutW(records[0]);

        record.setBounds(RectangleUtils.readRectangle(reader));
        record.setIGraphicsMode(reader.readInt());
        record.setExScale(reader.readFloat());
        record.setEyScale(reader.readFloat());
        int textCount = reader.readInt();
        // Bytes left in the record after the count field: origin 100, size 200 and position 136
        // leave 164, so a count above 164 or below zero is rejected before the array is allocated.
        long remaining = recordOriginPos + record.getSize() - reader.stream().getPosition();
        if (textCount < 0 || textCount > remaining) {
            throw new IllegalArgumentException("Invalid text entry count: " + textCount);
        }
        EmfText[] textList = new EmfText[textCount];
        for (int i = 0; i < textList.length; i++) {
            EmfTextCodec textCodec = new EmfTextCodec(recordOriginPos, 2);
            textList[i] = textCodec.readText(reader);
        }
        record.setWEmrText(textList);
        records[0] = record;
        return true;
    }

    @Override
    public void write(EmfRecord record, EmfDataWriter writer, WriteContext context) {
        EmfPolyTextOutW rec = (EmfPolyTextOutW) record;
        EmfText[] eto = rec.getWEmrText();
        if (eto.length > 1) {
            // more than one text entry cannot be written; report status 2
            context.result = 2;
            return;
        }
        long recordOriginPos = writer.stream().getPosition() - 8;

        RectangleUtils.writeRectangle(writer, rec.getBounds());
        writer.writeInt(rec.getIGraphicsMode());
        writer.writeFloat(rec.getExScale());
        writer.writeFloat(rec.getEyScale());
        writer.writeInt(eto.length);

        // One codec built from the write-side origin serves every entry, and a zero-length array
        // writes only the count.
        EmfTextCodec textCodec = new EmfTextCodec(recordOriginPos, 2);
        for (int i = 0; i < eto.length; i++) {
            textCodec.writeText(writer, eto[i]);
        }
    }
}
