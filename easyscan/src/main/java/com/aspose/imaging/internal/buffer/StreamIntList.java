package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.conversion.IntCodec;
import com.aspose.imaging.internal.delegates.actions.Action;
import com.aspose.imaging.internal.math.MathUtils;
import com.aspose.imaging.internal.memory.InMemoryStream;
import com.aspose.imaging.internal.storage.BufferStorage;
import com.aspose.imaging.internal.streams.SynchronizedStream;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.Stream;

/**
 * Stream Int List.
 */
public class StreamIntList implements IntStorage, IDisposable {
    /**
     * These names are passed as the parameter names in the argument exceptions thrown below.
     */
    private static final String NUM_ITEMS_NAME = "numItems";
    private static final String OFFSET_NAME = "offset";
    private final Stream stream;
    private final IntSerializer serializer;
    private final long offset;
    private long count;

    /**
     * Initializes a new instance of the {@link StreamIntList} class.
     *
     * @param count The count.
     * @param stream The stream.
     * @param offset The offset.
     * @param defaultValue The default int value.
     */
    public StreamIntList(long count, Stream stream, long offset, int defaultValue) {
        this(stream, offset, defaultValue);
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "count value must be positive");
        }
        this.count = count;
        // The stream is moved to the start of the list, so the first sequential access needs no
        // seek.
        stream.setPosition(offset);
    }

    /**
     * Initializes a new instance of the {@link StreamIntList} class.
     *
     * @param collection The collection.
     * @param offset The offset.
     * @param count The count.
     * @param dstStream The destination stream.
     * @param dstOffset The destination offset.
     */
    public StreamIntList(IntStorage collection, long offset, long count, Stream dstStream, long dstOffset) {
        // This constructor always uses 0 as the default value for reads past the end and for
        // padding.
        this(dstStream, dstOffset, 0);
        if (collection == null) {
            throw new ArgumentNullException("collection", "source collection is null.");
        }

        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of specified collection.");
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");
        }

        this.count = count;
        long writeOffset = dstOffset;
        // Elements are written one at a time through the serializer, which pads the destination
        // with the default value whenever the write offset lies past its end.
        for (long i = offset; count-- > 0; i++) {
            serializer.writeInt(collection.getIntAt(i), dstStream, writeOffset);
            writeOffset += serializer.getSize();
        }
    }

    /**
     * Prevents a default instance of the {@link StreamIntList} class from being created.
     *
     * @param stream The stream.
     * @param offset The offset.
     * @param defaultValue The default int value.
     */
    private StreamIntList(Stream stream, long offset, int defaultValue) {
        this.stream = stream;
        this.serializer = new IntSerializer(defaultValue);
        this.offset = offset;
    }

    /**
     * Disposes this instance.
     */
    @Override
    public void dispose() {
        if( this.stream instanceof InMemoryStream) {
            this.stream.dispose();
        }
    }

    /**
     * Gets the number of elements contained.
     *
     * @return The count.
     */
    @Override
    public int getCount() {
        return (int) this.count;
    }

    /**
     * Gets the number of elements contained.
     *
     * @return The count.
     */
    @Override
    public long getLongCount() {
        return this.count;
    }

    /**
     * Gets or sets the {@code Integer} at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     *
     * @return The element at the specified index.
     */
    public Integer getItem(int index) {
        return getInt(index);
    }

    /**
     * Gets or sets the {@code Integer} at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     * @param value The element at the specified index.
     */
    @Override
    public void setItem(int index, Integer value) {
        setInt(index, value.intValue());
    }

    /**
     * Gets or sets the {@code Integer} at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     *
     * @return The element at the specified index.
     */
    public Integer getItemAt(long index) {
        return getIntAt(index);
    }

    /**
     * Gets or sets the {@code Integer} at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     * @param value The element at the specified index.
     */
    @Override
    public void setItemAt(long index, Integer value) {
         setIntAt(index, value.intValue());
    }

    /**
     * Gets a value indicating whether the {@code IntegerList} has a fixed size.
     *
     * @return true if the {@code IntegerList} has a fixed size; otherwise, false.
     */
    @Override
    public boolean isFixedSize() {
        return false;
    }

    /**
     * Gets the internal floating point array.
     *
     * @param <ArrayType> The type of the array type.
     *
     * @return If list is array based, returns the internal array.
     */
    @Override
    public <ArrayType> ArrayType getData() {
        return null;
    }

    /**
     * Gets the {@link BufferStorage} instance.
     *
     * @return The instance.
     */
    @Override
    public BufferStorage getStorage() {
        return null;
    }

    /**
     * Gets or sets the {@code int} at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     *
     * @return The element at the specified index.
     */
    @Override
    public final int getInt(int index) {
        checkIndex(index);
        return serializer.readInt(stream, this.offset + ((long) index * serializer.getSize()));
    }

    /**
     * Sets the int at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     * @param value The element at the specified index.
     */
    @Override
    public final void setInt(int index, int value) {
        checkIndex(index);
        serializer.writeInt(value, this.stream, this.offset + ((long) index * serializer.getSize()));
    }

    /**
     * Gets or sets the {@code int} at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     * @return The element at the specified index.
     */
    @Override
    public final int getIntAt(long index) {
        checkIndex(index);
        return serializer.readInt(stream, this.offset + (index * serializer.getSize()));
    }

    /**
     * Copies this {@link Stream} to {@code dstStream}.
     *
     * @param dstStream The destination stream.
     */
    @Override
    public final void copyTo(Stream dstStream) {
        // The cast truncates counts above Integer.MAX_VALUE.
        copyRangeTo(dstStream, 0, (int) this.count);
    }

    /**
     * Copies {@code numItems} bytes from this {@link Stream} at the current position to the {@code dstStream}.
     *
     * @param dstStream The destination stream.
     * @param startIndex The start index.
     * @param numItems The number of items to copy.
     */
    @Override
    public final void copyRangeTo(Stream dstStream, long startIndex, long numItems) {
        if (dstStream == null) throw new ArgumentNullException("dstStream");
        if (startIndex < 0) throw new ArgumentOutOfRangeException("offset", "offset is negative.");
        if (numItems < 0) throw new ArgumentOutOfRangeException("numItems", "count is negative.");
        if (startIndex + numItems > count) throw new ArgumentOutOfRangeException("numItems", "The sum of offset and numItems is greater than the buffer length.");
        // An empty range returns before any stream is touched.
        if (numItems == 0) return;
        long srcOffset = offset + (startIndex * 4);
        // When the source stream ends at or before the start of the range, nothing is
        // copied and the destination is only padded with the default value.
        if (stream.getLength() <= srcOffset) {
            this.serializer.ensureLength(dstStream, dstStream.getPosition() + (numItems * 4), true, true);
            return;
        }

        if (stream.getPosition() != srcOffset) {
            stream.setPosition(srcOffset);
        }
        // The length is the byte size of the requested range, capped at the bytes available in
        // the stream.
        long length = Math.min(stream.getLength() - srcOffset, numItems * 4);
        IntSerializer.copyBytes(stream, dstStream, length);
        long remainingCount = (numItems * 4) - length;
        if (remainingCount > 0) {
            this.serializer.ensureLength(dstStream, dstStream.getPosition() + remainingCount, true, true);
        }
    }

    /**
     * Sets the int at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     * @param value The element at the specified index.
     */
    @Override
    public final void setIntAt(long index, int value) {
        checkIndex(index);
        serializer.writeInt(value, this.stream, this.offset + (index * serializer.getSize()));
    }

    /**
     * Reads bytes from the source stream and writes them into this list's stream.
     *
     * @param srcStream The source stream.
     * @param startIndex The start index.
     * @param numItems The number of items to read.
     * @return The number of bytes copied. It can't be less than zero.
     */
    @Override
    public final int readRangeFrom(Stream srcStream, long startIndex, long numItems) {
        if (srcStream == null) throw new ArgumentNullException("srcStream");
        if (startIndex < 0) throw new ArgumentOutOfRangeException(OFFSET_NAME, "offset is negative.");
        if (numItems < 0) throw new ArgumentOutOfRangeException(NUM_ITEMS_NAME, "count is negative.");
        if (startIndex + numItems > count) throw new ArgumentOutOfRangeException(NUM_ITEMS_NAME, "The sum of offset and numItems is greater than the buffer length.");
        if (numItems == 0) return 0;
        // canSetLength is true and forceFill false, so a stream shorter than the start of the range
        // is extended, either zeroed or default-filled, and then positioned there.
        this.serializer.ensureLength(this.stream, this.offset + (startIndex * serializer.getSize()), true, false);
        // The return value is a byte count, and it stops early when the source runs out.
        int actualCount = IntSerializer.copyBytes(srcStream, stream, numItems * serializer.getSize());
        return actualCount;
    }

    private void checkIndex(long index) {
        if (index < 0)
            throw new ArgumentOutOfRangeException("index",
                "specified index is less than the lower bound of this collection.");

        if (index >= this.count)
            throw new ArgumentOutOfRangeException("index",
                "specified index is greater than the higher bound of this collection.");
    }

    /**
     * Gets the stream.
     *
     * @return The stream.
     */
    public Stream getStream() {
        return this.stream;
    }

    /**
     * Gets a Float or Integer at the specified array index without casting and boxing operation.
     *
     * @param index The zero-based index of the element to get or set.
     *
     * @return The element at the specified index.
     */
    @Override
    public Object getItemObject(long index) {
        return getItemAt(index);
    }


    /**
     * Gets a Float or Integer at the specified array index without casting and boxing operation.
     *
     * @param index The zero-based index of the element to get or set.
     *
     * @return The element at the specified index.
     */
    @Override
    public Object getItemObjectAt(int index) {
        return getItem(index);
    }

    /**
     * The int serializer.
     */
    private static class IntSerializer {
        private final int size;
        private final byte[] buffer;
        private final int defaultValue;

        /**
         * Initializes a new instance of the {@link IntSerializer} class.
         *
         * @param defaultValue The default value.
         */
        public IntSerializer(int defaultValue) {
            this.size = 4;
            this.buffer = new byte[this.size];
            this.defaultValue = defaultValue;
        }

        /**
         * Gets the size.
         *
         * @return The int size.
         */
        public final int getSize() {
            return this.size;
        }

        /**
         * Writes the int value into the stream.
         *
         * @param value The value.
         * @param stream The stream.
         * @param offset The offset.
         */
        public final void writeInt(int value, Stream stream, long offset) {
            synchronized (this.buffer) {
                IntCodec.INSTANCE.writeInt(value, this.buffer, 0);
                if (TypeHelper.isInstanceOf(stream, SynchronizedStream.class)) {
                    // get sync object
                    Object obj = ((SynchronizedStream) stream).getSyncRoot();
                    synchronized (obj) {
                        writeBytes(stream, offset);
                    }
                } else {
                    writeBytes(stream, offset);
                }
            }
        }

        /**
         * Reads the int value from the stream.
         *
         * @param stream The stream.
         * @param offset The offset.
         * @return The int value.
         */
        public final int readInt(Stream stream, long offset) {
            // When the offset is beyond the stream end, the default value is returned without
            // taking any locks.
            if(stream.getLength() < offset) return defaultValue;
            synchronized (this.buffer) {

                boolean res = false;
                if (TypeHelper.isInstanceOf(stream, SynchronizedStream.class)) {
                    Object obj = ( (SynchronizedStream) stream).getSyncRoot();
                    synchronized (obj) {
                        res = readBytes(stream, offset);
                    }
                } else {
                    res = readBytes(stream, offset);
                }

                if (!res) return this.defaultValue;

                // Read value from buffer.
                return IntCodec.INSTANCE.readInt(this.buffer, 0);
            }
        }

        /**
         * Writes past the end first grow the stream, filling the gap with the default value, then
         * position at offset.
         */
        private void writeBytes(Stream stream, long offset) {
            ensureLength(stream, offset, true, true);
            stream.write(this.buffer, 0, this.size);
        }

        private boolean readBytes(Stream stream, long offset) {
            if (stream.getPosition() != offset)
                stream.setPosition(offset);

            return stream.read(this.buffer, 0, this.size) == this.size;
        }

        /**
         * Copies the segment from source stream to destination.
         *
         * @param srcStream The source stream.
         * @param srcOffset The source offset.
         * @param dstStream The destination stream.
         * @param numBytes The number of bytes to write.
         */
        public final void copyStreamSegment(Stream srcStream, long srcOffset, Stream dstStream, long numBytes) {
            // The source stream is extended up to srcOffset without forced filling before the copy
            // runs under its lock.
            runLocked(srcStream, srcOffset, new Action() {
                @Override
                public void invoke() {
                    long dstOffset = dstStream.getPosition();
                    long availSrcCount = srcStream.getLength() - srcOffset;
                    if (availSrcCount <= 0) {
                        ensureLength(dstStream, dstOffset + numBytes, true, true);
                        return;
                    }
                    srcStream.setPosition(srcOffset);
                    // The copy is capped at numBytes; any shortfall in the source is padded in the
                    // destination with default values.
                    availSrcCount = Math.min(availSrcCount, numBytes);
                    long copiedCount = copyBytes(srcStream, dstStream, availSrcCount);
                    long remainingCount = numBytes - copiedCount;
                    if (remainingCount > 0) {
                        ensureLength(dstStream, dstOffset + numBytes, true, true);
                    }
                }
            }, false);
        }

        /**
         * Copies the specified count of bytes from source stream to destination.
         *
         * @param srcStream The source stream.
         * @param dstStream The destination stream.
         * @param count The number of bytes to write.
         */
        public static int copyBytes(Stream srcStream, Stream dstStream, long count) {
            // Data moves in chunks of at most 8192 bytes, and the buffer is smaller when count is
            // smaller.
            final int bufferLen = 0x2000;
            int byteCount = 0;
            byte[] buffer = new byte[(int)MathUtils.min(count, bufferLen)];
            while (count > 0) {
                int currentBufferSize = (int)MathUtils.min(count, bufferLen);
                int sizeToRead = srcStream.read(buffer, 0, currentBufferSize);
                if (sizeToRead > 0) {
                    dstStream.write(buffer, 0, sizeToRead);
                }
                else {
                    // A read of zero or fewer bytes means the source is exhausted, so the loop
                    // stops and returns a partial byte count.
                    break;
                }
                byteCount += sizeToRead;
                count -= sizeToRead;

            }

            return byteCount;
        }

        /**
         * Runs routine thread-safe.
         *
         * @param stream The stream.
         * @param offset The offset.
         * @param action The action.
         * @param canSetLength Flag indicates whether it is possible to change stream's length.
         */
        private void runLocked(Stream stream, long offset, Action action, boolean canSetLength) {
            // The sync root is held across both the length check and the action, so no other user
            // can move the stream between them.
            if (stream instanceof SynchronizedStream) {
                // in case of synchronized stream
                // lock stream with object returned for this stream
                Object streamSync = ((SynchronizedStream) stream).getSyncRoot();
                synchronized (streamSync) {
                    ensureLength(stream, offset, canSetLength, false);
                    action.invoke();
                }
            } else {
                ensureLength(stream, offset, canSetLength, false);
                action.invoke();
            }
        }

        /**
         * Ensure correct length of source stream.
         *
         * @param stream The stream.
         * @param length The length.
         * @param canSetLength if set to <c>true</c> [can set length].
         * @param forceFill Ensure specified number of items by filling the stream with default values.
         */
        private void ensureLength(Stream stream, long length, boolean canSetLength, boolean forceFill) {
            long currentLength = stream.getLength();
            if (currentLength < length) {
                if (!canSetLength) return;
                // With a zero default and no forced fill, setLength alone suffices, because the
                // new bytes are taken to read as zero.
                if (this.defaultValue == 0 && !forceFill) {
                    stream.setLength(length);
                    if (stream.getPosition() != length) {
                        stream.setPosition(length);
                    }
                } else {
                    stream.setLength(length);
                    stream.setPosition(currentLength);
                    long remaining = length - currentLength;
                    int bufLen = (int)Math.max(4, Math.min(8192, remaining));
                    byte[] defBuf = new byte[bufLen];
                    IntCodec.INSTANCE.writeInt(this.defaultValue, defBuf, 0);
                    // replicate the default value across the whole buffer
                    for (int i = 4; i < defBuf.length; ) {
                        int bytesToCopy = Math.min(i, defBuf.length - i);
                        System.arraycopy(defBuf, 0, defBuf, i, bytesToCopy);
                        i += bytesToCopy;
                    }

                    while (remaining > 0) {
                        stream.write(defBuf, 0, (int)Math.min(defBuf.length, remaining));
                        remaining -= defBuf.length;
                    }
                }
            }

            // Every path leaves the stream positioned at length, which is what writeBytes relies
            // on before writing.
            if (stream.getPosition() != length) {
                stream.setPosition(length);
            }
        }
    }
}
