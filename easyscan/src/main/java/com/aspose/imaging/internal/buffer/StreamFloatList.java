package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.memory.InMemoryStream;
import com.aspose.imaging.internal.pixelloaders.FloatCodec;
import com.aspose.imaging.internal.storage.BufferStorage;
import com.aspose.imaging.internal.streams.SynchronizedStream;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.Stream;

/**
 * Stream Float List.
 */
public class StreamFloatList implements FloatStorage, IDisposable {
    /**
     * Elements are stored back to back from offset, four bytes each, so element i lives at offset
     * + i * 4; for example index 3 with offset 100 is read from bytes 112 to 115.
     */
    private final Stream stream;
    private final FloatSerializer serializer;
    private final long offset;
    private long count;

    /**
     * Initializes a new instance of the {@link StreamFloatList} class.
     *
     * @param count  The count.
     * @param stream The stream.
     * @param offset The offset.
     */
    public StreamFloatList(long count, Stream stream, long offset) {
        // The shared constructor runs first, so stream, serializer and offset are set before count
        // is checked; a negative count still throws after that setup.
        this(stream, offset);
        if (count < 0)
            throw new ArgumentOutOfRangeException("count", "count value must be positive");

        this.count = count;
    }

    /**
     * Initializes a new instance of the {@link StreamFloatList} class.
     *
     * @param collection The collection.
     * @param offset     The offset.
     * @param count      The count.
     * @param dstStream  The destination stream.
     * @param dstOffset  The destination offset.
     */
    public StreamFloatList(FloatStorage collection, long offset, long count, Stream dstStream, long dstOffset) {
        // The destination stream and offset become this list's backing store, so the copied
        // elements are immediately readable through the new instance.
        this(dstStream, dstOffset);
        if (collection == null)
            throw new ArgumentNullException("collection", "source collection is null.");

        if (offset < 0)
            throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of specified collection.");

        if (count < 0)
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");

        // The field keeps the original count, because the loop below decrements the parameter to
        // zero.
        this.count = count;
        long writeOffset = dstOffset;
        // Source index i starts at the caller's offset while the write position starts at
        // dstOffset; for example offset 5, count 2 and dstOffset 0 copy source items 5 and 6 to
        // bytes 0 and 4 of the destination stream.
        for (long i = offset; count-- > 0; i++) {
            serializer.writeFloat(collection.getFloatAt(i), dstStream, writeOffset);
            writeOffset += serializer.getSize();
        }
    }

    /**
     * Prevents a default instance of the {@link StreamFloatList} class from being created.
     *
     * @param stream The stream.
     * @param offset The offset.
     */
    private StreamFloatList(Stream stream, long offset) {

        this.stream = stream;
        this.serializer = new FloatSerializer();
        this.offset = offset;
    }

    /**
     * Disposes this instance.
     */
    @Override
    public void dispose() {
        // Only an InMemoryStream is disposed here; any other stream is left open for whoever
        // passed it in.
        if (this.stream instanceof InMemoryStream) {
            this.stream.dispose();
        }
    }

    /**
     * Gets the number of elements contained.
     *
     * @return The count.
     */
    @Override
    public final int getCount() {
        // The cast truncates silently once count passes Integer.MAX_VALUE, so large lists should
        // use getLongCount.
        return (int) this.count;
    }

    /**
     * Gets the number of elements contained.
     *
     * @return The count.
     */
    @Override
    public final long getLongCount() {
        return this.count;
    }

    /**
     * Gets or sets the {@code Float} at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     * @return The element at the specified index.
     */
    public Float getItem(int index) {
        return getFloat(index);
    }

    /**
     * Gets or sets the {@code Float} at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     * @param value The element at the specified index.
     */
    @Override
    public void setItem(int index, Float value) {
        setFloat(index, value.floatValue());
    }

    /**
     * Gets or sets the {@code Float} at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     * @return The element at the specified index.
     */
    public Float getItemAt(long index) {
        return getFloatAt(index);
    }

    /**
     * Gets or sets the {@code Float} at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     * @param value The element at the specified index.
     */
    @Override
    public void setItemAt(long index, Float value) {
        setFloatAt(index, value.floatValue());
    }

    /**
     * Gets a value indicating whether the {@code FloatList} has a fixed size.
     *
     * @return true if the {@code FloatList} has a fixed size; otherwise, false.
     */
    @Override
    public boolean isFixedSize() {
        return false;
    }

