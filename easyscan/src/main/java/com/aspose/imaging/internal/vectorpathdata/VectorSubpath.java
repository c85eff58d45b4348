package com.aspose.imaging.internal.vectorpathdata;

import com.aspose.imaging.Size;
import com.aspose.imaging.fileformats.core.vectorpaths.BezierKnotRecord;
import com.aspose.imaging.fileformats.core.vectorpaths.LengthRecord;
import com.aspose.imaging.fileformats.core.vectorpaths.VectorPathRecord;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * Represents a single vector subpath of <see cref="VectorPathData"/> class.
 */
public class VectorSubpath {
    private boolean closed;
    private int pathOperations;
    private int shapeIndex;
    private List<BezierKnot> knots = new List<BezierKnot>();

    /**
     * Initializes a new instance of the <see cref="VectorSubpath"/> class.
     */
    public VectorSubpath() {
        // A new subpath starts with path operation 1; the record constructor replaces it with the
        // stored value.
        pathOperations = 1;
    }

    /**
     * Initializes a new instance of the <see cref="VectorSubpath"/> class from <see cref="LengthRecord"/>.
     *
     * @param record The record.
     * @param bezierKnots The bezier knots at the record.
     * @param size Size of the <see cref="VectorPathData"/> shape.
     */
    public VectorSubpath(LengthRecord record, List<BezierKnotRecord> bezierKnots, Size size) {
        this();
        closed = record.isClosed();
        pathOperations = record.getPathOperations();
        shapeIndex = record.getShapeIndex();
        setKnots(bezierKnots, size);
    }

    /**
     * Gets a value indicating whether this <see cref="VectorSubpath"/> is closed.
     */
    public final boolean isClosed() {
        return closed;
    }

    public final void setClosed(boolean value) {
        closed = value;
    }

    /**
     * Gets the path operation of this subpath.
     */
    public final int getPathOperations() {
        return pathOperations;
    }

    public final void setPathOperations(int value) {
        pathOperations = value;
    }

    /**
     * Gets the shape index of this subpath.
     */
    public final int getShapeIndex() {
        return shapeIndex;
    }

    public final void setShapeIndex(int value) {
        shapeIndex = value;
    }

    public final List<BezierKnot> getKnots() {
        return knots;
    }

    /**
     *
     * Exports the data of <see cref="VectorSubpath"/> to <see cref="VectorPathRecord"/>s.
     * @param size Size of a <see cref="VectorPathData"/>.
     * @return The records: a <see cref="LengthRecord"/> followed by <see cref="BezierKnotRecord"/> elements.
     */
    public final IGenericEnumerable<VectorPathRecord> toRecords(Size size) {
        List<VectorPathRecord> records = new List<VectorPathRecord>();

        // Length record
        LengthRecord lengthRecord = new LengthRecord();
        lengthRecord.setClosed(closed);
        lengthRecord.setBezierKnotRecordsCount(knots.size());
        lengthRecord.setPathOperations(pathOperations);
        lengthRecord.setShapeIndex(shapeIndex);
        records.addItem(lengthRecord);

        // Bezier knot records
        for (BezierKnot item : knots) {

            // Each knot record carries the subpath's closed flag, not a flag of its own.
            BezierKnotRecord bezierKnotRecord = item.toRecord(closed, size);
            records.addItem(bezierKnotRecord);
        }

        return records;
    }

    private void setKnots(IGenericEnumerable<BezierKnotRecord> bknots, Size size) {
        List<BezierKnot> res = new List<BezierKnot>();
        for (BezierKnotRecord r : bknots) {

            BezierKnot bk = new BezierKnot(r, size);
            res.addItem(bk);
        }
        // Replaces the whole list, so knots added earlier are dropped.
        knots = res;
    }
}
