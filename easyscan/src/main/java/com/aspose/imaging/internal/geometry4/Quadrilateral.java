package com.aspose.imaging.internal.geometry4;

import com.aspose.imaging.PointF;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.collections.Enumerable;
import com.aspose.imaging.internal.collections.TableSet;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.geometry.DoublePoint;
import com.aspose.imaging.internal.globalization.CultureInfo;
import com.aspose.imaging.internal.helpers.ArrayHelper;
import com.aspose.imaging.internal.helpers.MathUtils;
import com.aspose.imaging.internal.helpers.StringFormatter;
import com.aspose.imaging.internal.types.Struct;
import com.aspose.imaging.system.SerializableAttribute;

import java.util.Iterator;

@SerializableAttribute()
public class Quadrilateral extends Struct implements Enumerable<DoublePoint> {

    /**
     * Placeholders 0 to 7 take the x and then the y of each corner in stored order, matching the
     * argument array built in toString.
     */
    public static final String CORNERS_FORMAT = "({0}, {1}), ({2}, {3}), ({4}, {5}), ({6}, {7})";

    /**
     * The corner fields are final, but the points they hold are changed in place by the copy...To
     * methods and by copyFrom, so the references stay fixed while their coordinates can change.
     */
    private final DoublePoint topLeft;
    private final DoublePoint topRight;
    private final DoublePoint bottomRight;
    private final DoublePoint bottomLeft;

    public Quadrilateral()
    {
        topLeft = new DoublePoint();
        topRight = new DoublePoint();
        bottomRight = new DoublePoint();
        bottomLeft = new DoublePoint();
    }

    public Quadrilateral(double[] matrix) {

        // Runs the no-argument constructor first so that the corner objects exist before
        // copyTopLeftTo and the others write into them.
        this();

        if (matrix != null && matrix.length == 8)
        {
            copyTopLeftTo(new DoublePoint(matrix[0], matrix[1]));
            copyTopRightTo(new DoublePoint(matrix[2], matrix[3]));
            copyBottomRightTo(new DoublePoint(matrix[4], matrix[5]));
            copyBottomLeftTo(new DoublePoint(matrix[6], matrix[7]));
        }
        else
        {
            throw new ImagingException("Quadrilateral matrix must be not null and have exactly eight values.");
        }

    }

    public Quadrilateral(Rectangle source) {

        this();

        // Top-left is (left, top) and bottom-right is (right, bottom). A rectangle with left 1,
        // top 2, right 5 and bottom 6 gives corners (1,2), (5,2), (5,6), (1,6).
        copyTopLeftTo(new DoublePoint(source.getLeft(), source.getTop()));
        copyTopRightTo(new DoublePoint(source.getRight(), source.getTop()));
        copyBottomRightTo(new DoublePoint(source.getRight(), source.getBottom()));
        copyBottomLeftTo(new DoublePoint(source.getLeft(), source.getBottom()));
    }

    /**
     * Builds an axis-aligned box directly into the fields without the no-argument constructor,
     * taking minY as the top edge.
     */
    public Quadrilateral(double minX, double minY, double maxX, double maxY) {
        topLeft = new DoublePoint(minX, minY);
        topRight = new DoublePoint(maxX, minY);
        bottomRight = new DoublePoint(maxX, maxY);
        bottomLeft = new DoublePoint(minX, maxY);
    }

    public Quadrilateral(DoublePoint[] corners) {
        // Only the array and its length are checked; each element is then dereferenced by copy(),
        // so a null element ends in a NullPointerException.
        if (corners == null || corners.length != 4)
        {
            throw new ImagingException("Quadrilateral corners must be not null and have exactly four corners.");
        }

        this.topLeft = corners[0].copy();
        this.topRight = corners[1].copy();
        this.bottomRight = corners[2].copy();
        this.bottomLeft = corners[3].copy();
    }

