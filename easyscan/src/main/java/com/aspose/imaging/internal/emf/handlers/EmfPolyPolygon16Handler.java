/*
 * Reads and writes an EmfPolyPolygon16 record, which holds several polygons as a two-level point
 * array. The stored layout is bounds, polygon count, total point count, one point count per
 * polygon, and then every point in order. read uses the per-polygon counts to split the points
 * into sub-arrays. write regenerates every count from the array itself.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.Point;
import com.aspose.imaging.fileformats.emf.emf.records.EmfPolyPolygon16;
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

public class EmfPolyPolygon16Handler extends EmfRecordHandler {
    @Override
    public boolean read(EmfRecord[] emr, BinaryStreamReader reader, EmfReadContext ctx) {
        EmfPolyPolygon16 emfPolyPolygon = new EmfPolyPolygon16(emr[0]);
        emfPolyPolygon.setBounds(RectangleUtils.readRectangle(reader));
        int nPoly = reader.readInt();
        // total point count; the points are read per polygon instead
        int nPoints = reader.readInt();
        // readPolygons consumes the nPoly per-polygon counts. readPoints2D then uses those counts
        // to fill one sub-array per polygon from the points that follow.
        emfPolyPolygon.setAPoints(PointArray2DCodec.readPoints2D(PolygonCodec.readPolygons(nPoly, reader), reader));
        emr[0] = emfPolyPolygon;

        return true;
    }

    @Override
    public void write(EmfRecord emr, BinaryStreamWriter writer, EmfWriteContext ctx) {
        EmfPolyPolygon16 rec = TypeHelper.cast(emr, EmfPolyPolygon16.class);

        RectangleUtils.writeRectangle(writer, rec.getBounds());
        Point[][] rawPoints = rec.getAPoints();
        // For polygons of 3 and 4 points, this writes 2, then the total 7, then 3 and 4, and then
        // the seven points.
        writer.writeInt(rawPoints.length);
        writer.writeInt(PolygonCodec.countPoints(rawPoints));
        PolygonCodec.writePointCounts(writer, rawPoints);
        PointArray2DCodec.writePoints2D(writer, rawPoints);
    }
}
