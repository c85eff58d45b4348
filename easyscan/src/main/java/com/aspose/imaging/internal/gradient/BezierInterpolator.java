package com.aspose.imaging.internal.gradient;

import com.aspose.imaging.PointF;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.lang.ArrayHelper;
import com.aspose.imaging.internal.lang.Comparer;
import com.aspose.imaging.internal.lang.MathUtils;

/**
 * Maps an X value to a Y value through a chain of quadratic Bezier pieces built from points sorted
 * by X.
 */
public class BezierInterpolator {

    private PointF[] pA;

    /**
     * Sorts a copy of the points by X, so the caller's array keeps its order. Points whose X
     * values differ by less than 0.001 compare as equal and keep no defined order among
     * themselves.
     */
    public final void setPoints(PointF[] value) {
        PointF[] values = new PointF[value.length];
        System.arraycopy(value, 0, values, 0, value.length);
        ArrayHelper.sort(values, new Comparer<PointF>() {
            @Override
            public int compare(PointF pointF, PointF pointF1) {
                return BezierInterpolator.compareByX(pointF, pointF1);
            }
        });
        this.pA = values;
    }

    /**
     * Get the interpolation value for specified X value
     *
     * @param x x value for which interpolation should be done
     * @return interpolated Y value
     */
    public final double interpolate(double x) {
        // Calling this before setPoints fails here.
        if (this.pA == null) {
            throw new ArgumentException("Interpolator points weren't built");
        }

        // Find the segment containing values
        PointF p1 = new PointF(), p2 = new PointF(), p3 = new PointF();
        PointF[] p1a = new PointF[]{p1};
        PointF[] p2a = new PointF[]{p2};
        PointF[] p3a = new PointF[]{p3};
        // The return value is -1 when x lies at or before the first point and 1 when x lies at or
        // after the last point. In both cases all three points are that end point.
        int type = findSegment(x, p1a, p2a, p3a);
        p1a[0].CloneTo(p1);
        p2a[0].CloneTo(p2);
        p3a[0].CloneTo(p3);
        // Outside the point range the result is held flat at the end point's Y.
        if (type != 0) {
            return p2.getY();
        }
        return evaluateSegment(x, p1.Clone(), p2.Clone(), p3.Clone());
    }

    public static double quadraticBezier(double p0, double p1, double p2, double t) {
        return (1 - t) * (1 - t) * p0 + 2 * (1 - t) * t * p1 + t * t * p2;
    }

    /**
     * Solves the parameterized Bezier formula B(t) = r for the parameter t.
     *
     * @param p0 first control value
     * @param p1 second control value
     * @param p2 third control value
     * @param r  value to solve
     * @return the value for bezier parameter
     */
    public static double solveBezierParameter(double p0, double p1, double p2, double r) {
        // Every value is scaled by the same factor of 1e15 before the quadratic terms are formed.
        p0 *= 1e15;
        p1 *= 1e15;
        p2 *= 1e15;
        r *= 1e15;
        double a = p0 - 2 * p1 + p2; // parameter for squared t
        double b = (p0 - p1); // parameter for t
        double c = p0 - r; // free parameter
        double d = b * b - a * c;
        double t2 = (b + MathUtils.sqrt(d)) / a;

        return t2;
    }

    /**
     * Two X values within 0.001 of each other count as equal. For example, 1.0004 and 1.0 compare
     * as 0.
     */
    private static int compareByX(PointF p1, PointF p2) {
        if (MathUtils.abs(p1.getX() - p2.getX()) < 0.001) {
            return 0;
        }
        if (p1.getX() - p2.getX() < 0) {
            return -1;
        }
        return 1;
    }

    /**
     * The segment runs from p1 to p3, and p2 sits at t = 0.5. For example, with p1.x = 0, p2.x =
     * 10 and x = 5, t = 5 / 10 / 2 = 0.25.
     */
    private double evaluateSegment(double x, PointF p1, PointF p2, PointF p3) {
        double t;
        if (x <= p2.getX()) {
            t = (x - p1.getX()) / (p2.getX() - p1.getX()) / 2;
        } else {
            t = 0.5 + (x - p2.getX()) / (p3.getX() - p2.getX()) / 2;
        }

        // This shifts the middle control value so that the curve passes through p2 itself at t =
        // 0.5, rather than only being pulled toward it.
        double p1t = (p1.getY() + p3.getY()) / 2 - p2.getY();
        double y = quadraticBezier(p1.getY(), p2.getY() - p1t, p3.getY(), t);

        return y;
    }

    private int findSegment(double x, PointF[] p1, PointF[] p2, PointF[] p3) {
        int n = this.pA.length;
        // With a single point, one of these two guards always returns, so the search below is
        // never reached.
        if (x <= this.pA[0].getX()) {
            // There's no previous segment
            // Select first one and use it's control points
            PointF v = this.pA[0].Clone();
            v.CloneTo(p3[0]);
            v.CloneTo(p2[0]);
            v.CloneTo(p1[0]);
            return -1;
        }

        if (x >= this.pA[n - 1].getX()) {
            // No next segment
            // Return last point with control points
            PointF v = this.pA[n - 1].Clone();
            v.CloneTo(p3[0]);
            v.CloneTo(p2[0]);
            v.CloneTo(p1[0]);
            return 1;
        }

        // The binary search keeps pA[f].x < x <= pA[l].x until l = f + 1.
        int f = 0, l = n - 1, m;
        while (f + 1 < l) {
            m = f + ((l - f) / 2);
            if (x <= this.pA[m].getX()) {
                l = m;

            } else {
                f = m;
            }
        }

        // We found left endpoint at index f

        if (f % 2 != 0) // was odd, end points are on the right
        {
            this.pA[f].CloneTo(p1[0]);
            this.pA[l].CloneTo(p2[0]);
            (l < n - 1 ? this.pA[l + 1] : p2[0]).CloneTo(p3[0]);
        } else // was even, end points on the left
        {
            this.pA[l].CloneTo(p3[0]);
            this.pA[f].CloneTo(p2[0]);
            (f > 0 ? this.pA[f - 1] : p2[0]).CloneTo(p1[0]);
        }

        return 0;
    }
}
