/*
 * Owns one byte buffer obtained from a MemoryManager. open is the only shown path that sets it,
 * and dispose releases it and clears the reference.
 */
package com.aspose.imaging.internal.cdrpath;

import com.aspose.imaging.internal.buffer.ByteSwappableBuffer;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.storage.StorageKind;
import com.aspose.imaging.system.IDisposable;

public class StreamHolder implements IDisposable {

    private ByteSwappableBuffer stream;

    public final ByteSwappableBuffer getStream() {
        return stream;
    }

    public static StreamHolder open(MemoryManager memoryManager, long size) {
        StreamHolder result = new StreamHolder();
        result.stream = memoryManager.allocateBytes(size, true, Byte.valueOf((byte) 0),
            StorageKind.FileStream);
        return result;
    }

    @Override
    public void dispose() {
        // The null check and reset make a second dispose call do nothing, and getStream returns
        // null once disposed.
        if (stream != null) {
            stream.dispose();
        }
        stream = null;

    }
}
