package com.aspose.imaging.internal.vectorpathdata;

import com.aspose.imaging.Point;
import com.aspose.imaging.PointF;
import com.aspose.imaging.Size;
import com.aspose.imaging.fileformats.core.vectorpaths.BezierKnotRecord;
import com.aspose.imaging.internal.helpers.MathUtils;
import com.aspose.imaging.internal.runtime.TypeHelper;

/**
 * Represents a single bezier knot at <see cref="VectorSubpath"/> of <see cref="VectorPathData"/>.
 */
public class BezierKnot {
    /**
     * Record coordinates are fixed point, where this value stands for the full extent of the
     * shape.
     */
    private static final int SCALE_FACTOR = 0xffff00;

    private boolean linked;
    private PointF inControl = new PointF();
    private PointF anchor = new PointF();
    private PointF outControl = new PointF();

    /**
     * Initializes a new instance of the {@link BezierKnot} class.
     *
     * @param anchor Anchor point.
     * @param inControl The in-control point.
     * @param outControl The out-control point.
     * @param linked if set to <c>true</c> the knot is linked.
     */
    public BezierKnot(PointF anchor, PointF inControl, PointF outControl, boolean linked) {
        setAnchor(anchor);
        setInControl(inControl);
        setOutControl(outControl);
        this.linked = linked;
    }


    /**
     *
     * Creates a knot from a <see cref="BezierKnotRecord"/>.
     * @param record The record.
     * @param size Size of the shape.
     */
    public BezierKnot(BezierKnotRecord record, Size size) {
        linked = record.isLinked();
        // Record points are stored in the order in-control, anchor, out-control.
        setInControl(toPointF(record.getPoints()[0], size));
        setAnchor(toPointF(record.getPoints()[1], size));
        setOutControl(toPointF(record.getPoints()[2], size));
    }

    /**
     *
     * Initializes a new instance of the <see cref="BezierKnot"/> class.
     * @param anchor Anchor point.
     * @param linked if set to <c>true</c> the knot is linked.
     */
    public BezierKnot(PointF anchor, boolean linked) {
        this(anchor, anchor, anchor, linked);
    }

    public final boolean isLinked() {
        return linked;
    }

    public final void setLinked(boolean value) {
        linked = value;
    }

    public final PointF getInControl() {
        return inControl;
    }

    /**
     * The value is cloned, so later changes to the caller's point do not move the knot.
     */
    public final void setInControl(PointF value) {
        // input control point
        inControl = value.Clone();
    }

    public final PointF getAnchor() {
        return anchor;
    }

    public final void setAnchor(PointF value) {
        // Anchor point
        anchor = value.Clone();
    }

    public final PointF getOutControl() {
        return outControl;
    }

    public final void setOutControl(PointF value) {
        // output control point
        outControl = value.Clone();
    }

    /**
     * Converts a current instance of {@link BezierKnot} class to {@link BezierKnotRecord}.
     *
     * @param closed User marker (Closed or Opened)
     * @param size The size of a shape.
     * @return The record
     */
    public final BezierKnotRecord toRecord(boolean closed, Size size) {
        BezierKnotRecord record = new BezierKnotRecord();
        record.setPoints(new Point[]{toRecordPoint(inControl, size), toRecordPoint(anchor, size), toRecordPoint(outControl, size)});
        record.setLinked(linked);
        record.setClosed(closed);
        return record;
    }

    /**
     * Translates the knot by the specified offset.
     *
     * @param dx The offset by X-axis.
     * @param dy The offset by Y-axis.
     */
    public final void translate(float dx, float dy) {
        // All three points move by the same offset, which keeps the curve's shape.
        setInControl(new PointF(inControl.getX() + dx, inControl.getY() + dy));
        setAnchor(new PointF(anchor.getX() + dx, anchor.getY() + dy));
        setOutControl(new PointF(outControl.getX() + dx, outControl.getY() + dy));
    }

    private static PointF toPointF(Point point, Size size) {
        // Record points keep Y first: the record's Y goes to the X axis, scaled by width. For
        // example, with width 100, a record Y of 0x7fff80 gives X = 50.
        return new PointF(point.getY() / ((float) SCALE_FACTOR / size.getWidth()), point.getX() / ((float) SCALE_FACTOR / size.getHeight()));
    }

    private static Point toRecordPoint(PointF point, Size size) {
        // Reverses toPointF: the point's Y is written first, so a rounding round trip can move a
        // point by up to half a unit.
        return new Point(TypeHelper.toInt32(MathUtils.round(point.getY() * ((float) SCALE_FACTOR / size.getHeight()))), TypeHelper.toInt32(MathUtils.round(point.getX() * ((float) SCALE_FACTOR / size.getWidth()))));
    }


}
