/*
 * Int specialisation of SwappableBuffer that forwards every element access and every stream read
 * and write to the inner int collection returned by getChunkSize. enumerateRegion maps a rectangle
 * to a linear span of the buffer's row-major region and wraps the segment enumeration in a region
 * enumerable. The static copy helpers unwrap IntBuffer instances to their inner storage and pick a
 * path: a direct array copy, a paged-buffer copy, or an element-by-element loop.
 */
package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.arrays.IntArrayBuffer;
import com.aspose.imaging.internal.checks.RangeGuard;
import com.aspose.imaging.internal.common.LinkKey;
import com.aspose.imaging.internal.enumerators.EmptyEnumerable;
import com.aspose.imaging.internal.enumerators.IntProxiedRegionEnumerable;
import com.aspose.imaging.internal.enumerators.IntRegionEnumerable;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.paged.IntPagedBuffer;
import com.aspose.imaging.internal.providers.BufferProvider;
import com.aspose.imaging.internal.storage.ElementBuffer;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;
import com.aspose.imaging.system.io.Stream;

public class IntBuffer extends SwappableBuffer<Integer> implements IntCollection {

    public IntBuffer(LinkKey memoryList, MemoryManager bufferProxy, long size, boolean onlyMemory, Integer value, BufferProvider bufferProvider) {
        super(int.class, memoryList, bufferProxy, size, onlyMemory, value, bufferProvider);
    }

    public IntBuffer(LinkKey memoryList, MemoryManager bufferProxy, Rectangle rectangle, boolean onlyMemory, Integer value, BufferProvider bufferProvider) {
        super(int.class, memoryList, bufferProxy, rectangle, onlyMemory, value, bufferProvider);
    }

    @Override
    public int getElement(int position) {
        return getChunkSize().getElement(position);
    }

    @Override
    public void setElement(int position, int value) {
        getChunkSize().setElement(position, value);
    }

    @Override
    public int getElementAt(long position) {
        return getChunkSize().getElementAt(position);
    }

    @Override
    public void setElementAt(long position, int value) {
        getChunkSize().setElementAt(position, value);
    }

    /**
     * Returns the superclass's inner storage cast to IntCollection. Calling super.getInner
     * directly keeps this from recursing into the getInner override below, which itself delegates
     * here.
     */
    public IntCollection getChunkSize() {
        return (IntCollection) super.getInner();
    }

    @Override
    public final IGenericEnumerable<BufferSegment<Integer>> enumerateRegion(Rectangle rectangle, boolean checkBounds) {
        Rectangle currentRegion = getRegion();
        // Buffers whose region is empty cannot be addressed by rectangle.
        if (currentRegion.isEmpty()) {
            throw new NotSupportedException("Current buffer does not support operations with rectangular areas.");
        }

        if (!rectangle.intersectsWith(currentRegion)) {
            return new EmptyEnumerable<BufferSegment<Integer>>();
        }

        // Cloned first because intersect changes the rectangle in place, which would otherwise
        // alter the caller's argument.
        rectangle = rectangle.Clone();
        rectangle.intersect(currentRegion);

        // A request that covers the whole region is served by enumerateAll, with no offsets.
        if (Rectangle.op_Equality(rectangle, currentRegion)) {
            return enumerateAll(true);
        }

        // Start and length of the linear span, counted from the region's top-left corner. For a
        // 10-wide region at 0,0 and a rectangle with left 2, top 3, right 5 and bottom 6, the
        // start is 10*3+2 = 32 and the count is 10*6+5-10-32 = 23, ending at column 4 of row 5.
        // Cells outside the rectangle on rows 3 and 4 also fall inside this span.
        final int bufferSize = currentRegion.getWidth() * (rectangle.getTop() - currentRegion.getTop()) + rectangle.getLeft() - currentRegion.getLeft();
        final long count = (long) (currentRegion.getWidth() * (rectangle.getBottom() - currentRegion.getTop()) + rectangle.getRight() - currentRegion.getRight()) - bufferSize;

        IGenericEnumerable<BufferSegment<Integer>> enumerate = enumerate(bufferSize, count, true, false);

        // With checkBounds set, the wrapper also receives the memory manager from getProxy.
        if (checkBounds) {
            return new IntProxiedRegionEnumerable(rectangle, currentRegion, enumerate.iterator(), getProxy());
        }

        return new IntRegionEnumerable(rectangle, currentRegion, enumerate.iterator());
    }

    @Override
    public final void writeTo(Stream stream) {
        // Writes every element from position 0 up to the capacity.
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

    public static void copy(IntCollection sourceBuffer, long sourceOffset, IntCollection destinationBuffer, long destinationOffset, long count) {
        if (sourceBuffer == null) {
            throw new ArgumentNullException("sourceBuffer");
        }
        if (destinationBuffer == null) {
            throw new ArgumentNullException("destinationBuffer");
        }

        // Wrappers are replaced by their inner storage so that the type tests below see the real
        // backing collection.
        if (TypeHelper.isType(sourceBuffer, IntBuffer.class)) {
            sourceBuffer = ((IntBuffer)sourceBuffer).getChunkSize();
        }
        if (TypeHelper.isType(destinationBuffer, IntBuffer.class)) {
            destinationBuffer = ((IntBuffer)destinationBuffer).getChunkSize();
        }

        if (TypeHelper.isType(sourceBuffer, IntArrayBuffer.class) && TypeHelper.isType(destinationBuffer, IntArrayBuffer.class)) {
            // When both sides are array-backed, a single System.arraycopy does the work, with
            // offsets and count narrowed to int.
            System.arraycopy(sourceBuffer.getArray(), (int) sourceOffset, destinationBuffer.getArray(), (int) destinationOffset, (int) count);
        }
        else if (TypeHelper.isType(sourceBuffer, IntPagedBuffer.class)) {
            ((IntPagedBuffer) sourceBuffer).copyTo(sourceOffset, destinationBuffer, destinationOffset, count);
        }
        else if (TypeHelper.isType(destinationBuffer, IntPagedBuffer.class)) {
            ((IntPagedBuffer) destinationBuffer).copyFrom(destinationOffset, sourceBuffer, sourceOffset, count);
        }
        else {
            // In the generic fallback, both ranges are checked first, and then elements are copied
            // one at a time from the lowest offset to the highest.
            RangeGuard.checkRange(sourceBuffer, sourceOffset, count);
            RangeGuard.checkRange(destinationBuffer, destinationOffset, count);
            while (count-- > 0) {
                destinationBuffer.setElementAt(destinationOffset++, sourceBuffer.getElementAt(sourceOffset++));
            }
        }
    }

    public static void copyFromArray(int[] sourceBuffer, long sourceOffset, IntCollection destinationBuffer, long destinationOffset, long count) {
        // A null array becomes a null argument, so copy reports it as an ArgumentNullException.
        copy((sourceBuffer != null? new IntArrayBuffer(sourceBuffer) : null), sourceOffset, destinationBuffer, destinationOffset, count);
    }

    public static void copyToArray(IntCollection sourceBuffer, long sourceOffset, int[] destinationBuffer, long destinationOffset, long count) {
        copy(sourceBuffer, sourceOffset, (destinationBuffer != null? new IntArrayBuffer(destinationBuffer) : null), destinationOffset, count);
    }

    @Override
    public ElementBuffer getInner() {
        return getChunkSize();
    }
}
