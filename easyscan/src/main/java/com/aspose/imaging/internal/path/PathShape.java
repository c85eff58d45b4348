/*
 * Holds a mutable 2D path (a Shape built on PathBase) that is read back through the standard
 * PathIterator and rewritten with reset and the moveTo, lineTo, quadTo, curveTo and closePath
 * calls. Most editing methods follow one pattern: they collect the segment types and the flat
 * coordinate array, call reset, then replay them with changes such as rounding, transforming,
 * closing, reversing or flattening. Alongside the geometry it keeps markedIndices, a set of
 * per-point positions that getPointTypes reports with bit 0x20 set and that reset clears. Paths
 * built from another Shape have their quadratic segments converted to cubics. flatten later splits
 * cubics into lines, which getBounds and getIntBounds use to compute bounding boxes.
 */
package com.aspose.imaging.internal.path;

import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.booleans.ByteList;
import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.cache2.IntRectangle;
import com.aspose.imaging.internal.cache2.PathHelper;
import com.aspose.imaging.internal.cache2.SettingValue;
import com.aspose.imaging.internal.cache2.Vector2;
import com.aspose.imaging.internal.common.DeepCloneable;
import com.aspose.imaging.internal.drawing.PathIteratorImpl;
import com.aspose.imaging.internal.drawing.RenderContext;
import com.aspose.imaging.internal.util.Holder;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Point-type bytes used by getPointTypes and flatten hold the segment type in the low bits, 0x80
 * when a close follows that point, and 0x20 when the point's index is in markedIndices; for
 * example, a marked line point that ends a closed subpath is 0xA1.
 */
