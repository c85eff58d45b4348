/*
 * Hands out one StreamAccessor per element class, creating a byte, int, float or double accessor
 * on first request and caching it in the shared accessors map so later calls reuse that instance.
 */
package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.coreexceptions.FrameworkException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.memory.LookupMap;
import com.aspose.imaging.internal.types.TypeHelper;

public final class AccessorFactory {
    /**
     * Keyed by the exact Class passed in, so int.class and Integer.class each get and keep their
     * own accessor instance.
     */
    public static final LookupMap<Class, StreamAccessor> accessors = new LookupMap<Class, StreamAccessor>();

    
    @SuppressWarnings("unchecked")
    public static <T> StreamAccessor<T> getAccessor(Class<T> elementType) {
        // Types that TypeHelper does not report as value types are rejected before the cache is
        // consulted.
        if (!TypeHelper.getType(elementType).isValueType())
            throw new NotSupportedException("Only value types are supported.");

        StreamAccessor accessor = accessors.getOrNull(elementType);
        if (accessor != null)
            return (StreamAccessor<T>) accessor;

        if (elementType == byte.class || elementType == Byte.class)
            accessor = new ByteElementType<>();
        else if (elementType == int.class || elementType == Integer.class)
            accessor = new IntElementType();
        else if (elementType == float.class || elementType == Float.class)
            accessor = new FloatElementType();
        else if (elementType == double.class || elementType == Double.class)
            accessor = new DoubleElementType();
        else
            throw new FrameworkException("Unsupported  StreamObjAccessor!!!!");
        accessors.put(elementType, accessor);
        return (StreamAccessor<T>)accessor;
    }

    private AccessorFactory() { }
}
