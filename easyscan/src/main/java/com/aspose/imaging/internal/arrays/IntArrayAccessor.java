/*
 * Creates and fills int[] arrays, applying a value only when it is an Integer; a Long or null
 * leaves the array unchanged.
 */
package com.aspose.imaging.internal.arrays;

import java.util.Arrays;

class IntArrayAccessor implements ArrayAccessorFactory.ArrayAccessor {
    @Override
    public Object create(int length, Object defaultValue) {
        int[] array = new int[length];
        if (defaultValue instanceof Integer) {
            final int value = (Integer) defaultValue;
            // For a default of 7 and length 3 the result is {7, 7, 7}; a default of 0 skips the
            // fill.
            if (value != 0) {
                Arrays.fill(array, value);
            }
        }

        return array;
    }

    @Override
    public void fill(Object array, Object value) {
        if (value instanceof Integer) {
            final int v = (Integer) value;
            Arrays.fill((int[]) array, v);
        }
    }
}
