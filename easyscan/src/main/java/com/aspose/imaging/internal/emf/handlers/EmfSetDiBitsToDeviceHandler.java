/*
 * Reads and writes the set-DIBits-to-device record. It holds bounds, destination and source
 * geometry, offset and size fields for one bitmap, usage and start scan, and then the bitmap
 * itself. readRecord collects the offsets and lets a BitmapCodec read the bitmap relative to the
 * record start. writeRecord computes fresh offsets from the writer position before emitting them
 * and the bitmap.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emf.records.EmfSetDiBitsToDevice;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.emfcontext.WriteContext;
import com.aspose.imaging.internal.recordhandlers.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfio.EmfDataWriter;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.wmfutil.BitmapCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class EmfSetDiBitsToDeviceHandler extends RecordHandler
{
    @Override
    public boolean readRecord(EmfRecord[] emfRecord, EmfDataReader reader, ReadContext readContext)
    {
        // This is the record start, 8 bytes before the current position, captured before any read;
        // the codec measures bitmap offsets from here.
        long recordPosition = reader.getStream().getPosition() - 8;
        EmfSetDiBitsToDevice temp = new EmfSetDiBitsToDevice(emfRecord[0]);
        temp.setBounds(RectangleUtils.readRectangle(reader));
        temp.setXDest(reader.readInt());
        temp.setYDest(reader.readInt());
        temp.setXSrc(reader.readInt());
        temp.setYSrc(reader.readInt());
        temp.setCxSrc(reader.readInt());
        temp.setCySrc(reader.readInt());
        // These four values only feed the codec below and are not stored on the record.
        int offsetToBmiSrc = reader.readInt();
        int cbBmiSrc = reader.readInt();
        int offsetToBitsSrc = reader.readInt();
        int cbBitsSrc = reader.readInt();
        // Usage follows the offsets in this layout and must be set before the codec call, which
        // reads it back through getUsageSrc.
        temp.setUsageSrc(reader.readInt());
        temp.setIStartScan(reader.readInt());
        temp.setSourceBitmap(new BitmapCodec(recordPosition, temp.getSize(), offsetToBmiSrc, cbBmiSrc,
                offsetToBitsSrc, cbBitsSrc, temp.getUsageSrc()).readBitmap(reader));
        emfRecord[0] = temp;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, EmfDataWriter writer, WriteContext context)
    {
        EmfSetDiBitsToDevice n = TypeHelper.castTo(record, EmfSetDiBitsToDevice.class);
        RectangleUtils.writeRectangle(writer, n.getBounds());
        writer.writeInt(n.getXDest());
        writer.writeInt(n.getYDest());
        writer.writeInt(n.getXSrc());
        writer.writeInt(n.getYSrc());
        writer.writeInt(n.getCxSrc());
        writer.writeInt(n.getCySrc());

        int offsetToBmiSrc = 0;
        int cbBmiSrc = 0;
        int offsetToBitsSrc = 0;
        int cbBitsSrc = 0;

        // Adding 8 mirrors the 8 subtracted in readRecord. The 24 bytes cover the four offset and
        // size ints plus usage and start scan, all still to come. At writer position 200 the
        // bitmap starts at 208 + 24 = 232.
        int streamPositionBeforeFixups = 8 + (int) writer.getStream().getPosition();
        int fixupLength = 4 + 4 + 16;
        // bitmap data follows the remaining fixed fields of the record
        int bitmapStart = streamPositionBeforeFixups + fixupLength;

        // One-element arrays carry the four results out of getOffsetsAndSizes.
        int[] ref_offsetToBmiSrc = {offsetToBmiSrc};
        int[] ref_cbBmiSrc = {cbBmiSrc};
        int[] ref_offsetToBitsSrc = {offsetToBitsSrc};
        int[] ref_cbBitsSrc = {cbBitsSrc};
        BitmapCodec.getOffsetsAndSizes(bitmapStart, n.getSourceBitmap(), ref_offsetToBmiSrc, ref_cbBmiSrc, ref_offsetToBitsSrc, ref_cbBitsSrc);
        offsetToBmiSrc = ref_offsetToBmiSrc[0];
        cbBmiSrc = ref_cbBmiSrc[0];
        offsetToBitsSrc = ref_offsetToBitsSrc[0];
        cbBitsSrc = ref_cbBitsSrc[0];

        writer.writeInt(offsetToBmiSrc);
        writer.writeInt(cbBmiSrc);
        writer.writeInt(offsetToBitsSrc);
        writer.writeInt(cbBitsSrc);
        writer.writeInt(n.getUsageSrc());
        writer.writeInt(n.getIStartScan());

        // The bitmap is written last, directly after iStartScan, where bitmapStart placed it.
        BitmapCodec.writeBitmap(writer, n.getSourceBitmap(), offsetToBmiSrc, offsetToBitsSrc);
    }
}
