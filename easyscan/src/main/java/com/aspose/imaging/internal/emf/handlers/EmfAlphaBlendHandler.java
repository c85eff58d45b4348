/*
 * Reads and writes the alpha-blend record: destination, blend, source, transform and colour
 * fields, then one source bitmap placed by offsets. readRecord reads the fields in stream order
 * and passes the four offset and size values to a BitmapCodec, which finds the bitmap relative to
 * the record start. writeRecord emits the same fields in the same order, computes fresh offsets
 * and sizes, and then writes the bitmap. Both methods must keep the field order identical or the
 * record will not round-trip.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfAlphaBlend;
import com.aspose.imaging.fileformats.emf.emf.records.EmfBlendFunction;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.recordhandlers.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.emfcodec.MatrixCodec;
import com.aspose.imaging.internal.wmfutil.BitmapCodec;
import com.aspose.imaging.internal.wmfutil.ColorCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class EmfAlphaBlendHandler extends RecordHandler
{
    @Override
    public boolean readRecord(EmfRecord[] emfRecord, EmfDataReader reader, ReadContext readContext)
    {
        // The record start is taken as 8 bytes before the current position. BitmapCodec measures
        // the bitmap offsets from this point, so it must be captured before any field is read.
        long recordPosition = reader.getStream().getPosition() - 8;
        EmfAlphaBlend temp = new EmfAlphaBlend(emfRecord[0]);
        temp.setBounds(RectangleUtils.readRectangle(reader));
        temp.setXDest(reader.readInt());
        temp.setYDest(reader.readInt());
        temp.setCxDest(reader.readInt());
        temp.setCyDest(reader.readInt());
        temp.setBlendFunction(new EmfBlendFunction(reader.readInt()));
        temp.setXSrc(reader.readInt());
        temp.setYSrc(reader.readInt());
        temp.setXformSr(MatrixCodec.readMatrix(reader));
        temp.setBkSrcArgb32Color(ColorCodec.readColor(reader));
        temp.setUsageSrc(reader.readInt());
        // These four values only feed the codec below and are not stored on the record;
        // writeRecord recomputes them.
        int offsetToBmiSrc = reader.readInt();
        int cbBmiSrc = reader.readInt();
        int offsetToBitsSrc = reader.readInt();
        int cbBitsSrc = reader.readInt();
        temp.setCxSrc(reader.readInt());
        temp.setCySrc(reader.readInt());
        temp.setSourceBitmap(new BitmapCodec(recordPosition, temp.getSize(), offsetToBmiSrc, cbBmiSrc,
                offsetToBitsSrc, cbBitsSrc, temp.getUsageSrc()).readBitmap(reader));
        emfRecord[0] = temp;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, EmfDataWriter writer, WriteContext context)
    {
        EmfAlphaBlend n = TypeHelper.castTo(record, EmfAlphaBlend.class);
        RectangleUtils.writeRectangle(writer, n.getBounds());
        writer.writeInt(n.getXDest());
        writer.writeInt(n.getYDest());
        writer.writeInt(n.getCxDest());
        writer.writeInt(n.getCyDest());
        writer.writeInt(n.getBlendFunction().toInt());
        writer.writeInt(n.getXSrc());
        writer.writeInt(n.getYSrc());
        MatrixCodec.writeMatrix(writer, n.getXformSr());

        writer.writeInt(n.getBkSrcArgb32Color());
        writer.writeInt(n.getUsageSrc());

        int offsetToBmiSrc = 0;
        int cbBmiSrc = 0;
        int offsetToBitsSrc = 0;
        int cbBitsSrc = 0;

        // Adding 8 mirrors the 8 subtracted in readRecord, so the offsets are counted from the
        // record start. The 24 bytes are the four offset and size ints plus cxSrc and cySrc, all
        // still to be written. At writer position 100 the bitmap starts at 108 + 24 = 132.
        int streamPositionBeforeFixups = 8 + (int) writer.getStream().getPosition();
        int fixupLength = 4 + 4 + 16;
        // bitmap data follows the remaining fixed fields of the record
        int bitmapStart = streamPositionBeforeFixups + fixupLength;

        // Single-element arrays act as out parameters so getOffsetsAndSizes can hand back all four
        // values.
        int[] ref_offsetToBmiSrc = {offsetToBmiSrc};
        int[] ref_cbBmiSrc = {cbBmiSrc};
        int[] ref_offsetToBitsSrc = {offsetToBitsSrc};
        int[] ref_cbBitsSrc = {cbBitsSrc};
        BitmapCodec.getOffsetsAndSizes(bitmapStart, n.getSourceBitmap(), ref_offsetToBmiSrc,
                ref_cbBmiSrc, ref_offsetToBitsSrc, ref_cbBitsSrc);
        offsetToBmiSrc = ref_offsetToBmiSrc[0];
        cbBmiSrc = ref_cbBmiSrc[0];
        offsetToBitsSrc = ref_offsetToBitsSrc[0];
        cbBitsSrc = ref_cbBitsSrc[0];
        writer.writeInt(offsetToBmiSrc);
        writer.writeInt(cbBmiSrc);
        writer.writeInt(offsetToBitsSrc);
        writer.writeInt(cbBitsSrc);
        writer.writeInt(n.getCxSrc());
        writer.writeInt(n.getCySrc());

        // The bitmap goes after every fixed field, which is where bitmapStart assumed it would
        // start.
        BitmapCodec.writeBitmap(writer, n.getSourceBitmap(), offsetToBmiSrc, offsetToBitsSrc);
    }
}