    public Quadrilateral(DoublePoint topLeft, DoublePoint topRight, DoublePoint bottomRight, DoublePoint bottomLeft) {
        this();

        copyTopLeftTo(topLeft.copy());
        copyTopRightTo(topRight.copy());
        copyBottomRightTo(bottomRight.copy());
        copyBottomLeftTo(bottomLeft.copy());
    }

    public final double[] toDoubleArray() {
        return new double[] {
            topLeft.getX(), topLeft.getY(),
            topRight.getX(), topRight.getY(),
            bottomRight.getX(), bottomRight.getY(),
            bottomLeft.getX(), bottomLeft.getY() };
    }

    /**
     * Valid only when DoublePoint.isValid holds for all four corners, so one failing corner makes
     * the whole shape invalid.
     */
    public final boolean isValid() {
        return this.topLeft.isValid()
               && this.topRight.isValid()
               && this.bottomRight.isValid()
               && this.bottomLeft.isValid();
    }

    /**
     * Returns the result of copy() on each corner in stored order, whereas getTopLeft and the
     * other getters hand out the stored corner objects themselves.
     */
    public final DoublePoint[] getCorners() {
        return new DoublePoint[] {
            this.topLeft.copy(),
            this.topRight.copy(),
            this.bottomRight.copy(),
            this.bottomLeft.copy()};
    }

    /**
     * Intersection point of the two diagonals.
     */
    public final DoublePoint getIntersection()
    {
        // Writes the top-left to bottom-right diagonal as the line a*y - b*x = c, where (a, b) is
        // its direction and c comes from putting top-left into the equation.
        final double a = this.bottomRight.getX() - this.topLeft.getX();
        final double b = this.bottomRight.getY() - this.topLeft.getY();
        final double c = a * this.topLeft.getY() - b * this.topLeft.getX();

        // Same form for the other diagonal, from top-right to bottom-left.
        final double a1 = this.bottomLeft.getX() - this.topRight.getX();
        final double b1 = this.bottomLeft.getY() - this.topRight.getY();
        final double c1 = a1 * this.topRight.getY() - b1 * this.topRight.getX();

        // Eliminates x by multiplying the first equation by b1 and the second by b, then
        // subtracting. For the square (0,0), (2,0), (2,2), (0,2): a=2, b=2, c=0, a1=-2, b1=2,
        // c1=-4, so y = 8 / 8 = 1.
        final double y = (b1 * c - b * c1) / ((b1 * a) - (b * a1));
        // Puts y back into the first diagonal's equation; in the square example x = (2*1 - 0) / 2
        // = 1, giving (1, 1). If b is 0 or the diagonals are parallel, the double division yields
        // an infinite or NaN coordinate rather than an exception.
        final double x = (a * y - c) / b;

        return new DoublePoint(x, y);
    }

    /**
     * Smallest x over all four corners, found by nesting MathUtils.min; the max and y versions
     * follow the same pattern.
     */
    public final double getMinX()
    {
        return com.aspose.imaging.internal.helpers.MathUtils.min(this.topLeft.getX(),
            com.aspose.imaging.internal.helpers.MathUtils.min(this.topRight.getX(),
                com.aspose.imaging.internal.helpers.MathUtils.min(this.bottomRight.getX(), this.bottomLeft.getX())));
    }

    public final double getMaxX()
    {
        return com.aspose.imaging.internal.helpers.MathUtils.max(this.topLeft.getX(),
            com.aspose.imaging.internal.helpers.MathUtils.max(this.topRight.getX(),
                com.aspose.imaging.internal.helpers.MathUtils.max(this.bottomRight.getX(), this.bottomLeft.getX())));
    }

    public final double getMinY()
    {
        return com.aspose.imaging.internal.helpers.MathUtils.min(this.topLeft.getY(),
            com.aspose.imaging.internal.helpers.MathUtils.min(this.topRight.getY(),
                com.aspose.imaging.internal.helpers.MathUtils.min(this.bottomRight.getY(), this.bottomLeft.getY())));
    }

