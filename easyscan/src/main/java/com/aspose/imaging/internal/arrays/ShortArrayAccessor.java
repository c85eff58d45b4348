/*
 * Creates and fills short[] arrays, ignoring any value that is not a Short.
 */
package com.aspose.imaging.internal.arrays;

import java.util.Arrays;

class ShortArrayAccessor implements ArrayAccessorFactory.ArrayAccessor {
    @Override
    public Object create(int length, Object defaultValue) {
        short[] array = new short[length];
        if (defaultValue instanceof Short) {
            final short value = (Short) defaultValue;
            // A default of 0 is already present in a new array, so only a nonzero default is
            // written.
            if (value != 0) {
                Arrays.fill(array, value);
            }
        }

        return array;
    }

    @Override
    public void fill(Object array, Object value) {
        // A null or non-Short value leaves the array untouched; an array of another type fails the
        // cast with ClassCastException.
        if (value instanceof Short) {
            final short v = (Short) value;
            Arrays.fill((short[]) array, v);
        }
    }
}
