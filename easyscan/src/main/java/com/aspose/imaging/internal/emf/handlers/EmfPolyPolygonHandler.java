/*
 * Reads and writes an EmfPolyPolygon record made of several polygons, stored as bounds, polygon
 * count, total point count, one count per polygon and then all points. read splits the points by
 * the per-polygon counts, and write rebuilds all three kinds of count from the nested array, so
 * the counts and the points cannot disagree.
 */
package com.aspose.imaging.internal.emf.handlers;

import com.aspose.imaging.Point;
import com.aspose.imaging.fileformats.emf.emf.records.EmfPolyPolygon;
import com.aspose.imaging.fileformats.emf.emf.records.EmfRecord;
import com.aspose.imaging.internal.binaryio.BinaryStreamReader;
import com.aspose.imaging.internal.binaryio.BinaryStreamWriter;
import com.aspose.imaging.internal.emfcontext.EmfReadContext;
import com.aspose.imaging.internal.emfcontext.EmfWriteContext;
import com.aspose.imaging.internal.emfhandling.EmfRecordHandler;
import com.aspose.imaging.internal.typeutil.TypeHelper;
import com.aspose.imaging.internal.wmfutil.PointArrayCodec;
import com.aspose.imaging.internal.wmfutil.PolygonCodec;
import com.aspose.imaging.internal.wmfutil.RectangleUtils;

public class EmfPolyPolygonHandler extends EmfRecordHandler {
    @Override
    public boolean read(EmfRecord[] emr, BinaryStreamReader reader, EmfReadContext ctx) {
        EmfPolyPolygon emfPolyPolygon = new EmfPolyPolygon(emr[0]);
        emfPolyPolygon.setBounds(RectangleUtils.readRectangle(reader));
        int nPoly = reader.readInt();
        // total point count; the points are read per polygon instead
        int nPoints = reader.readInt();
        // The per-polygon counts that readPolygons reads decide how PointArrayCodec divides the
        // following points among sub-arrays.
        emfPolyPolygon.setAPoints(PointArrayCodec.readPoints(PolygonCodec.readPolygons(nPoly,reader), reader));
        emr[0] = emfPolyPolygon;

        return true;
    }

    @Override
    public void write(EmfRecord emr, BinaryStreamWriter writer, EmfWriteContext ctx) {
        EmfPolyPolygon rec = TypeHelper.cast(emr, EmfPolyPolygon.class);

        RectangleUtils.writeRectangle(writer, rec.getBounds());
        Point[][] rawPoints = rec.getAPoints();
        // Worked case: sub-arrays of 4 and 5 points give a polygon count of 2, a total of 9,
        // counts 4 and 5, and then nine points.
        writer.writeInt(rawPoints.length);
        writer.writeInt(PolygonCodec.countPoints(rawPoints));
        PolygonCodec.writePointCounts(writer, rawPoints);
        PointArrayCodec.writePoints(writer, rawPoints);
    }
}
