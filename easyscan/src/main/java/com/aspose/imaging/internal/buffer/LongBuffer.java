/*
 * Long specialisation of SwappableBuffer that forwards element access and stream reads and writes
 * to the inner long collection from getChunkSize. enumerateRegion turns a rectangle into one
 * contiguous span of the row-major region and wraps the resulting segment iterator, with or
 * without the memory manager depending on checkBounds. The static copy helpers strip LongBuffer
 * wrappers, then use System.arraycopy for two array-backed sides, delegate to a paged buffer on
 * either side, or fall back to a checked per-element loop.
 */
package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.checks.RangeGuard;
import com.aspose.imaging.internal.common.LinkKey;
import com.aspose.imaging.internal.enumerators.EmptyEnumerable;
import com.aspose.imaging.internal.enumerators.LongProxiedRegionEnumerable;
import com.aspose.imaging.internal.enumerators.LongRegionEnumerable;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.paged.LongPagedBuffer;
import com.aspose.imaging.internal.providers.BufferProvider;
import com.aspose.imaging.internal.storage.ElementBuffer;
import com.aspose.imaging.internal.storage.LongArrayBuffer;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.io.Stream;

public class LongBuffer extends SwappableBuffer<Long> implements LongCollection {

    public LongBuffer(LinkKey memoryList, MemoryManager bufferProxy, long size, boolean onlyMemory, Long value, BufferProvider bufferProvider) {
        super(long.class, memoryList, bufferProxy, size, onlyMemory, value, bufferProvider);
    }

    public LongBuffer(LinkKey memoryList, MemoryManager bufferProxy, Rectangle rectangle, boolean onlyMemory, Long value, BufferProvider bufferProvider) {
        super(long.class, memoryList, bufferProxy, rectangle, onlyMemory, value, bufferProvider);
    }

    @Override
    public long getElement(int position) {
        return getChunkSize().getElement(position);
    }

    @Override
    public void setElement(int position, long value) {
        getChunkSize().setElement(position, value);
    }

    @Override
    public long getElementAt(long position) {
        return getChunkSize().getElementAt(position);
    }

    @Override
    public void setElementAt(long position, long value) {
        getChunkSize().setElementAt(position, value);
    }

    /**
     * Reads the inner storage through super.getInner so that the getInner override below, which
     * calls this method, does not recurse.
     */
    public LongCollection getChunkSize() {
        return (LongCollection) super.getInner();
    }

    @Override
    public final IGenericEnumerable<BufferSegment<Long>> enumerateRegion(Rectangle rectangle, boolean checkBounds) {
        Rectangle currentRegion = getRegion();
        // Rectangle addressing needs a non-empty region; an empty one is refused outright.
        if (currentRegion.isEmpty()) {
            throw new NotSupportedException("Current buffer does not support operations with rectangular areas.");
        }

        // A rectangle that misses the region entirely yields an empty enumeration instead of an
        // error.
        if (!rectangle.intersectsWith(currentRegion)) {
            return new EmptyEnumerable<BufferSegment<Long>>();
        }

        // The rectangle is cloned before the in-place intersect so that the caller's rectangle
        // keeps its bounds.
        rectangle = rectangle.Clone();
        rectangle.intersect(currentRegion);

        // When the clipped rectangle equals the region, the whole buffer is enumerated.
        if (Rectangle.op_Equality(rectangle, currentRegion)) {
            return enumerateAll(true);
        }

        // The offset is that of the rectangle's top-left cell, and the count runs to just past its
        // bottom-right cell. Example: with a region at left 4, top 2, width 8 and a rectangle with
        // left 5, top 3, right 7, bottom 5, the offset is 8*1+1 = 9 and the count is 8*3+7-12-9 =
        // 10, covering offsets 9 to 18, including the cells between the rows that lie outside the
        // rectangle.
        final int bufferSize = currentRegion.getWidth() * (rectangle.getTop() - currentRegion.getTop()) + rectangle.getLeft() - currentRegion.getLeft();
        final long count = (long) (currentRegion.getWidth() * (rectangle.getBottom() - currentRegion.getTop()) + rectangle.getRight() - currentRegion.getRight()) - bufferSize;

        IGenericEnumerable<BufferSegment<Long>> enumerate = enumerate(bufferSize, count, true, false);

        // The region and clipped rectangle are handed to the wrapper along with the segment
        // iterator; the bounds-checking variant also gets the MemoryManager.
        if (checkBounds) {
            return new LongProxiedRegionEnumerable(rectangle, currentRegion, enumerate.iterator(), getProxy());
        }

        return new LongRegionEnumerable(rectangle, currentRegion, enumerate.iterator());
    }

