/*
 * Holds three points, (x1,y1), (x2,y2) and (x3,y3), as a Transformable, plus an optional TableList
 * path. The points can be copied, shifted, or mapped through a Transform. translate and transform
 * update the points in place. copy and clone build a new object from the coordinates alone.
 */
package com.aspose.imaging.internal.font;

public class Matrix2D
    implements Transformable
{

    private double x1;
    private double x2;
    private double x3;
    private double y1;
    private double y2;
    private double y3;
    private TableList path;

    /**
     * Arguments come in point order x1, y1, x2, y2, x3, y3, which differs from the field
     * declaration order.
     */
    Matrix2D(double x1, double y1, double x2, double y2, double x3, double y3)
    {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }

    public double getX1()
    {
        return x1;
    }

    void setX1(double d)
    {
        x1 = d;
    }

    public double getY1()
    {
        return y1;
    }

    void setY1(double d)
    {
        y1 = d;
    }

    public double getX2()
    {
        return x2;
    }

    void setX2(double d)
    {
        x2 = d;
    }

    public double getY2()
    {
        return y2;
    }

    void setY2(double d)
    {
        y2 = d;
    }

    public double getX3()
    {
        return x3;
    }

    void setX3(double d)
    {
        x3 = d;
    }

    public double getY3()
    {
        return y3;
    }

    void setY3(double d)
    {
        y3 = d;
    }

    TableList getPath()
    {
        return path;
    }

    void setPath(TableList tablelist)
    {
        path = tablelist;
    }

    @Override
    public Transformable copy()
    {
        // The path is not carried over, so the copy starts with a null path.
        return new Matrix2D(x1, y1, x2, y2, x3, y3);
    }

    @Override
    public void translate(double dx, double dy)
    {
        // Example: translating (1,2), (3,4), (5,6) by (10,0) gives (11,2), (13,4), (15,6).
        x1 += dx;
        y1 += dy;
        x2 += dx;
        y2 += dy;
        x3 += dx;
        y3 += dy;
    }

    @Override
    public void transform(Transform transform)
    {
        // transformPoint writes its result into one-element arrays used as output parameters; they
        // are seeded with the current coordinates.
        double newX1[] = {
            x1
        };
        double newY1[] = {
            y1
        };
        // Both inputs are passed before either field changes, so the y mapping still sees the old
        // x1.
        transform.transformPoint(x1, y1, newX1, newY1);
        x1 = newX1[0];
        y1 = newY1[0];
        double newX2[] = {
            x2
        };
        double newY2[] = {
            y2
        };
        transform.transformPoint(x2, y2, newX2, newY2);
        x2 = newX2[0];
        y2 = newY2[0];
        double newX3[] = {
            x3
        };
        double newY3[] = {
            y3
        };
        transform.transformPoint(x3, y3, newX3, newY3);
        x3 = newX3[0];
        y3 = newY3[0];
    }

    @Override
    public Object clone()
    {
        return new Matrix2D(x1, y1, x2, y2, x3, y3);
    }
}
