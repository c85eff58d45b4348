/*
 * Creates and fills long[] arrays; only Long values are applied, so an Integer 1 given as default
 * yields all zeros.
 */
package com.aspose.imaging.internal.arrays;

import java.util.Arrays;

class LongArrayAccessor implements ArrayAccessorFactory.ArrayAccessor {
    @Override
    public Object create(int length, Object defaultValue) {
        long[] array = new long[length];
        if (defaultValue instanceof Long) {
            final long value = (Long) defaultValue;
            // New long arrays are zeroed, so the fill is needed only for a nonzero default.
            if (value != 0) {
                Arrays.fill(array, value);
            }
        }

        return array;
    }

    @Override
    public void fill(Object array, Object value) {
        if (value instanceof Long) {
            final long v = (Long) value;
            Arrays.fill((long[]) array, v);
        }
    }
}
