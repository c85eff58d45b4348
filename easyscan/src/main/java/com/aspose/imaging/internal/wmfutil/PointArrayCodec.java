/*
 * Converts points to and from pairs of 32-bit integers, X before Y, with no count or separator in
 * the stream, so readers must be given the counts. Each point takes 8 bytes, and the group methods
 * handle groups back to back in array order.
 */
package com.aspose.imaging.internal.wmfutil;

import com.aspose.imaging.Point;
import com.aspose.imaging.internal.binaryio.EmfDataReader;
import com.aspose.imaging.internal.binaryio.EmfDataWriter;

public final class PointArrayCodec {
    private PointArrayCodec() {
    }

    public static Point readPoint(EmfDataReader reader) {
        // Arguments are evaluated left to right, so X is read first.
        return new Point(reader.readInt32(), reader.readInt32());
    }

    public static void writePoint(EmfDataWriter writer, Point points) {
        writer.writeInt32(points.getX());
        writer.writeInt32(points.getY());
    }

    /**
     * Reads count points of 8 bytes each; a count of 0 returns an empty array and reads nothing, a
     * negative one throws NegativeArraySizeException.
     */
    public static Point[] readPoints(int count, EmfDataReader reader) {
        Point[] points = new Point[count];

        for (int i = 0; i < points.length; i++) {
            points[i] = new Point(reader.readInt32(), reader.readInt32());
        }

        return points;
    }

    public static void writePoints(EmfDataWriter writer, Point[] points) {
        for (Point point : points) {
            writer.writeInt32(point.getX());
            writer.writeInt32(point.getY());
        }
    }

    /**
     * lengths {2, 1} give two groups of 2 and 1 points and read 24 bytes.
     */
    public static Point[][] readPointGroups(int[] lengths, EmfDataReader reader) {
        Point[][] points = new Point[lengths.length][];

        for (int groupIndex = 0; groupIndex < points.length; groupIndex++) {
            Point[] points1 = new Point[lengths[groupIndex]];

            for (int i = 0; i < points1.length; i++) {
                points1[i] = new Point(reader.readInt32(), reader.readInt32());
            }

            points[groupIndex] = points1;
        }

        return points;
    }

    /**
     * No group sizes are written, so reading this back needs the same lengths array passed to
     * readPointGroups.
     */
    public static void writePointGroups(EmfDataWriter writer, Point[][] points) {
        for (Point[] groupOfPoints : points) {
            for (Point point : groupOfPoints) {
                writer.writeInt32(point.getX());
                writer.writeInt32(point.getY());
            }
        }
    }
}
