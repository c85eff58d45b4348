/*
 * A 2D point with double coordinates that can be shifted or mapped through a Transform in place.
 * It also records an owning TableList, which only package code can set.
 */
package com.aspose.imaging.internal.font;

public class MutablePoint implements Transformable {
    private double x;

    public double getX() {
        return x;
    }

    void setX(double value) {
        this.x = value;
    }

    private double y;

    public double getY() {
        return y;
    }

    void setY(double value) {
        this.y = value;
    }

    private TableList owner;

    TableList getOwner() {
        return this.owner;
    }

    void setOwner(TableList value) {
        this.owner = value;
    }

    MutablePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The copy carries the coordinates but no owner, and clone below behaves the same way.
     */
    @Override
    public Transformable copy() {
        return new MutablePoint(x, y);
    }

    @Override
    public void translate(double x, double y) {
        this.x += x;
        this.y += y;
    }

    @Override
    public void transform(Transform transform) {
        // One-element arrays serve as out-parameters for apply. It receives the old x and y by
        // value and writes both results back before either field changes.
        double[] newX = new double[]{x};
        double[] newY = new double[]{y};

        transform.apply(x, y, newX, newY);

        x = newX[0];
        y = newY[0];
    }

    @Override
    public Object clone() {
        return new MutablePoint(x, y);
    }
}
