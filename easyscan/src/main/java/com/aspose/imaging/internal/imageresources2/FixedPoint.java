package com.aspose.imaging.internal.imageresources2;

import com.aspose.imaging.internal.Exceptions.OverflowException;
import com.aspose.imaging.internal.types.TypeHelper;

/**
 * Class representing a fixed point number.
 */
public class FixedPoint {
    /**
     * Integer part
     */
    private int integerPart;

    /**
     * Fraction part
     */
    private int fractionPart;

    /**
     * Constructor for FixedPoint.
     */
    public FixedPoint(int integerPart, int fractionPart) {
        this.integerPart = integerPart;
        this.fractionPart = fractionPart;
    }

    /**
     * Constructor for FixedPoint.
     *
     * @param intValue
     */
    public FixedPoint(long intValue) {
        this.integerPart = (int) (intValue >> 16);
        this.fractionPart = (int) (intValue & 0xffff);
    }

    /**
     * Constructor for FixedPoint.
     *
     * @param number
     */
    public FixedPoint(double number) {
        // Accepts values from 0 up to, but not including, 65536, the range of a 16-bit integer
        // part.
        if (number >= 0x10000) {
            throw new OverflowException();
        }

        if (number < 0) {
            throw new OverflowException();
        }

        this.integerPart = TypeHelper.toInt(number);
        // The fraction is in units of 1/65536. The 0.5 offset rounds to nearest when the int
        // conversion truncates.
        this.fractionPart = TypeHelper.toInt(((number - this.integerPart) * 0x10000 + 0.5));
    }

    /**
     * Gets the integer part.
     *
     * @return The integer part value.
     */
    public int getIntegerPart() {
        return integerPart;
    }

    /**
     * Sets the integer part.
     *
     * @param value The value.
     */
    public void setIntegerPart(int value) {
        integerPart = value;
    }

    /**
     * Gets the fraction part.
     *
     * @return The fraction part.
     */
    public int getFractionPart() {
        return fractionPart;
    }

    /**
     * Sets the fraction part.
     *
     * @param value The value.
     */
    public void setFractionPart(int value) {
        fractionPart = value;
    }

    /**
     * Converts a FixedPoint value to a double value.
     *
     * @return A double value.
     */
    public double toDouble() {
        // Example: integer 2 and fraction 16384 give 2 + 16384/65536 = 2.25.
        return this.integerPart + fractionPart / (double) 0x10000;
    }
}
