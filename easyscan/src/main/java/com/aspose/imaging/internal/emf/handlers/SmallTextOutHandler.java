/*
 * Reads and writes a text record with a fixed run of header fields, an optional bounds rectangle
 * and a string whose byte width depends on the options word. Read and write test the same two
 * option bits, so whether the rectangle is present and how the text is encoded follow the stored
 * options in both directions.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emf.records.EmfSmallTextOut;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandling.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.textencoding.EncodingProvider;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class SmallTextOutHandler extends RecordHandler {
    @Override
    public boolean read(EmfRecord[] records, EmfDataReader reader, ReadContext context) {
        EmfSmallTextOut recordSmallTextOut = new EmfSmallTextOut(records[0]);

        recordSmallTextOut.setX(reader.readInt());
        recordSmallTextOut.setY(reader.readInt());
        recordSmallTextOut.setCChars(reader.readInt());
        // Kept in a local so both later branches test the value just read.
        int fuOptions = reader.readInt();
        recordSmallTextOut.setFuOptions(fuOptions);
        recordSmallTextOut.setIGraphicsMode(reader.readInt());
        recordSmallTextOut.setExScale(reader.readFloat());
        recordSmallTextOut.setEyScale(reader.readFloat());

        // bounds are present only when option bit 0x100 is clear
        if ((fuOptions & 0x100) != 256) {
            recordSmallTextOut.setBounds(RectangleUtils.readRectangle(reader));
        }

        // option bit 0x200: one byte per character, otherwise two
        String text;
        if ((fuOptions & 0x200) == 512) {
            byte[] bytes = reader.readBytes(recordSmallTextOut.getCChars());
            text = EncodingProvider.ansi().decode(bytes);
        } else {
            // Two bytes per character: cChars 5 reads 10 bytes, which are decoded as Unicode.
            byte[] bytes = reader.readBytes(recordSmallTextOut.getCChars() << 1);
            text = EncodingProvider.unicode().decode(bytes);
        }
        recordSmallTextOut.setTextString(text);
        records[0] = recordSmallTextOut;
        return true;
    }

    @Override
    public void write(EmfRecord record, EmfDataWriter writer, WriteContext context) {
        EmfSmallTextOut rec = TypeHelper.cast(record, EmfSmallTextOut.class);

        writer.writeInt(rec.getX());
        writer.writeInt(rec.getY());
        // cChars is written as stored, not recomputed from the encoded text, and read relies on it
        // to know how many text bytes to take.
        writer.writeInt(rec.getCChars());
        writer.writeInt(rec.getFuOptions());
        writer.writeInt(rec.getIGraphicsMode());
        writer.writeFloat(rec.getExScale());
        writer.writeFloat(rec.getEyScale());
        // Same test as in read, so the rectangle is written only when read would expect it.
        if ((rec.getFuOptions() & 0x100) != 256) {
            RectangleUtils.writeRectangle(writer, rec.getBounds());

        }
        byte[] bytes;
        // With bit 0x200 set the text goes out through the ANSI encoder, otherwise through the
        // Unicode one, matching the decoder read picks.
        if ((rec.getFuOptions() & 0x200) == 512) {
            bytes = EncodingProvider.ansi().encode(rec.getTextString());
        } else {
            bytes = EncodingProvider.unicode().encode(rec.getTextString());
        }
        writer.writeBytes(bytes);
    }
}
