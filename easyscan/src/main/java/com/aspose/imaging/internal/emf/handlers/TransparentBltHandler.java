/*
 * Reads and writes a block-transfer record with a transparent color: bounds, destination
 * rectangle, the transparent color, source position, source transform, source background color,
 * usage, four bitmap header ints, source extents and the bitmap. Read feeds the header ints,
 * record origin and size into a BitmapCodec that decodes the bitmap, and write derives fresh
 * header ints from the stored bitmap before writing its data.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emf.records.EmfTransparentBlt;
import com.aspose.imaging.internal.emfcodec.MatrixCodec;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandling.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.BitmapCodec;
import com.aspose.imaging.internal.wmfutil.ColorCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class TransparentBltHandler extends RecordHandler {
    @Override
    public boolean read(EmfRecord[] records, EmfDataReader reader, ReadContext context) {
        // Origin 8 bytes before the first body field, passed to BitmapCodec with the record size.
        long recordStart = reader.stream().getPosition() - 8;
        EmfTransparentBlt recordTransparentBlt = new EmfTransparentBlt(records[0]);

        recordTransparentBlt.setBounds(RectangleUtils.readRectangle(reader));
        recordTransparentBlt.setXDest(reader.readInt());
        recordTransparentBlt.setYDest(reader.readInt());
        recordTransparentBlt.setCxDest(reader.readInt());
        recordTransparentBlt.setCyDest(reader.readInt());
        // The transparent color sits between the destination extents and the source position, and
        // write keeps that slot.
        recordTransparentBlt.setTransparentArgb32Color(ColorCodec.readColor(reader));
        recordTransparentBlt.setXSrc(reader.readInt());
        recordTransparentBlt.setYSrc(reader.readInt());
        recordTransparentBlt.setXformSrc(MatrixCodec.readMatrix(reader));
        recordTransparentBlt.setSrcBkArgb32Color(ColorCodec.readColor(reader));
        recordTransparentBlt.setUsageSrc(reader.readInt());
        // Read into locals only; they configure the codec and are not kept on the record.
        int bmiHeaderSize = reader.readInt();
        int bmiWidth = reader.readInt();
        int bmiHeight = reader.readInt();
        int bmiPlanes = reader.readInt();
        recordTransparentBlt.setCxSrc(reader.readInt());
        recordTransparentBlt.setCySrc(reader.readInt());
        BitmapCodec bitmapCodec = new BitmapCodec(recordStart, recordTransparentBlt.getSize(), bmiHeaderSize, bmiWidth, bmiHeight, bmiPlanes, recordTransparentBlt.getUsageSrc());
        recordTransparentBlt.setSourceBitmap(bitmapCodec.read(reader));
        records[0] = recordTransparentBlt;
        return true;
    }

    @Override
    public void write(EmfRecord record, EmfDataWriter writer, WriteContext context) {
        EmfTransparentBlt rec = TypeHelper.cast(record, EmfTransparentBlt.class);

        RectangleUtils.writeRectangle(writer, rec.getBounds());
        writer.writeInt(rec.getXDest());
        writer.writeInt(rec.getYDest());
        writer.writeInt(rec.getCxDest());
        writer.writeInt(rec.getCyDest());
        ColorCodec.writeColor(writer, rec.getTransparentArgb32Color());
        writer.writeInt(rec.getXSrc());
        writer.writeInt(rec.getYSrc());

        MatrixCodec.writeMatrix(writer, rec.getXformSrc());
        ColorCodec.writeColor(writer, rec.getSrcBkArgb32Color());
        writer.writeInt(rec.getUsageSrc());

        int x0 = 0;
        int y0 = 0;
        int w0 = 0;
        int h0 = 0;
        // Position plus 8, plus 24 for the six ints before the bitmap data (four from
        // readBitmapInfo, then cxSrc and cySrc); position 200 gives 232.
        int bitmapOffset = 8 + (int) writer.stream().getPosition() + 24;

        int[] x = {x0};
        int[] y = {y0};
        int[] w = {w0};
        int[] h = {h0};
        // Fills index 0 of each array; the copies below move the results into the ints written
        // next.
        BitmapCodec.readBitmapInfo(bitmapOffset, rec.getSourceBitmap(), x, y, w, h);
        x0 = x[0];
        y0 = y[0];
        w0 = w[0];
        h0 = h[0];
        writer.writeInt(x0);
        writer.writeInt(y0);
        writer.writeInt(w0);
        writer.writeInt(h0);

        writer.writeInt(rec.getCxSrc());
        writer.writeInt(rec.getCySrc());
        // Writes the bitmap data with the x0 and w0 from the same readBitmapInfo call.
        BitmapCodec.writeBitmapData(writer, rec.getSourceBitmap(), x0, w0);
    }
}
