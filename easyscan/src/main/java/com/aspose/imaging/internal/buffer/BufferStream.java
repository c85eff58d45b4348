/*
 * Exposes a ByteSwappableBuffer as a seekable read/write Stream. Reads and writes walk the
 * buffer's byte segments from the current position, copying between them and the caller's array,
 * then advance the position. The length is the buffer's capacity and cannot be changed. readInto
 * and writeFrom move bytes directly between the buffer and another stream, and getSyncRoot
 * supplies a private lock object that StreamAccessor.getLockObject picks up.
 */
package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.common.MathUtils;
import com.aspose.imaging.internal.sync.SyncRootProvider;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.Stream;

import java.util.Iterator;

public class BufferStream extends Stream implements SyncRootProvider {
    /**
     * Private lock returned by getSyncRoot, so callers that lock through
     * StreamAccessor.getLockObject synchronise on this object rather than on the stream.
     */
    private final Object syncRoot = new Object();
    /**
     * Held as a long but cast to int whenever the buffer is addressed; setPosition and seek store
     * any value without range checks.
     */
    private long position;
    private final ByteSwappableBuffer bufferProxy;

    public BufferStream(ByteSwappableBuffer bufferProxy) {
        if (bufferProxy == null) {
            throw new ArgumentNullException("bufferProxy");
        }
        this.bufferProxy = bufferProxy;
    }

    @Override
    public final Object getSyncRoot() {
        return syncRoot;
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public long getLength() {
        return bufferProxy.getCapacityLong();
    }

    @Override
    public void setLength(long length) {
        throw new NotSupportedException();
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(long value) {
        position = value;
    }

    @Override
    public int read(byte[] array, int offset, int count) {
        // The read is clamped to what lies between the position and the capacity: with capacity
        // 100, position 90 and count 20, readCount is 10.
        int readCount = MathUtils.min(count, bufferProxy.getCapacity2() - (int)position);
        Iterator<BufferSegment<Byte>> enumerator = bufferProxy.enumerate((int)position, readCount, true, false).iterator();
        try {
            while (enumerator.hasNext()) {
                BufferSegment<Byte> bufferSegment = enumerator.next();

                int segmentSize = (int)MathUtils.minLong(count, bufferSegment.length);
                System.arraycopy(bufferSegment.getBytes(), (int) bufferSegment.offset, array, offset, segmentSize);
                offset += segmentSize;
            }
        }
        finally {
            // Segment enumerators that hold resources are disposed even when a copy throws.
            if (TypeHelper.canCast(enumerator, IDisposable.class)) {
                ((IDisposable)enumerator).dispose();
            }
        }
        // The position advances by the clamped count, which is also the value returned to the
        // caller.
        position += readCount;
        return readCount;

    }

    @Override
    public void write(byte[] array, int offset, int count) {
        Iterator<BufferSegment<Byte>> enumerator = bufferProxy.enumerate((int)position, count, false, false).iterator();
        try {
            while (enumerator.hasNext()) {
                BufferSegment<Byte> bufferSegment = enumerator.next();

                int segmentSize = (int)MathUtils.minLong(count, bufferSegment.length);
                System.arraycopy(array, offset, bufferSegment.getBytes(), (int) bufferSegment.offset, segmentSize);
                offset += segmentSize;
            }
        }
        finally {
            if (TypeHelper.canCast(enumerator, IDisposable.class)) {
                ((IDisposable)enumerator).dispose();
            }
        }
        position += count;

    }

    @Override
    public long seek(long offset, int origin) {
        switch (origin) {
            case 0: // from the beginning
                this.position = offset;
                break;
            case 1: // from the current position
                this.position += offset;
                break;
            case 2: // back from the end
                // Origin 2 adds the offset to the length, so a negative offset moves back from the end.
                this.position = getLength() + offset;
                break;
            default:
                throw new ArgumentOutOfRangeException("origin");

        }
        return this.position;
    }

    @Override
    public void flush() {

    }

    public final int readInto(Stream stream, int count) {
        // The position advances by the requested count, not by the number that readFrom returns.
        int readInto = bufferProxy.readFrom(stream, (int)position, count);
        position += count;
        return readInto;
    }

    public final void writeFrom(Stream stream, int count) {
        bufferProxy.writeRangeTo(stream, (int)position, count);
        position += count;
        // The stream disposes itself after copying, so it must not be used after writeFrom.
        this.dispose();
    }
}
