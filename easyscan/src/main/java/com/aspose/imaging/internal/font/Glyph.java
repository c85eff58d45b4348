/*
 * Holds one font glyph: its outline, advance metrics, order, status, per-glyph tables and style
 * attributes. The outline comes from a GlyphOutlineSource and is loaded on first access, or is the
 * empty GlyphOutline made by the constructor when no source is set. Bounds, minX and maxY are
 * computed on first request from the outline's end points, each under its own lock. The private
 * translate and transform methods move the outline's points in place. clone copies metrics and
 * cached values, deep-copies tables, attributes and GlyphContours sources, and copies the outline
 * only once it has been loaded.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.system.ArrayHelper;
import com.aspose.imaging.internal.system.DeepCloneable;
import com.aspose.imaging.internal.types.TypeHelper;

public class Glyph implements Cloneable {
    /**
     * Outline segments; replaced by the source's outline on the first getMatrix call after a
     * source is set.
     */
    GlyphOutline matrix;
    /**
     * -Double.MAX_VALUE marks "not yet computed"; getMinX then fills it from getBounds. A real
     * minimum equal to this value would be recomputed on every call.
     */
    private double minX = -1.7976931348623157E308d;
    private double maxY = -1.7976931348623157E308d;
    private double advanceWidth;
    private double advanceHeight;
    private int order;
    /**
     * Volatile so that a box published by getBounds is seen whole by other threads.
     */
    private volatile BoundingBox bounds;
    private Object boundsLock = new Object();
    private Object minXLock = new Object();
    private Object maxYLock = new Object();
    private TableListCollection tables;
    /**
     * Starts as the shared DEFAULT instance until setAttributes replaces it.
     */
    private Attributes attributes = Attributes.DEFAULT;
    GlyphOutlineSource source;
    /**
     * Tells getMatrix whether the current source's outline has already been copied into matrix.
     */
    private boolean matrixLoaded = false;
    private Object matrixLock = new Object();
    private GlyphStatus status;

    Glyph() {
        // New glyphs report Success until a loader sets another status.
        setStatus(GlyphStatus.Success);
        this.tables = new TableListCollection();
        this.matrix = new GlyphOutline();
    }

    GlyphOutlineSource getSource() {
        return this.source;
    }

    void setSource(GlyphOutlineSource value) {
        this.source = value;
        // Clearing the flag makes the next getMatrix reload from the new source instead of keeping
        // the old outline.
        this.matrixLoaded = false;
    }

    Attributes getAttributes() {
        return this.attributes;
    }

    void setAttributes(Attributes value) {
        this.attributes = value;
    }

    public GlyphStatus getStatus() {
        return this.status;
    }

    void setStatus(GlyphStatus value) {
        this.status = value;
    }

    public boolean isEmpty() {
        // Calls getMatrix, so this can trigger loading the outline from the source.
        return getMatrix().getSegments().size() == 0;
    }

    public GlyphOutline getMatrix() {
        // Loaded lazily from the source on first access
        if (getSource() != null) {
            if (!this.matrixLoaded) {
                synchronized (this.matrixLock) {
                    if (!this.matrixLoaded) {
                        this.matrix = this.source.getOutline();
                        this.matrixLoaded = true;
                    }
                }
            }
        }
        return this.matrix;
    }

    public double getMinX() {
        // Only the first call reads the bounds; a value set through setMinX is returned without
        // computing bounds.
        if (this.minX == -1.7976931348623157E308d) {
            synchronized (this.minXLock) {
                if (this.minX == -1.7976931348623157E308d) {
                    this.minX = getBounds().getMinX();
                }
            }
        }
        return this.minX;
    }

    void setMinX(double value) {
        this.minX = value;
    }

    public double getMaxY() {
        // Same lazy scheme as getMinX, using the separate maxYLock so the two values can be filled
        // independently.
        if (this.maxY == -1.7976931348623157E308d) {
            synchronized (this.maxYLock) {
                if (this.maxY == -1.7976931348623157E308d) {
                    this.maxY = getBounds().getMaxY();
                }
            }
        }
        return this.maxY;
    }

    void setMaxY(double value) {
        this.maxY = value;
    }

    public double getAdvanceWidth() {
        return this.advanceWidth;
    }

    void setAdvanceWidth(double value) {
        this.advanceWidth = value;
    }

    public double getAdvanceHeight() {
        return this.advanceHeight;
    }

    void setAdvanceHeight(double value) {
        this.advanceHeight = value;
    }

    public int getOrder() {
        return this.order;
    }

    void setOrder(int value) {
        this.order = value;
    }

    public BoundingBox getBounds() {
        if (this.bounds == null) {
            synchronized (this.boundsLock) {
                if (this.bounds == null) {
                    // The box is filled in completely before it is assigned to the volatile field,
                    // so readers never see a partly computed box.
                    BoundingBox box = new BoundingBox();
                    computeBounds(box);
                    this.bounds = box;
                }
            }
        }
        return this.bounds;
    }

    void setBounds(BoundingBox value) {
        this.bounds = value;
    }

    TableListCollection getTables() {
        return this.tables;
    }

    /**
     * Only the end points of segments are measured: MutablePoint and LinePoint coordinates and the
     * third point of a Matrix2D. AnchorPoint segments and Matrix2D control points do not widen the
     * box. If the outline has segments but none of those kinds, min stays at Double.MAX_VALUE and
     * max at -Double.MAX_VALUE. A null box is ignored.
     */
    void computeBounds(BoundingBox boundingBox) {
        if (boundingBox != null) {
            double minX;
            double maxX;
            double minY;
            double maxY;
            // An empty outline yields a zero box at the origin rather than the inverted extremes
            // used as starting values below.
            if (getMatrix().getSegments().size() == 0) {
                minX = 0.0d;
                minY = 0.0d;
                maxX = 0.0d;
                maxY = 0.0d;
            } else {
                // Starting min at the largest value and max at the smallest means the first
                // measured point sets all four, e.g. points (2,5) and (-1,3) give minX -1, maxX 2,
                // minY 3, maxY 5.
                minX = Double.MAX_VALUE;
                minY = Double.MAX_VALUE;
                maxX = -1.7976931348623157E308d;
                maxY = -1.7976931348623157E308d;
                for (Transformable t : getMatrix().getSegments()) {
                    // -2147483648 marks a segment that has no end point
                    double x = -2.147483648E9d;
                    double y = -2.147483648E9d;
                    MutablePoint p;
                    if ((p = TypeHelper.safeCast(t, MutablePoint.class)) != null) {
                        x = p.getX();
                        y = p.getY();
                    } else {
                        LinePoint q;
                        if ((q = TypeHelper.safeCast(t, LinePoint.class)) != null) {
                            x = q.getX();
                            y = q.getY();
                        } else {
                            Matrix2D m;
                            if ((m = TypeHelper.safeCast(t, Matrix2D.class)) != null) {
                                // For a Matrix2D only the end point (x3, y3) is used; the control
                                // points (x1..y2) can lie outside the resulting box.
                                x = m.getX3();
                                y = m.getY3();
                            }
                        }
                    }
                    if (!(x == -2.147483648E9d || y == -2.147483648E9d)) {
                        if (x < minX) {
                            minX = x;
                        }
                        if (x > maxX) {
                            maxX = x;
                        }
                        if (y < minY) {
                            minY = y;
                        }
                        if (y > maxY) {
                            maxY = y;
                        }
                    }
                }
            }
            boundingBox.setMinX(minX);
            boundingBox.setMaxX(maxX);
            boundingBox.setMinY(minY);
            boundingBox.setMaxY(maxY);
        }
    }

    /**
     * Shifts every supported point kind in place by (dx, dy), including all three points of each
     * Matrix2D and AnchorPoint segments.
     */
    private void translate(double dx, double dy) {
        for (Transformable t : getMatrix().getSegments()) {
            MutablePoint p;
            if ((p = TypeHelper.safeCast(t, MutablePoint.class)) != null) {
                p.setX(p.getX() + dx);
                p.setY(p.getY() + dy);
            } else {
                LinePoint q;
                if ((q = TypeHelper.safeCast(t, LinePoint.class)) != null) {
                    q.setX(q.getX() + dx);
                    q.setY(q.getY() + dy);
                } else {
                    Matrix2D m;
                    if ((m = TypeHelper.safeCast(t, Matrix2D.class)) != null) {
                        m.setX1(m.getX1() + dx);
                        m.setY1(m.getY1() + dy);
                        m.setX2(m.getX2() + dx);
                        m.setY2(m.getY2() + dy);
                        m.setX3(m.getX3() + dx);
                        m.setY3(m.getY3() + dy);
                    } else {
                        AnchorPoint c;
                        if ((c = TypeHelper.safeCast(t, AnchorPoint.class)) != null) {
                            c.setX(c.getX() + dx);
                            c.setY(c.getY() + dy);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the 2x2 linear part of transform to every point in place, with each point kind
     * handled the same way as in translate.
     */
    private void transform(Transform transform) {
        for (Transformable t : getMatrix().getSegments()) {
            MutablePoint p;
            if ((p = TypeHelper.safeCast(t, MutablePoint.class)) != null) {
                // One-element arrays act as output parameters for transformPoint.
                double[] resultX = new double[]{0.0d};
                double[] resultY = new double[]{0.0d};
                transformPoint(p.getX(), p.getY(), transform, resultX, resultY);
                double dx = resultX[0];
                double dy = resultY[0];
                p.setX(dx);
                p.setY(dy);
            } else {
                LinePoint q;
                if ((q = TypeHelper.safeCast(t, LinePoint.class)) != null) {
                    double[] resultX2 = new double[]{0.0d};
                    double[] resultY2 = new double[]{0.0d};
                    transformPoint(q.getX(), q.getY(), transform, resultX2, resultY2);
                    double dx2 = resultX2[0];
                    double dy2 = resultY2[0];
                    q.setX(dx2);
                    q.setY(dy2);
                } else {
                    Matrix2D m;
                    if ((m = TypeHelper.safeCast(t, Matrix2D.class)) != null) {
                        double dx2;
                        double dy2;
                        double dx3;
                        double dy3;
                        double[] resultX3 = new double[]{0.0d};
                        double[] resultY3 = new double[]{0.0d};
                        // Each Matrix2D point is transformed from its own stored coordinates, so
                        // the values left in resultX3 and resultY3 from the previous point do not
                        // affect the next.
                        transformPoint(m.getX1(), m.getY1(), transform, resultX3, resultY3);
                        dx2 = resultX3[0];
                        dy2 = resultY3[0];
                        m.setX1(dx2);
                        m.setY1(dy2);
                        resultX3[0] = dx2;
                        resultY3[0] = dy2;
                        transformPoint(m.getX2(), m.getY2(), transform, resultX3, resultY3);
                        dx2 = resultX3[0];
                        dy2 = resultY3[0];
                        m.setX2(dx2);
                        m.setY2(dy2);
                        resultX3[0] = dx2;
                        resultY3[0] = dy2;
                        transformPoint(m.getX3(), m.getY3(), transform, resultX3, resultY3);
                        dx3 = resultX3[0];
                        dy3 = resultY3[0];
                        m.setX3(dx3);
                        m.setY3(dy3);
                    } else {
                        AnchorPoint c;
                        if ((c = TypeHelper.safeCast(t, AnchorPoint.class)) != null) {
                            double dx4 = 0.0d;
                            double dy4 = 0.0d;
                            double[] resultX4 = new double[]{0.0d};
                            double[] resultY4 = new double[]{0.0d};
                            transformPoint(c.getX(), c.getY(), transform, resultX4, resultY4);
                            dx4 = resultX4[0];
                            dy4 = resultY4[0];
                            c.setX(dx4);
                            c.setY(dy4);
                        }
                    }
                }
            }
        }
    }

    /**
     * Multiplies (x, y) by the 2x2 matrix [[M11, M12], [M21, M22]] with no translation term; e.g.
     * M11=2, M12=0, M21=0, M22=3 maps (1, 4) to (2, 12).
     */
    private void transformPoint(double x, double y, Transform transform, double[] resultX, double[] resultY) {
        resultX[0] = (transform.getM11() * x) + (transform.getM12() * y);
        resultY[0] = (transform.getM21() * x) + (transform.getM22() * y);
    }

    /**
     * clone builds its copy through this method, so a subclass can override it to make clone
     * return its own type.
     */
    Glyph createInstance() {
        return new Glyph();
    }

    @Override
    public Object clone() {
        Glyph clonedGlyph = createInstance();
        if (this.bounds != null) {
            // A new box is built so the clone's cached bounds are not shared with this glyph.
            clonedGlyph.bounds = new BoundingBox(this.bounds.getMinX(), this.bounds.getMinY(), this.bounds.getMaxX(), this.bounds.getMaxY());
        }
        clonedGlyph.status = this.status;
        clonedGlyph.tables = (TableListCollection) this.tables.deepClone();
        // GlyphContours sources are deep-copied; any other source object is shared between the
        // original and the clone.
        if (getSource() instanceof GlyphContours) {
            clonedGlyph.source = (GlyphOutlineSource) ((GlyphContours) this.source).deepClone();
        } else {
            clonedGlyph.source = this.source;
        }
        clonedGlyph.matrixLoaded = this.matrixLoaded;
        // When the outline has not been loaded yet, the clone keeps its empty constructor outline
        // and matrixLoaded false, so it loads from its own source on first access.
        if (this.source == null || this.matrixLoaded) {
            clonedGlyph.matrix = (GlyphOutline) this.matrix.clone();
        }
        clonedGlyph.minX = this.minX;
        clonedGlyph.maxY = this.maxY;
        clonedGlyph.advanceWidth = this.advanceWidth;
        clonedGlyph.advanceHeight = this.advanceHeight;
        clonedGlyph.order = this.order;
        // Attributes are deep-cloned, so a clone never holds the shared DEFAULT instance itself.
        clonedGlyph.attributes = (Attributes) this.attributes.deepClone();
        return clonedGlyph;
    }

    /**
     * Style, owner and raw bytes attached to a glyph; deepClone copies only the byte array.
     */
    static class Attributes implements DeepCloneable {
        private byte[] data;
        private AttributeOwner owner;
        private GlyphStyle style;
        /**
         * Glyphs start out sharing this one instance, so setStyle on it is seen by every glyph
         * still holding it.
         */
        public static Attributes DEFAULT = new Attributes(null, GlyphStyles.getDefault(), null);

        public Attributes(AttributeOwner owner, GlyphStyle style, byte[] data) {
            this.data = data;
            this.owner = owner;
            this.style = style;
        }

        public AttributeOwner getOwner() {
            return this.owner;
        }

        public GlyphStyle getStyle() {
            return this.style;
        }

        public void setStyle(GlyphStyle value) {
            this.style = value;
        }

        public byte[] getData() {
            return this.data;
        }

        @Override
        public Object deepClone() {
            // A null data array stays null in the copy; otherwise the bytes are copied into a new
            // array of the same length.
            byte[] dataCopy = null;
            if (this.data != null) {
                dataCopy = new byte[this.data.length];
                ArrayHelper.copy(ArrayHelper.wrap(this.data),
                        ArrayHelper.wrap(dataCopy), this.data.length);
            }
            // Owner and style are passed by reference, so the copy shares them with this instance.
            return new Attributes(this.owner, this.style, dataCopy);
        }
    }
}
