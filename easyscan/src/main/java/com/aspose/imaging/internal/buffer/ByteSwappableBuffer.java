package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.buffermodes.BufferMode;
import com.aspose.imaging.internal.bufferutils.BufferHelper;
import com.aspose.imaging.internal.common.LinkKey;
import com.aspose.imaging.internal.containers.ByteArrayBuffer;
import com.aspose.imaging.internal.containers.DataBuffer;
import com.aspose.imaging.internal.enumerators.ByteRegionChunkEnumerable;
import com.aspose.imaging.internal.enumerators.ByteRegionEnumerable;
import com.aspose.imaging.internal.enumerators.EmptyEnumerable;
import com.aspose.imaging.internal.mapped.ByteMappedBuffer;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.typeutils.TypeHelper;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.io.Stream;

/**
 * The memory buffer with the ability to swap data to disk.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ByteSwappableBuffer extends SwappableBuffer<Byte> implements ByteStorage {
    /**
     * Initializes a new instance of the {@link ByteSwappableBuffer} class.
     *
     * @param key           The key.
     * @param manager       The manager.
     * @param count         The count.
     * @param allowFallback If set to <c>true</c> [allow fallback].
     * @param fill          The fill of new elements.
     * @param mode          Type of buffer.
     */
    public ByteSwappableBuffer(LinkKey key, MemoryManager manager, long count, boolean allowFallback, Byte fill, BufferMode mode) {
        super(byte.class, key, manager, count, allowFallback, fill, mode);
    }

    /**
     * Initializes a new instance of the {@link ByteSwappableBuffer} class.
     *
     * @param key           The key.
     * @param manager       The manager.
     * @param region        The region.
     * @param allowFallback If set to <c>true</c> [allow fallback].
     * @param fill          The fill of new elements.
     * @param mode          Type of buffer.
     */
    public ByteSwappableBuffer(LinkKey key, MemoryManager manager, Rectangle region, boolean allowFallback, Byte fill, BufferMode mode) {
        super(byte.class, key, manager, region, allowFallback, fill, mode);
    }

    /**
     * Copies data between containers
     *
     * @param sourceBuffer      The source buffer.
     * @param destinationBuffer The destination buffer.
     * @param count             The count.
     */
    public static void copy(
            ByteStorage sourceBuffer,
            ByteSwappableBuffer destinationBuffer,
            long count) {
        // Both buffers are copied from their start.
        copy(sourceBuffer, 0, destinationBuffer, 0, count);
    }

    /**
     * Gets or sets value at specified index.
     *
     * @param index The index in buffer.
     * @return Value at specified index.
     */
    @Override
    public byte getByte(int index) {
        return this.getByteStorage().getByte(index);
    }

    @Override
    public void setByte(int index, byte value) {
        this.getByteStorage().setByte(index, value);
    }

    @Override
    public final byte getByte(long index) {
        return this.getByteStorage().getByte(index);
    }

    @Override
    public final void setByte(long index, byte value) {
        this.getByteStorage().setByte(index, value);
    }

    public ByteStorage getByteStorage() {
        return (ByteStorage) super.getInner();
    }

    @Override
    public IGenericEnumerable<BufferSegment<Byte>> enumerateRegion(Rectangle region, boolean returnFreeChunk) {
        Rectangle bounds = this.getRegion();

        if (bounds.isEmpty()) {
            throw new NotSupportedException("Current buffer does not support operations with rectangular areas.");
        }

        // The region is cloned because intersect changes it in place, so the caller's rectangle
        // stays unchanged.
        final Rectangle regionClone = region.Clone();

        if (!regionClone.intersectsWith(bounds)) {
            return new EmptyEnumerable<>();
        }

        regionClone.intersect(bounds);

        if (Rectangle.op_Equality(regionClone, bounds)) {
            return this.enumerate(true);
        }

        // Row-major offset of the clipped region's top-left element within the bounds, computed
        // the same way as in the base class.
        int startIndex = (regionClone.getTop() - bounds.getTop()) * bounds.getWidth() + regionClone.getLeft() - bounds.getLeft();
        long count = (long) ((regionClone.getBottom() - bounds.getTop()) * bounds.getWidth() + regionClone.getRight() - bounds.getRight()) - startIndex;
        IGenericEnumerable<BufferSegment<Byte>> bufferSegmentEnumerator = this.enumerate(startIndex, count, true, false);

        if (returnFreeChunk) {
            // This byte variant uses the byte-specific region enumerables instead of the generic
            // ones.
            return new ByteRegionChunkEnumerable(regionClone, bounds, bufferSegmentEnumerator.iterator(), this.getProxy());
        }

        return new ByteRegionEnumerable(regionClone, bounds, bufferSegmentEnumerator.iterator());
    }

    /**
     * Copies data between containers
     *
     * @param sourceBuffer      The source buffer.
     * @param sourceIndex       Index of the source.
     * @param destinationBuffer The destination buffer.
     * @param destinationIndex  Index of the destination.
     * @param count             The count.
     */
    public static void copy(
            ByteStorage sourceBuffer,
            long sourceIndex,
            ByteStorage destinationBuffer,
            long destinationIndex,
            long count) {
        if (sourceBuffer == null) {
            throw new ArgumentNullException("sourceBuffer");
        }

        if (destinationBuffer == null) {
            throw new ArgumentNullException("destinationBuffer");
        }

        if (TypeHelper.isInstanceOf(sourceBuffer, ByteSwappableBuffer.class)) {
            // Swappable wrappers are replaced by their inner storage so the type checks below see
            // the concrete container.
            sourceBuffer = ((ByteSwappableBuffer) sourceBuffer).getByteStorage();
        }

        if (TypeHelper.isInstanceOf(destinationBuffer, ByteSwappableBuffer.class)) {
            destinationBuffer = ((ByteSwappableBuffer) destinationBuffer).getByteStorage();
        }

        if (TypeHelper.isInstanceOf(sourceBuffer, ByteArrayBuffer.class) && TypeHelper.isInstanceOf(destinationBuffer, ByteArrayBuffer.class)) {
            // Two plain arrays are copied with arraycopy; the indexes and count are narrowed to
            // int, so this path only handles ranges below 2^31.
            System.arraycopy(sourceBuffer.getArray(),
                    (int) sourceIndex,
                    destinationBuffer.getArray(),
                    (int) destinationIndex,
                    (int) count);
            return;
        }
        // A mapped buffer on either side performs the copy itself; the source is checked first, so
        // mapped-to-mapped goes through copyTo.
        if (TypeHelper.isInstanceOf(sourceBuffer, ByteMappedBuffer.class)) {
            ((ByteMappedBuffer) sourceBuffer).copyTo(sourceIndex, destinationBuffer, destinationIndex, count);
        } else if (TypeHelper.isInstanceOf(destinationBuffer, ByteMappedBuffer.class)) {
            ((ByteMappedBuffer) destinationBuffer).copyFrom(destinationIndex, sourceBuffer, sourceIndex, count);
        } else {
            // The element-by-element fallback checks both ranges first, so it fails before
            // anything is written.
            BufferHelper.checkRange(sourceBuffer, sourceIndex, count);
            BufferHelper.checkRange(destinationBuffer, destinationIndex, count);
            while (count-- > 0) {
                destinationBuffer.setByte(destinationIndex++, sourceBuffer.getByte(sourceIndex++));
            }
        }
    }

    /**
     * Copies data between containers
     *
     * @param sourceBuffer      The source buffer.
     * @param sourceIndex       Index of the source.
     * @param destinationBuffer The destination buffer.
     * @param destinationIndex  Index of the destination.
     * @param count             The count.
     */
    public static void copy(
            byte[] sourceBuffer,
            long sourceIndex,
            ByteStorage destinationBuffer,
            long destinationIndex,
            long count) {
        // A null array stays null so that the null checks in the main copy overload still report
        // the argument name.
        copy(sourceBuffer == null ? null : new ByteArrayBuffer(sourceBuffer),
                sourceIndex,
                destinationBuffer,
                destinationIndex,
                count);
    }

    /**
     * Copies data between containers
     *
     * @param sourceBuffer      The source buffer.
     * @param sourceIndex       Index of the source.
     * @param destinationBuffer The destination buffer.
     * @param destinationIndex  Index of the destination.
     * @param count             The count.
     */
    public static void copy(
            ByteStorage sourceBuffer,
            long sourceIndex,
            byte[] destinationBuffer,
            long destinationIndex,
            long count) {
        copy(sourceBuffer,
                sourceIndex,
                destinationBuffer == null ? null : new ByteArrayBuffer(destinationBuffer),
                destinationIndex,
                count);
    }

    /**
     * Writes the buffer to specified stream.
     */
    @Override
    public final void writeTo(Stream stream) {
        // The size is the allocated capacity, which can be larger than the element count after
        // rounding.
        this.writeTo(stream, 0, this.getSizeLong());
    }

    /**
     * Writes the buffer to specified stream.
     *
     * @param stream Stream to write.
     * @param offset The offset in the buffer.
     * @param count  The number of bytes.
     */
    @Override
    public final void writeTo(Stream stream, long offset, long count) {
        this.getByteStorage().writeTo(stream, offset, count);
    }

    /**
     * Reads data from stream and fills the buffer
     *
     * @param stream Stream to read
     * @param offset The offset in the buffer.
     * @param count  The number of bytes.
     * @return Total number of readed bytes.
     */
    @Override
    public final int readFrom(Stream stream, long offset, long count) {
        return this.getByteStorage().readFrom(stream, offset, count);
    }

    /**
     * Resizes the buffer to the specified size.
     *
     * @param newValue New size of buffer.
     */
    public void resize(long newValue) {
        // Nothing is done if the size already matches. Only array-backed and mapped storage can be
        // resized; any other storage type is silently left unchanged.
        if (newValue == this.getSizeLong()) {
            return;
        }

        ByteStorage storage = this.getByteStorage();

        if (storage instanceof ByteArrayBuffer) {
            ((ByteArrayBuffer) storage).resize(newValue);
        } else if (storage instanceof ByteMappedBuffer) {
            ((ByteMappedBuffer) storage).resize(newValue);
        }
    }

    @Override
    public DataBuffer getInner() {
        // Overridden so the inner buffer is returned as a raw DataBuffer typed through the float
        // or byte storage view.
        return this.getByteStorage();
    }
}
