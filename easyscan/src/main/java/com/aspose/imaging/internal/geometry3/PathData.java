/*
 * Holds an optional header vector and an array of segment vectors, reports their serialized byte
 * size, and writes that size followed by the header and each segment's x and y. deepCopy and
 * copyOf duplicate the segment vectors while sharing the header.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.conversion.BitConverter;

public final class PathData {
    private Vector2D header;
    private Vector2D[] segments;

    /**
     * Counts 4 * 2 bytes for the header and for each segment; a header with three segments gives
     * 32, and an object with neither gives 0.
     */
    public int getSize() {
        int size = 0;
        if (header != null) {
            size += 4 * 2;
        }

        if (segments != null) {
            size += segments.length * 4 * 2;
        }

        return size;
    }

    public Vector2D getHeader() {
        return header;
    }

    public void setHeader(Vector2D value) {
        header = value;
    }

    public Vector2D[] getSegments() {
        return segments;
    }

    public void setSegments(Vector2D[] value) {
        segments = value;
    }

    public static PathData copyOf(PathData pathData) {
        if (pathData == null) {
            return null;
        }

        return pathData.deepCopy();
    }

    public final PathData deepCopy() {
        // segments must be set here because its length is read; the header reference is shared
        // with the copy, while each segment gets a new Vector2D.
        int count = segments.length;
        Vector2D[] vector2DS = new Vector2D[count];
        PathData copyPd = new PathData();
        copyPd.header = header;
        copyPd.segments = vector2DS;

        for (int i = 0; i < count; ++i) {
            Vector2D vector = segments[i];

            vector2DS[i] = new Vector2D();

            vector2DS[i].setX(vector.getX());
            vector2DS[i].setY(vector.getY());
        }

        return copyPd;
    }

    public void writeTo(StreamContainer streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        // The leading size counts only the vector bytes that follow, not its own bytes.
        streamContainer.write(BitConverter.getBytes(getSize()));

        if (header != null) {
            streamContainer.write(BitConverter.getBytes(header.getX()));
            streamContainer.write(BitConverter.getBytes(header.getY()));
        }

        if (segments != null) {
            for (Vector2D vector2D : segments) {
                streamContainer.write(BitConverter.getBytes(vector2D.getX()));
                streamContainer.write(BitConverter.getBytes(vector2D.getY()));
            }
        }
    }
}
