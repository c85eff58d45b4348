/*
 * Base for surface entities: it holds the surface position and defines how surface parameters are
 * written as text. Subclasses set the position while loading and compare it through equals. In
 * formatWithParameters the first Direction is written as forward_v or reverse_v, and later values
 * go through formatParameter, which subclasses may override. The protected static helpers test
 * plane line crossings and point nearness. orderVertices reorders a polygon's vertices by trying
 * permutations recursively through computeOrder, search, swap and perimeterLength, and keeps the
 * order with the shortest closed outline.
 */
package com.aspose.imaging.internal.surfaces;

import com.aspose.imaging.internal.acis.Direction;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.common.MathUtils;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.entities.Entity;
import com.aspose.imaging.internal.geometry.Point3;
import com.aspose.imaging.internal.planar.Point2D;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.collections.Generic.List;

import java.util.Iterator;

/**
 * Generic surface
 */
public abstract class Surface extends Entity {
    /**
     * Surface position
     */
    private Point3 position;

    /**
     * Gets surface position
     */
    public final Point3 getPosition() {
        return position;
    }

    public final void setPosition(Point3 value) {
        position = value;
    }

    /**
     * Tolerance
     */
    public final float getTolerance() {
        // Fixed tolerance. search uses it so that a new order replaces the best one only when it
        // is shorter by more than this amount.
        return 1.0E-4f;
    }

    /**
     * Determines whether line intersects between specified points.
     *
     * @param line1Start The line1 start.
     * @param line1End   The line1 end.
     * @param line2Start The line2 start.
     * @param line2End   The line2 end.
     * @return true if intersect; otherwise, false.
     */
    protected static boolean intersectsBetween(Vector2 line1Start, Vector2 line1End, Vector2 line2Start,
                                               Vector2 line2End) {
        // Each line is taken as y = k*x + b, with the slope k computed from its two points.
        double k1 = (line1Start.getY() - line1End.getY()) / (line1Start.getX() - line1End.getX());
        double k2 = (line2Start.getY() - line2End.getY()) / (line2Start.getX() - line2End.getX());
        // Slopes within 1.0E-4 of each other give false, including lines that lie on top of each
        // other.
        if (MathUtils.abs(k1 - k2) < 1.0E-4f) {
            return false;
        }
        double b1 = line1Start.getY() - k1 * line1Start.getX();
        double b2 = line2Start.getY() - k2 * line2Start.getX();
        // x is where k1*x + b1 equals k2*x + b2. Example: (0,0)-(2,2) gives k1=1, b1=0, and
        // (0,2)-(2,0) gives k2=-1, b2=2, so x = (2-0)/(1+1) = 1. That lies inside the shared range
        // [0,2], so the result is true.
        double x = (b2 - b1) / (k1 - k2);
        // The crossing must lie in the x range covered by both segments. Only x is checked, not y.
        double xMin = MathUtils.max(MathUtils.min(line1Start.getX(), line1End.getX()),
                MathUtils.min(line2Start.getX(), line2End.getX()));
        double xMax = MathUtils.min(MathUtils.max(line1Start.getX(), line1End.getX()),
                MathUtils.max(line2Start.getX(), line2End.getX()));
        return x >= xMin && x <= xMax;
    }

    /**
     * Determines whether the specified points is near.
     *
     * @param pt1 The point1.
     * @param pt2 The point2.
     * @return true if two points is near; otherwise, false.
     */
    protected static boolean isNear(Point2D pt1, Point2D pt2) {
        // Points are near when both the x and the y differences are strictly below 5, a square
        // window rather than a distance.
        final float sensitivity = 5.0f;
        return MathUtils.abs(pt1.getX() - pt2.getX()) < sensitivity
                && MathUtils.abs(pt1.getY() - pt2.getY()) < sensitivity;
    }