    public final double getMaxY()
    {
        return com.aspose.imaging.internal.helpers.MathUtils.max(this.topLeft.getY(),
            com.aspose.imaging.internal.helpers.MathUtils.max(this.topRight.getY(),
                com.aspose.imaging.internal.helpers.MathUtils.max(this.bottomRight.getY(), this.bottomLeft.getY())));
    }

    /**
     * Width of the axis-aligned bounding box, not of any one edge. For corners (0,0), (4,1),
     * (3,5), (-1,4) it is 4 - (-1) = 5, and getHeight gives 5 - 0 = 5.
     */
    public final double getWidth()
    {
        return getMaxX() - getMinX();
    }

    public final double getHeight()
    {
        return getMaxY() - getMinY();
    }

    /**
     * Returns the stored corner object, so changing the returned point changes this quadrilateral.
     */
    public final DoublePoint getTopLeft() {
        return this.topLeft;
    }

    /**
     * Writes the given point's coordinates into the stored top-left corner through dst.copyTo. The
     * constructors set corners this way, and the other three copy...To methods work the same.
     */
    public final void copyTopLeftTo(DoublePoint dst) {
        dst.copyTo(this.topLeft);
    }

    public final DoublePoint getTopRight() {
        return this.topRight;
    }

    public final void copyTopRightTo(DoublePoint dst) {
        dst.copyTo(this.topRight);
    }

    public final DoublePoint getBottomRight() {
        return this.bottomRight;
    }

    public final void copyBottomRightTo(DoublePoint dst) {
        dst.copyTo(this.bottomRight);
    }

    public final DoublePoint getBottomLeft() {
        return this.bottomLeft;
    }

    public final void copyBottomLeftTo(DoublePoint dst) {
        dst.copyTo(this.bottomLeft);
    }

    public static Quadrilateral add(Quadrilateral quad, PointF point) {

        // Converts the PointF offset to a DoublePoint once and applies it to all four corners;
        // quad itself is left unchanged.
        DoublePoint point2 = new DoublePoint(point.getX(), point.getY());

        return new Quadrilateral(DoublePoint.add(quad.topLeft, point2),
            DoublePoint.add(quad.topRight, point2),
            DoublePoint.add(quad.bottomRight, point2),
            DoublePoint.add(quad.bottomLeft, point2));
    }

    public static Quadrilateral subtract(Quadrilateral quad, PointF point) {

        DoublePoint point2 = new DoublePoint(point.getX(), point.getY());

        return new Quadrilateral(DoublePoint.subtract(quad.topLeft, point2),
            DoublePoint.subtract(quad.topRight, point2),
            DoublePoint.subtract(quad.bottomRight, point2),
            DoublePoint.subtract(quad.bottomLeft, point2));
    }

    /**
     * Compares corners pairwise by position only, so the same four points listed in another order
     * do not count as equal.
     */
    public static boolean isEqual(Quadrilateral q1, Quadrilateral q2) {
        return DoublePoint.areEqual(q1.topLeft, q2.topLeft)
               && DoublePoint.areEqual(q1.topRight, q2.topRight)
               && DoublePoint.areEqual(q1.bottomRight, q2.bottomRight)
               && DoublePoint.areEqual(q1.bottomLeft, q2.bottomLeft);
    }

