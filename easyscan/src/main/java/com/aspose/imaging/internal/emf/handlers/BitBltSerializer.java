/*
 * Reads and writes the body of a bit-block transfer record. The body holds the destination bounds
 * and rectangle, the raster operation, the source origin, transform, background color and usage,
 * then four offset/size fields that locate an embedded source bitmap. Reading notes where the
 * record began and passes those offsets to a BitmapCodec, which fetches the bitmap. Writing first
 * has BitmapCodec.calculateOffsets place the bitmap, then writes the offsets and the bitmap. The
 * write order mirrors the read order, so a field change must be made in both methods.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfBitBlt;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.emfserialization.EmfRecordSerializer;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.BitmapCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;
import com.aspose.imaging.internal.emfcodec.MatrixCodec;
import com.aspose.imaging.internal.wmfutil.ColorCodec;

/**
 * BitBltSerializer class representing EMF_BitBlt record.
 */
public class BitBltSerializer extends EmfRecordSerializer {
    @Override
    public boolean read(final EmfRecord[] records, final EmfDataReader reader, final ReadContext context) {
        // The record type and size have already been consumed, so stepping back 8 bytes gives the
        // record start that the bitmap offsets count from; a position of 208 gives a start of 200.
        final long startPosition = reader.getStream().getPosition() - 8L; /* Mind size and type */
        final EmfBitBlt dst = new EmfBitBlt(records[0]);
        dst.setBounds(RectangleUtils.readRectangle(reader));
        dst.setXDest(reader.readInt32());
        dst.setYDest(reader.readInt32());
        dst.setCxDest(reader.readInt32());
        dst.setCyDest(reader.readInt32());
        dst.setBitBltRasterOperation(reader.readInt32());
        dst.setXSrc(reader.readInt32());
        dst.setYSrc(reader.readInt32());
        dst.setXformSrc(MatrixCodec.readMatrix(reader));
        dst.setBkSrcArgb32Color(ColorCodec.readColor(reader));
        dst.setUsageSrc(reader.readInt32());
        // These four values are only passed on to the codec; the record keeps just the decoded
        // bitmap, not the offsets themselves.
        final int offBmiSrc = reader.readInt32();
        final int cbBmiSrc = reader.readInt32();
        final int offBitsSrc = reader.readInt32();
        final int cbBitsSrc = reader.readInt32();
        dst.setSourceBitmap(new BitmapCodec(startPosition, dst.getSize(), offBmiSrc, cbBmiSrc, offBitsSrc, cbBitsSrc, dst
                .getUsageSrc()).read(reader));
        // Replaces the generic record in the caller's one-element array with the typed record,
        // which is how the result is returned.
        records[0] = dst;
        return true;
    }

    @Override
    public void write(final EmfRecord record, final EmfDataWriter writer, final WriteContext context) {
        final EmfBitBlt src = TypeHelper.cast(record, EmfBitBlt.class);
        RectangleUtils.writeRectangle(writer, src.getBounds());
        writer.writeInt32(src.getXDest());
        writer.writeInt32(src.getYDest());
        writer.writeInt32(src.getCxDest());
        writer.writeInt32(src.getCyDest());
        writer.writeInt32(src.getBitBltRasterOperation());
        writer.writeInt32(src.getXSrc());
        writer.writeInt32(src.getYSrc());
        MatrixCodec.writeMatrix(writer, src.getXformSrc());
        ColorCodec.writeColor(writer, src.getBkSrcArgb32Color());
        writer.writeInt32(src.getUsageSrc());
        int offBmiSrc = 0;
        int cbBmiSrc = 0;
        int offBitsSrc = 0;
        int cbBitsSrc = 0;
        // The offset origin counts 8 bytes for type and size plus 16 for the four offset/size
        // fields still to be written; with the stream at 100, startPosition is 124.
        int startPosition = 8 + (int) writer.getStream().getPosition() + (4 * 4);
        // One-element arrays act as output parameters so calculateOffsets can return four values
        // at once.
        final int[] offBmiSrcRef = new int[] { offBmiSrc };
        final int[] cbBmiSrcRef = new int[] { cbBmiSrc };
        final int[] offBitsSrcRef = new int[] { offBitsSrc };
        final int[] cbBitsSrcRef = new int[] { cbBitsSrc };
        BitmapCodec.calculateOffsets(startPosition, src.getSourceBitmap(), offBmiSrcRef, cbBmiSrcRef,
                offBitsSrcRef, cbBitsSrcRef);
        offBmiSrc = offBmiSrcRef[0];
        cbBmiSrc = cbBmiSrcRef[0];
        offBitsSrc = offBitsSrcRef[0];
        cbBitsSrc = cbBitsSrcRef[0];
        writer.writeInt32(offBmiSrc);
        writer.writeInt32(cbBmiSrc);
        writer.writeInt32(offBitsSrc);
        writer.writeInt32(cbBitsSrc);
        BitmapCodec.write(writer, src.getSourceBitmap(), offBmiSrc, offBitsSrc);
    }
}
