/*
 * Two-dimensional point that keeps its coordinates either in plain double fields or in a pair of
 * DoubleParam sources. Getters read a source when it is present and the field otherwise. Setters
 * write the field and, if present, the source, so both modes report the same value after a set.
 * attachTo registers the sources with a DxfObject and detachFrom removes them.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.geometry.PointD;
import com.aspose.imaging.internal.lang.MathUtils;
import com.aspose.imaging.internal.runtime.TypeHelper;
import com.aspose.imaging.internal.records.DoubleParam;
import com.aspose.imaging.internal.vertex.PolylineVertex3d;
import com.aspose.imaging.internal.vertex.Vertex2d;

/**
 * 2D point - (x,y) coordinates, optionally backed by DXF parameters.
 */
public class Point2D
{
    private double x;
    private double y;
    private DoubleParam xSource;
    private DoubleParam ySource;

    public Point2D()
    {
    }

    /**
     * Initializes a new instance.
     *
     * @param x X-coordinate.
     * @param y Y-coordinate.
     */
    public Point2D(double x, double y)
    {
        this.x = x;
        this.y = y;

        xSource = null;
        ySource = null;
    }

    /**
     * Sources are created from the given codes; this constructor is package-private, so inside the
     * package new Point2D(1, 2) with int arguments picks it over the coordinate constructor.
     */
    Point2D(int xHandle, int yHandle)
    {
        xSource = new DoubleParam(xHandle);
        ySource = new DoubleParam(yHandle);
    }

    /**
     * Because its arguments are ints, this call resolves to the package-private constructor,
     * building sources from the two values with no coordinates set.
     */
    public static Point2D fromHandles(int x, int y)
    {
        return new Point2D(x, y);
    }

    /**
     * X -coordinate.
     */
    public final double getX()
    {
        if (xSource == null)
        {
            return x;
        }
        else
        {
            return xSource.getValue();
        }
    }

    public final void setX(double value)
    {
        this.x = value;

        if (xSource != null)
        {
            xSource.setValue(value);
        }
    }

    /**
     * Y -coordinate.
     */
    public final double getY()
    {
        if (ySource == null)
        {
            return y;
        }
        else
        {
            return ySource.getValue();
        }
    }

    public final void setY(double value)
    {
        this.y = value;

        if (ySource != null)
        {
            ySource.setValue(value);
        }
    }

    public final DoubleParam getXSource()
    {
        return xSource;
    }

    public final void setXSource(DoubleParam value)
    {
        xSource = value;
        // The field is synced from the new source, so a null argument fails here with a
        // NullPointerException.
        x = xSource.getValue();
    }

    public final DoubleParam getYSource()
    {
        return ySource;
    }

    public final void setYSource(DoubleParam value)
    {
        ySource = value;
        y = ySource.getValue();
    }

    /**
     * Computes the distance between two points.
     *
     * @param left The other point.
     * @return The distance.
     */
    public final double distanceTo(Point2D left)
    {
        double dx = this.getX() - left.getX();
        double dy = this.getY() - left.getY();

        // Euclidean distance through the getters, so sources are honored; from (0,0) to (3,4): dx
        // = -3, dy = -4, and the root of 25 is 5.
        return MathUtils.sqrt((dx * dx) + (dy * dy));
    }

    public final PointD toPoint()
    {
        return new PointD(this.getX(), this.getY());
    }

    /**
     * Creates 2D point from DXF entity graphically represented as a point.
     *
     * @param entity The entity.
     * @return Point2D, or null if the entity is not a vertex.
     */
    public static Point2D fromEntity(DxfEntity entity)
    {
        DxfPoint3D p;

        if (TypeHelper.isInstance(entity, Vertex2d.class))
        {
            p = TypeHelper.cast(entity, Vertex2d.class).getOrigin();
        }
        else if (TypeHelper.isInstance(entity, PolylineVertex3d.class))
        {
            p = TypeHelper.cast(entity, PolylineVertex3d.class).getOrigin();
        }
        else
        {
            p = null;
        }

        // DxfPoint3D is returned as a Point2D, so it is a subtype; any entity other than the two
        // vertex kinds yields null.
        return p;
    }

    public void attachTo(String subclass, DxfObject obj)
    {
        obj.addEntry(subclass, xSource);
        obj.addEntry(subclass, ySource);
        // Zeroing the fields leaves reads unchanged while sources are present, since getters
        // prefer the sources.
        x = 0;
        y = 0;
    }

    /**
     * The sources stay referenced, so getters keep reading them after removal, and x and y are not
     * restored.
     */
    public void detachFrom(String subclass, DxfObject obj)
    {
        obj.removeEntry(subclass, xSource);
        obj.removeEntry(subclass, ySource);
    }
}
