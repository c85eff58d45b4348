/*
 * Holds the six coefficients of a 2-D affine transform as an immutable value: two scale terms, two
 * shear terms and two translation terms. The constructor sets each one once, and the getters only
 * read them back. The constructor takes its parameters in the order scaleX, scaleY, shearY,
 * translateX, shearX, translateY, which is not the field order, so callers must pass arguments in
 * exactly that sequence.
 */
package com.aspose.imaging.internal.font;

class AffineMatrix implements TransformMatrix {
    public AffineMatrix(double scaleX, double scaleY, double shearY, double translateX, double shearX, double translateY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.shearY = shearY;
        this.translateX = translateX;
        this.shearX = shearX;
        this.translateY = translateY;
    }

    private double scaleX;
    private double shearY;
    private double shearX;
    private double scaleY;
    private double translateX;
    private double translateY;

    public double getScaleX() {
        return scaleX;
    }

    public double getScaleY() {
        return scaleY;
    }

    public double getShearY() {
        return shearY;
    }

    public double getTranslateX() {
        return translateX;
    }

    public double getShearX() {
        return shearX;
    }

    public double getTranslateY() {
        return translateY;
    }
}
