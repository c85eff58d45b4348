/*
 * Creates and fills boolean[] arrays; a default or fill value has effect only when it is a
 * Boolean.
 */
package com.aspose.imaging.internal.arrays;

import java.util.Arrays;

class BooleanArrayAccessor implements ArrayAccessorFactory.ArrayAccessor {
    @Override
    public Object create(int length, Object defaultValue) {
        boolean[] array = new boolean[length];
        if (defaultValue instanceof Boolean) {
            // New Java arrays already hold false, so only a true default needs a fill.
            if ((Boolean) defaultValue) {
                Arrays.fill(array, true);
            }
        }

        return array;
    }

    @Override
    public void fill(Object array, Object value) {
        if (value instanceof Boolean) {
            final boolean v = (Boolean) value;
            Arrays.fill((boolean[]) array, v);
        }
    }
}
