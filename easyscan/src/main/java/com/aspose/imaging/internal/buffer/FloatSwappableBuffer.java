package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.buffermodes.BufferMode;
import com.aspose.imaging.internal.bufferutils.BufferHelper;
import com.aspose.imaging.internal.common.LinkKey;
import com.aspose.imaging.internal.containers.DataBuffer;
import com.aspose.imaging.internal.containers.IntArrayBuffer;
import com.aspose.imaging.internal.enumerators.EmptyEnumerable;
import com.aspose.imaging.internal.enumerators.FloatRegionChunkEnumerable;
import com.aspose.imaging.internal.enumerators.FloatRegionEnumerable;
import com.aspose.imaging.internal.mapped.FloatMappedBuffer;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.typeutils.TypeHelper;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;

/**
 * The buffer with the ability to swap data to disk.
 */
@SuppressWarnings({"rawtypes"})
public class FloatSwappableBuffer extends SwappableBuffer<Float> implements FloatStorage {
    /**
     * Initializes a new instance of the {@link FloatSwappableBuffer} class.
     *
     * @param key           The key.
     * @param manager       The manager.
     * @param count         The count.
     * @param allowFallback If set to <c>true</c> [allow fallback].
     * @param fill          The fill of new elements.
     * @param mode          Type of buffer.
     */
    public FloatSwappableBuffer(LinkKey key, MemoryManager manager, long count, boolean allowFallback, Float fill, BufferMode mode) {
        super(float.class, key, manager, count, allowFallback, fill, mode);
    }

    /**
     * Initializes a new instance of the {@link FloatSwappableBuffer} class.
     *
     * @param key           The key.
     * @param manager       The manager.
     * @param region        The region.
     * @param allowFallback If set to <c>true</c> [allow fallback].
     * @param fill          The fill of new elements.
     * @param mode          Type of buffer.
     */
    public FloatSwappableBuffer(LinkKey key, MemoryManager manager, Rectangle region, boolean allowFallback, Float fill, BufferMode mode) {
        super(float.class, key, manager, region, allowFallback, fill, mode);
    }


    @Override
    public float getFloat(int index) {
        // All float accessors delegate to the inner storage, so they fail the same way as the base
        // accessors when it is not allocated.
        return this.getFloatStorage().getFloat(index);
    }

    @Override
    public void setFloat(int index, float value) {
        this.getFloatStorage().setFloat(index, value);
    }

    @Override
    public float getFloat(long index) {
        return this.getFloatStorage().getFloat(index);
    }

    /**
     * @param index The index in buffer.
     * @param value Value to set.
     */
    @Override
    public void setFloat(long index, float value) {
        this.getFloatStorage().setFloat(index, value);
    }


    public FloatStorage getFloatStorage() {
        return (FloatStorage) super.getInner();
    }


    @Override
    public final IGenericEnumerable<BufferSegment<Float>> enumerateRegion(Rectangle region, boolean returnChunk) {
        Rectangle bounds = this.getRegion();

        if (bounds.isEmpty()) {
            throw new NotSupportedException("Current buffer does not support operations with rectangular areas.");
        }

        // Cloned because intersect below modifies the rectangle in place.
        final Rectangle regionClone = region.Clone();

        if (!regionClone.intersectsWith(bounds)) {
            return new EmptyEnumerable<>();
        }

        regionClone.intersect(bounds);

        if (Rectangle.op_Equality(regionClone, bounds)) {
            return this.enumerate(true);
        }

        // Row-major start offset of the clipped region relative to the bounds origin.
        int startIndex = (regionClone.getTop() - bounds.getTop()) * bounds.getWidth() + regionClone.getLeft() - bounds.getLeft();
        // The element count is derived from the bottom row and the right-edge difference minus the
        // start index, the same arithmetic as in the base class.
        long count = (long) ((regionClone.getBottom() - bounds.getTop()) * bounds.getWidth() + regionClone.getRight() - bounds.getRight()) - startIndex;
        IGenericEnumerable<BufferSegment<Float>> bufferSegments = this.enumerate(startIndex, count, true, false);

        if (returnChunk) {
            // The float variant uses float-specific region enumerables instead of the generic
            // ones.
            return new FloatRegionChunkEnumerable(regionClone, bounds, bufferSegments.iterator(), this.getProxy());
        }

        return new FloatRegionEnumerable(regionClone, bounds, bufferSegments.iterator());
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
    public static void copy(FloatStorage sourceBuffer, int sourceIndex, FloatStorage destinationBuffer, int destinationIndex, int count) {
        if (sourceBuffer == null) {
            throw new ArgumentNullException("sourceBuffer");
        }
        if (destinationBuffer == null) {
            throw new ArgumentNullException("destinationBuffer");
        }
        if (TypeHelper.isInstanceOf(sourceBuffer, FloatSwappableBuffer.class)) {
            // Swappable wrappers are replaced by their inner storage so the checks below see the
            // concrete container.
            sourceBuffer = ((FloatSwappableBuffer) sourceBuffer).getFloatStorage();
        }
        if (TypeHelper.isInstanceOf(destinationBuffer, FloatSwappableBuffer.class)) {
            destinationBuffer = ((FloatSwappableBuffer) destinationBuffer).getFloatStorage();
        }
        // The fast path uses arraycopy only when both sides are IntArrayBuffer instances; any
        // other pair goes through the mapped or element-by-element paths.
        if (TypeHelper.isInstanceOf(sourceBuffer, IntArrayBuffer.class) && TypeHelper.isInstanceOf(destinationBuffer, IntArrayBuffer.class)) {
            System.arraycopy(sourceBuffer.getArray(), sourceIndex, destinationBuffer.getArray(), destinationIndex, count);
            return;
        }
        // If either side is mapped, that buffer performs the copy; the source side is checked
        // first.
        if (TypeHelper.isInstanceOf(sourceBuffer, FloatMappedBuffer.class)) {
            ((FloatMappedBuffer) sourceBuffer).copyTo(sourceIndex, destinationBuffer, destinationIndex, count);
        } else if (TypeHelper.isInstanceOf(destinationBuffer, FloatMappedBuffer.class)) {
            ((FloatMappedBuffer) destinationBuffer).copyFrom(destinationIndex, sourceBuffer, sourceIndex, count);
        } else {
            // Both ranges are validated before the loop so that no partial copy happens on a bad
            // range.
            BufferHelper.checkRange(sourceBuffer, sourceIndex, count);
            BufferHelper.checkRange(destinationBuffer, destinationIndex, count);

            while (count-- > 0) {
                destinationBuffer.setFloat(destinationIndex++, sourceBuffer.getFloat(sourceIndex++));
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
    public static void copy(int[] sourceBuffer, int sourceIndex, FloatStorage destinationBuffer, int destinationIndex, int count) {
        // An int array source is wrapped as an IntArrayBuffer; null stays null so the main
        // overload reports the argument.
        copy(sourceBuffer == null ? null : new IntArrayBuffer(sourceBuffer), sourceIndex, destinationBuffer, destinationIndex, count);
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
    public static void copy(FloatStorage sourceBuffer, int sourceIndex, int[] destinationBuffer, int destinationIndex, int count) {
        // An int array destination is wrapped as an IntArrayBuffer; null stays null so the main
        // overload reports the argument.
        copy(sourceBuffer, sourceIndex, destinationBuffer == null ? null : new IntArrayBuffer(destinationBuffer), destinationIndex, count);
    }

    @Override
    public DataBuffer getInner() {
        return this.getFloatStorage();
    }
}
