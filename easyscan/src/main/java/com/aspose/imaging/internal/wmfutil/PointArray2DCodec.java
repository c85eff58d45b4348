/*
 * Converts points to and from pairs of 16-bit integers, X before Y, laid end to end with no count
 * stored, so reads need the counts from elsewhere. The group methods handle each group in array
 * order, one after another, so a layout written by writePointGroups reads back only with the same
 * group sizes.
 */
package com.aspose.imaging.internal.wmfutil;

import com.aspose.imaging.Point;
import com.aspose.imaging.internal.binaryio.EmfDataReader;
import com.aspose.imaging.internal.binaryio.EmfDataWriter;

public final class PointArray2DCodec {
    private PointArray2DCodec() {
    }

    public static Point readPoint(EmfDataReader reader) {
        // Java evaluates arguments left to right, so the first value read becomes X and the second
        // Y.
        return new Point(reader.readInt16(), reader.readInt16());
    }

    public static Point[] readPoints(int count, EmfDataReader reader) {
        Point[] points = new Point[count];

        for (int i = 0; i < points.length; i++) {
            points[i] = new Point(reader.readInt16(), reader.readInt16());
        }

        return points;
    }

    public static void writePoints(EmfDataWriter writer, Point[] points) {
        for (Point point : points) {
            // The cast keeps only the low 16 bits, so coordinates outside -32768..32767 are
            // written as other values.
            writer.writeInt16((short) point.getX());
            writer.writeInt16((short) point.getY());
        }
    }

    /**
     * pointCount[i] sets the size of group i and each point takes 4 bytes; counts {3, 2} read 5
     * points, 20 bytes. A zero count gives an empty group and reads nothing.
     */
    public static Point[][] readPointGroups(int[] pointCount, EmfDataReader reader) {
        Point[][] points = new Point[pointCount.length][];

        for (int i = 0; i < points.length; i++) {
            Point[] points1 = new Point[pointCount[i]];

            for (int j = 0; j < points1.length; j++) {
                points1[j] = new Point(reader.readInt16(), reader.readInt16());
            }

            points[i] = points1;
        }

        return points;
    }

    public static void writePointGroups(EmfDataWriter writer, Point[][] points) {
        for (Point[] groupOfPoints : points) {
            for (Point point : groupOfPoints) {
                writer.writeInt16((short) point.getX());
                writer.writeInt16((short) point.getY());
            }
        }
    }
}
