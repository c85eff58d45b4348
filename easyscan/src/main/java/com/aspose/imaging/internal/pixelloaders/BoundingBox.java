/*
 * Wraps a Stream so that several holders can share it under reference counting, and so that work
 * can go on after an inner file stream was disposed elsewhere. Every synchronous operation checks
 * the disposed flag and then delegates to the inner stream. If that throws
 * ObjectDisposedException, shouldRethrow may reopen the file and make it the new inner stream, and
 * the same operation is then called again. Wrappers usually come from getOrCreate or
 * StreamRegistry, which count holders with addRef. dispose releases one reference through the
 * registry, and only at zero is the inner stream closed (when owned) and dropped.
 */
package com.aspose.imaging.internal.pixelloaders;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.FrameworkException;
import com.aspose.imaging.internal.Exceptions.ArgumentException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.Exceptions.ObjectDisposedException;
import com.aspose.imaging.internal.common.MathUtils;
import com.aspose.imaging.internal.common.TypeInfo;
import com.aspose.imaging.internal.io.FileStreamFactory;
import com.aspose.imaging.internal.streams.IStreamWrapper;
import com.aspose.imaging.internal.streams.ISyncRootProvider;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.AsyncCallback;
import com.aspose.imaging.system.IAsyncResult;
import com.aspose.imaging.system.io.FileStream;
import com.aspose.imaging.system.io.Stream;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread-safe stream wrapper for {@link Stream}
 */
public final class BoundingBox extends Stream implements IStreamWrapper, ISyncRootProvider {
    /**
     * Block size for readRange and the public copyTo; readRange fetches 4096 bytes at a time, so
     * 10000 bytes arrive as 4096, 4096 and 1808.
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * Map key for StreamRegistry: a FileStream is identified by its file name, so two FileStream
     * objects on the same path share one entry, while any other stream is identified by its own
     * equals and hashCode. The hash is fixed at construction.
     */
    public static class StreamKey {
        public final Stream stream;
        String path;
        final int hash;

        StreamKey(Stream stream) {
            if (stream == null) {
                throw new ArgumentNullException("stream");
            }

            this.stream = stream;

            if (stream instanceof FileStream) {
                path = ((FileStream) stream).getName();
                hash = path.hashCode();
            } else {
                hash = stream.hashCode();
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof StreamKey)) {
                return false;
            }

            StreamKey other = (StreamKey) obj;
            // Keys match when this key has a path equal to the other's, and otherwise fall back to
            // equality of the streams themselves.
            return path != null && path.equals(other.path) || stream.equals(other.stream);
        }

