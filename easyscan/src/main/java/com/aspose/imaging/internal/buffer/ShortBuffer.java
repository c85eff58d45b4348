/*
 * Short specialisation of SwappableBuffer that forwards every element read and write to the inner
 * short collection from getChunkSize. enumerateRegion clips a rectangle to the buffer's row-major
 * region and enumerates the contiguous span from the clipped rectangle's first cell to its last,
 * wrapped in a region enumerable. The static copy helpers unwrap ShortBuffer instances and then
 * choose between a direct array copy, a paged-buffer copy, or a range-checked element loop.
 */
package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.arrays.ShortArrayBuffer;
import com.aspose.imaging.internal.checks.RangeGuard;
import com.aspose.imaging.internal.common.LinkKey;
import com.aspose.imaging.internal.enumerators.EmptyEnumerable;
import com.aspose.imaging.internal.enumerators.ShortProxiedRegionEnumerable;
import com.aspose.imaging.internal.enumerators.ShortRegionEnumerable;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.paged.ShortPagedBuffer;
import com.aspose.imaging.internal.providers.BufferProvider;
import com.aspose.imaging.internal.storage.ElementBuffer;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;

public class ShortBuffer extends SwappableBuffer<Short> implements ShortCollection {

    public ShortBuffer(LinkKey memoryList, MemoryManager bufferProxy, long size, boolean onlyMemory, Short value, BufferProvider bufferProvider) {
        super(short.class, memoryList, bufferProxy, size, onlyMemory, value, bufferProvider);
    }

    public ShortBuffer(LinkKey memoryList, MemoryManager bufferProxy, Rectangle rectangle, boolean onlyMemory, Short value, BufferProvider bufferProvider) {
        super(short.class, memoryList, bufferProxy, rectangle, onlyMemory, value, bufferProvider);
    }

    @Override
    public short getElement(int position) {
        return getChunkSize().getElement(position);
    }

    @Override
    public void setElement(int position, short value) {
        getChunkSize().setElement(position, value);
    }

    @Override
    public short getElementAt(long position) {
        return getChunkSize().getElementAt(position);
    }

    @Override
    public void setElementAt(long position, short value) {
        getChunkSize().setElementAt(position, value);
    }

    /**
     * Goes through super.getInner, not the getInner override below, because that override calls
     * back into this method.
     */
    public ShortCollection getChunkSize() {
        return (ShortCollection) super.getInner();
    }

    @Override
    public final IGenericEnumerable<BufferSegment<Short>> enumerateRegion(Rectangle rectangle, boolean checkBounds) {
        Rectangle currentRegion = getRegion();
        // Rectangle operations are refused when the buffer has an empty region.
        if (currentRegion.isEmpty()) {
            throw new NotSupportedException("Current buffer does not support operations with rectangular areas.");
        }

        // A rectangle lying wholly outside the region produces an empty enumeration.
        if (!rectangle.intersectsWith(currentRegion)) {
            return new EmptyEnumerable<BufferSegment<Short>>();
        }

        // The static intersect returns a new rectangle, so the caller's argument is left
        // unchanged.
        rectangle = Rectangle.intersect(rectangle, currentRegion);

        // A clipped rectangle equal to the region enumerates the whole buffer.
        if (Rectangle.op_Equality(rectangle, currentRegion)) {
            return enumerateAll(true);
        }

        // Offset of the first cell and length up to just past the last cell, in row-major order
        // from the region's corner. Example: with a 4-wide region at 0,0 and a rectangle with left
        // 1, top 1, right 3, bottom 2, the offset is 4*1+1 = 5 and the count is 4*2+3-4-5 = 2, so
        // only cells 5 and 6 are covered. A single-row rectangle spans no extra cells.
        final int bufferSize = currentRegion.getWidth() * (rectangle.getTop() - currentRegion.getTop()) + rectangle.getLeft() - currentRegion.getLeft();
        final long count = (long) (currentRegion.getWidth() * (rectangle.getBottom() - currentRegion.getTop()) + rectangle.getRight() - currentRegion.getRight()) - bufferSize;

        IGenericEnumerable<BufferSegment<Short>> enumerate = enumerate(bufferSize, count, true, false);

        // The bounds-checking wrapper is given the MemoryManager from getProxy in addition to both
        // rectangles and the iterator.
        if (checkBounds) {
            return new ShortProxiedRegionEnumerable(rectangle, currentRegion, enumerate.iterator(), getProxy());
        }

        return new ShortRegionEnumerable(rectangle, currentRegion, enumerate.iterator());
    }

    public static void copy(ShortCollection sourceBuffer, long sourceOffset, ShortCollection destinationBuffer, long destinationOffset, long count) {
        if (sourceBuffer == null) {
            throw new ArgumentNullException("sourceBuffer");
        }
        if (destinationBuffer == null) {
            throw new ArgumentNullException("destinationBuffer");
        }

        // ShortBuffer wrappers are replaced by their inner storage so that the array and paged
        // type tests below can match.
        if (TypeHelper.isType(sourceBuffer, ShortBuffer.class)) {
            sourceBuffer = ((ShortBuffer)sourceBuffer).getChunkSize();
        }
        if (TypeHelper.isType(destinationBuffer, ShortBuffer.class)) {
            destinationBuffer = ((ShortBuffer)destinationBuffer).getChunkSize();
        }

        // Two array-backed sides are copied with one System.arraycopy, with offsets and count cast
        // to int.
        if (TypeHelper.isType(sourceBuffer, ShortArrayBuffer.class) && TypeHelper.isType(destinationBuffer, ShortArrayBuffer.class)) {
            System.arraycopy(sourceBuffer.getArray(), (int) sourceOffset, destinationBuffer.getArray(), (int) destinationOffset, (int) count);
        }
        else if (TypeHelper.isType(sourceBuffer, ShortPagedBuffer.class)) {
            ((ShortPagedBuffer) sourceBuffer).copyTo(sourceOffset, destinationBuffer, destinationOffset, count);
        }
        else if (TypeHelper.isType(destinationBuffer, ShortPagedBuffer.class)) {
            ((ShortPagedBuffer) destinationBuffer).copyFrom(destinationOffset, sourceBuffer, sourceOffset, count);
        }
        else {
            // For other storage, both ranges are checked before the loop copies one element at a
            // time in ascending order.
            RangeGuard.checkRange(sourceBuffer, sourceOffset, count);
            RangeGuard.checkRange(destinationBuffer, destinationOffset, count);
            while (count-- > 0) {
                destinationBuffer.setElementAt(destinationOffset++, sourceBuffer.getElementAt(sourceOffset++));
            }
        }
    }

    public static void copyFromArray(short[] sourceBuffer, long sourceOffset, ShortCollection destinationBuffer, long destinationOffset, long count) {
        // A null array turns into a null argument, which copy rejects with ArgumentNullException.
        copy((sourceBuffer != null? new ShortArrayBuffer(sourceBuffer) : null), sourceOffset, destinationBuffer, destinationOffset, count);
    }

    public static void copyToArray(ShortCollection sourceBuffer, long sourceOffset, short[] destinationBuffer, long destinationOffset, long count) {
        copy(sourceBuffer, sourceOffset, (destinationBuffer != null? new ShortArrayBuffer(destinationBuffer) : null), destinationOffset, count);
    }

    @Override
    public ElementBuffer getInner() {
        return getChunkSize();
    }
}
