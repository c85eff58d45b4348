/*
 * Reads a mask-blit record into an EmfMaskBlt. The record holds destination and source geometry, a
 * raster operation, a transform, a background colour, and two bitmaps: the source and the mask.
 * The fixed fields are read strictly in stream order. The offset and size values for both bitmaps
 * are collected before either bitmap is decoded, because each bitmap sits at offsets measured from
 * the record start rather than at the current position.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.fileformats.emf.emf.records.EmfMaskBlt;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRop4;
import com.aspose.imaging.internal.emfcontext.ReadContext;
import com.aspose.imaging.internal.recordhandlers.RecordHandler;
import com.aspose.imaging.internal.emfio.EmfDataReader;
import com.aspose.imaging.internal.emfcodec.MatrixCodec;
import com.aspose.imaging.internal.wmfutil.BitmapCodec;
import com.aspose.imaging.internal.wmfutil.ColorCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

/**
 * Emf mask blt handler
 */
public class EmfMaskBltHandler extends RecordHandler
{
    /**
     * Read Emf record
     *
     * @param emfRecord
     *            The record.
     * @return true if record is read.
     */
    @Override
    public boolean readRecord(EmfRecord[] emfRecord, EmfDataReader reader, ReadContext readContext)
    {
        // This is captured before any field is read, because the record begins 8 bytes earlier and
        // both bitmap codecs measure their offsets from there.
        long recordPosition = reader.getStream().getPosition() - 8;
        EmfMaskBlt temp = new EmfMaskBlt(emfRecord[0]);
        temp.setBounds(RectangleUtils.readRectangle(reader));
        temp.setXDest(reader.readInt());
        temp.setYDest(reader.readInt());
        temp.setCxDest(reader.readInt());
        temp.setCyDest(reader.readInt());
        temp.setRop4(new EmfRop4(reader.readInt()));
        temp.setXSrc(reader.readInt());
        temp.setYSrc(reader.readInt());
        temp.setXformSrc(MatrixCodec.readMatrix(reader));
        temp.setArgb32BkColorSrc(ColorCodec.readColor(reader));
        temp.setUsageSrc(reader.readInt());
        // The source offsets and sizes live only in locals for the codec and are not stored on the
        // record.
        int offsetToBmiSrc = reader.readInt();
        int cbBmiSrc = reader.readInt();
        int offsetToBitsSrc = reader.readInt();
        int cbBitsSrc = reader.readInt();
        temp.setXMask(reader.readInt());
        temp.setYMask(reader.readInt());
        // The mask usage is stored separately from the source usage above.
        temp.setUsageMask(reader.readInt());
        int offsetToBmiMask = reader.readInt();
        int cbBmiMask = reader.readInt();
        int offsetToBitsMask = reader.readInt();
        int cbBitsMask = reader.readInt();
        // Each bitmap is decoded with its own usage, and each codec seeks to its own offsets
        // inside the record.
        temp.setSourceBitmap(new BitmapCodec(recordPosition, temp.getSize(), offsetToBmiSrc, cbBmiSrc,
                offsetToBitsSrc, cbBitsSrc, temp.getUsageSrc()).readBitmap(reader));
        // The mask codec gets the same record start and size as the source codec, but its own
        // offsets, sizes and usage.
        temp.setMaskBitmap(new BitmapCodec(recordPosition, temp.getSize(), offsetToBmiMask, cbBmiMask,
                offsetToBitsMask, cbBitsMask, temp.getUsageMask()).readBitmap(reader));
        emfRecord[0] = temp;
        return true;
    }
}
