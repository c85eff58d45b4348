/*
 * Converts a paint-region record between its binary form and an EmfPaintRgn object. read reads the
 * bounds, a byte size and that many bytes of region data, then puts the populated EmfPaintRgn in
 * place of the generic record in emr[0]. write goes the other way: it encodes the region first, so
 * the size field it emits matches the bytes that follow it.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfPaintRgn;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.binaryio.BinaryStreamReader;
import com.aspose.imaging.internal.binaryio.BinaryStreamWriter;
import com.aspose.imaging.internal.emfcodec.RegionDataCodec;
import com.aspose.imaging.internal.emfcontext.EmfReadContext;
import com.aspose.imaging.internal.emfcontext.EmfWriteContext;
import com.aspose.imaging.internal.emfhandling.EmfRecordHandler;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;
import com.aspose.imaging.system.io.MemoryStream;

public class EmfPaintRgnHandler extends EmfRecordHandler {
    @Override
    public boolean read(EmfRecord[] emr, BinaryStreamReader reader, EmfReadContext ctx) {
        EmfPaintRgn emfPaintRgn = new EmfPaintRgn(emr[0]);
        emfPaintRgn.setBounds(RectangleUtils.readRectangle(reader));
        emfPaintRgn.setRgnDataSize(reader.readInt());
        // The size just read tells RegionDataCodec how many bytes of region data belong to this
        // record.
        emfPaintRgn.setRgnData(RegionDataCodec.readRegionData(reader, emfPaintRgn.getRgnDataSize()));
        emr[0] = emfPaintRgn;

        return true;
    }

    @Override
    public void write(EmfRecord emr, BinaryStreamWriter writer, EmfWriteContext ctx) {
        EmfPaintRgn rec = TypeHelper.cast(emr, EmfPaintRgn.class);
        // Region data is encoded into a scratch MemoryStream first because its byte length has to
        // be written before the data itself.
        byte[] rgnData = new byte[0];
        MemoryStream memoryStream = new MemoryStream();
        try {
            BinaryStreamWriter w = new BinaryStreamWriter(memoryStream);
            try {
                RegionDataCodec.writeRegionData(w, rec.getRgnData());
                w.flush();
                rgnData = memoryStream.toArray();
            } finally {
                // The writer is disposed before the memory stream it wraps, and each is disposed
                // even if encoding throws.
                w.dispose();
            }
        } finally {
            memoryStream.dispose();
        }
        // Stores the measured length back on the record, so the object agrees with what is written
        // and any older size is replaced.
        rec.setRgnDataSize(rgnData.length);

        RectangleUtils.writeRectangle(writer, rec.getBounds());
        writer.writeInt(rec.getRgnDataSize());
        writer.writeBytes(rgnData, 0, rgnData.length);
    }
}
