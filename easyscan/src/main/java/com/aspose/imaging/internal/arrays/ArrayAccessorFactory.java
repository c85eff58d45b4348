/*
 * Maps an element class to an ArrayAccessor that creates and fills arrays of that type, with the
 * array passed around as a plain Object whether it is primitive or not. Callers get an accessor
 * from forType, then call create or fill on it.
 */
package com.aspose.imaging.internal.arrays;

import com.aspose.imaging.internal.reflection.TypeNormalizer;

/**
 * Array accessor factory.
 */
public final class ArrayAccessorFactory {

    public interface ArrayAccessor {
        Object create(int length, Object defaultValue);

        void fill(Object array, Object value);
    }

    private ArrayAccessorFactory() {
    }

    public static ArrayAccessor forType(Class<?> typeClass) {
        // The class is normalized before the primitive test, so every branch below sees the
        // normalized class.
        typeClass = TypeNormalizer.normalize(typeClass);
        if (!typeClass.isPrimitive()) {
            return new ObjectArrayAccessor(typeClass);
        }

        if (typeClass == byte.class) {
            return new ByteArrayAccessor();
        } else if (typeClass == short.class) {
            return new ShortArrayAccessor();
        } else if (typeClass == int.class) {
            return new IntArrayAccessor();
        } else if (typeClass == long.class) {
            return new LongArrayAccessor();
        } else if (typeClass == char.class) {
            return new CharArrayAccessor();
        } else if (typeClass == float.class) {
            return new FloatArrayAccessor();
        } else if (typeClass == double.class) {
            return new DoubleArrayAccessor();
        } else if (typeClass == boolean.class) {
            return new BooleanArrayAccessor();
        }

        // Only void.class can reach this point, since it is the one primitive class not matched
        // above.
        throw new UnsupportedOperationException("Type " + typeClass.getName() + " is unsupported!");
    }
}