    @Override
    public final void writeTo(Stream stream) {
        // Writes the whole buffer, from position 0 to the capacity, to the stream.
        writeRange(stream, 0, getCapacityLong());
    }

    @Override
    public final void writeRange(Stream stream, long position, long size) {
        getChunkSize().writeRange(stream, position, size);
    }

    @Override
    public final int readRange(Stream stream, long position, long size) {
        return getChunkSize().readRange(stream, position, size);
    }

    public static void copy(LongCollection sourceBuffer, long sourceOffset, LongCollection destinationBuffer, long destinationOffset, long count) {
        if (sourceBuffer == null) {
            throw new ArgumentNullException("sourceBuffer");
        }
        if (destinationBuffer == null) {
            throw new ArgumentNullException("destinationBuffer");
        }

        // Unwrapping here lets the array and paged tests below match the storage that a LongBuffer
        // wraps.
        if (TypeHelper.isType(sourceBuffer, LongBuffer.class)) {
            sourceBuffer = ((LongBuffer)sourceBuffer).getChunkSize();
        }
        if (TypeHelper.isType(destinationBuffer, LongBuffer.class)) {
            destinationBuffer = ((LongBuffer)destinationBuffer).getChunkSize();
        }

        // The fast path applies only when both sides are array-backed; offsets and count are
        // narrowed to int for System.arraycopy.
        if (TypeHelper.isType(sourceBuffer, LongArrayBuffer.class) && TypeHelper.isType(destinationBuffer, LongArrayBuffer.class)) {
            System.arraycopy(sourceBuffer.getArray(), (int) sourceOffset, destinationBuffer.getArray(), (int) destinationOffset, (int) count);
        }
        else if (TypeHelper.isType(sourceBuffer, LongPagedBuffer.class)) {
            ((LongPagedBuffer) sourceBuffer).copyTo(sourceOffset, destinationBuffer, destinationOffset, count);
        }
        else if (TypeHelper.isType(destinationBuffer, LongPagedBuffer.class)) {
            ((LongPagedBuffer) destinationBuffer).copyFrom(destinationOffset, sourceBuffer, sourceOffset, count);
        }
        else {
            // Both ranges are validated before any element moves, so a range error leaves the
            // destination untouched.
            RangeGuard.checkRange(sourceBuffer, sourceOffset, count);
            RangeGuard.checkRange(destinationBuffer, destinationOffset, count);
            while (count-- > 0) {
                destinationBuffer.setElementAt(destinationOffset++, sourceBuffer.getElementAt(sourceOffset++));
            }
        }
    }

    public static void copyFromArray(long[] sourceBuffer, long sourceOffset, LongCollection destinationBuffer, long destinationOffset, long count) {
        // A null array is passed on as null, and copy then throws ArgumentNullException.
        copy((sourceBuffer != null? new LongArrayBuffer(sourceBuffer) : null), sourceOffset, destinationBuffer, destinationOffset, count);
    }

    public static void copyToArray(LongCollection sourceBuffer, long sourceOffset, long[] destinationBuffer, long destinationOffset, long count) {
        copy(sourceBuffer, sourceOffset, (destinationBuffer != null? new LongArrayBuffer(destinationBuffer) : null), destinationOffset, count);
    }

    @Override
    public ElementBuffer getInner() {
        return getChunkSize();
    }
}
