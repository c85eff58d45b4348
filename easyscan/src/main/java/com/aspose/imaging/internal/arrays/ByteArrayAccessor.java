/*
 * Creates and fills byte[] arrays; values that are not Byte instances, including null, are
 * ignored.
 */
package com.aspose.imaging.internal.arrays;

import java.util.Arrays;

class ByteArrayAccessor implements ArrayAccessorFactory.ArrayAccessor {
    @Override
    public Object create(int length, Object defaultValue) {
        byte[] array = new byte[length];
        if (defaultValue instanceof Byte) {
            final byte b = (Byte) defaultValue;
            // A zero default is skipped because new arrays are already zeroed; an Integer default
            // such as 5 fails the Byte check and leaves all zeros.
            if (b != 0) {
                Arrays.fill(array, b);
            }
        }

        return array;
    }

    @Override
    public void fill(Object array, Object value) {
        if (value instanceof Byte) {
            final byte v = (Byte) value;
            Arrays.fill((byte[]) array, v);
        }
    }
}
