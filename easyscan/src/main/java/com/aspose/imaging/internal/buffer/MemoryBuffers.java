/*
 * Builds element storage objects. create makes a new buffer of a given size, and createFrom makes
 * one over part of an existing parent buffer; each chooses a type-specific stream-backed class for
 * byte, short, int, long and float and a generic one otherwise. Every storage receives its own new
 * StreamSource and the caller's alignment.
 */
package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.internal.reflection.TypeUtils;
import com.aspose.imaging.internal.storage.ElementBuffer;
import com.aspose.imaging.internal.streams.StreamSource;

public final class MemoryBuffers {
    private MemoryBuffers() { }

    @SuppressWarnings("unchecked")
    public static <T> ElementBuffer create(Class<T> elementType, long size, Object initParameter, long alignment) {

        // Selection uses the type that TypeUtils.getUnderlyingType returns. A primitive that no
        // branch matches, such as double, char or boolean, falls through to the generic array just
        // like a reference type.
        final Class underlyingType = TypeUtils.getUnderlyingType(elementType);

        if (underlyingType.isPrimitive()) {
            if (underlyingType == byte.class) {
                // Byte, int and long storage take initParameter here; short and float receive no
                // initial value.
                return (ElementBuffer)(new ByteStreamArray(size, new StreamSource(), alignment, (Byte)initParameter));
            }
            if (underlyingType == short.class) {
                return (ElementBuffer)(new ShortStreamArray(size, new StreamSource(), alignment));
            }
            if (underlyingType == int.class) {
                // Any Number is accepted as the initial value and narrowed with intValue, and null
                // means 0. The byte branch instead casts initParameter straight to Byte.
                return (ElementBuffer)(new StreamIntList(size, new StreamSource(), alignment,
                        initParameter == null ? 0 : ((Number)initParameter).intValue()));
            }
            if (underlyingType == long.class) {
                return (ElementBuffer)(new LongStreamArray(size, new StreamSource(), alignment,
                        initParameter == null ? 0L : ((Number)initParameter).longValue()));
            }
            if (underlyingType == float.class) {
                return (ElementBuffer)(new StreamFloatList(size, new StreamSource(), alignment));
            }
        }

        // The generic storage takes initParameter as it is, together with the element class.
        return new GenericStreamArray<T>(elementType, size, initParameter, new StreamSource(), alignment, false);
    }

    @SuppressWarnings("unchecked")
    public static <T> ElementBuffer createFrom(Class<T> elementType, ElementBuffer<T> parentBuffer, int parentOffset, long size, long alignment) {

        final Class underlyingType = TypeUtils.getUnderlyingType(elementType);

        if (underlyingType.isPrimitive()) {
            if (underlyingType == byte.class) {
                // The parent is cast to the element-specific collection type, so it must already
                // be of the matching kind, and size is narrowed to int.
                return (ElementBuffer)(new ByteStreamArray((ByteStorage) parentBuffer, parentOffset, (int)size, new StreamSource(), alignment));
            }
            if (underlyingType == short.class) {
                return (ElementBuffer)(new ShortStreamArray((ShortCollection) parentBuffer, parentOffset, (int)size, new StreamSource(), alignment));
            }
            if (underlyingType == int.class) {
                return (ElementBuffer)(new StreamIntList((IntCollection) parentBuffer, parentOffset, (int)size, new StreamSource(), alignment));
            }
            if (underlyingType == long.class) {
                return (ElementBuffer)(new LongStreamArray((LongCollection) parentBuffer, parentOffset, (int)size, new StreamSource(), alignment));
            }
            if (underlyingType == float.class) {
                return (ElementBuffer)(new StreamFloatList((FloatStorage) parentBuffer, parentOffset, (int)size, new StreamSource(), alignment));
            }
        }

        return new GenericStreamArray<T>(elementType, parentBuffer, parentOffset, (int)size, new StreamSource(), alignment);
    }
}
