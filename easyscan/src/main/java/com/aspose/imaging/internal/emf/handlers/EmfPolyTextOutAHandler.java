/*
 * Reads and writes an EmfPolyTextOutA record: bounds, graphics mode, two float scales, a text
 * count and that many text entries decoded by EmfTextCodec. write emits this layout only when the
 * record holds at most one text. When it holds more, write produces no output and sets the context
 * status to 2.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.objects.EmfText;
import com.aspose.imaging.fileformats.emf.emf.records.EmfPolyTextOutA;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.binaryio.BinaryStreamReader;
import com.aspose.imaging.internal.binaryio.BinaryStreamWriter;
import com.aspose.imaging.internal.emfcodec.EmfTextCodec;
import com.aspose.imaging.internal.emfcontext.EmfReadContext;
import com.aspose.imaging.internal.emfcontext.EmfWriteContext;
import com.aspose.imaging.internal.emfhandling.EmfRecordHandler;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class EmfPolyTextOutAHandler extends EmfRecordHandler {
    @Override
    public boolean read(EmfRecord[] emr, BinaryStreamReader reader, EmfReadContext ctx) {
        // The caller has already read the 8-byte type and size header, so this value is the
        // record's start, and each EmfTextCodec is built from it.
        long startPos = reader.getStream().getPosition() - 8L;
        EmfPolyTextOutA emfPolyTextOut = new EmfPolyTextOutA(emr[0]);
        emfPolyTextOut.setBounds(RectangleUtils.readRectangle(reader));
        emfPolyTextOut.setIGraphicsMode(reader.readInt());
        emfPolyTextOut.setExScale(reader.readFloat());
        emfPolyTextOut.setEyScale(reader.readFloat());
        final int count = reader.readInt();
        // A negative count, or one larger than the bytes left in the stream, fails the read before
        // any array is allocated; for example, a count of 20 with 10 bytes left returns false.
        if (count < 0 || count > reader.getStream().getLength() - reader.getStream().getPosition()) {
            return false;
        }
        EmfText[] aEmrText = new EmfText[count];
        for (int i = 0; i < aEmrText.length; i++) {
            aEmrText[i] = new EmfTextCodec(startPos, 1).readText(reader);
        }
        emfPolyTextOut.setAEmrText(aEmrText);

        emr[0] = emfPolyTextOut;

        return true;
    }

    @Override
    public void write(EmfRecord emr, BinaryStreamWriter writer, EmfWriteContext ctx) {
        final EmfPolyTextOutA rec = (EmfPolyTextOutA) emr;
        final EmfText[] aEmrText = rec.getAEmrText();
        // An empty array goes to the else branch and writes a count of 0 with no text entries.
        if (aEmrText.length > 1) {
            ctx.status = 2;
        } else {
            // The 8-byte header is expected to have been written just before this point, so this
            // value is the record start, derived the same way read derives it.
            final long startPos = writer.getStream().getPosition() - 8L;
            RectangleUtils.writeRectangle(writer, rec.getBounds());
            writer.writeInt(rec.getIGraphicsMode());
            writer.writeFloat(rec.getExScale());
            writer.writeFloat(rec.getEyScale());

            writer.writeInt(aEmrText.length);

            // One codec instance serves every entry here, whereas read builds a new codec for each
            // entry.
            final EmfTextCodec textCodec = new EmfTextCodec(startPos, 1);
            for (int i = 0; i < aEmrText.length; i++) {
                textCodec.writeText(writer, aEmrText[i]);
            }
        }
    }
}
