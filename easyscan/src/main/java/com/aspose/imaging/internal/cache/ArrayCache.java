/*
 * Builds the file-backed storage for a paged array and chooses how its elements are cached:
 * serialized for reference types, direct for the rest, with the options able to force
 * serialization. All setup runs in the constructor, so both getters return ready objects
 * afterwards.
 */
package com.aspose.imaging.internal.cache;

import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.options.CacheOptions;
import com.aspose.imaging.internal.options.SerializationOptions;
import com.aspose.imaging.internal.reflection.DimStyleTable;

public final class ArrayCache {
    private final Class<?> elementType;
    private final CacheOptions options;
    private final int pageSize;
    private final int pageCount;
    private ElementCache elementCache;
    private BackingStorage storage;

    public ArrayCache(Class<?> elementType, CacheOptions options, int pageSize, int pageCount) {
        this.elementType = elementType;
        this.options = options;
        this.pageSize = pageSize;
        this.pageCount = pageCount;

        initialize();
    }

    public ElementCache getElementCache() {
        return this.elementCache;
    }

    public BackingStorage getStorage() {
        return storage;
    }

    private void initialize() {
        // Multiplying as long keeps large sizes intact: 65536 pages of 65536 bytes would wrap an
        // int product to 0.
        storage = new BackingStorage(options.getTempFolder(), (long) pageSize * (long) pageCount);
        // Reference types without value semantics (or any type when forced) are kept serialized.
        if (!elementType.isPrimitive() && !isBoxedValueType(elementType)
                && !TypeHelper.toType(elementType).isValueType()
                && elementType.getAnnotation(DimStyleTable.class) == null
                || options.isSerializationForced()) {
            // Reached when all four reference-type checks pass or, since && binds tighter than ||,
            // whenever serialization is forced, whatever the type.
            SerializationOptions serializationOptions = options.getSerializationOptions();
            if (serializationOptions == null) {
                serializationOptions = SerializationOptions.getDefault();
            }

            // Growth is given in megabytes and converted to bytes in long arithmetic, so 4 becomes
            // 4194304.
            this.elementCache = storage.<Object>createSerializedCache(elementType, serializationOptions,
                    options.getStorageGrowthMegabytes() * 1024L * 1024L);
        } else {
            this.elementCache = storage.createDirectCache(elementType, pageSize);
        }
    }

    /**
     * Boxed numbers such as Integer, plus Boolean and Character, count as value types and so take
     * the direct cache.
     */
    private static boolean isBoxedValueType(Class<?> type) {
        return Number.class.isAssignableFrom(type) || type == Boolean.class || type == Character.class;
    }
}
