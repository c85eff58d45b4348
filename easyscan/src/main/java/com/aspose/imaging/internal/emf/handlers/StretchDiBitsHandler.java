/*
 * Reads and writes a stretched bitmap record: bounds, destination position, source rectangle, four
 * bitmap header ints, usage, raster operation, destination extents and the bitmap. It carries no
 * transform or color; read turns the header ints into a BitmapCodec that decodes the bitmap, while
 * write recomputes them from the stored bitmap before writing its data.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emf.records.EmfStretchDiBits;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.emfhandling.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.BitmapCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class StretchDiBitsHandler extends RecordHandler {
    @Override
    public boolean read(EmfRecord[] records, EmfDataReader reader, ReadContext context) {
        // Record origin 8 bytes before the first body field; BitmapCodec gets it together with the
        // record size.
        long recordOffset = reader.stream().getPosition() - 8;
        EmfStretchDiBits recordStretchDiBits = new EmfStretchDiBits(records[0]);

        recordStretchDiBits.setBounds(RectangleUtils.readRectangle(reader));
        recordStretchDiBits.setXDest(reader.readInt());
        recordStretchDiBits.setYDest(reader.readInt());
        recordStretchDiBits.setXSrc(reader.readInt());
        recordStretchDiBits.setYSrc(reader.readInt());
        recordStretchDiBits.setCxSrc(reader.readInt());
        recordStretchDiBits.setCySrc(reader.readInt());
        int bmiSize = reader.readInt();
        int bmiWidth = reader.readInt();
        int bmiHeight = reader.readInt();
        int bmiPlanes = reader.readInt();
        recordStretchDiBits.setUsageSrc(reader.readInt());
        recordStretchDiBits.setBitBltRasterOperation(reader.readInt());
        recordStretchDiBits.setCxDest(reader.readInt());
        recordStretchDiBits.setCyDest(reader.readInt());
        // The header ints stay in locals rather than on the record, so write has to rebuild them
        // from the bitmap.
        BitmapCodec bitmapCodec = new BitmapCodec(recordOffset, recordStretchDiBits.getSize(), bmiSize, bmiWidth, bmiHeight, bmiPlanes, recordStretchDiBits.getUsageSrc());
        recordStretchDiBits.setSourceBitmap(bitmapCodec.read(reader));
        records[0] = recordStretchDiBits;
        return true;
    }

    @Override
    public void write(EmfRecord record, EmfDataWriter writer, WriteContext context) {
        EmfStretchDiBits rec = TypeHelper.cast(record, EmfStretchDiBits.class);

        RectangleUtils.writeRectangle(writer, rec.getBounds());
        writer.writeInt(rec.getXDest());
        writer.writeInt(rec.getYDest());
        writer.writeInt(rec.getXSrc());
        writer.writeInt(rec.getYSrc());
        writer.writeInt(rec.getCxSrc());
        writer.writeInt(rec.getCySrc());

        int x0 = 0;
        int y0 = 0;
        int w0 = 0;
        int h0 = 0;
        // Position plus 8, plus 32 for the eight ints still to come before the bitmap data: four
        // from readBitmapInfo, then usage, raster operation, cxDest and cyDest; position 60 gives
        // 100.
        int bitmapOffset = 8 + (int) writer.stream().getPosition() + 32;
        int[] x = {x0};
        int[] y = {y0};
        int[] w = {w0};
        int[] h = {h0};
        // The one-element arrays carry readBitmapInfo's four results back to the ints written
        // below.
        BitmapCodec.readBitmapInfo(bitmapOffset, rec.getSourceBitmap(), x, y, w, h);
        x0 = x[0];
        y0 = y[0];
        w0 = w[0];
        h0 = h[0];
        writer.writeInt(x0);
        writer.writeInt(y0);
        writer.writeInt(w0);
        writer.writeInt(h0);

        // These four follow the header ints here, in the order read consumes them.
        writer.writeInt(rec.getUsageSrc());
        writer.writeInt(rec.getBitBltRasterOperation());
        writer.writeInt(rec.getCxDest());
        writer.writeInt(rec.getCyDest());
        BitmapCodec.writeBitmapData(writer, rec.getSourceBitmap(), x0, w0);
    }
}
