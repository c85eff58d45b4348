/*
 * Creates and fills arrays for non-primitive element types in two ways: Struct subtypes get a
 * separate clone in each slot, while any other type gets one shared reference copied into every
 * slot. The element type fixed at construction selects the way for both create and fill.
 */
package com.aspose.imaging.internal.arrays;

import com.aspose.imaging.internal.defaults.DefaultValues;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.lang.Struct;
import com.aspose.imaging.internal.lang.TypeInfo;

import java.lang.reflect.Array;
import java.util.Arrays;

class ObjectArrayAccessor implements ArrayAccessorFactory.ArrayAccessor {
    private final Class<?> elementType;

    ObjectArrayAccessor(Class<?> elementType) {
        this.elementType = elementType;
    }

    @Override
    public Object create(int length, Object defaultValue) {
        // Compares the given default with the element type's own default; the result is used only
        // in the Struct branch.
        final boolean withoutDefaultValue = !TypeInfo.areEqual(defaultValue, DefaultValues.of(this.elementType));
        Object array;
        if (Struct.class.isAssignableFrom(elementType)) {
            // Each slot gets its own Clone so changing one element leaves the others alone; a
            // default equal to the type default, or null, goes to TypeHelper.createArray instead.
            if (withoutDefaultValue && defaultValue != null) {
                Struct defaultItem = (Struct) defaultValue;
                Object[] array2 = (Object[]) Array.newInstance(elementType, length);
                for (int i = 0; i < length; i++) {
                    array2[i] = defaultItem.Clone();
                }
                array = array2;
            } else {
                array = TypeHelper.createArray(elementType, new int[]{length});
            }
        } else {
            Object[] array2 = (Object[]) Array.newInstance(elementType, length);
            // Without a default the slots stay null; otherwise every slot holds the same instance.
            if (defaultValue != null) {
                Arrays.fill(array2, defaultValue);
            }

            array = array2;
        }

        return array;
    }

    @Override
    public void fill(Object arr, Object value) {
        Object[] array = (Object[]) arr;
        if (Struct.class.isAssignableFrom(elementType)) {
            if (value != null) {
                Struct defaultItem = (Struct) value;
                for (int i = 0; i < array.length; i++) {
                    array[i] = defaultItem.Clone();
                }
            } else {
                // A null value is replaced by a fresh instance from createInstance, which is then
                // cloned into each slot.
                Struct defaultItem = (Struct) TypeHelper.createInstance(elementType);
                for (int i = 0; i < array.length; i++) {
                    array[i] = defaultItem.Clone();
                }
            }
        } else {
            Arrays.fill(array, value);
        }
    }
}