public class PathShape extends PathBase
	implements DeepCloneable, Shape, Cloneable {

    public static final int MOVE_TYPE = 0;
    public static final int LINE_TYPE = 1;

	/**
	 * These equal the java.awt.geom.PathIterator codes 0 to 4, so the values returned by
	 * currentSegment can be compared with them directly.
	 */
	public static final byte SEG_MOVE = PathIterator.SEG_MOVETO;
    public static final byte SEG_LINE = PathIterator.SEG_LINETO;
    public static final byte SEG_QUAD = PathIterator.SEG_QUADTO;
    public static final byte SEG_CUBIC = PathIterator.SEG_CUBICTO;
    public static final byte SEG_CLOSE = PathIterator.SEG_CLOSE;
    public static final byte FLAG_MARK = 0x04 | 0x02 | 0x01;

    /**
     * Holds zero-based indices into the per-point array of getPointTypes, not segment indices, so
     * a cubic occupies three positions. reset and clearMarks empty it, and the Shape constructor
     * copies it from a PathShape source.
     */
    HashSet<Integer> markedIndices = new HashSet<Integer>();

    /**
     * getPointTypes and getCoordinates start their arrays at this size and grow by the current
     * length, capped at MAX_GROWTH per step, so 20 grows to 40, 80, 160, 320, 640 and then 1140.
     */
    private static final int INITIAL_CAPACITY = 20;
    private static final int MAX_GROWTH = 500;

    /**
     * Receives coordinates that normalize and asPath never read, because they only need segment
     * types; one buffer per instance spares an allocation per call.
     */
    private final float[] scratch = new float[6];

    public PathShape() {
        super();
    }

    public PathShape(int numPoints) {
        super(numPoints);
    }

    public PathShape(int numPoints, int windingRule) {
        super(numPoints, windingRule);
    }

    /**
     * Normalizing replaces any quadratic segments copied from the source with cubics.
     */
    public PathShape(GeneralPath path) {
        super(path);
        this.normalize();
    }

    public PathShape(Shape shape) {
        super(shape);
        // The marks go into a new set, so later mark changes on either path do not reach the
        // other.
        if(shape instanceof PathShape){
            markedIndices = new HashSet<Integer>(((PathShape)shape).markedIndices);
        }
        this.normalize();
    }

    /**
     * Emits one byte per stored point: one for a move or line, two for a quadratic and three for a
     * cubic, each holding that segment's type. A close adds no byte but ORs 0x80 into the previous
     * one, so M followed by a cubic and a close gives {0, 3, 3, 0x83}.
     */
    public byte[] getPointTypes() {
        byte[] pointTypes = new byte[INITIAL_CAPACITY];
        int idx = 0;
        PathIterator pi;
        float[] coords = new float[6];
        for (pi = getPathIterator(null); !pi.isDone(); pi.next()) {
            byte s = (byte) pi.currentSegment(coords);
            // The check runs before writing, so a cubic's three bytes always fit.
            if (idx + 3 >= pointTypes.length) {
                int growth = pointTypes.length;
                if (growth > MAX_GROWTH)
                    growth = MAX_GROWTH;
                pointTypes = Arrays.copyOf(pointTypes, pointTypes.length + growth);
            }
            switch (s) {
                case SEG_MOVE:
                case SEG_LINE:
                    pointTypes[idx++] = s;
                    break;
                case SEG_QUAD:
                    pointTypes[idx++] = s;
                    pointTypes[idx++] = s;
                    break;
                case SEG_CUBIC:
                    pointTypes[idx++] = s;
                    pointTypes[idx++] = s;
                    pointTypes[idx++] = s;
                    break;
                case SEG_CLOSE:
                    // The 0x80 lands on the closing subpath's last point, where flatten looks for
                    // it to re-emit the close.
                    pointTypes[idx - 1] |= 0x80;
                    break;
            }
        }
        // Marks are applied before trimming and set bit 0x20 at each stored index.
        Iterator<Integer> markedIndicesIt = markedIndices.iterator();
        while(markedIndicesIt.hasNext()){
            Integer index = markedIndicesIt.next();
            pointTypes[index]|=0x01 << 5;
        }
        pointTypes = Arrays.copyOf(pointTypes, idx);
        return pointTypes;
    }

    /**
     * Keeps the segment sequence but replays every segment with zero coordinates; because reset
     * runs first, the marks are cleared as well.
     */
    public void rebuild() {
        ByteList types = new ByteList();
        PathIterator pi = null;
        float[] coords = new float[6];
        for (pi = getPathIterator(null); !pi.isDone(); pi.next()) {
            byte s = (byte) pi.currentSegment(coords);
            types.append(s);
        }
        // All types are gathered first because reset discards the segments that are replayed
        // below.
        reset();
        int size = types.size();
        for (int i = 0; i < size; i++) {
            switch (types.get(i)) {
                case SEG_MOVE:
                    moveTo(0, 0);
                    break;
                case SEG_LINE:
                    lineTo(0, 0);
                    break;
                case SEG_QUAD:
                    quadTo(0, 0, 0, 0);
                    break;
                case SEG_CUBIC:
                    curveTo(0, 0, 0, 0, 0, 0);
                    break;
                case SEG_CLOSE:
                    closePath();
                    break;
            }
        }
    }
    
    /**
     * Uses the same replay as rebuild, but every coordinate becomes Float.NaN while closes stay as
     * they are.
     */
    public void rebuildWithNaN() {
        ByteList types = new ByteList();
        PathIterator pi = null;
        float[] coords = new float[6];
        for (pi = this.getPathIterator(null); !pi.isDone(); pi.next()) {
            byte s = (byte) pi.currentSegment(coords);
            types.append(s);
        }
        reset();
        int size = types.size();
        for (int i = 0; i < size; i++) {
            switch (types.get(i)) {
                case SEG_MOVE:
                    moveTo(Float.NaN, Float.NaN);
                    break;
                case SEG_LINE:
                    lineTo(Float.NaN, Float.NaN);
                    break;
                case SEG_QUAD:
                    quadTo(Float.NaN, Float.NaN, Float.NaN, Float.NaN);
                    break;
                case SEG_CUBIC:
                    curveTo(Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN);
                    break;
                case SEG_CLOSE:
                    closePath();
                    break;
            }
        }
    }

    /**
     * Rounds every stored coordinate with Math.round, which rounds halves upward, so 2.5 becomes 3
     * and -2.5 becomes -2. Segment types are replayed in order and consume the flat array from
     * getCoordinates, two values per point.
     */
    public void roundCoordinates() {
        ByteList types = new ByteList();
        // Coordinates are read before reset because the replay needs them after the path is
        // emptied.
        float[] pts = getCoordinates();
        int idx = 0;

        PathIterator pi;
        float[] coords = new float[6];
        for (pi = this.getPathIterator(null); !pi.isDone(); pi.next()) {
            types.append((byte) pi.currentSegment(coords));
        }
        this.reset();
        for (int i = 0, size = types.size(); i < size; i++)
            switch (types.get(i)) {
                case SEG_MOVE:
                    moveTo(Math.round(pts[idx++]), Math.round(pts[idx++]));
                    break;
                case SEG_LINE:
                    lineTo(Math.round(pts[idx++]), Math.round(pts[idx++]));
                    break;
                case SEG_QUAD:
                    quadTo(Math.round(pts[idx++]), Math.round(pts[idx++]), Math.round(pts[idx++]), Math.round(pts[idx++]));
                    break;
                case SEG_CUBIC:
                    curveTo(Math.round(pts[idx++]), Math.round(pts[idx++]), Math.round(pts[idx++]), Math.round(pts[idx++]),
                            Math.round(pts[idx++]), Math.round(pts[idx++]));
                    break;
                case SEG_CLOSE:
                    closePath();
                    break;
                default:
                    break;
            }
    }

    /**
     * Flattens all segment points into x,y pairs in path order; a close adds nothing, so a closed
     * triangle built from M, L, L and close yields six values.
     */
    public float[] getCoordinates() {
        float[] coords = new float[6];
        float[] pts = new float[INITIAL_CAPACITY];
        int idx = 0;
        PathIterator pi;
        for (pi = getPathIterator(null); !pi.isDone(); pi.next()) {
            byte s = (byte) pi.currentSegment(coords);
            // The room check uses 6, the largest count one segment can add.
            if (idx + 6 >= pts.length) {
                int growth = pts.length;
                if (growth > MAX_GROWTH)
                    growth = MAX_GROWTH;
                pts = Arrays.copyOf(pts, pts.length + growth);
            }
            switch (s) {
                case SEG_MOVE:
                case SEG_LINE:
                    pts[idx++] = coords[0];
                    pts[idx++] = coords[1];
                    break;
                case SEG_QUAD:
                    pts[idx++] = coords[0];
                    pts[idx++] = coords[1];
                    pts[idx++] = coords[2];
                    pts[idx++] = coords[3];
                    break;
                case SEG_CUBIC:
                    pts[idx++] = coords[0];
                    pts[idx++] = coords[1];
                    pts[idx++] = coords[2];
                    pts[idx++] = coords[3];
                    pts[idx++] = coords[4];
                    pts[idx++] = coords[5];
                    break;
            }

        }
        pts = Arrays.copyOf(pts, idx);
        return pts;
    }

    /**
     * Counts stored points at 1 per move or line, 2 per quadratic, 3 per cubic and none per close;
     * this equals the length of getPointTypes and is what markLastSegment relies on.
     */
    public int countSegmentPoints() {
        int sum = 0;
        PathIterator pi;
        float[] coords = new float[6];
        for (pi = getPathIterator(null); !pi.isDone(); pi.next()) {
            byte s = (byte) pi.currentSegment(coords);
            switch (s) {
                case SEG_MOVE:
                case SEG_LINE:
                    sum++;
                    break;
                case SEG_QUAD:
                    sum += 2;
                    break;
                case SEG_CUBIC:
                    sum += 3;
                    break;
            }
        }
        return sum;
    }

    /**
     * Always twice countSegmentPoints, matching the length of getCoordinates.
     */
    public int countCoordinates() {
        PathIterator pi;
        float[] coords = new float[6];
        int sum = 0;
        for (pi = getPathIterator(null); !pi.isDone(); pi.next()) {
            byte s = (byte) pi.currentSegment(coords);
            switch (s) {
                case SEG_MOVE:
                case SEG_LINE:
                    sum += 2;
                    break;
                case SEG_QUAD:
                    sum += 4;
                    break;
                case SEG_CUBIC:
                    sum += 6;
                    break;
            }
        }
        return sum;
    }

    /**
     * Keeps only the type of the final segment; the -1 sentinel survives only when the path has no
     * segments, and that case counts as closed.
     */
    public boolean isLastSegmentClose() {
        PathIterator pi;
        float[] coords = new float[6];
        byte s = -1;
        for (pi = getPathIterator(null); !pi.isDone(); pi.next()) {
            s = (byte) pi.currentSegment(coords);
        }
        if (s == -1)
            return true;
        return s == SEG_CLOSE;
    }

    /**
     * Counts points, not segments: a cubic contributes three.
     */
    public int countPoints() {
        return this.countCoordinates() / 2;
    }

    public PathIteratorImpl createIterator() {
        return new PathIteratorImpl(this);
    }

    public void append(Shape other) {
        // Joins other to the current subpath only while that subpath is open; after a close, or on
        // an empty path, the appended shape starts its own subpath.
        append(other, !isLastSegmentClose());
    }

    @Override
    public void append(Shape other, boolean connect) {
        // Shapes that contain quadratic segments are converted first, so appended data has the
        // same cubic form as normalized paths.
        Shape otherPath = asPath(other);
        super.append(otherPath, connect);
    }

    @Override
    public Object deepClone() {
        // Goes through the Shape constructor, so the copy gets its own mark set and is normalized.
        return new PathShape(this);
    }

    /**
     * Recursively splits the cubic from x0,y0 through the controls to x1,y1 at t = 0.5. It appends
     * a piece's end point once that piece's chord and both control offsets from its start,
     * compared as squared lengths, are below tolerance; with tolerance 25, every piece must be
     * shorter than 5 units. Points are added left to right and the start point is never added.
     * Returns false when a piece is still too large at level 15, leaving the points added so far
     * for the caller to discard.
     */
    static boolean subdivideCurve(float x0, float y0, float cx0, float cy0, float cx1, float cy1, float x1, float y1, float tolerance, int level, List<Vector2> points) {
        final float t = 0.5f;
        boolean flatProbable = false,
                flatEnough = false;
        final float ax = cx0 - x0;
        final float ay = cy0 - y0;
        final float bx = cx1 - x0;
        final float by = cy1 - y0;
        final float cx = x1 - x0;
        final float cy = y1 - y0;
        final float dx = x1 - cx1;
        final float dy = y1 - cy1;

        final float tol = tolerance;
        float cc = cx * cx + cy * cy;
        if (cc < tol) // Assume chord length of 0 to be similar enough
        {
            flatProbable = true;
            flatEnough = ax * ax + ay * ay < tol && bx * bx + by * by < tol;
        }
        if (!flatProbable && !flatEnough) {
            final float tc = tol * cc;
            // Dot and cross products of the control vectors with the chord
            final float adot = ax * cx + ay * cy;
            final float aift = ay * cx - ax * cy;
            final float bdot = bx * cx + by * cy;
            final float bift = by * cx - bx * cy;
            final float dd = dx * cx + dy * cy;
            // aift squared divided by cc is the squared distance of the first control point from
            // the chord line, so comparing aift squared with tol times cc tests that distance
            // against tolerance without a division; bift does the same for the second control
            // point.
            if (aift * aift > tc) flatProbable = true;
            else if (bift * bift > tc) flatProbable = true;
            else if (adot < 0 && adot * adot > tc) flatProbable = true;
            else if (dd < 0 && dd * dd > tc) flatProbable = true;
            else if (adot >= bdot) flatProbable = true;

        }
        if (flatEnough) {
            Vector2 end = new Vector2(x1, y1);
            points.add(end);
            return true;
        } else if (level >= 15) // Max depth reached
        {
            return false;
        } else {
            // Subdivide at midpoint and recurse
            final float m01x = (x0 + cx0) * t;
            final float m01y = (y0 + cy0) * t;
            final float m012x = (x0 + 2 * cx0 + cx1) * (0.5f * t);
            final float m012y = (y0 + 2 * cy0 + cy1) * (0.5f * t);
            final float m123x = (cx0 + 2 * cx1 + x1) * (0.5f * t);
            final float m123y = (cy0 + 2 * cy1 + y1) * (0.5f * t);
            final float m23x = (cx1 + x1) * t;
            final float m23y = (cy1 + y1) * t;
            final float whole_flattrap = (m012x + m123x) * t;
            final float whole_flattrap_y = (m012y + m123y) * t;
            // The left half runs first so its points come before the right half's in the list.
            if (!subdivideCurve(x0, y0, m01x, m01y, m012x, m012y, whole_flattrap, whole_flattrap_y, tolerance, level + 1, points))
                return false;
            if (!subdivideCurve(whole_flattrap, whole_flattrap_y, m123x, m123y, m23x, m23y, x1, y1, tolerance, level + 1, points))
                return false;

            return true;
        }
    }

    /**
     * Treats point index - 1 as the cubic's start and points index through index + 2 as its
     * controls and end, reading x,y pairs from pts. It rejects index 0 and any index whose end
     * point would lie past the last point, so with four points only index 1 passes. Every produced
     * point is appended with type SEG_LINE.
     */
    private static boolean flattenCurve(float[] pts, int index, float tolerance, List<Vector2> outPoints, ByteList outSegTypes) {
        if (index <= 0 || (index + 2) >= (pts.length / 2))
            return false;

        Vector2 p0 = new Vector2(pts[(index - 1) * 2], pts[(index - 1) * 2 + 1]);
        Vector2 p1 = new Vector2(pts[(index + 0) * 2], pts[(index + 0) * 2 + 1]);
        Vector2 p2 = new Vector2(pts[(index + 1) * 2], pts[(index + 1) * 2 + 1]);
        Vector2 p3 = new Vector2(pts[(index + 2) * 2], pts[(index + 2) * 2 + 1]);

        List<Vector2> outputPoints = new ArrayList<Vector2>();
        if (!subdivideCurve(
                p0.getX(),
                p0.getY(),
                p1.getX(),
                p1.getY(),
                p2.getX(),
                p2.getY(),
                p3.getX(),
                p3.getY(),
                tolerance,
                0,
                outputPoints)) {
            // Points from a failed subdivision are dropped, so the caller's lists receive nothing
            // from this call.
            outputPoints.clear();
            return false;
        }

        if (outputPoints.size() > 0) {
            outPoints.add(outputPoints.get(0));
            outSegTypes.append(SEG_LINE);
        }

        int type = SEG_LINE;
        for (int i = 1, size = outputPoints.size(); i < size; i++) {
            outPoints.add(outputPoints.get(i));
            outSegTypes.append((byte) type);
        }
        outputPoints.clear();
        return true;
    }

    /**
     * Rebuilds the path with each cubic replaced by line points from flattenCurve and keeps moves,
     * lines and closes. With a non-null graphics, the path is first replaced by its bounding
     * rectangle mapped through the context's transform, so only that outline remains. If any cubic
     * cannot be flattened, the result is a move followed by three lines, all at the origin. Every
     * return is true.
     */
    public boolean flatten(RenderContext graphics, float tolerance) {
        List<Vector2> path = new ArrayList<Vector2>();
        ByteList pointTypes = new ByteList();

        if (graphics != null) {
            Rectangle2D r = getBounds2D();
            // The bounds are taken before reset, which leaves the path with no extent.
            this.reset();
            this.append(graphics.getTransform().createTransformedShape(r));
        }


        // Returning here leaves the path as it is, including the rectangle substituted above.
        if (!hasCubicSegment()) {
            return true;
        }

        float[] pts = getCoordinates();
        byte[] beziers = getPointTypes();
        // The pts pairs and the beziers bytes share one index per point, so i walks points, and a
        // cubic starting at i covers points i, i + 1 and i + 2.
        for (int i = 0; i < pts.length / 2; i++) {
            Vector2 current = new Vector2(pts[i * 2], pts[i * 2 + 1]);
            byte b = beziers[i];

            // Matches a cubic's byte with or without the 0x80 and 0x20 flags, while quadratic
            // bytes (2, 0x22) and flagged lines (0x81, 0x21) do not match.
            if ((b & SEG_CUBIC) == SEG_CUBIC) {
                // flattenCurve appends the flattened points and their types;
                // on failure the whole path is replaced by a degenerate one.
                if (!flattenCurve(pts, i, Math.abs(tolerance), path, pointTypes)) {
                    Vector2 dummy = new Vector2(0, 0);
                    path = new ArrayList<Vector2>();
                    pointTypes = new ByteList();
                    path.add(dummy);
                    pointTypes.append(SEG_MOVE);
                    path.add(dummy);
                    pointTypes.append(SEG_LINE);
                    path.add(dummy);
                    pointTypes.append(SEG_LINE);
                    path.add(dummy);
                    pointTypes.append(SEG_LINE);
                    break;
                }
                // A close on the cubic's end point is kept as a separate close entry.
                if ((beziers[i + 2] & 0x80) != 0) {
                    // The stored point only keeps path and pointTypes the same length, since the
                    // replay's close case does not read coordinates.
                    path.add(current);
                    pointTypes.append(SEG_CLOSE);
                }
                // Together with the loop's own increment, this moves past the cubic's three
                // points.
                i += 2;
            } else {
                path.add(current);
                // Non-cubic points keep their full byte, including flags, which is why the replay
                // below accepts flagged values.
                pointTypes.append(b);
            }
        }

        // reset also clears markedIndices.
        this.reset();

        for (int i = 0, size = pointTypes.size(); i < size; i++) {
            // Masking to 0 to 255 makes flagged bytes such as 0x81, which are negative as Java
            // bytes, compare as the positive case labels.
            int type = pointTypes.get(i) & 0xFF;
            Vector2 point = path.get(i);
            switch (type) {
                case SEG_MOVE:
                case 0x20:
                    moveTo(point.getX(), point.getY());
                    break;
                case SEG_LINE:
                case 0x21:
                    lineTo(point.getX(), point.getY());
                    break;
                case SEG_CLOSE:
                    closePath();
                    break;
                // line point that closes its subpath (0x80), possibly marked (0x20)
                case 0x81:
                case 0xA1:
                    lineTo(point.getX(), point.getY());
                    closePath();
                    break;
                // Any other byte, for example a quadratic's 2 or a move carrying 0x80, ends up
                // here and throws IllegalStateException.
                default:
                    throw new IllegalStateException("Invalid path point type=" + type);
            }
        }

        return true;
    }

    /**
     * Stops at the first cubic; quadratics do not count.
     */
    public boolean hasCubicSegment() {
        PathIterator pi;
        float[] coords = new float[6];
        for (pi = getPathIterator(null); !pi.isDone(); pi.next()) {
            byte s = (byte) pi.currentSegment(coords);
            if (s == SEG_CUBIC)
                return true;
        }
        return false;
    }

    /**
     * Computes the axis-aligned box of a flattened deep copy, so this path stays unchanged, and
     * writes the result into the PathHelper already held by box. A null holder value returns
     * false, and an empty path gives a zero box at the origin. Flattening uses tolerance 25, so
     * curves are approximated by points under 5 units apart. When g is given, flatten turns the
     * copy into its transformed bounding rectangle, so the box is that rectangle's extent.
     */
    public boolean getBounds(Holder<PathHelper> box, RenderContext g, SettingValue settings) {
        if (box.value == null)
            return false;
        PathShape copy = null;
        if (this.getPathIterator(null).isDone()) {
            box.value.setX(0);
            box.value.setY(0);
            box.value.setWidth(0);
            box.value.setHeight(0);
            return true;
        }

        copy = (PathShape) this.deepClone();
        final float epsilon = 25F;
        boolean error = !copy.flatten(g, epsilon);
        if (error) {
            return true;
        }

        float[] pts = copy.getCoordinates();
        Vector2 v = new Vector2(pts[0], pts[1]);
        box.value.setX(v.getX());
        box.value.setY(v.getY());
        // A lone point yields a zero-size box placed at that point.
        if (copy.countPoints() == 1) {
            box.value.setWidth(0);
            box.value.setHeight(0);
            return true;
        }
        box.value.setWidth(v.getX());
        box.value.setHeight(v.getY());

        for (int i = 1; i < pts.length / 2; i++) {
            v = new Vector2(pts[i * 2], pts[i * 2 + 1]);
            // width and height hold the maximum corner until the loop ends
            if (v.getX() < box.value.getX())
                box.value.setX(v.getX());
            if (v.getY() < box.value.getY())
                box.value.setY(v.getY());
            if (v.getX() > box.value.getWidth())
                box.value.setWidth(v.getX());
            if (v.getY() > box.value.getHeight())
                box.value.setHeight(v.getY());
        }
        // For points (2,3), (10,1) and (4,8), the loop leaves x 2, y 1, width 10 and height 8, and
        // these subtractions turn them into width 8 and height 7.
        box.value.setWidth(box.value.getWidth() - box.value.getX());
        box.value.setHeight(box.value.getHeight() - box.value.getY());

        if (settings != null) {
            PathHelper original = box.value;
            // A pen width of 3 moves x and y back by 1.5 and adds 3 to width and height; widths
            // below 1 count as 1.
            float penWidth = settings.getWidth() < 1 ? 1 : settings.getWidth();
            original.setX(original.getX() - penWidth / 2);
            original.setY(original.getY() - penWidth / 2);
            original.setWidth(original.getWidth() + penWidth);
            original.setHeight(original.getHeight() + penWidth);
        }

        return true;
    }

    /**
     * Converts the float box from getBounds with int casts, which truncate toward zero, so x -1.5
     * becomes -1 and width 2.7 becomes 2. Returns false, leaving bounds.value untouched, when
     * bounds holds null or getBounds reports false.
     */
    public boolean getIntBounds(Holder<IntRectangle> bounds, RenderContext g, SettingValue settings) {
        Holder<PathHelper> tmpRect = new Holder<PathHelper>(new PathHelper());
        PathShape path = this;
        if (bounds.value == null)
            return false;

        if (path.getBounds(tmpRect, g, settings) != true)
            return false;

        bounds.value.setX((int) tmpRect.value.getX());
        bounds.value.setY((int) tmpRect.value.getY());
        bounds.value.setWidth((int) tmpRect.value.getWidth());
        bounds.value.setHeight((int) tmpRect.value.getHeight());

        return true;
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return new FlatPathIterator(getPathIterator(at), flatness);
    }

    @Override
    public void reset() {
        super.reset();
        // Winding rule 0 is PathIterator.WIND_EVEN_ODD. Because marks are cleared here, every
        // method that rebuilds through this reset drops them.
        setWindingRule(normalizeIndex(0));
        markedIndices.clear();
    }

    public static int normalizeIndex(int index) {
        if (index == 0)
            return 0;
        else if (index == 1)
            return 1;
        return index;
    }

    @Override
    public Shape transformed(AffineTransform matrix) {
        // Works on a deep copy, so this path is untouched; a null matrix returns an untransformed
        // copy.
        PathShape transformed = (PathShape) this.deepClone();
        if (matrix != null)
            transformed.transform(matrix);
        return transformed;
    }

    /**
     * offset and length count floats in the flat array from getCoordinates, not points, so offset
     * 4 with length 6 transforms points 2, 3 and 4. The segment sequence is replayed unchanged,
     * and the marks are cleared by reset.
     */
    public void transformCoordinates(AffineTransform matrix, int offset, int length) {
        float[] pts = getCoordinates();
        ByteList segments = new ByteList();
        // collect the segment types
        float[] coords = new float[6];
        for (PathIterator iterator = getPathIterator(null); !iterator.isDone(); iterator.next()) {
            byte segment = (byte) iterator.currentSegment(coords);
            segments.append(segment);
        }
        // Source and destination are the same array, which AffineTransform.transform allows.
        matrix.transform(pts, offset, pts, offset, length / 2);
        reset();
        int pointer = 0;
        for (ByteList.ByteCursor c = segments.iterator(); c.moveNext(); ) {
            byte pointType = c.current();
            switch (pointType) {
                case SEG_MOVE:
                    moveTo(pts[pointer++], pts[pointer++]);
                    continue;
                case SEG_LINE:
                    lineTo(pts[pointer++], pts[pointer++]);
                    continue;
                case SEG_QUAD:
                    quadTo(pts[pointer++], pts[pointer++], pts[pointer++], pts[pointer++]);
                    continue;
                case SEG_CUBIC:
                    curveTo(pts[pointer++], pts[pointer++], pts[pointer++], pts[pointer++], pts[pointer++], pts[pointer++]);
                    continue;
                case SEG_CLOSE:
                    closePath();
                    continue;
                default:
                    throw new IllegalStateException("Invalid path point type=" + pointType);
            }
        }
    }

    public void markLastSegment() {
        // countSegmentPoints gives the number of point entries and markIndex stores one less, so
        // the current last point is marked; on an empty path nothing is marked.
        int idx = countSegmentPoints();
        markIndex(idx);
    }

    public void markIndex(int idx) {
        // Takes a one-based position, so markIndex(1) marks point 0, and 0 or negative values are
        // ignored.
        if(idx>0)
        markedIndices.add(idx-1);
    }

    public void clearMarks() {
        markedIndices.clear();
    }

    /**
     * Because any non-close segment overwrites last, the 0x80 flag survives only when the final
     * segment is a close, so M, L, close, M, L returns false.
     */
    public boolean hasClosedSubpath() {
        byte last = 0;
        int count = 0;
        float[] coords = new float[6];
        for (PathIterator iterator = getPathIterator(null); !iterator.isDone(); iterator.next()) {
            byte s = (byte) iterator.currentSegment(coords);
            if (s == SEG_CLOSE)
                last |= 0x80;
            else
                last = s;
            count++;
        }

        // an empty path counts as closed
        if (count == 0)
            return true;
        return (last & 0x80) == 0x80;
    }

    /**
     * Only subpaths followed by another move gain a close; the final subpath keeps its open or
     * closed state.
     */
    public void closeSubpaths() {
        float[] coords = getCoordinates();
        ByteList types = new ByteList();
        // collect the segment types
        float[] temp = new float[6];
        for (PathIterator iterator = getPathIterator(null); !iterator.isDone(); iterator.next()) {
            byte segment = (byte) iterator.currentSegment(temp);
            types.append(segment);
        }
        // close the previous subpath before every move that does not follow a close
        for (int i = 1; i < types.size(); i++) {
            // Inserting shifts the move to i + 1, where the next check sees the new close before
            // it and skips it, so M, L, M, L becomes M, L, close, M, L.
            if (types.get(i) == SEG_MOVE && types.get(i - 1) != SEG_CLOSE)
                types.insert(i, SEG_CLOSE);
        }
        // reset clears the marks as well.
        reset();
        int idx = 0;
        for (int i = 0, size = types.size(); i < size; i++)
            switch (types.get(i)) {
                case SEG_MOVE:
                    moveTo(coords[idx++], coords[idx++]);
                    break;
                case SEG_LINE:
                    lineTo(coords[idx++], coords[idx++]);
                    break;
                case SEG_QUAD:
                    quadTo(coords[idx++], coords[idx++], coords[idx++], coords[idx++]);
                    break;
                case SEG_CUBIC:
                    curveTo(coords[idx++], coords[idx++], coords[idx++], coords[idx++], coords[idx++], coords[idx++]);
                    break;
                case SEG_CLOSE:
                    closePath();
                    break;
                default:
                    break;
            }

    }

    public void clearAndReset() {
        markedIndices.clear();
        reset();
    }

    /**
     * Reverses the point order and direction of every subpath. The flat coordinates are mirrored
     * pairwise, a new type sequence is built by walking the old segments backwards, and the two
     * are replayed together. Marks are remapped rather than cleared. For M a, L b, L c, close, the
     * result is M c, L b, L a, close.
     */
    public void reverse() {
        float[] coords = getCoordinates();
        // reverse the order of the points
        for (int i = 0, half = coords.length / 2; i < half; ) {
            int from = i++;
            int to = i++;
            int fromBis = coords.length - i;
            int toBis = fromBis + 1;

            float fromX = coords[from];
            float fromY = coords[to];

            coords[from] = coords[fromBis];
            coords[to] = coords[toBis];

            coords[fromBis] = fromX;
            coords[toBis] = fromY;
        }
        // point types are taken before the path is cleared
        byte[] pointsTypes = getPointTypes();
        ByteList segments = new ByteList();
        // collect the segment types
        float[] temp = new float[6];
        for (PathIterator iterator = getPathIterator(null); !iterator.isDone(); iterator.next()) {
            byte segment = (byte) iterator.currentSegment(temp);
            segments.append(segment);
        }

        // The base reset is used so that this class's reset, which clears markedIndices, does not
        // run; the old marks are still needed for remapping below.
        super.reset();
        // define reversed type array
        ByteList reversedTypes = new ByteList(segments.size());

        boolean close = false;
        boolean move = false;
        // Walking backwards, a close opens a reversed subpath with a move, and the matching old
        // move emits the close. A line or curve with no pending move opens one, and an old move
        // after an open subpath only ends it. M a, M b, L c becomes M c, L b, M a, where the last
        // branch keeps the lone move point.
        for (int i = segments.size() - 1; i >= 0; i--) {
            byte type = segments.get(i);
            if (type == SEG_CLOSE) {
                // segment break signal
                reversedTypes.append(SEG_MOVE);
                move = true;
                close = true;
            } else if (type == SEG_LINE || type == SEG_CUBIC || type == SEG_QUAD) {
                if (!move) {
                    reversedTypes.append(SEG_MOVE);
                    move = true;
                }
                reversedTypes.append(type);
            } else if (type == SEG_MOVE) {
                // if closed apply close
                if (close) {
                    reversedTypes.append(SEG_CLOSE);
                    close = false;
                    move = false;
                } else if (move) {
                    move = false;
                } else if (reversedTypes.size() < segments.size())
                    reversedTypes.append(SEG_MOVE);
            }
        }

        int idx = 0;
        for (int i = 0, size = reversedTypes.size(); i < size; i++)
            switch (reversedTypes.get(i)) {
                case SEG_MOVE:
                    moveTo(coords[idx++], coords[idx++]);

                    break;
                case SEG_LINE:
                    lineTo(coords[idx++], coords[idx++]);
                    break;
                case SEG_QUAD:
                    quadTo(coords[idx++], coords[idx++], coords[idx++], coords[idx++]);
                    break;
                case SEG_CUBIC:
                    curveTo(coords[idx++], coords[idx++], coords[idx++], coords[idx++], coords[idx++], coords[idx++]);
                    break;
                case SEG_CLOSE:
                    closePath();
                    break;
                default:
                    break;
            }

        // last reverse markers.
        HashSet<Integer> markedInvertedIndices = new HashSet<Integer>();
        Iterator<Integer> markedIt = markedIndices.iterator();
        while (markedIt.hasNext()) {
            Integer index = markedIt.next();
            // Each mark at k becomes n - 2 - k, with n the old point count; with n 5, mark 1
            // becomes 2, and results of 0 or below are discarded.
            int nearestEndPointIdx = (pointsTypes.length - 1) - (index + 1);
            if (nearestEndPointIdx <= pointsTypes.length - 1) {
                if (nearestEndPointIdx > 0) {
                    markedInvertedIndices.add(nearestEndPointIdx);
                }
            }
        }
        markedIndices = markedInvertedIndices;
    }

    /**
     * required tracks how many values the last point-carrying segment returned; a close returns no
     * points and leaves it unchanged. The end point is therefore the final pair of that segment,
     * such as coords[4] and coords[5] for a cubic. A path without such segments throws
     * ArgumentException.
     */
    public Vector2 getLastPoint() {
        int required = 0;
        float[] coords = new float[6];
        for (PathIterator iterator = getPathIterator(null); !iterator.isDone(); iterator.next()) {
            byte s = (byte) iterator.currentSegment(coords);
            switch (s) {
                case SEG_MOVE:
                case SEG_LINE:
                    required = 2;
                    break;
                case SEG_QUAD:
                    required = 4;
                    break;
                case SEG_CUBIC:
                    required = 6;
                    break;
            }
        }
        if (required == 0)
            throw new ArgumentException("Invalid parameter used.");
        Vector2 last = new Vector2(coords[required - 2], coords[required - 1]);
        return last;
    }

    /**
     * Returns the whole six-value buffer; only the first 2, 4 or 6 values belong to the last
     * segment, and the rest keep values from earlier segments or zero.
     */
    public float[] getLastCoordinates() {
        int required = 0;
        float[] coords = new float[6];
        for (PathIterator iterator = getPathIterator(null); !iterator.isDone(); iterator.next()) {
            byte s = (byte) iterator.currentSegment(coords);
            switch (s) {
                case SEG_MOVE:
                case SEG_LINE:
                    required = 2;
                    break;
                case SEG_QUAD:
                    required = 4;
                    break;
                case SEG_CUBIC:
                    required = 6;
                    break;
            }
        }
        if (required == 0)
            throw new ArgumentException("Invalid parameter used.");

        return coords;
    }

    /**
     * Collects whole segments until at least required values are gathered, checking before each
     * segment, so the count can overshoot: required 3 on M, L, L collects 4. Throws
     * ArgumentException when nothing is collected, as on an empty path or with required 0.
     */
    public float[] getCoordinatesUpTo(int required) {
        FloatList floats = new FloatList(required);
        float[] coords = new float[6];
        for (PathIterator iterator = getPathIterator(null); floats.size() < required && !iterator.isDone(); iterator.next()) {
            byte s = (byte) iterator.currentSegment(coords);
            switch (s) {
                case SEG_MOVE:
                case SEG_LINE:
                    floats.add(coords[0]);
                    floats.add(coords[1]);
                    break;
                case SEG_QUAD:
                    floats.add(coords[0]);
                    floats.add(coords[1]);
                    floats.add(coords[2]);
                    floats.add(coords[3]);
                    break;
                case SEG_CUBIC:
                    floats.appendArray(coords);
                    break;
            }
        }
        if (floats.isEmpty())
            throw new ArgumentException("Invalid parameter used.");

        return floats.backingArray();
    }

    protected Object cloneObject() {
        return clone();
    }

    /**
     * Lists one type per segment of any Shape, closes included, whereas getPointTypes works per
     * point.
     */
    public static List<Byte> getSegmentTypes(Shape path) {
        List<Byte> segmentTypes = new ArrayList<Byte>();
        float[] coords = new float[6];
        for (PathIterator iterator = path.getPathIterator(null); !iterator.isDone(); iterator.next()) {
            byte s = (byte) iterator.currentSegment(coords);
            segmentTypes.add(s);
        }
        return segmentTypes;
    }

    // Converts quadratic segments to cubic ones and drops zero-length lines.
    private void normalize() {
        // The rewrite runs only when a quadratic is present; otherwise the path, including any
        // lines back to the start point, stays as it is.
        ByteList types = new ByteList();
        boolean lines = true;
        for (PathIterator pi = getPathIterator(null); !pi.isDone(); pi.next()) {
            byte s = (byte) pi.currentSegment(scratch);

            types.append(s);

            if (s == SEG_QUAD)
                lines = false;
        }

        if (lines)
            return;

        float[] pts = getCoordinates();
        reset();
        float mx, my, cx, cy;
        mx = my = cx = cy = 0;
        for (int i = 0, idx = 0; i < types.size(); i++)
            switch (types.get(i)) {
                case SEG_MOVE:
                    mx = pts[idx++];
                    my = pts[idx++];
                    moveTo(mx, my);
                    break;
                case SEG_LINE:
                    cx = pts[idx++];
                    cy = pts[idx++];
                    // Compares with the subpath's move point, not the previous point. A line back
                    // to the start is dropped when it directly follows a move or is followed by a
                    // close, and otherwise becomes a close.
                    if (cx == mx && cy == my) {
                        if (i <= 0 || types.get(i - 1) == SEG_MOVE || (i + 1 < types.size() && types.get(i + 1) == SEG_CLOSE)) {
                            // mark or closed
                            break;
                        }
                        closePath();
                    }
                    else
                        lineTo(cx, cy);
                    break;
                case SEG_QUAD:
                    // The quadratic's start is the last pair read, and its cubic controls are
                    // start + 2/3 (q - start) and 2/3 q + 1/3 end. For start (0,0), q (3,3) and
                    // end (6,0), these are (2,2) and (4,2).
                    float prevX = pts[idx - 2];
                    float prevY = pts[idx - 1];

                    float firstX = prevX + (2 / 3f) * (pts[idx++] - prevX);
                    float firstY = prevY + (2 / 3f) * (pts[idx++] - prevY);
                    float endX = pts[idx++];
                    float endY = pts[idx++];

                    curveTo(firstX, firstY, firstX + (1 / 3f) * (endX - prevX), firstY + (1 / 3f) * (endY - prevY), endX, endY);
                    break;
                case SEG_CUBIC:
                    curveTo(pts[idx++], pts[idx++], pts[idx++], pts[idx++], pts[idx++], pts[idx++]);
                    break;
                case SEG_CLOSE:
                    closePath();
                default:
                    break;
            }
    }

    /**
     * Returns other itself unless it contains a quadratic, in which case a new normalized
     * PathShape stands in for it; the scan stops at the first quadratic.
     */
    private Shape asPath(Shape other) {
        boolean trivial = true;
        byte s = 0;
        for (PathIterator pi = other.getPathIterator(null); !pi.isDone(); pi.next()) {
            s = (byte) pi.currentSegment(scratch);
            if (s == SEG_QUAD) {
                trivial = false;
                break;
            }
        }
        if (trivial)
            return other;

        return new PathShape(other);
    }

    /**
     * Returns the field itself, so adding or removing indices changes this path's marks.
     */
    public HashSet<Integer> getMarkedIndices() {
        return markedIndices;
    }
}
