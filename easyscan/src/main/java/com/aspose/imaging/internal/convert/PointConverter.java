/*
 * Converts point types to internal Vector2 values, copying x and y, one at a time or for a whole
 * array.
 */
package com.aspose.imaging.internal.convert;

import com.aspose.imaging.Point;
import com.aspose.imaging.PointF;
import com.aspose.imaging.internal.cache2.Vector2;

public final class PointConverter
{
    /**
     * A null array gives null. Otherwise each element is converted in order, so a null element
     * fails in convertPointF.
     */
    public static Vector2[] convertPoints(PointF[] points)
    {
        Vector2[] result = null;
        if (points != null)
        {
            result = new Vector2[points.length];
            for (int i = 0; i < points.length; ++i)
            {
                result[i] = convertPointF(points[i]);
            }
        }
        return result;
    }

    public static Vector2 convertPointF(PointF point)
    {
        return new Vector2(point.getX(), point.getY());
    }

    public static Vector2 convertPoint(Point point)
    {
        return new Vector2(point.getX(), point.getY());
    }

    private PointConverter()
    {

    }
}
