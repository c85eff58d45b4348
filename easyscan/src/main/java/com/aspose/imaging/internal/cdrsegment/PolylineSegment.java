/*
 * A polyline segment holding an array of points and a separate count next to the inherited point.
 * transform moves the inherited point and every array entry in place, and copy builds a new array
 * of cloned points.
 */
package com.aspose.imaging.internal.cdrsegment;

import com.aspose.imaging.fileformats.cdr.types.PointD;
import com.aspose.imaging.internal.graphics.ClipRegion;

public class PolylineSegment extends Segment {

    private PointD[] points;

    public final PointD[] getPoints() {
        return points;
    }

    public final void setPoints(PointD[] value) {
        points = value;
    }


    private int count;

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public PolylineSegment() {
    }

    @Override
    public void transform(ClipRegion clipRegion) {
        point.transform(clipRegion);
        PointD[] points = getPoints();
        // A null array is allowed: transform stops after the inherited point, and copy leaves the
        // copy's array null.
        if (points == null) {
            return;
        }
        for (PointD item : points) {
            item.transform(clipRegion);
        }
    }

    @Override
    public Segment copy() {
        PolylineSegment copy = new PolylineSegment();
        copy.setPoint(getPoint());
        // count is copied as is, even when it differs from points.length.
        copy.count = count;
        PointD[] points = getPoints();
        if (points != null) {
            copy.points = new PointD[points.length];
            PointD[] points1 = copy.getPoints();
            for (int i = 0; i < points1.length; i++) {
                points1[i] = points[i].Clone();
            }
        }
        return copy;
    }
}
