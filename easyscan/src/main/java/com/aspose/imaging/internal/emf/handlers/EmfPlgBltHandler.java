/*
 * Reads a parallelogram block-transfer record into an EmfPlgBlt. The fields come in this order:
 * bounds, three destination points, the source rectangle, a transform and a background colour,
 * then the usage values along with the size and offset fields of a source bitmap and a mask
 * bitmap. Every field is read strictly in stored order. After that, each bitmap is decoded by its
 * own BitmapCodec from the sizes and offsets gathered earlier.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.Point;
import com.aspose.imaging.fileformats.emf.emf.records.EmfPlgBlt;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.binaryio.BinaryStreamReader;
import com.aspose.imaging.internal.emfcontext.EmfReadContext;
import com.aspose.imaging.internal.emfhandling.EmfRecordHandler;
import com.aspose.imaging.internal.wmfutil.BitmapCodec;
import com.aspose.imaging.internal.wmfutil.ColorCodec;
import com.aspose.imaging.internal.wmfutil.PointArrayCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;
import com.aspose.imaging.internal.emfcodec.MatrixCodec;

public class EmfPlgBltHandler extends EmfRecordHandler {
    @Override
    public boolean read(EmfRecord[] emr, BinaryStreamReader reader, EmfReadContext ctx) {
        // The caller has already consumed the record's 8-byte type and size header, so stepping
        // back 8 bytes gives the record's start; the EMF bitmap offsets are measured from there.
        long startPos = reader.getStream().getPosition() - 8L;
        EmfPlgBlt emfPlgBlt = new EmfPlgBlt(emr[0]);
        emfPlgBlt.setBounds(RectangleUtils.readRectangle(reader));
        Point[] formats = new Point[3];
        formats[0] = PointArrayCodec.readPoint(reader);
        formats[1] = PointArrayCodec.readPoint(reader);
        formats[2] = PointArrayCodec.readPoint(reader);
        emfPlgBlt.setAptlDest(formats);
        emfPlgBlt.setXSrc(reader.readInt());
        emfPlgBlt.setYSrc(reader.readInt());
        emfPlgBlt.setCxSrc(reader.readInt());
        emfPlgBlt.setCySrc(reader.readInt());
        emfPlgBlt.setXFormSrc(MatrixCodec.readMatrix(reader));
        emfPlgBlt.setBkSrcArgb32Color(ColorCodec.readColor(reader));
        emfPlgBlt.setUsageSrc(reader.readInt());
        // These four values are only handed to BitmapCodec below and are not stored on the record.
        int cbBitsSrc = reader.readInt();
        int cbBmiSrc = reader.readInt();
        int offBitsSrc = reader.readInt();
        int offBmiSrc = reader.readInt();
        emfPlgBlt.setXMask(reader.readInt());
        emfPlgBlt.setYMask(reader.readInt());
        emfPlgBlt.setUsageMask(reader.readInt());

        // The mask's size and offset fields mirror the source's four, in the same order.
        int cbBitsMask = reader.readInt();
        int cbBmiMask = reader.readInt();
        int offBitsMask = reader.readInt();
        int offBmiMask = reader.readInt();

        // Source and mask are decoded with their own sizes, offsets and usage value, but they
        // share the record start and total record size.
        emfPlgBlt.setSourceBitmap(new BitmapCodec(startPos, emfPlgBlt.getSize(), cbBitsSrc, cbBmiSrc, offBitsSrc, offBmiSrc, emfPlgBlt.getUsageSrc()).readBitmap(reader));
        emfPlgBlt.setMaskBitmap(new BitmapCodec(startPos, emfPlgBlt.getSize(), cbBitsMask, cbBmiMask, offBitsMask, offBmiMask, emfPlgBlt.getUsageMask()).readBitmap(reader));

        emr[0] = emfPlgBlt;

        return true;
    }
}
