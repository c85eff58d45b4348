package com.aspose.imaging.internal.font;

/**
 * Lightweight point supporting translation and transformation.
 */
public class PathPoint implements Transformable{
    private double x;
    private double y;
    /**
     * The segment is not carried over by copy or clone, so copies start with a null segment.
     */
    private TableList segment;

    /**
     * A PathPoint is a coordinate that  participates in a path.
     *
     * @param x value of x coordinate
     * @param y value of y coordinate
     */
    PathPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The x-coordinate
     *
     * @return the x-coordinate.
     */
    public double getX() { return x; }

    void setX(double x) { this.x = x; }

    /**
     * The y-coordinate
     *
     * @return the y-coordinate
     */
    public double getY() { return y; }

    void setY(double y) { this.y = y;}

    TableList getSegment() {return segment; }

    void setSegment(TableList segment) { this.segment = segment; }

    @Override
    public Transformable copy() {
        PathPoint copy = new PathPoint(this.x, this.y);
        return copy;
    }

    @Override
    public void translate(double dx, double dy) {
        x += dx;
        y += dy;
    }

    @Override
    public void transform(Transform tf) {
        // The arrays are seeded with the current coordinates and serve as out parameters. This
        // uses Transform.transformPoint, whereas PathTransformer.transform applies only scale and
        // shear.
        double[] xIn = new double[] { x };
        double[] yIn = new double[] { y };
        tf.transformPoint(x, y, xIn, yIn);
        x = xIn[0];
        y = yIn[0];
    }

    @Override
    public Object clone(){
        PathPoint clonedPathAtt = new PathPoint(this.x, this.y);
        return clonedPathAtt;
    }
}
