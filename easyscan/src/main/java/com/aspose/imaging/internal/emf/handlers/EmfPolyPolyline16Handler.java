/*
 * Reads and writes an EmfPolyPolyline16 record: several polylines kept as a two-level point array,
 * stored as bounds, polyline count, total point count, one count per polyline, and then all the
 * points in order. read divides the points using the per-polyline counts. write derives every
 * count from the array it is given, so the header always fits the data.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.Point;
import com.aspose.imaging.fileformats.emf.emf.records.EmfPolyPolyline16;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.binaryio.BinaryStreamReader;
import com.aspose.imaging.internal.binaryio.BinaryStreamWriter;
import com.aspose.imaging.internal.emfcontext.EmfReadContext;
import com.aspose.imaging.internal.emfcontext.EmfWriteContext;
import com.aspose.imaging.internal.emfhandling.EmfRecordHandler;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.PointArray2DCodec;
import com.aspose.imaging.internal.wmfutil.PolygonCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class EmfPolyPolyline16Handler extends EmfRecordHandler {
    @Override
    public boolean read(EmfRecord[] emr, BinaryStreamReader reader, EmfReadContext ctx) {
        EmfPolyPolyline16 emfPolyPolyline = new EmfPolyPolyline16(emr[0]);
        emfPolyPolyline.setBounds(RectangleUtils.readRectangle(reader));
        int nPoly = reader.readInt();
        // total point count; the points are read per polyline instead
        int nPoints = reader.readInt();
        // readPolygons reads nPoly per-polyline counts, and readPoints2D fills one sub-array per
        // polyline according to those counts.
        emfPolyPolyline.setAPoints(PointArray2DCodec.readPoints2D(PolygonCodec.readPolygons(nPoly, reader), reader));
        emr[0] = emfPolyPolyline;

        return true;
    }

    @Override
    public void write(EmfRecord emr, BinaryStreamWriter writer, EmfWriteContext ctx) {
        EmfPolyPolyline16 rec = TypeHelper.cast(emr, EmfPolyPolyline16.class);

        RectangleUtils.writeRectangle(writer, rec.getBounds());
        Point[][] rawPoints = rec.getAPoints();
        // With polylines of 2 and 3 points, the output is 2, then 5, then 2 and 3, and then the
        // five points.
        writer.writeInt(rawPoints.length);
        writer.writeInt(PolygonCodec.countPoints(rawPoints));
        PolygonCodec.writePointCounts(writer, rawPoints);
        PointArray2DCodec.writePoints2D(writer, rawPoints);
    }
}
