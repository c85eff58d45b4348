package com.aspose.imaging.internal.entities;

import com.aspose.imaging.internal.acis.Direction;
import com.aspose.imaging.internal.booleans.FloatList;
import com.aspose.imaging.internal.booleans.SerializableValue;
import com.aspose.imaging.internal.dxf3.BlockReferenceEntity;
import com.aspose.imaging.internal.geometry.Point3;
import com.aspose.imaging.internal.planar.Point2D;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.tokens.Tokens;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * A straight curve read from the numeric fields of a record; only the start and end points take
 * part in equality.
 */
public class StraightCurve extends Entity {
    /**
     * The start point
     */
    private Point3 start;
    /**
     * The end point
     */
    private Point3 end;
    /**
     * The scale
     */
    private double scale;
    /**
     * Reversed line flag
     */
    private boolean reversed;
    private List<Point2D> points = new List<Point2D>();

    /**
     * Gets or sets the start.
     */
    public final Point3 getStart() {
        return start;
    }

    public final void setStart(Point3 value) {
        start = value;
    }

    /**
     * Gets or sets the end.
     */
    public final Point3 getEnd() {
        return end;
    }

    public final void setEnd(Point3 value) {
        end = value;
    }

    /**
     * Gets or sets the scale.
     */
    public final double getScale() {
        return scale;
    }

    public final void setScale(double value) {
        scale = value;
    }

    /**
     * Gets the name of the type.
     */
    @Override
    public String getTypeName() {
        return Tokens.STRAIGHT_CURVE;
    }

    /**
     * Gets or sets a value indicating whether this <see
     * cref="StraightCurve"/> is reversed.
     */
    public final boolean isReversed() {
        return reversed;
    }

    public final void setReversed(boolean value) {
        reversed = value;
    }

    /**
     * Gets or sets the points.
     */
    public final List<Point2D> getPoints() {
        return points;
    }

    public final void setPoints(List<Point2D> value) {
        points = value;
    }

    /**
     * Loads the entity parameters.
     *
     * @param parameters The parameters.
     * @param modes      The modes.
     * @param numerics   The numerics.
     * @param strings    The UTF8 strings.
     */
    @Override
    public void load(String parameters, SerializableValue modes, FloatList numerics, List<String> strings) {
        super.load(parameters, modes, numerics, strings);
        // Numerics 0-2 are the start point and 3-5 the end point, each with w = 1; fewer than six
        // numerics makes getItem fail.
        start = new Point3(numerics.getItem(0), numerics.getItem(1),
                numerics.getItem(2), 1);
        end = new Point3(numerics.getItem(3), numerics.getItem(4),
                numerics.getItem(5), 1);
        // Index 6 is never read, and scale is taken from index 7 only when it exists; otherwise it
        // stays at its previous value, 0 on a fresh object.
        if (numerics.size() > 7) {
            scale = numerics.getItem(7);
        }
    }

    /**
     * Transforms the entity by the specified entity.
     *
     * @param parentEntity The parent entity.
     */
    @Override
    public void transform(BlockReferenceEntity parentEntity) {
        // Only the start point is shifted by the parent position; the end point and scale are left
        // as loaded.
        super.transform(parentEntity);
        // Each offset is cast to float before adding, so precision is limited to float even when
        // the position holds doubles.
        start.setX(start.getX()
                + (float) parentEntity.getPosition3().getX());
        start.setY(start.getY()
                + (float) parentEntity.getPosition3().getY());
        start.setZ(start.getZ()
                + (float) parentEntity.getPosition3().getZ());
    }

    /**
     * Formats the parameter.
     *
     * @param obj The object.
     * @return The formatted <paramref name="obj"/>.
     */
    @Override
    protected String formatParameter(Object obj) {
        if (obj instanceof Direction) {
            // Forward is written as "I" and any other direction adds nothing, because an empty
            // string is dropped by the formatter.
            return (obj == Direction.Forward) ? "I" : "";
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
        // The base comparison runs first; the cast below rejects objects that are not straight
        // curves.
        if (!super.equals(obj)) {
            return false;
        }
        StraightCurve other = TypeHelper
                .tryCast(obj, StraightCurve.class);
        if (other == null) {
            return false;
        }
        return Point3.isEqual(this.start, other.start)
                && Point3.isEqual(this.end, other.end);
    }

    /**
     * Returns the hash code for this instance.
     *
     * @return A 32-bit signed integer that is the hash code for this instance.
     */
    @Override
    public int hashCode() {
        // The hash stays the base hash so that equal curves, which are also equal in the base,
        // hash alike.
        return super.hashCode();
    }
}
