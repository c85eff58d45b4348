/*
 * Static plane-geometry helpers that work on float points with double arithmetic, in a frame where
 * y grows downward. getControlPoints chains getEdgePoint, distance and getOffsetPoint, and
 * getEdgePoint falls back on intersectLines when its ray leaves through the top or bottom border.
 * Zero tests go through isEqual, which accepts only an exact zero.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.PointF;
import com.aspose.imaging.internal.system.MathUtils;
import com.aspose.imaging.internal.system.Nullable;

public final class GeometryUtils {

    /**
     * Gives degrees in (-180, 180], counted counterclockwise on a y-down surface because the y
     * difference is reversed; (0,0) to (1,-1) gives 45.
     */
    public static double getAngleDegrees(double xOne, double yOne, double xTwo, double yTwo) {
        return MathUtils.atan2(yOne - yTwo, xTwo - xOne) * 57.295779513082323d;
    }

    /**
     * Returns the intersection point of two segments, or an empty value when they do not intersect.
     */
    public static Nullable<PointF> intersectSegments(PointF segmentOne1, PointF segmentOne2, PointF segmentTwo1, PointF segmentTwo2) {
        // r is the parameter along segment one and s along segment two; for (0,0)-(2,0) and
        // (1,-1)-(1,1) the denominator is 4 and the numerator 2, so r = s = 0.5 and the result is
        // (1,0).
        double l_1 = (segmentOne1.getY() - segmentTwo1.getY());
        double l_2 = (segmentTwo2.getX() - segmentTwo1.getX());
        double l_3 = (segmentOne1.getX() - segmentTwo1.getX());
        double l_4 = (segmentTwo2.getY() - segmentTwo1.getY());
        double l_5 = (segmentOne2.getX() - segmentOne1.getX());
        double l_6 = (segmentOne2.getY() - segmentOne1.getY());
        double denominator = (l_5 * l_4 - l_6 * l_2);
        double numerator = (l_1 * l_2 - l_3 * l_4);
        // A zero denominator means the segments are parallel, and a zero numerator as well means
        // they are collinear.
        if (isEqual(denominator, 0)) {
            if (isEqual(numerator, 0)) {
                // Collinear overlap is judged on x alone, returning a clone of whichever first
                // endpoint lies in the other segment's first-to-second x range.
                if (segmentOne1.getX() >= segmentTwo1.getX() && segmentOne1.getX() <= segmentTwo2.getX()) {
                    return new Nullable<>(segmentOne1.Clone());
                }
                if (segmentTwo1.getX() >= segmentOne1.getX() && segmentTwo1.getX() <= segmentOne2.getX()) {
                    return new Nullable<>(segmentTwo1.Clone());
                }

                return new Nullable<>();
            }
            return new Nullable<>();

        }

        double r = (numerator / denominator);
        // Rounding to 14 decimals keeps floating error just past 0 or 1 from rejecting a touch at
        // an endpoint.
        r = MathUtils.round(r, 14);
        if (r < 0 || r > 1) {
            return new Nullable<>();
        }

        double s = ((l_1 * l_5 - l_3 * l_6) / denominator);
        s = MathUtils.round(s, 14);

        if (s < 0 || s > 1) {
            return new Nullable<>();
        }

        float x = (float) (segmentOne1.getX() + r * l_5);
        float y = (float) (segmentOne1.getY() + r * l_6);
        return new Nullable<>(new PointF(x, y));
    }

    /**
     * Returns the distance from a point to a segment and stores the closest segment point in closest[0].
     */
    public static double distanceToSegment(PointF pt, PointF p1, PointF p2, PointF[] closest) {
        float dx = p2.getX() - p1.getX();
        float dy = p2.getY() - p1.getY();
        // The degenerate branch copies into the existing closest[0], so that element must already
        // be non-null; the other branches replace it.
        if ((isEqual(dx, 0)) && (isEqual(dy, 0))) {
            p1.CloneTo(closest[0]);


            dx = pt.getX() - p1.getX();
            dy = pt.getY() - p1.getY();
            return MathUtils.sqrt(dx * dx + dy * dy);
        }

        // t projects pt onto the segment, 0 at p1 and 1 at p2, and is clamped to the endpoints
        // below; pt (1,1) on (0,0)-(2,0) gives t = 0.5, closest (1,0) and distance 1.
        float t = ((pt.getX() - p1.getX()) * dx + (pt.getY() - p1.getY()) * dy) /
                (dx * dx + dy * dy);

        if (t < 0) {
            closest[0] = new PointF(p1.getX(), p1.getY());
            dx = pt.getX() - p1.getX();
            dy = pt.getY() - p1.getY();
        } else if (t > 1) {
            closest[0] = new PointF(p2.getX(), p2.getY());
            dx = pt.getX() - p2.getX();
            dy = pt.getY() - p2.getY();
        } else {
            closest[0] = new PointF(p1.getX() + t * dx, p1.getY() + t * dy);
            dx = pt.getX() - closest[0].getX();
            dy = pt.getY() - closest[0].getY();
        }

        return MathUtils.sqrt(dx * dx + dy * dy);
    }

    public static PointF[] getControlPoints(double angle, double width, double height, PointF scaledPoint) {
        // Turning the angle by 180 degrees puts the edge point on the opposite side; 0 maps to 180
        // and 30 to -150.
        PointF edgePt = getEdgePoint(angle > 0 ? angle - 180 : angle + 180, width, height);
        double distance = distance(scaledPoint.getX(), scaledPoint.getY(), edgePt.getX(), edgePt.getY()) / 2d;
        // Offsetting the midpoint both ways by half the diagonal makes scaledPoint, p1, edgePt and
        // p2 the corners of a square, in that order.
        PointF p1 = getOffsetPoint(scaledPoint.getX(), scaledPoint.getY(), edgePt.getX(), edgePt.getY(), 0.5f, distance);
        PointF p2 = getOffsetPoint(scaledPoint.getX(), scaledPoint.getY(), edgePt.getX(), edgePt.getY(), 0.5f, -distance);
        return new PointF[]{
                scaledPoint,
                p1,
                edgePt,
                p2
        };
    }

    public static double distance(double initialX, double initialY, double x, double y) {
        return MathUtils.sqrt(MathUtils.pow(x - initialX, 2) + MathUtils.pow(y - initialY, 2));
    }

    /**
     * Returns the point where a ray from the center of a width x height rectangle at the given angle meets its border.
     */
    public static PointF getEdgePoint(double angle, double width, double height) {
        PointF center = new PointF((float) (width / 2d), (float) (height / 2d));
        // Angles past 90 either way aim the ray at the left border, others at the right; the
        // tangent term is subtracted because y grows downward.
        PointF edge = new PointF((float) ((MathUtils.abs(angle) > 90) ? 0 : width), (float) (height / 2));
        edge.setY((float) (height / 2 - MathUtils.tan(0.017453292519943295d * angle) * (edge.getX() - center.getX())));
        // A y outside the rectangle means the ray really exits through the top or bottom; width
        // 100, height 50 and 45 degrees give y = -25, so the cut with the top yields (75,0).
        if (edge.getY() < 0f) {
            edge = intersectLines(center, edge, new PointF(0, 0), new PointF((float) width, 0)).Clone();
        } else if (edge.getY() > height) {
            edge = intersectLines(center, edge, new PointF(0, (float) height), new PointF((float) width, (float) height)).Clone();
        }

        return edge;
    }

    /**
     * Returns a point at the given fraction along the line, shifted perpendicular to it by the offset.
     */
    public static PointF getOffsetPoint(double initialX, double initialY, double x, double y, double factor, double offset) {
        double x1 = (x - initialX) * factor + initialX;
        double y1 = (y - initialY) * factor + initialY;

        // The offset direction is the line from (x,y) back to the start turned a quarter turn, so
        // offsets of opposite sign land on opposite sides of the line.
        double offsetAngle = MathUtils.atan2(initialY - y, initialX - x) + 1.5707963267948965579989817342720d;
        return new PointF((float) (x1 + MathUtils.cos(offsetAngle) * offset), (float) (y1 + MathUtils.sin(offsetAngle) * offset));
    }

    public static boolean isEqual(double a, double b) {
        return isEqualWithin(a, b, Double.MIN_VALUE);
    }


    public static boolean isEqualWithin(double a, double b, double tolerance) {
        return MathUtils.abs(a - b) < tolerance;
    }


    public static PointF intersectLines(PointF pt1, PointF pt2, PointF ptA, PointF ptB) {
        // Each infinite line becomes a*x + b*y = c and is solved by Cramer's rule; parallel or
        // coincident lines give a NaN point instead of an exception.
        double a1 = pt2.getY() - pt1.getY();
        double b1 = pt1.getX() - pt2.getX();
        double c1 = a1 * pt1.getX() + b1 * pt1.getY();
        double a2 = ptB.getY() - ptA.getY();
        double b2 = ptA.getX() - ptB.getX();
        double c2 = a2 * ptA.getX() + b2 * ptA.getY();
        double delta = a1 * b2 - a2 * b1;
        if (MathUtils.abs(delta) <= Double.MIN_VALUE) {
            return new PointF(Float.NaN, Float.NaN);
        }

        return new PointF((float) ((b2 * c1 - b1 * c2) / delta), (float) ((a1 * c2 - a2 * c1) / delta));
    }
}
