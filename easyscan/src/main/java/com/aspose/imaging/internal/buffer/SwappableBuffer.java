package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.Exceptions.ComponentModel.InvalidEnumArgumentException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.Exceptions.NullReferenceException;
import com.aspose.imaging.internal.Exceptions.OverflowException;
import com.aspose.imaging.internal.buffermodes.BufferMode;
import com.aspose.imaging.internal.bufferutils.BufferHelper;
import com.aspose.imaging.internal.common.LinkKey;
import com.aspose.imaging.internal.common.MathUtils;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.containers.ArrayBuffer;
import com.aspose.imaging.internal.containers.DataBuffer;
import com.aspose.imaging.internal.enumerators.EmptyEnumerable;
import com.aspose.imaging.internal.enumerators.RegionChunkEnumerable;
import com.aspose.imaging.internal.enumerators.RegionEnumerable;
import com.aspose.imaging.internal.enumerators.SegmentEnumerable;
import com.aspose.imaging.internal.interop.InteropHelper;
import com.aspose.imaging.internal.mapped.MappedBuffer;
import com.aspose.imaging.internal.mapping.MappingSettings;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.storage.StorageOptions;
import com.aspose.imaging.system.collections.Generic.IGenericEnumerable;

/**
 * The memory buffer with the ability to swap data to the disk.
 * Provides access to data through a mask to hide the logic associated with
 * swapping data to disk.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SwappableBuffer<T> extends BufferBase implements DataBuffer<T> {
    private long count;
    private final Rectangle bounds = new Rectangle();
    private final T fill;
    private Class<?> elementType;
    private long capacity;
    private boolean allowFallback;
    private DataBuffer<T> inner;
    private final BufferMode mode;

    /**
     * Initializes a new instance of the {@link SwappableBuffer} class.
     *
     * @param elementType   Type of the element.
     * @param key           The key.
     * @param manager       The manager.
     * @param count         The count.
     * @param allowFallback If set to <c>true</c> [allow fallback].
     * @param fill          The fill of new elements.
     * @param mode          Type of buffer.
     */
    public SwappableBuffer(Class<T> elementType, LinkKey key, MemoryManager manager, long count,
                           boolean allowFallback, T fill, BufferMode mode) {
        // The shared constructor runs first; the count check runs after the fields are assigned,
        // so a negative count still throws OverflowException.
        this(elementType, key, manager, allowFallback, fill, mode);
        this.elementType = elementType;
        this.count = count;

        if (count < 0) {
            throw new OverflowException();
        }
    }

    /**
     * Initializes a new instance of the {@link SwappableBuffer} class.
     *
     * @param elementType   Type of the element.
     * @param key           The key.
     * @param manager       The manager.
     * @param bounds        The bounds.
     * @param allowFallback If set to <c>true</c> [allow fallback].
     * @param fill          The fill of new elements.
     * @param mode          Type of buffer.
     */
    public SwappableBuffer(Class<?> elementType, LinkKey key, MemoryManager manager, Rectangle bounds,
                           boolean allowFallback, T fill, BufferMode mode) {
        this(elementType, key, manager, allowFallback, fill, mode);

        // Normalizing first makes width and height non-negative before the element count is
        // derived from them.
        bounds.normalize();
        // Widened to long before multiplying so large regions do not overflow int; for example
        // 70000 x 70000 gives 4900000000 elements.
        this.count = (long) bounds.getWidth() * bounds.getHeight();
        bounds.CloneTo(this.bounds);
    }

    private SwappableBuffer(Class<?> elementType, LinkKey key, MemoryManager manager, boolean allowFallback, T fill, BufferMode mode) {
        super(key, manager);
        this.elementType = elementType;
        this.allowFallback = allowFallback;
        this.fill = fill;
        this.mode = mode;
    }

    /**
     * Returns actually allocated space for internal buffer (in bytes).
     */
    @Override
    public long getCapacity() {
        // Capacity is the byte size rounded up to whole chunks: with 1000 bytes and a 256-byte
        // chunk it is 3 * 256 + 256 = 1024, since sign adds one chunk for any remainder.
        int chunkSize = this.getChunkSize();
        long byteCount = count * InteropHelper.sizeOf(elementType);
        return (byteCount / chunkSize + MathUtils.sign(byteCount % chunkSize)) * chunkSize;
    }

    /**
     * Gets associated region of data.
     */
    @Override
    public Rectangle getRegion() {
        return bounds;
    }

    public DataBuffer<T> getInner() {
        return inner;
    }


    /**
     * Gets 32-bit value which represents the actual capacity of the memory buffer.
     */
    @Override
    public final int getSize() {
        // The size fields stay 0 until onSizeChanged has allocated an inner buffer.
        return (int) capacity;
    }

    /**
     * Gets 64-bit value which represents the actual capacity of the memory buffer.
     */
    @Override
    public final long getSizeLong() {
        return capacity;
    }

    /**
     * Gets a value indicating whether this instance is allocated.
     */
    @Override
    public boolean isAllocated() {
        return inner != null && inner.isAllocated();
    }

    /**
     * Gets internal data container.
     */
    @Override
    public <ArrayType> ArrayType getArray() {
        // Every accessor below delegates to inner and throws NullPointerException before
        // allocation or after release.
        return inner.getArray();
    }

    /**
     * Gets memory buffer as mapped view.
     */
    @Override
    public MappedBuffer getView() {
        return inner.getView();
    }

    /**
     * Gets or sets value at specified index.
     *
     * @param index The index in buffer.
     * @return Value at specified index.
     */
    @Override
    public final T getItem(int index) {
        return inner.getItem(index);
    }

    @Override
    public final void setItem(int index, T value) {
        inner.setItem(index, value);
    }

    /**
     * Gets or sets value at specified index.
     *
     * @param index The index in buffer.
     * @return Value at specified index.
     */
    @Override
    public final T getItem(long index) {
        return inner.getItem(index);
    }

    @Override
    public final void setItem(long index, T value) {
        inner.setItem(index, value);
    }

    /**
     * Enumerates the buffer by chunk size.
     *
     * @param returnFreeChunk Return chunks included unused items.
     * @return Sequence of tuples with index of chunk and buffer.
     */
    public final IGenericEnumerable<BufferSegment<T>> enumerate(boolean returnFreeChunk) {
        return this.enumerate(0, this.count, returnFreeChunk, true);
    }

    public final IGenericEnumerable<BufferSegment<T>> enumerate(long index, long count, boolean returnFreeChunk) {
        return this.enumerate(index, count, returnFreeChunk, true);
    }

    public final IGenericEnumerable<BufferSegment<T>> enumerate(long index, long count, boolean returnFreeChunk, boolean includeFilledRegion) {
        if (inner == null) {
            throw new NullReferenceException("Internal buffer is empty");
        }

        // The range is checked against the inner container, not against count.
        BufferHelper.checkRange(this.inner, index, count);

        return new SegmentEnumerable<>(elementType, inner, bounds, index, count, returnFreeChunk, includeFilledRegion);

    }

    public IGenericEnumerable<BufferSegment<T>> enumerateRegion(Rectangle region, boolean returnFreeChunk) {
        if (bounds.isEmpty()) {
            throw new NotSupportedException("Current buffer does not support operations with rectangular areas.");
        }

        if (!region.intersectsWith(bounds)) {
            return new EmptyEnumerable<>();
        }

        Rectangle intersection = Rectangle.intersect(region, bounds);

        // When the region covers the whole buffer, the full sequence is returned without region
        // clipping.
        if (Rectangle.op_Equality(intersection, bounds)) {
            return enumerate(true);
        } else {
            // Linear index of the intersection's top-left element in row-major order relative to
            // the bounds origin: for bounds at (0,0) width 10 and intersection at (2,3), the index
            // is 3 * 10 + 2 = 32.
            int startIndex = (intersection.getTop() - bounds.getTop()) * bounds.getWidth() + intersection.getLeft() - bounds.getLeft();
            // The end is derived from the intersection's bottom row and the difference of the
            // right edges, and the start index is subtracted to give the number of elements to
            // enumerate.
            long count = (long) ((intersection.getBottom() - bounds.getTop()) * bounds.getWidth() + intersection.getRight() - bounds.getRight()) - startIndex;
            IGenericEnumerable<BufferSegment<T>> segmentBufferEnumerable = enumerate(startIndex, count, true, false);

            if (returnFreeChunk) {
                // With the free-chunk option, the chunk enumerable also receives the proxy along
                // with the segment iterator.
                return new RegionChunkEnumerable<>(elementType, intersection, bounds, segmentBufferEnumerable.iterator(), this.getProxy());
            } else {
                return new RegionEnumerable<>(intersection, bounds, segmentBufferEnumerable.iterator());
            }
        }
    }

    /**
     * Releases managed resources.
     */
    @Override
    protected void releaseManagedResources() {
        BufferHelper.release(inner);
        // The field is cleared so later isAllocated calls return false and enumerate reports an
        // empty buffer.
        inner = null;

        super.releaseManagedResources();
    }

    /**
     * Called when [size changed].
     *
     * @param oldValue The old value.
     * @param newValue The new value.
     */
    @Override
    protected void onSizeChanged(long oldValue, long newValue) {
        // Container is dynamically sized
        if (newValue <= 0) {
            // A zero or negative new size selects a plain in-memory array; nothing is done if the
            // current inner buffer already holds exactly count elements.
            if (inner != null && inner.getSizeLong() == count) {
                return;
            }

            // Allocate and free buffer
            if (inner == null || !inner.isAllocated()) {
                try {
                    // Count is narrowed to int for the array. Existing data is copied into the new
                    // array before the old container is released, so the contents survive the
                    // switch.
                    ArrayBuffer buffer = ArrayBuffer.create(elementType, Math.toIntExact(count), fill);

                    if (inner != null) {
                        // Fill with data
                        BufferHelper.copy(inner, buffer, count);
                        BufferHelper.release(inner);
                    }

                    inner = buffer;
                    capacity = inner.getSizeLong();
                } catch (ArithmeticException e) {
                    if (!allowFallback) {
                        throw e;
                    }

                    growBuffer(Long.MAX_VALUE);
                } catch (OutOfMemoryError e) {
                    if (!allowFallback) {
                        throw e;
                    }

                    growBuffer(Long.MAX_VALUE);
                }

            }
        } else if (newValue != oldValue) {
            if (inner != null && inner.isAllocated()) {
                // An allocated in-memory buffer is moved into a mapped buffer limited to newValue,
                // and its contents are copied over before the reference is replaced.
                DataBuffer buffer = MappedBuffer.create(elementType, count, fill, this.createSettings(newValue));
                BufferHelper.copy(inner, buffer, count);
                inner = buffer;
                capacity = inner.getSizeLong();
            } else {
                growBuffer(newValue);
            }
        }

        // After the first size change, fallback is always enabled for later allocations, whatever
        // the constructor argument was.
        allowFallback = true;
    }

    private void growBuffer(long newValue) {
        if (inner != null) {
            // An existing inner buffer is only changed in FlatArray mode, where it must be a
            // MappedBuffer; in other modes this call leaves it as it is.
            if (mode == BufferMode.FlatArray) {
                final MappedBuffer flat = (MappedBuffer) inner;
                flat.setMaxCapacity(newValue);
                flat.setDynamic(true);
                capacity = inner.getSizeLong();
            }
        } else {
            switch (mode) {
                case FlatArray:
                    inner = MappedBuffer.create(elementType, count, fill, this.createSettings(newValue));
                    ((MappedBuffer) inner).setDynamic(true);
                    capacity = inner.getSizeLong();
                    break;
                case FileStream:
                    // FileStream mode is created with a 0 argument instead of newValue.
                    inner = MemoryBuffers.create(elementType, count, fill, 0L);
                    capacity = inner.getSizeLong();
                    break;
                default:
                    // Any mode other than FlatArray or FileStream is rejected.
                    throw new InvalidEnumArgumentException(StringFormatter.concat(new Object[]{"This type: ", mode, " not supported."}));
            }
        }
    }

    private MappingSettings createSettings(long maxCapacity) {
        MappingSettings settings = MappingSettings.create();
        settings.setStorageOptions(StorageOptions.getDefault());
        settings.setMaxCapacity(maxCapacity);
        // The chunk size is given to the mapping settings so that mapped chunks follow the
        // row-aligned size computed below.
        settings.setChunkSize(this.getChunkSize());
        return settings;
    }

    private int getChunkSize() {
        if (bounds.getWidth() > 0 && bounds.getHeight() > 0) {
            final int itemSize = InteropHelper.sizeOf(elementType);
            // Number of elements that fit into the 87040-byte chunk; for 4-byte items this is
            // 21760.
            int count = 87040 / itemSize;

            if (this.count < count) {
                // A buffer smaller than one chunk uses a single chunk exactly the size of its
                // data.
                return itemSize * (int) this.count;
            } else {
                // whole rows only
                count = Math.max(1, count / bounds.getWidth()) * bounds.getWidth();
                // Whole rows only: for 4-byte items and width 1000, 21760 is cut down to 21000
                // elements, giving 84000 bytes. A row wider than the chunk gives one whole row.
                return count * itemSize;
            }
        }
        // bounds not set
        return 87040;
    }

}
