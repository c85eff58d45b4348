package com.aspose.imaging.internal.geometry2;

import com.aspose.imaging.internal.hatchdata.HatchLoop;
import com.aspose.imaging.internal.text.TextRun;
import com.aspose.imaging.internal.utils.ArrayHelper;
import com.aspose.imaging.system.collections.Generic.List;

/**
 * A hatch contour with its points, pattern and lazily computed bounds.
 */
public class HatchContour 
{
    /**
     * Fixed at construction from the source loop, and has no setter.
     */
    private final boolean closed;

    /**
     * Whether the bounds have been computed.
     */
    private boolean computed = false;

    private com.aspose.imaging.internal.primitives.PointD minPoint;

    private com.aspose.imaging.internal.primitives.PointD maxPoint;

    /**
     * Starts at -1 until a caller sets it.
     */
    private int order = -1;

    /**
     * Stays null when the source loop has no points. Methods that read it then fail.
     */
    private List<com.aspose.imaging.internal.primitives.PointD> points;

    private boolean filled;

    private boolean solid;

    private com.aspose.imaging.internal.geometry2.HatchPattern[] segments;

    /**
     * Gets the points.
     *
     * @return the points.
     */
    public final List<com.aspose.imaging.internal.primitives.PointD> getPoints() 
    {
        return points;
    }

    /**
     * Sets the points.
     *
     * @param value the value.
     */
    public final void setPoints(List<com.aspose.imaging.internal.primitives.PointD> value) 
    {
        this.points = value;
    }

    /**
     * Gets a value indicating whether this <see cref="HatchContour"/> is filled.
     *
     * @return true if filled; otherwise, false.
     */
    public final boolean isFilled() 
    {
        return filled;
    }

    /**
     * Sets the filled.
     *
     * @param value the value.
     */
    public final void setFilled(boolean value) 
    {
        this.filled = value;
    }

    /**
     * Gets a value indicating whether this <see cref="HatchContour"/> is solid.
     *
     * @return true if solid; otherwise, false.
     */
    public final boolean isSolid() 
    {
        return solid;
    }

    /**
     * Sets the solid.
     *
     * @param value the value.
     */
    public final void setSolid(boolean value) 
    {
        this.solid = value;
    }

    /**
     * Gets the segments.
     *
     * @return HatchPattern[].
     */
    public final com.aspose.imaging.internal.geometry2.HatchPattern[] getSegments() 
    {
        return segments;
    }

    /**
     * Sets the segments.
     *
     * @param value the value.
     */
    public final void setSegments(com.aspose.imaging.internal.geometry2.HatchPattern[] value) 
    {
        this.segments = value;
    }

    /**
     * Gets a value indicating whether this <see cref="HatchContour"/> is closed.
     *
     * @return true if closed; otherwise, false.
     */
    public final boolean isClosed() 
    {
        return closed;
    }

    /**
     * Gets the min point.
     *
     * @return the min point.
     */
    public final com.aspose.imaging.internal.primitives.PointD getMinPoint() 
    {
        // Bounds are computed lazily on first access, and then cached by getMinPoint and
        // getMaxPoint alike.
        if (!computed) 
        {
            computeBounds();
        }

        return minPoint;
    }

    /**
     * Gets the max point.
     *
     * @return the max point.
     */
    public final com.aspose.imaging.internal.primitives.PointD getMaxPoint() 
    {
        if (!computed) 
        {
            computeBounds();
        }

        return maxPoint;
    }

    /**
     * Gets the order.
     *
     * @return the order.
     */
    public final int getOrder() 
    {
        return order;
    }

    /**
     * Sets the order.
     *
     * @param value the value.
     */
    public final void setOrder(int value) 
    {
        this.order = value;
    }

    /**
     * Initializes a new instance of the <see cref="HatchContour"/> class.
     *
     * @param contour The contour.
     */
    public HatchContour(HatchLoop contour) 
    {
        // Only the closed flag, the points, the pattern and the line weight are taken from the
        // loop. The other fields keep their defaults.
        closed = contour.isClosed();

        if (contour.getPoints() != null) 
        {
            // A new list built from the loop's array, so adding a closing point here leaves the
            // source array unchanged.
            points = new List<com.aspose.imaging.internal.primitives.PointD>(ArrayHelper.toIterable(contour.getPoints()));
        }

        pattern = contour.getPattern();
        lineWeight = contour.getLineWeight();
    }

    /**
     * The pattern.
     */
    private TextRun pattern;
    
    public final TextRun getPattern()
    {
    	return pattern;
    }
    
    public final void setPattern(TextRun value)
    {
    	pattern = value;
    }


    /**
     * The line weight.
     */
    private float lineWeight;
    
    public final float getLineWeight()
    {
    	return lineWeight;
    }
    
    public final void setLineWeight(float value)
    {
    	lineWeight = value;
    }    

    /**
     * Determines whether this instance has closing point.
     *
     * @return true if this instance has closing point; otherwise, false.
     */
    public final boolean hasClosingPoint() 
    {
        // Lists with zero or one point count as already closed, so applyClosing never appends to
        // them.
        if (points.size() < 2) 
        {
            return true;
        }

        // Compares the first and last points with equals, so a closing point must match exactly.
        return points.get_Item(0).equals(points.get_Item(points.size() - 1));
    }

    /**
     * Computes the bounds.
     */
    private void computeBounds() 
    {
        List<com.aspose.imaging.internal.primitives.PointD> pts = points;

        if (pts.size() > 0) 
        {
            double minx, miny, maxx, maxy;

            minx = pts.get_Item(0).getX();
            miny = pts.get_Item(0).getY();
            maxx = pts.get_Item(0).getX();
            maxy = pts.get_Item(0).getY();

            for (int i = 1; i < pts.size(); i++) 
            {
                com.aspose.imaging.internal.primitives.PointD pt = pts.get_Item(i);
                if (pt.getX() < minx) 
                {
                    minx = pt.getX();
                }
                if (pt.getX() > maxx) 
                {
                    maxx = pt.getX();
                }
                if (pt.getY() < miny) 
                {
                    miny = pt.getY();
                }
                if (pt.getY() > maxy) 
                {
                    maxy = pt.getY();
                }
            }

            minPoint = new com.aspose.imaging.internal.primitives.PointD(minx, miny);
            maxPoint = new com.aspose.imaging.internal.primitives.PointD(maxx, maxy);
        } 
        else 
        {
            // An empty list yields default-constructed min and max points.
            minPoint = new com.aspose.imaging.internal.primitives.PointD();
            maxPoint = new com.aspose.imaging.internal.primitives.PointD();
        }

        // Set after both points are assigned, so later calls reuse this result.
        computed = true;
    }
}