    /**
     * Gets the internal floating point array.
     *
     * @param <ArrayType> The type of the array type.
     * @return If list is array based, returns the internal array.
     */
    @Override
    public <ArrayType> ArrayType getData() {
        // No backing array exists because values live in the stream, so this always returns null.
        return null;
    }

    /**
     * Gets the float storage.
     *
     * @return The float storage.
     */
    @Override
    public BufferStorage getStorage() {
        return null;
    }

    /**
     * Gets or sets the {@code Float} at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     * @return The element at the specified index.
     */
    @Override
    public final float getFloat(int index) {
        checkIndex(index);
        // The index is widened to long before multiplying, so large int indexes cannot overflow
        // the byte offset.
        return serializer.readFloat(stream, this.offset + ((long) index * serializer.getSize()));
    }

    /**
     * Sets the float at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     * @param value The element at the specified index.
     */
    @Override
    public final void setFloat(int index, float value) {
        checkIndex(index);
        serializer.writeFloat(value, this.stream, this.offset + ((long) index * serializer.getSize()));
    }

    /**
     * Gets or sets the {@code Float} at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     * @return The element at the specified index.
     */
    @Override
    public final float getFloatAt(long index) {
        checkIndex(index);
        return serializer.readFloat(stream, this.offset + (index * serializer.getSize()));
    }

    /**
     * Sets the float at the specified index of a list.
     *
     * @param index The zero-based index of the element to get or set.
     * @param value The element at the specified index.
     */
    @Override
    public final void setFloatAt(long index, float value) {
        checkIndex(index);
        serializer.writeFloat(value, this.stream, this.offset + (index * serializer.getSize()));
    }

    /**
     * Valid indexes run from 0 to count - 1; the stream length itself is never checked.
     */
    private void checkIndex(long index) {
        if (index < 0)
            throw new ArgumentOutOfRangeException("index",
                    "specified index is less than the lower bound of this collection.");

        if (index >= this.count)
            throw new ArgumentOutOfRangeException("index",
                    "specified index is greater than the higher bound of this collection.");
    }

    /**
     * Gets a Float or Integer at the specified array index without casting and boxing operation.
     *
     * @param index The zero-based index of the element to get or set.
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
     * @return The element at the specified index.
     */
    @Override
    public Object getItemObjectAt(int index) {
        return getItem(index);
    }

    /**
     * The Float serializer.
     */
    private static class FloatSerializer {
        /**
         * One four-byte buffer is shared by every read and write of the list, which is why both
         * paths lock on it.
         */
        private final int size;
        private final byte[] buffer;
        private final float defaultValue;

        /**
         * Initializes a new instance of the {@link FloatSerializer} class.
         */
        public FloatSerializer() {
            this.size = 4;
            this.buffer = new byte[this.size];
            this.defaultValue = 0;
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
         * Writes the float value into the stream.
         *
         * @param value  The value.
         * @param stream The stream.
         * @param offset The offset to write value.
         */
        public final void writeFloat(float value, Stream stream, long offset) {
            // The buffer lock guards the shared bytes, and the stream's sync root, when present,
            // keeps the seek and write together against other users of the same stream.
            synchronized (this.buffer) {
                FloatCodec.writeFloat(value, this.buffer, 0);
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
         * Reads the float value from the stream.
         *
         * @param stream The stream.
         * @param offset The offset.
         * @return The float value.
         */
        public final float readFloat(Stream stream, long offset) {
            synchronized (this.buffer) {
                boolean res = false;
                if (TypeHelper.isInstanceOf(stream, SynchronizedStream.class)) {
                    Object obj = ((SynchronizedStream) stream).getSyncRoot();
                    synchronized (obj) {
                        res = readBytes(stream, offset);
                    }
                } else {
                    res = readBytes(stream, offset);
                }

                // A short read, such as past the end of the stream, yields 0 instead of throwing.
                if (!res) return this.defaultValue;

                // Read value from buffer.
                return FloatCodec.readFloat(this.buffer, 0);
            }
        }

        private void writeBytes(Stream stream, long offset) {
            // The seek is skipped when the stream is already in place, so sequential access avoids
            // a redundant position change.
            if (stream.getPosition() != offset)
                stream.setPosition(offset);

            stream.write(this.buffer, 0, this.size);
        }

        private boolean readBytes(Stream stream, long offset) {
            if (stream.getPosition() != offset)
                stream.setPosition(offset);

            return stream.read(this.buffer, 0, this.size) == this.size;
        }
    }
}
