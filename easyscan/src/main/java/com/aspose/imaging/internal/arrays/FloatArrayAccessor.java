/*
 * Creates and fills float[] arrays, acting only on Float values; a Double default such as 1.0 is
 * ignored.
 */
package com.aspose.imaging.internal.arrays;

import java.util.Arrays;

class FloatArrayAccessor implements ArrayAccessorFactory.ArrayAccessor {
    @Override
    public Object create(int length, Object defaultValue) {
        float[] array = new float[length];
        if (defaultValue instanceof Float) {
            final float value = (Float) defaultValue;
            // Arrays start as 0.0f, so the fill runs only for a nonzero default, NaN included.
            if (value != 0) {
                Arrays.fill(array, value);
            }
        }

        return array;
    }

    @Override
    public void fill(Object array, Object value) {
        if (value instanceof Float) {
            final float v = (Float) value;
            Arrays.fill((float[]) array, v);
        }
    }
}
