/*
 * Creates and fills char[] arrays; only Character values are applied, and anything else leaves the
 * array as it is.
 */
package com.aspose.imaging.internal.arrays;

import java.util.Arrays;

class CharArrayAccessor implements ArrayAccessorFactory.ArrayAccessor {
    @Override
    public Object create(int length, Object defaultValue) {
        char[] array = new char[length];
        if (defaultValue instanceof Character) {
            final char ch = (Character) defaultValue;
            // Skipping the fill for the zero char saves a pass, since a new char array already
            // holds it in every slot.
            if (ch != 0) {
                Arrays.fill(array, ch);
            }
        }

        return array;
    }

    @Override
    public void fill(Object array, Object value) {
        if (value instanceof Character) {
            final char ch = (Character) value;
            Arrays.fill((char[]) array, ch);
        }
    }
}
