/*
 * Reads a set-palette-entries record into EmfSetPaletteEntries: the ihPal value, the first entry
 * index, an entry count, and then four bytes per entry, each packed into an ARGB int. write emits
 * no bytes; it only sets the context status to 2.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emf.records.EmfSetPaletteEntries;
import com.aspose.imaging.internal.binaryio.BinaryStreamReader;
import com.aspose.imaging.internal.binaryio.BinaryStreamWriter;
import com.aspose.imaging.internal.emfcontext.EmfReadContext;
import com.aspose.imaging.internal.emfcontext.EmfWriteContext;
import com.aspose.imaging.internal.emfhandling.EmfRecordHandler;

public class EmfSetPaletteEntriesHandler extends EmfRecordHandler {
    @Override
    public boolean read(EmfRecord[] emr, BinaryStreamReader reader, EmfReadContext ctx) {
        EmfSetPaletteEntries emfSetPaletteEntries = new EmfSetPaletteEntries(emr[0]);
        emfSetPaletteEntries.setIhPal(reader.readInt());
        emfSetPaletteEntries.setStart(reader.readInt());
        emfSetPaletteEntries.setNumberofEntries(reader.readInt());

        // The entry count read from the stream sizes the array directly; a count of zero gives an
        // empty array and reads no entry bytes.
        int[] palEntries = new int[emfSetPaletteEntries.getNumberofEntries()];
        for (int i = 0; i < palEntries.length; i++) {
            // the first byte of each entry is skipped; the result is always fully opaque
            reader.readByte();
            byte b2 = reader.readByte();
            byte b3 = reader.readByte();
            byte r = reader.readByte();
            // Bytes 00 10 20 30 give b2=0x10, b3=0x20 and r=0x30, which produce 0xFF302010.
            // Masking with 0xff keeps a byte such as 0x80 from sign-extending into the higher
            // bits.
            palEntries[i] = 0xff000000 | (r & 0xff) << 16 | (b3 & 0xff) << 8 | (b2 & 0xff);
        }

        emfSetPaletteEntries.setArgb32PalEntries(palEntries);

        emr[0] = emfSetPaletteEntries;

        return true;
    }

    @Override
    public void write(EmfRecord emr, BinaryStreamWriter writer, EmfWriteContext ctx) {
        ctx.status = 2;
    }
}
