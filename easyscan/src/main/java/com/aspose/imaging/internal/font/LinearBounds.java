/*
 * Describes a one-dimensional range for geometry tests. isWithinTolerance checks a value against
 * minValue to minValue+span. clampToBounds pulls an offset value into the interval between
 * maxValue and maxValue+step. Both use the shared GeometryTolerance epsilon and nudge.
 */
package com.aspose.imaging.internal.font;

/**
 * Linear extent of a coordinate. Stores a start value, span,
 * a second base value, offset, and step used to test and clamp values.
 */
class LinearBounds implements LinearRange {
    private double minValue;
    private double maxValue;
    private double step;
    private double offset;
    private double span;

    /**
     * Min and max both start at value, step starts equal to span, and offset starts at 0.
     */
    public LinearBounds(double value, double span) {
        this.minValue = value;
        this.span = span;
        this.maxValue = value;
        this.step = span;
    }

    public double getMinValue() {
        return this.minValue;
    }

    public double getSpan() {
        return this.span;
    }

    public double getMaxValue() {
        return this.maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getOffset() {
        return this.offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    public double getStep() {
        return this.step;
    }

    public void setStep(double step) {
        this.step = step;
    }

    @Override
    public boolean isWithinTolerance(double value) {
        // Which clause accepts the value depends on the sign of span. For min 10 and span -4 the
        // second clause applies, accepting 6 to 10 widened by epsilon on each side.
        return (value >= (this.minValue - GeometryTolerance.getInstance().getEpsilon()) && value <= (this.minValue + this.span + GeometryTolerance.getInstance().getEpsilon())) || (value <= (this.minValue + GeometryTolerance.getInstance().getEpsilon()) && value >= (this.minValue + this.span - GeometryTolerance.getInstance().getEpsilon()));
    }

    @Override
    public double clampToBounds(double value) {
        double result = value + this.offset;
        if (this.step > 0.0d) {
            // For a positive step the target interval runs from maxValue to maxValue+step. With
            // max 10, step 5, value 20 and offset 0, the result becomes 15 minus the nudge.
            if (result > this.maxValue + this.step) {
                result = (this.maxValue + this.step) - GeometryTolerance.getInstance().getNudge();
            } else if (result < this.maxValue) {
                result = this.maxValue + GeometryTolerance.getInstance().getNudge();
            }
        } else {
            if (result < this.maxValue + this.step) {
                result = (this.maxValue + this.step) + GeometryTolerance.getInstance().getNudge();
            }
            // Not an else: this check sees the result after the previous check may have moved it.
            if (result > this.maxValue) {
                result = this.maxValue - GeometryTolerance.getInstance().getNudge();
            }
        }
        return result;
    }
}