    /**
     * Formats the content.
     *
     * @param content    The content.
     * @param parameters The parameters.
     * @return Resulting string.
     */
    @Override
    protected String formatWithParameters(String content, List<Object> parameters) {
        // Stays false until the first Direction has been written, so only that one goes through
        // formatDirection. Example: Forward, Reversed gives " forward_v reverse_v", and Forward,
        // Forward gives " forward_v I".
        boolean isFirst = false;
        Iterator iterator = parameters.iterator();
        try {
            while (iterator.hasNext()) {
                Object param = iterator.next();
                String value;
                if (TypeHelper.isInstance(param, Direction.class) && !isFirst) {
                    value = formatDirection((Direction) param);
                    isFirst = true;
                } else {
                    value = formatParameter(param);
                }

                if (!StringFormatter.isNullOrEmpty(value)) {
                    content = StringFormatter.concat(content, StringFormatter.format(" {0}", new Object[]{value}));
                }
            }
        } finally {
            // Releases the iterator when it is disposable, even if formatting threw.
            if (TypeHelper.isAssignableTo(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return content;
    }

    /**
     * Formats the direction parameter of surface.
     *
     * @param dir The direction.
     * @return Formatted <paramref name="dir"/>
     */
    protected static String formatDirection(Direction dir) {
        return dir == Direction.Forward ? "forward_v" : "reverse_v";
    }

    /**
     * Formats the parameter.
     *
     * @param obj The object.
     * @return The formatted <paramref name="obj"/>.
     */
    @Override
    protected String formatParameter(Object obj) {
        if (TypeHelper.isInstance(obj, Direction.class)) {
            return (obj == Direction.Forward) ? "I" : "reverse_v";
        }
        return super.formatParameter(obj);
    }

    /**
     * Returns a value indicating whether this instance is equal to a specified
     * object.
     *
     * @param obj An object to compare with this instance.
     * @return true if <paramref name="obj"/> has the same value as this
     * instance; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        Surface other = TypeHelper.tryCast(obj, Surface.class);
        if (other == null) {
            return false;
        }
        return Point3.isEqual(this.position, other.position);
    }

    /**
     * Returns the hash code for this instance.
     *
     * @return A 32-bit signed integer that is the hash code for this instance.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * refPerm works as an output holder: refPerm[0] receives the chosen order of indices. Slot i
     * of the result takes points2 at order[i], so points2 needs as many items as points3. Slots
     * past points2.size() stay null.
     */
    protected final Point2D[] orderVertices(List<Point3> points3,
                                            List<Point2D> points2, boolean forceInvertOrder, int[][] refPerm) {
        refPerm[0] = computeOrder(points3, forceInvertOrder);
        Point2D[] orderedPoints = new Point2D[points3.size()];
        for (int i = 0; i < points2.size(); i++) {
            orderedPoints[i] = points2.get_Item(refPerm[0][i]);
        }

        return orderedPoints;
    }

    /**
     * Starts from the identity order and searches for a better one only for 10 or fewer points,
     * since the search tries all n! orders (10! is 3,628,800). Three or six points keep the
     * identity order unless invertOrder is set or six points are degenerate.
     */
    private int[] computeOrder(List<Point3> pnts, boolean invertOrder) {
        int[] permutation = new int[pnts.size()];
        int[] order = new int[pnts.size()];
        for (int i = 0; i < pnts.size(); i++) {
            permutation[i] = i;
            order[i] = i;
        }
        // The first full order reached is the identity, and it always beats this start value. A
        // later order replaces it only when it is shorter by more than the tolerance, so among
        // ties the earliest one wins.
        double minLen = Float.MAX_VALUE;
        if (pnts.size() <= 10
                && ((invertOrder || ((pnts.size() != 3) && (pnts.size() != 6))) || ((pnts.size() == 6) && isDegenerate(pnts)))) {
            // Single-element arrays let search change the permutation, the best order and the
            // minimum length in place.
            int[][] refPerm = new int[][]{permutation};
            int[][] refOrder = new int[][]{order};
            /* there are too many shuffle candidates otherwise */
            double[] minLenRef = new double[]{minLen};
            search(0, refPerm, refOrder, minLenRef, pnts);
            order = refOrder[0];
        }
        return order;
    }

    /**
     * Tests every pair of edges of the closed polygon that are neither the same nor adjacent. The
     * edge from the last point back to the first one is included. Adjacent edges are skipped,
     * including the first and last edges, where |j - i| equals n - 1. Example for n = 6 and i = 0:
     * only j = 2, 3 and 4 are checked.
     */
    private static boolean isDegenerate(List<Point3> pnts) {
        for (int i = 0; i < pnts.size(); i++) {
            Point3 a0 = pnts.get_Item(i);
            Point3 a1 = pnts.get_Item(i == pnts.size() - 1 ? 0 : i + 1);
            for (int j = 0; j < pnts.size(); j++) {
                if (MathUtils.abs(j - i) <= 1 || MathUtils.abs(j - i) == pnts.size() - 1) {
                    continue;
                }
                Point3 b0 = pnts.get_Item(j);
                Point3 b1 = pnts.get_Item(j == pnts.size() - 1 ? 0 : j + 1);
                Point3 m1 = Point3.subtract(a1, a0);
                Point3 m2 = Point3.subtract(b1, b0);
                Point3 m3 = Point3.subtract(b0, a0);
                // This is the determinant of the two edge vectors and the offset between their
                // starts, which is the scalar triple product. It is zero when the two edges lie in
                // a common plane. The test is exact, with no tolerance.
                double det = m1.getX() * m2.getY() * m3.getZ()
                        - m1.getX() * m3.getY() * m2.getZ()
                        - m2.getX() * m1.getY() * m3.getZ()
                        + m2.getX() * m3.getY() * m1.getZ()
                        + m3.getX() * m1.getY() * m2.getZ()
                        - m3.getX() * m2.getY() * m1.getZ();
                if (det == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private void search(int k, int[][] refPerm, int[][] refOrder,
                        double[] refMinLen, List<Point3> pnts) {
        int n = pnts.size();
        int[] perm = refPerm[0];
        // When k reaches n, every position is fixed and perm is one complete order to measure.
        if (k == n) {
            double length = perimeterLength(pnts, perm);
            // The new length must be shorter by more than the tolerance, and its order is copied
            // because perm keeps changing.
            if (length - refMinLen[0] < (-getTolerance())) {
                refMinLen[0] = length;
                System.arraycopy(perm, 0, refOrder[0], 0, perm.length);
            }
        } else {
            // Each index from k on takes position k in turn. The second swap undoes the first so
            // that perm is unchanged for the next iteration.
            for (int i = k; i < n; i++) {
                swap(refPerm, k, i);
                search(k + 1, refPerm, refOrder, refMinLen, pnts);
                swap(refPerm, k, i);
            }
        }
    }

    private static void swap(int[][] refPerm, int i, int j) {
        int buf = refPerm[0][i];
        refPerm[0][i] = refPerm[0][j];
        refPerm[0][j] = buf;
    }

    /**
     * Sums the edges of the closed loop, including the edge from the last point back to the first.
     * Example: the unit square in order gives 4, and the order 0,2,1,3 gives 2 + 2*sqrt(2), about
     * 4.83.
     */
    private static double perimeterLength(List<Point3> pnts, int[] order) {
        double totalLen = 0;
        for (int i = 0; i < order.length; i++) {
            int j = i == order.length - 1 ? 0 : i + 1;
            double dx = pnts.get_Item(order[i]).getX() - pnts.get_Item(order[j]).getX();
            double dy = pnts.get_Item(order[i]).getY() - pnts.get_Item(order[j]).getY();
            double dz = pnts.get_Item(order[i]).getZ() - pnts.get_Item(order[j]).getZ();
            totalLen += MathUtils.sqrt(dx * dx + dy * dy + dz * dz);
        }
        return totalLen;
    }
}
