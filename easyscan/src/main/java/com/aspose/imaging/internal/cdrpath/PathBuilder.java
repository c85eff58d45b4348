/*
 * Records a vector path as an ordered list of segment objects, with moves, lines, closes, cubic
 * and quadratic curves and polylines appended one per call in drawing order. fromPoints builds
 * such a list from parallel point and type-byte arrays. copy and appendPath fill a builder with
 * the copy() results of another builder's segments, and transform applies one ClipRegion to every
 * stored segment in place. Each loop over segments disposes its iterator in a finally block when
 * the iterator is IDisposable.
 */
package com.aspose.imaging.internal.cdrpath;

import com.aspose.imaging.fileformats.cdr.types.PointD;
import com.aspose.imaging.internal.cdrsegment.CloseSegment;
import com.aspose.imaging.internal.cdrsegment.CubicSegment;
import com.aspose.imaging.internal.cdrsegment.LineSegment;
import com.aspose.imaging.internal.cdrsegment.MoveSegment;
import com.aspose.imaging.internal.cdrsegment.PolylineSegment;
import com.aspose.imaging.internal.cdrsegment.QuadSegment;
import com.aspose.imaging.internal.cdrsegment.Segment;
import com.aspose.imaging.internal.graphics.ClipRegion;
import com.aspose.imaging.internal.runtime.TypeCheck;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

public class PathBuilder {

    /**
     * The list is final and getSegments returns it directly, so callers that add to or remove from
     * the returned list change this builder.
     */
    private final List<Segment> segments = new List<Segment>();

    public final List<Segment> getSegments() {
        return segments;
    }

    /**
     * Precondition: types has at least as many entries as points, since types[i] is read for every
     * i. Bit 0x08 of a type byte asks for a close, bits 0x40 and 0x80 pick the action, and buzz
     * holds the control points seen since the last drawn segment.
     */
    public static PathBuilder fromPoints(PointD[] points, byte[] types) {
        PathBuilder result = new PathBuilder();
        List<PointD> buzz = new List<PointD>();
        for (int i = 0; i < points.length; i++) {
            byte type = types[i];
            boolean close = ((type & 0xFF) & 0x8) != 0;
            // Neither 0x40 nor 0x80 is set, so this is a move; a pending close is applied before
            // the move and therefore ends the previous subpath.
            if (((type & 0xFF) & 0x40) == 0 && ((type & 0xFF) & 0x80) == 0) {
                if (close) {
                    result.closePath();
                }
                buzz.clear();
                result.moveTo(points[i]);
            } else if (((type & 0xFF) & 0x40) != 0 && ((type & 0xFF) & 0x80) == 0) {
                buzz.clear();
                result.lineTo(points[i]);
                if (close) {
                    result.closePath();
                }
            } else if (((type & 0xFF) & 0x40) == 0 && ((type & 0xFF) & 0x80) != 0) {
                // Only 0x80 is set: the point ends a cubic curve that uses the first two buffered
                // controls, and with fewer than two it falls back to a line. Any controls beyond
                // two are dropped when buzz is cleared. Example: types 0x00, 0xC0, 0xC0, 0x88 give
                // a move, two buffered controls, a curve to the fourth point and a close.
                if (buzz.size() >= 2) {
                    result.curveTo(points[i], buzz.get_Item(0), buzz.get_Item(1));
                } else {
                    result.lineTo(points[i]);
                }
                if (close) {
                    result.closePath();
                }
                buzz.clear();
            } else if (((type & 0xFF) & 0x40) != 0 && ((type & 0xFF) & 0x80) != 0) {
                // Both bits are set, so the point is only buffered as a control and adds no
                // segment.
                buzz.addItem(points[i]);
            }
        }
        return result;
    }

    public static PathBuilder copy(PathBuilder path) {
        PathBuilder result = new PathBuilder();
        Iterator<Segment> iterator = path.segments.iterator();
        try {
            while (iterator.hasNext()) {
                Segment copy = iterator.next().copy();
                result.segments.addItem(copy);
            }
        } finally {
            if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return result;
    }

    public final void moveTo(PointD point) {
        MoveSegment segment = new MoveSegment();
        segment.setPoint(point);
        segments.addItem(segment);
    }

    public final void lineTo(PointD point) {
        LineSegment segment = new LineSegment();
        segment.setPoint(point);
        segments.addItem(segment);
    }

    public final void closePath() {
        CloseSegment segment = new CloseSegment();
        segments.addItem(segment);
    }

    /**
     * The first argument becomes the end point and the next two the controls, which is why
     * fromPoints passes the end point first.
     */
    public final void curveTo(PointD point, PointD control1, PointD control2) {
        CubicSegment segment = new CubicSegment();
        segment.setPoint(point);
        segment.setControl1(control1);
        segment.setControl2(control2);
        segments.addItem(segment);
    }

    public final void quadTo(PointD point, PointD control) {
        QuadSegment segment = new QuadSegment();
        segment.setPoint(point);
        segment.setControl(control);
        segments.addItem(segment);
    }

    /**
     * The array is stored by reference, and length is kept as the count without being checked
     * against points.length.
     */
    public final void addSpline(PointD[] points, int length) {
        PolylineSegment segment = new PolylineSegment();
        segment.setCount(length);
        segment.setPoints(points);
        segments.addItem(segment);
    }

    /**
     * Segments are appended as item.copy() results after the existing ones, in the source's order,
     * and path itself is not modified.
     */
    public final void appendPath(PathBuilder path) {
        Iterator<Segment> iterator = path.segments.iterator();
        try {
            while (iterator.hasNext()) {
                Segment item = iterator.next();
                segments.addItem(item.copy());
            }
        } finally {
            if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Changes each stored segment in place and returns nothing; the order of the segments stays
     * the same.
     */
    public final void transform(ClipRegion clipRegion) {
        Iterator<Segment> iterator = segments.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().transform(clipRegion);
            }
        } finally {
            if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
