package com.aspose.imaging.internal.wmfrecords;

import com.aspose.imaging.Point;
import com.aspose.imaging.fileformats.wmf.objects.WmfObject;
import com.aspose.imaging.fileformats.wmf.objects.WmfPolyPolygon;
import com.aspose.imaging.fileformats.wmf.objects.WmfRecord;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.system.TypeInfo;
import com.aspose.imaging.internal.system.StringFormatter;
import com.aspose.imaging.internal.util.TypeHelper;
import com.aspose.imaging.internal.wmfutil.WmfDataReader;
import com.aspose.imaging.internal.wmfutil.WmfDataWriter;

/**
 * Represents the handler of the META_POLYPOLYGON record of the WMF file format.
 */
public class PolyPolygonHandler extends WmfRecordHandler {
    /**
     * Converts a byte array to the META_POLYPOLYGON record of the WMF file format.
     *
     * @param obj    The wmf record object.
     * @param reader Reads raw data from the stream.
     * @param record The WMF file record header.
     */
    @Override
    public void read(WmfObject obj, WmfDataReader reader, WmfRecord record) {
        final WmfPolyPolygon wmfPolyPolygon = TypeHelper.castOrNull(obj, WmfPolyPolygon.class);
        // Objects other than WmfPolyPolygon are refused before the reader is touched.
        if (wmfPolyPolygon == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't read object ", TypeInfo.getType(obj).getName()}));
        }

        // Layout is the polygon count, then one point count per polygon, then all points polygon
        // by polygon. Every count precedes any point.
        wmfPolyPolygon.setNumberOfPolygons(reader.readUInt16());
        // For example, two polygons of 3 and 4 points store counts 3 and 4, then 3 points, then 4
        // points.
        wmfPolyPolygon.setAPointsPerPolygon(reader.readCounts((long) wmfPolyPolygon.getNumberOfPolygons()));
        // One slot per polygon. Each inner array is then sized by its own count.
        wmfPolyPolygon.setAPoints(new Point[wmfPolyPolygon.getNumberOfPolygons()][]);
        for (int i = 0; i < wmfPolyPolygon.getAPoints().length; i++) {
            wmfPolyPolygon.getAPoints()[i] = reader.readPoints(wmfPolyPolygon.getAPointsPerPolygon()[i]);
        }
    }

    /**
     * Converts the META_POLYPOLYGON record of the WMF file format to a byte array.
     *
     * @param obj    The wmf record object.
     * @param writer Writes raw data to the stream.
     */
    @Override
    public void write(WmfObject obj, WmfDataWriter writer) {
        final WmfPolyPolygon wmfPolyPolygon = TypeHelper.castOrNull(obj, WmfPolyPolygon.class);
        if (wmfPolyPolygon == null) {
            throw new ArgumentException(StringFormatter.concat(new String[]{TypeInfo.getType(this).getName(), " don't write object ", TypeInfo.getType(obj).getName()}));
        }
        // Counts are derived from the arrays, not from getNumberOfPolygons or
        // getAPointsPerPolygon, so they always match the points written. Each inner array must be
        // non-null.
        if (wmfPolyPolygon.getAPoints() != null) {
            writer.writeUInt16(wmfPolyPolygon.getAPoints().length);
            for (int i = 0; i < wmfPolyPolygon.getAPoints().length; i++) {
                writer.writeUInt16(wmfPolyPolygon.getAPoints()[i].length);
            }
            // All points go out only after every count, matching the layout read expects.
            for (int i = 0; i < wmfPolyPolygon.getAPoints().length; i++) {
                writer.writePoints(wmfPolyPolygon.getAPoints()[i]);
            }
            return;
        }

        // A null outer array is refused. An empty one writes a zero count and nothing more.
        throw new ArgumentException("wmfPolyPolygon APoints can not be null");
    }
}
