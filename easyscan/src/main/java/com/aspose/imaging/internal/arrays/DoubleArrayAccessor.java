/*
 * Creates and fills double[] arrays; values must be Double instances, so a Float or Integer
 * argument is ignored.
 */
package com.aspose.imaging.internal.arrays;

import java.util.Arrays;

class DoubleArrayAccessor implements ArrayAccessorFactory.ArrayAccessor {
    @Override
    public Object create(int length, Object defaultValue) {
        double[] array = new double[length];
        if (defaultValue instanceof Double) {
            final double value = (Double) defaultValue;
            // Zero needs no fill because new arrays hold 0.0; NaN compares unequal to 0 and so is
            // written.
            if (value != 0) {
                Arrays.fill(array, value);
            }
        }

        return array;
    }

    @Override
    public void fill(Object array, Object value) {
        if (value instanceof Double) {
            final double v = (Double) value;
            Arrays.fill((double[]) array, v);
        }
    }
}
