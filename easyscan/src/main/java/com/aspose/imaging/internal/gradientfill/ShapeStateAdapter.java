/*
 * Exposes a ShapeState through the ShapeStateBase gradient-settings contract by forwarding each
 * getter and setter to the wrapped object. Only the angle and scale setters check their input
 * before forwarding. An out-of-range value throws ImagingException and leaves the ShapeState
 * unchanged. None of the setters call raiseChanged, and attachTree ignores its argument, so all
 * values live in the wrapped ShapeState.
 */
package com.aspose.imaging.internal.gradientfill;

import com.aspose.imaging.Color;
import com.aspose.imaging.internal.errors.ImagingException;
import com.aspose.imaging.internal.geometry3.ColorStop;
import com.aspose.imaging.internal.gradient.TransparencyStop;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.layerresources.ShapeState;

public class ShapeStateAdapter extends ShapeStateBase {
    private final ShapeState shapeState;

    public ShapeStateAdapter(ShapeState shapeState) {
        this.shapeState = shapeState;
    }

    @Override
    public Color getColor() {
        return this.shapeState.getColor();
    }

    @Override
    public void setColor(Color value) {
        // The value is cloned into the object that shapeState.getColor() returns, instead of being
        // handed to a setter on the ShapeState.
        value.CloneTo(this.shapeState.getColor());
    }

    @Override
    public boolean isReverse() {
        return this.shapeState.isReverse();
    }

    @Override
    public void setReverse(boolean value) {
        this.shapeState.setReverse(value);
    }

    @Override
    public boolean isDither() {
        return this.shapeState.isDither();
    }

    @Override
    public void setDither(boolean value) {
        this.shapeState.setDither(value);
    }

    @Override
    public boolean isAlign() {
        return this.shapeState.isAlign();
    }

    @Override
    public void setAlign(boolean value) {
        this.shapeState.setAlign(value);
    }

    @Override
    public double getAngle() {
        return this.shapeState.getAngle();
    }

    @Override
    public void setAngle(double value) {
        // Both bounds are inclusive: -180 and 180 pass, while 180.5 or -181 throw before the
        // ShapeState is touched.
        if (value < -180 || value > 180)
            throw new ImagingException("Angle must be in range from -180.0 to 180.0");

        this.shapeState.setAngle(value);
    }

    @Override
    public int getScale() {
        return this.shapeState.getScale();
    }

    @Override
    public void setScale(int value) {
        // Inclusive range: 1 and 1000 are accepted, while 0 or 1001 throw without changing the
        // ShapeState.
        if (value < 1 || value > 1000)
            throw new ImagingException("Scale must be in range from 1 to 1000.");

        this.shapeState.setScale(value);
    }

    @Override
    public int getGradientType() {
        return this.shapeState.getGradientType();
    }

    @Override
    public void setGradientType(int value) {
        this.shapeState.setGradientType(value);
    }

    @Override
    public String getName() {
        return this.shapeState.getName();
    }

    @Override
    public void setName(String value) {
        this.shapeState.setName(value);
    }

    /**
     * Does nothing, because the adapter keeps no descriptor tree and reads every value from the
     * wrapped ShapeState.
     */
    @Override
    public void attachTree(PropertyBase descriptor) {
    }

    @Override
    public double getOffsetX() {
        return this.shapeState.getOffsetX();
    }

    @Override
    public void setOffsetX(double value) {
        this.shapeState.setOffsetX(value);
    }

    @Override
    public double getOffsetY() {
        return this.shapeState.getOffsetY();
    }

    @Override
    public void setOffsetY(double value) {
        this.shapeState.setOffsetY(value);
    }

    /**
     * Declared final so subclasses cannot change it. The value 1 matches the base class default.
     */
    @Override
    public final int getKind() {
        return 1;
    }

    /**
     * The adapter makes no copy of its own: the array goes out exactly as the ShapeState returns
     * it, and setColorPoints passes its argument through the same way.
     */
    @Override
    public ColorStop[] getColorPoints() {
        return this.shapeState.getColorPoints();
    }

    @Override
    public void setColorPoints(ColorStop[] value) {
        this.shapeState.setColorPoints(value);
    }

    @Override
    public TransparencyStop[] getTransparencyPoints() {
        return this.shapeState.getTransparencyPoints();
    }

    @Override
    public void setTransparencyPoints(TransparencyStop[] value) {
        this.shapeState.setTransparencyPoints(value);
    }
}
