/*
 * Defines how values of one element type are read from and written to a Stream at given positions,
 * with getLockObject choosing what to synchronise on.
 */
package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.internal.sync.SyncRootProvider;
import com.aspose.imaging.system.io.Stream;

abstract class StreamAccessor<T> {

    public abstract T read(Stream stream, long position);

    public abstract void write(Stream stream, long position, Object buffer, int offset, int count);

    public abstract void writeValue(T value, Stream stream, long position);

    public abstract void copy(Object buffer, long position, long count, Stream stream, long streamPosition);

    static Object getLockObject(Stream stream) {
        // Falls back to the stream itself when it offers no sync root.
        Object result = stream;
        if (stream instanceof SyncRootProvider) {
            result = ((SyncRootProvider) stream).getSyncRoot();
        }
        return result;
    }

    public abstract int getElementSize();

    public abstract StreamAccessor<T> getAccessorFor(T certainClass);

}