        @Override
        public int hashCode() {
            return hash;
        }
    }

    /**
     * Lock for dispose, releaseIfUnused and shouldRethrow; it is taken from the inner stream when
     * that stream provides one, so nested wrappers of one stream serialize on the same object.
     */
    private final Object syncRoot;
    /**
     * Swapped for a reopened stream by shouldRethrow and set to null by releaseIfUnused once the
     * last reference is gone.
     */
    private Stream inner;
    /**
     * Starts at 1 for the creator; addRef and release move it, and the wrapper only becomes
     * disposed once it is zero or below.
     */
    private final AtomicInteger refCount = new AtomicInteger(1);
    private boolean disposed;
    /**
     * When true, releasing the last reference also disposes the inner stream; the single-argument
     * constructor never takes ownership.
     */
    private final boolean ownsStream;

    public BoundingBox(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        this.inner = stream;
        this.syncRoot = syncRootOf(stream);
        this.ownsStream = false;
    }

    public BoundingBox(Stream stream, boolean close) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        this.inner = stream;
        this.syncRoot = syncRootOf(stream);
        this.ownsStream = close;
    }

    /**
     * Returns the inner stream's lock when it is an ISyncRootProvider, otherwise a fresh private
     * object.
     */
    public static Object syncRootOf(Stream stream) {
        return syncRootOf(stream, new Object());
    }

    public static Object syncRootOf(Stream stream, Object defaultObject) {
        ISyncRootProvider syncStream = TypeHelper.castOrNull(stream, ISyncRootProvider.class);
        return syncStream != null ? syncStream.getSyncRoot() : defaultObject;
    }

    public int getRefCount() {
        return refCount.get();
    }

    @Override
    public Object getSyncRoot() {
        return syncRoot;
    }

    @Override
    public long getPosition() {
        checkNotDisposed();

        // Pattern shared by the delegating members below: an ObjectDisposedException goes to
        // shouldRethrow, and if a reopened file stream was swapped in, the same call is repeated
        // against it; otherwise the exception propagates unchanged.
        try {
            return inner.getPosition();
        } catch (ObjectDisposedException odX) {
            if (shouldRethrow()) {
                throw odX;
            }

            return getPosition();
        }
    }

    @Override
    public void setPosition(long value) {
        checkNotDisposed();

        try {
            // Seeks only when the position actually differs, so asking for the current position
            // leaves the inner stream untouched.
            if (inner.getPosition() != value) {
                inner.setPosition(value);
            }
        } catch (ObjectDisposedException odX) {
            if (shouldRethrow()) {
                throw odX;
            }

            setPosition(value);
        }
    }

    @Override
    public long getLength() {
        checkNotDisposed();

        try {
            return inner.getLength();
        } catch (ObjectDisposedException odX) {
            if (shouldRethrow()) {
                throw odX;
            }

            return getLength();
        }
    }

    @Override
    public void setLength(long value) {
        checkNotDisposed();

        try {
            inner.setLength(value);
        } catch (ObjectDisposedException odX) {
            if (shouldRethrow()) {
                throw odX;
            }

            setLength(value);
        }
    }

    @Override
    public boolean canRead() {
        checkNotDisposed();

        try {
            return inner.canRead();
        } catch (ObjectDisposedException ex) {
            if (shouldRethrow()) {
                throw ex;
            }

            return canRead();
        }
    }

    @Override
    public boolean canSeek() {
        checkNotDisposed();

        try {
            return inner.canSeek();
        } catch (ObjectDisposedException ex) {
            if (shouldRethrow()) {
                throw ex;
            }

            return canSeek();
        }
    }

    @Override
    public boolean canWrite() {
        checkNotDisposed();

        try {
            return inner.canWrite();
        } catch (ObjectDisposedException ex) {
            if (shouldRethrow()) {
                throw ex;
            }

            return canWrite();
        }
    }

    @Override
    public Stream getInnerStream() {
        return inner;
    }

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Counts one more holder and returns the new total.
     */
    public int addRef() {
        return refCount.incrementAndGet();
    }

    /**
     * Drops one holder and returns the remaining count; StreamRegistry.unregister calls this, and
     * dispose reaches it only through that path.
     */
    public int release() {
        return refCount.decrementAndGet();
    }

    @Override
    public void dispose() {
        dispose(true);
    }

    @Override
    public void flush() {
        checkNotDisposed();

        try {
            inner.flush();
        } catch (ObjectDisposedException odX) {
            if (shouldRethrow()) {
                throw odX;
            }

            flush();
        }
    }

    public void writeAll(byte[] bytes) {
        checkNotDisposed();

        try {
            if (bytes == null) {
                throw new ArgumentNullException("bytes");
            }

            inner.write(bytes, 0, bytes.length);
        } catch (ObjectDisposedException ex) {
            if (shouldRethrow()) {
                throw ex;
            }

            writeAll(bytes);
        }
    }

    @Override
    public void writeByte(byte value) {
        checkNotDisposed();

        try {
            inner.writeByte(value);
        } catch (ObjectDisposedException odX) {
            if (shouldRethrow()) {
                throw odX;
            }

            writeByte(value);
        }
    }

    /**
     * Issues a single read into the whole array and returns whatever count the inner stream
     * reports, which can be less than the array length.
     */
    public int readInto(byte[] bytes) {
        checkNotDisposed();

        try {
            if (bytes == null) {
                throw new ArgumentNullException("bytes");
            }

            return inner.read(bytes, 0, bytes.length);
        } catch (ObjectDisposedException odX) {
            if (shouldRethrow()) {
                throw odX;
            }

            return readInto(bytes);
        }
    }

    /**
     * Reads the entire stream from offset 0 with the length cast to int; an empty stream fails
     * readRange's start check, because 0 is not below a length of 0.
     */
    public byte[] readAll() {
        checkNotDisposed();
        return readRange(0, (int) getLength());
    }

    public byte[] readRange(int startIndex, int bytesCount) {
        checkNotDisposed();

        try {
            // Range rules: startIndex must lie inside the stream and startIndex plus bytesCount
            // must not pass the end. For length 10, (4, 6) passes, (4, 7) fails since 11 > 10, and
            // (4, 0) passes and returns an empty array.
            if (startIndex >= getLength() || startIndex < 0) {
                throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
            }

            if (bytesCount > getLength()) {
                throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
            }

            if ((bytesCount + startIndex) > getLength() && bytesCount > 0) {
                throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
            }

            // Move to the starting position
            if (inner.canSeek()) {
                // A seekable stream is moved to startIndex; a non-seekable one is accepted only if
                // it already stands there.
                setPosition(startIndex);
            } else if (getPosition() != startIndex) {
                throw new FrameworkException("Cannot seek to the desired position. The stream does not support seeking.");
            }

            byte[] outputBuffer = new byte[bytesCount];
            int writeOffset = 0;
            byte[] buffer = new byte[BUFFER_SIZE];
            int remaining = bytesCount;

            while (remaining > 0) {
                int count = Math.min(buffer.length, remaining);
                // Each block must arrive in full; a short read ends the copy with
                // FrameworkException instead of returning partial data.
                if (inner.read(buffer, 0, count) == count) {
                    System.arraycopy(buffer, 0, outputBuffer, writeOffset, count);
                } else {
                    throw new FrameworkException("Copy operation cannot complete. Cannot read " + count + " bytes.");
                }

                remaining -= count;
                writeOffset += count;
            }

            return outputBuffer;
        } catch (ObjectDisposedException odX) {
            if (shouldRethrow()) {
                throw odX;
            }

            return readRange(startIndex, bytesCount);
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        checkNotDisposed();

        try {
            return inner.read(buffer, offset, count);
        } catch (ObjectDisposedException odX) {
            if (shouldRethrow()) {
                throw odX;
            }

            return read(buffer, offset, count);
        }
    }

    @Override
    public int readByte() {
        checkNotDisposed();

        try {
            return inner.readByte();
        } catch (ObjectDisposedException odX) {
            if (shouldRethrow()) {
                throw odX;
            }

            return readByte();
        }
    }

    @Override
    public long seek(long offset, int origin) {
        checkNotDisposed();

        try {
            return inner.seek(offset, origin);
        } catch (ObjectDisposedException ex) {
            if (shouldRethrow()) {
                throw ex;
            }

            return seek(offset, origin);
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        checkNotDisposed();

        try {
            inner.write(buffer, offset, count);
        } catch (ObjectDisposedException odX) {
            if (shouldRethrow()) {
                throw odX;
            }

            write(buffer, offset, count);
        }
    }

    /**
     * Saves the current stream to the destination stream.
     *
     * @param destinationStream The destination stream.
     */
    public void copyTo(Stream destinationStream) {
        // Copies at most getLength bytes starting from the inner stream's current position,
        // stopping earlier if a read returns 0.
        copyTo(destinationStream, BUFFER_SIZE, (int) getLength());
    }

    /**
     * The asynchronous members delegate straight to the inner stream, without the reopen-and-retry
     * handling of the synchronous ones.
     */
    @Override
    public IAsyncResult beginRead(byte[] buffer, int offset, int count, AsyncCallback callback, Object state) {
        checkNotDisposed();
        return inner.beginRead(buffer, offset, count, callback, state);
    }

    @Override
    public IAsyncResult beginWrite(byte[] buffer, int offset, int count, AsyncCallback callback, Object state) {
        checkNotDisposed();
        return inner.beginWrite(buffer, offset, count, callback, state);
    }

    @Override
    public int endRead(IAsyncResult result) {
        checkNotDisposed();
        return inner.endRead(result);
    }

    @Override
    public void endWrite(IAsyncResult result) {
        checkNotDisposed();
        inner.endWrite(result);
    }

    /**
     * Walks from the given object through StreamContainer source streams until it meets a
     * BoundingBox, which goes into slot 0 of the one-element array. Any other object ends the
     * walk, leaving null there and returning false.
     */
    public static boolean tryGetSyncStream(Object stream, BoundingBox[] syncStream) {
        Object current = stream;
        while (current != null) {
            if (TypeHelper.isInstanceOf(current, StreamContainer.class)) {
                current = TypeHelper.castOrNull(current, StreamContainer.class).getSourceStream();
            } else if (TypeHelper.isInstanceOf(current, BoundingBox.class)) {
                syncStream[0] = (BoundingBox) current;
                return true;
            } else {
                current = null;
            }
        }

        syncStream[0] = null;
        return false;
    }

    /**
     * Returns the BoundingBox found under the StreamContainer chain without adding a reference;
     * otherwise passes the original stream to the registry, which returns a live wrapper with one
     * more reference or a new one.
     */
    public static BoundingBox getOrCreate(Stream stream) {
        BoundingBox syncStream = null;
        Stream current = stream;
        while (current != null) {
            if (TypeHelper.isInstanceOf(current, StreamContainer.class)) {
                current = TypeHelper.castOrNull(current, StreamContainer.class).getSourceStream();
            } else if (TypeHelper.isInstanceOf(current, BoundingBox.class)) {
                syncStream = (BoundingBox) current;
                break;
            } else {
                current = null;
            }
        }

        if (syncStream == null) {
            syncStream = StreamRegistry.getInstance().register(stream);
        }

        return syncStream;
    }

    /**
     * Decides whether an ObjectDisposedException must propagate. Under the lock it finds the
     * wrapper reachable from this one; if that wrapper's inner stream is a FileStream, the file is
     * reopened by name and becomes this wrapper's inner stream, and false tells the caller to
     * retry. Any other inner stream yields true.
     */
    private boolean shouldRethrow() {
        synchronized (syncRoot) {
            boolean retry = false;
            BoundingBox[] streams = new BoundingBox[1];
            if (tryGetSyncStream(this, streams)) {
                FileStream fileStream = TypeHelper.castOrNull(streams[0].inner, FileStream.class);
                if (fileStream != null) {
                    inner = FileStreamFactory.open(fileStream.getName(), 3, 1, 1);
                    retry = true;
                }
            }

            return !retry;
        }
    }

    /**
     * Copies up to bytesCount bytes from the current position. resumePosition tracks the source
     * offset past everything written, so after a reopen the copy seeks there and continues with
     * the reduced count: starting at 100 and failing after 4096 bytes, it resumes at 4196.
     */
    private void copyTo(Stream destinationStream, int bufferSize, int bytesCount) {
        checkNotDisposed();

        if (destinationStream == null) {
            throw new ArgumentNullException("destinationStream");
        }

        long resumePosition = -1;
        try {
            // Refuses to copy onto the same inner stream, whether it is passed directly or wrapped
            // in another BoundingBox.
            if (destinationStream == inner ||
                    (TypeHelper.isInstanceOf(destinationStream, BoundingBox.class) &&
                            ((BoundingBox) destinationStream).inner == inner)) {

                throw new FrameworkException("Saving to the same stream is not allowed.");
            } else if (bufferSize <= 0) {
                throw new ArgumentOutOfRangeException("bufferSize", "The buffer must be positive.");
            }

            // The buffer is never larger than the copy; with bytesCount 0 it is empty and the loop
            // does not run.
            byte[] buffer = new byte[MathUtils.min(bufferSize, bytesCount)];
            int read;

            if (inner.canSeek()) {
                resumePosition = inner.getPosition();
            }

            while (bytesCount > 0 && (read = inner.read(buffer, 0, MathUtils.min(buffer.length, bytesCount))) > 0) {
                destinationStream.write(buffer, 0, read);
                bytesCount -= read;
                if (resumePosition >= 0) {
                    resumePosition += read;
                }
            }
        } catch (ObjectDisposedException odX) {
            if (shouldRethrow()) {
                throw odX;
            }

            if (resumePosition >= 0) {
                setPosition(resumePosition);
            }

            copyTo(destinationStream, bufferSize, bytesCount);
        }
    }

    /**
     * Unregistering releases one reference only if this wrapper is the registered one. Once the
     * count is zero or below, the inner stream is disposed when owned and dropped in either case.
     */
    private void releaseIfUnused() {
        synchronized (getSyncRoot()) {
            StreamRegistry.getInstance().unregister(this);

            if (inner != null && !disposed && refCount.get() <= 0) {
                if (ownsStream) {
                    inner.dispose();
                }

                inner = null; //release the underlying stream
            }
        }
    }

    private void checkNotDisposed() {
        if (this.disposed) {
            throw new ObjectDisposedException(TypeInfo.of(this).getName());
        }
    }

    /**
     * Once disposed is set, repeated calls do nothing; while other holders remain, disposed stays
     * false so they can keep using the wrapper.
     */
    @Override
    protected void dispose(boolean disposing) {
        synchronized (getSyncRoot()) {
            if (!this.disposed) {
                try {
                    if (disposing) {
                        releaseIfUnused();
                    }
                } finally {
                    //disposed only if count <= 0
                    this.disposed = refCount.get() <= 0;
                }
            }
        }
    }

    @Override
    public void close() {
        dispose();
    }
}
