/*
 * Edits every item of a ShapeCollection in place. Items are matched by type in the order
 * MutablePoint, PathPoint, Matrix2D, Point2D; the first match is updated, and items of any other
 * type are left untouched. translate adds an offset to each coordinate. transform applies only the
 * 2x2 linear part of a Transform and ignores its translation.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.runtime.TypeHelper;

/**
 * Transforms shapes in a ShapeCollection by translation and by the linear part of a transform.
 */
class PathTransformer implements PathOperations {
    private ShapeCollection shapes;

    public PathTransformer(ShapeCollection shapes) {
        // The collection is held by reference, so changes show in every holder of it, and
        // getShapes returns this same object.
        this.shapes = shapes;
    }

    @Override
    public ShapeCollection getShapes() {
        return shapes;
    }

    @Override
    public void translate(double dx, double dy) {
        for (Transformable item : shapes.getItems()) {
            MutablePoint mp = TypeHelper.tryCast(item, MutablePoint.class);
            if (mp != null) {
                mp.setX(mp.getX() + dx);
                mp.setY(mp.getY() + dy);
                // continue keeps a later type check from updating the same item a second time.
                continue;
            }
            PathPoint pp = TypeHelper.tryCast(item, PathPoint.class);
            if (pp != null) {
                pp.setX(pp.getX() + dx);
                pp.setY(pp.getY() + dy);
                continue;
            }
            Matrix2D m = TypeHelper.tryCast(item, Matrix2D.class);
            if (m != null) {
                // A Matrix2D carries three coordinate pairs, and all three move by the same
                // offset.
                m.setX1(m.getX1() + dx);
                m.setY1(m.getY1() + dy);
                m.setX2(m.getX2() + dx);
                m.setY2(m.getY2() + dy);
                m.setX3(m.getX3() + dx);
                m.setY3(m.getY3() + dy);
                continue;
            }
            Point2D p2 = TypeHelper.tryCast(item, Point2D.class);
            if (p2 != null) {
                p2.setX(p2.getX() + dx);
                p2.setY(p2.getY() + dy);
            }
        }
    }

    @Override
    public void transform(Transform transform) {
        for (Transformable item : shapes.getItems()) {
            // These arrays are only placeholders: each branch replaces them with fresh arrays
            // before transformPoint writes into them.
            double[] tx = new double[]{0};
            double[] ty = new double[]{0};
            MutablePoint mp = TypeHelper.tryCast(item, MutablePoint.class);
            if (mp != null) {
                tx = new double[]{mp.getX()};
                ty = new double[]{mp.getY()};
                transformPoint(mp.getX(), mp.getY(), transform, tx, ty);
                mp.setX(tx[0]);
                mp.setY(ty[0]);
                continue;
            }
            PathPoint pp = TypeHelper.tryCast(item, PathPoint.class);
            if (pp != null) {
                tx = new double[]{pp.getX()};
                ty = new double[]{pp.getY()};
                transformPoint(pp.getX(), pp.getY(), transform, tx, ty);
                pp.setX(tx[0]);
                pp.setY(ty[0]);
                continue;
            }
            Matrix2D m = TypeHelper.tryCast(item, Matrix2D.class);
            if (m != null) {
                // Each of the three pairs is transformed separately with the same linear part.
                tx = new double[]{m.getX1()};
                ty = new double[]{m.getY1()};
                transformPoint(m.getX1(), m.getY1(), transform, tx, ty);
                m.setX1(tx[0]);
                m.setY1(ty[0]);
                tx = new double[]{m.getX2()};
                ty = new double[]{m.getY2()};
                transformPoint(m.getX2(), m.getY2(), transform, tx, ty);
                m.setX2(tx[0]);
                m.setY2(ty[0]);
                tx = new double[]{m.getX3()};
                ty = new double[]{m.getY3()};
                transformPoint(m.getX3(), m.getY3(), transform, tx, ty);
                m.setX3(tx[0]);
                m.setY3(ty[0]);
                continue;
            }
            Point2D p2 = TypeHelper.tryCast(item, Point2D.class);
            if (p2 != null) {
                tx = new double[]{p2.getX()};
                ty = new double[]{p2.getY()};
                transformPoint(p2.getX(), p2.getY(), transform, tx, ty);
                p2.setX(tx[0]);
                p2.setY(ty[0]);
            }
        }
    }

    /**
     * Computes x' = scaleX*x + shearY*y and y' = shearX*x + scaleY*y, with no translation term.
     * With scaleX 2, scaleY 3 and both shears 0, the point (1, 4) becomes (2, 12). The inputs are
     * passed by value, so the new x never feeds into the y formula.
     */
    private static void transformPoint(double inX, double inY, Transform transform, double[] outX, double[] outY) {
        outX[0] = transform.getScaleX() * inX + transform.getShearY() * inY;
        outY[0] = transform.getShearX() * inX + transform.getScaleY() * inY;
    }
}