    /**
     * The exact negation of isEqual by De Morgan's rule: true as soon as any one corner pair
     * differs.
     */
    public static boolean isNotEqual(Quadrilateral q1, Quadrilateral q2) {
        return !DoublePoint.areEqual(q1.topLeft, q2.topLeft)
               || !DoublePoint.areEqual(q1.topRight, q2.topRight)
               || !DoublePoint.areEqual(q1.bottomRight, q2.bottomRight)
               || !DoublePoint.areEqual(q1.bottomLeft, q2.bottomLeft);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Anything that is not a Quadrilateral, including null, falls through to false.
        if (obj instanceof Quadrilateral) {
            Quadrilateral q2 = (Quadrilateral)obj;
            return DoublePoint.areEqual(this.topLeft, q2.topLeft)
                   && DoublePoint.areEqual(this.topRight, q2.topRight)
                   && DoublePoint.areEqual(this.bottomRight, q2.bottomRight)
                   && DoublePoint.areEqual(this.bottomLeft, q2.bottomLeft);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the corner hashes ignores order, so quadrilaterals with permuted corners hash
        // alike even though equals tells them apart.
        return this.topLeft.hashCode() ^ this.topRight.hashCode() ^ this.bottomRight.hashCode() ^ this.bottomLeft.hashCode();
    }

    @Override
    public final Iterator<DoublePoint> iterator()
    {
        // Iterates over the array from getCorners, in stored corner order, rather than over the
        // fields themselves.
        return ArrayHelper.toIterable(getCorners()).iterator();
    }

    @Override
    public String toString() {
        // Rounds each coordinate to 10 decimal places and formats it with the culture from
        // CultureInfo.getFormatCulture.
        return StringFormatter.format(CultureInfo.getFormatCulture(), CORNERS_FORMAT, new Object[]{
            MathUtils.round(this.topLeft.getX(), 10),
            MathUtils.round(this.topLeft.getY(), 10),
            MathUtils.round(this.topRight.getX(), 10),
            MathUtils.round(this.topRight.getY(), 10),
            MathUtils.round(this.bottomRight.getX(), 10),
            MathUtils.round(this.bottomRight.getY(), 10),
            MathUtils.round(this.bottomLeft.getX(), 10),
            MathUtils.round(this.bottomLeft.getY(), 10)});
    }

    /**
     * Instance form of add that takes a DoublePoint directly. Like subtractPoint, multiply and
     * divide, it applies the same point to each corner through the matching DoublePoint method and
     * returns a new instance.
     */
    public final Quadrilateral addPoint(DoublePoint point) {

        return new Quadrilateral(DoublePoint.add(this.topLeft, point),
            DoublePoint.add(this.topRight, point),
            DoublePoint.add(this.bottomRight, point),
            DoublePoint.add(this.bottomLeft, point));
    }

    public final Quadrilateral subtractPoint(DoublePoint point) {

        return new Quadrilateral(DoublePoint.subtract(this.topLeft, point),
            DoublePoint.subtract(this.topRight, point),
            DoublePoint.subtract(this.bottomRight, point),
            DoublePoint.subtract(this.bottomLeft, point));
    }

    public final Quadrilateral multiply(DoublePoint point) {

        return new Quadrilateral(DoublePoint.multiply(this.topLeft, point),
            DoublePoint.multiply(this.topRight, point),
            DoublePoint.multiply(this.bottomRight, point),
            DoublePoint.multiply(this.bottomLeft, point));
    }

    public final Quadrilateral divide(DoublePoint point) {

        return new Quadrilateral(DoublePoint.divide(this.topLeft, point),
            DoublePoint.divide(this.topRight, point),
            DoublePoint.divide(this.bottomRight, point),
            DoublePoint.divide(this.bottomLeft, point));
    }

    /**
     * Copies the corners of this quadrilateral into the given one.
     */
    public void copyFrom(Quadrilateral source) {
        this.topLeft.copyTo(source.topLeft);
        this.topRight.copyTo(source.topRight);
        this.bottomRight.copyTo(source.bottomRight);
        this.bottomLeft.copyTo(source.bottomLeft);
    }

    public Quadrilateral copy() {
        Quadrilateral clonedObject = new Quadrilateral();
        // The new instance already has its own corner objects from the no-argument constructor;
        // copyFrom then writes this instance's coordinates into them.
        copyFrom(clonedObject);
        return clonedObject;
    }

    public static boolean areEqual(Quadrilateral quad1, Quadrilateral quad2) {
        // Delegates to equals on quad1, so a null quad1 throws a NullPointerException while a null
        // quad2 gives false.
        return quad1.equals(quad2);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object clone) {
        // The argument must be a Quadrilateral, or the cast throws ClassCastException; it then
        // receives this instance's corners.
        this.copyFrom((Quadrilateral)clone);
    }
}
