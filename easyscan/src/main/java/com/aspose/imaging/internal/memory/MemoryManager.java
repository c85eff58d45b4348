/*
 * Manages a tree of memory scopes, each with an optional limit in megabytes, that hand out
 * swappable buffers of bytes, shorts, ints, longs, floats and objects and share the effective
 * limit among those buffers. Each allocation builds its buffer through a factory and registers it
 * in the scope under a fresh key. The root is then asked to rebalance: it solves numerically for a
 * per-buffer byte cap so that the weighted size of the whole tree fits the limit, and pushes that
 * cap down to every buffer through setSize. Plain-array allocators fall back to stream-backed
 * collections appended to one lazily created temporary file per scope when the scope is limited or
 * the heap runs out. Memory processors get a share through measure and give it back through
 * release. All structural changes lock on the single root instance, and limit changes are
 * broadcast to weakly held listeners.
 */
package com.aspose.imaging.internal.memory;

import com.aspose.imaging.DisposableObject;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.Exceptions.OutOfMemoryException;
import com.aspose.imaging.internal.arrays.ByteArrayStorage;
import com.aspose.imaging.internal.arrays.DoubleArrayStorage;
import com.aspose.imaging.internal.arrays.FloatArrayStorage;
import com.aspose.imaging.internal.arrays.ValueArray;
import com.aspose.imaging.internal.arrays.ValueCollection;
import com.aspose.imaging.internal.buffer.BufferBase;
import com.aspose.imaging.internal.buffer.ByteStorage;
import com.aspose.imaging.internal.buffer.ByteStreamArray;
import com.aspose.imaging.internal.buffer.ByteSwappableBuffer;
import com.aspose.imaging.internal.buffer.DoubleStorage;
import com.aspose.imaging.internal.buffer.FloatStorage;
import com.aspose.imaging.internal.buffer.FloatSwappableBuffer;
import com.aspose.imaging.internal.buffer.IntBuffer;
import com.aspose.imaging.internal.buffer.IntStorage;
import com.aspose.imaging.internal.buffer.LongBuffer;
import com.aspose.imaging.internal.buffer.ProcessorBuffer;
import com.aspose.imaging.internal.buffer.ShortBuffer;
import com.aspose.imaging.internal.buffer.ShortCollection;
import com.aspose.imaging.internal.buffer.ShortStreamArray;
import com.aspose.imaging.internal.buffer.StreamFloatList;
import com.aspose.imaging.internal.buffer.StreamIntList;
import com.aspose.imaging.internal.buffer.SwappableBuffer;
import com.aspose.imaging.internal.buffer.ValueStreamArray;
import com.aspose.imaging.internal.chunked.ChunkedDoubleArray;
import com.aspose.imaging.internal.common.ChangeListener;
import com.aspose.imaging.internal.common.DebugLog;
import com.aspose.imaging.internal.common.DoubleUtils;
import com.aspose.imaging.internal.common.LinkKey;
import com.aspose.imaging.internal.common.MathUtils;
import com.aspose.imaging.internal.common.StringFormatter;
import com.aspose.imaging.internal.copying.CollectionCopier;
import com.aspose.imaging.internal.files.TempFiles;
import com.aspose.imaging.internal.helpers.TypeHelper;
import com.aspose.imaging.internal.layout.MemoryLayout;
import com.aspose.imaging.internal.numerics.RootFinder;
import com.aspose.imaging.internal.runtime.ClassResolver;
import com.aspose.imaging.internal.runtime.GarbageCollector;
import com.aspose.imaging.internal.runtime.ListenerReference;
import com.aspose.imaging.internal.storage.IntArrayStorage;
import com.aspose.imaging.internal.storage.ShortArrayStorage;
import com.aspose.imaging.internal.types.DefaultValues;
import com.aspose.imaging.internal.types.TypeSizes;
import com.aspose.imaging.sources.FileCreateSource;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

// Memory manager scope that distributes a memory limit between its buffers and child scopes.
public class MemoryManager extends DisposableObject
{
    private static final int DEFAULT_LIMIT = 0;

    private static final int UNIT = 1;

    /**
     * Passed through megabytesToBytes as one of the bounds given to the root solver in rebalance,
     * and used the same way as the fallback cap when that solver returns NaN.
     */
    private static final int BLOCK_SIZE = 65536;

    // Root memory manager.
    public static final MemoryManager root = new MemoryManager(null);

    // Default memory layout
    private static final MemoryLayout DEFAULT_LAYOUT = MemoryLayout.FlatArray;

    // Parent memory manager
    private final MemoryManager parent;

    // Child memory managers
    private final KeyedCollection<LinkKey, MemoryManager> childScopes;

    // Own unique key of memory manager.
    private final LinkKey scopeKey = LinkKey.newKey();

    // Buffers owned by this scope and buffers of memory processors.
    private final KeyedCollection<LinkKey, BufferBase> ownBuffers;
    /**
     * Buffers created by measure for memory-processor objects, keyed by the processor object
     * itself rather than by a LinkKey; they count in getBufferCount and receive the same cap as
     * own buffers in setBufferLimits.
     */
    private final ObjectMap<Object, BufferBase> objectBuffers;

    // Atomic state of disposing object.
    private final AtomicInteger disposeState = new AtomicInteger(0);

    /**
     * Argument names and messages shared by the null and range checks of the collection-copying
     * methods.
     */
    private static final String MSG_SOURCE_NULL = "Source collection is null.";
    public static final String COLLECTION_ARG = "collection";
    private static final String MSG_OFFSET_RANGE = "offset is less than the lower bound of specified collection.";
    private static final String OFFSET_ARG = "offset";
    public static final String COUNT_ARG = "count";
    private static final String MSG_COUNT_RANGE = "count is less than zero.";

    /**
     * Own limit in megabytes. Zero or a negative value means this scope adds no limit of its own,
     * so the effective limit comes from the nearest ancestors with a positive limit.
     */
    private int memoryLimit;

     // Convert an integer number of megabytes to an integer number of bytes
    public static long megabytesToBytes(int mb)
    {
        // The multiplication is done in long, so large inputs do not overflow int; for example 300
        // gives 1024 * 1024 * 300 = 314572800 bytes.
        return 1024L * 1024L * mb;
    }

    // Disposes the buffer if present.
    public static void disposeBuffer(BufferBase buffer)
    {
        // A null buffer is silently ignored, so callers may pass one that was never allocated.
        if (buffer != null)
        {
            buffer.dispose();
        }
    }

    // Get minimal value from two variables.
    // Non-positive values are ignored; returns 0 when both are non-positive.
    public static int minPositive(int a, int b)
    {
        // A non-positive a means no limit from that side, so b decides, and a negative b is
        // clamped to zero; for example (0, 5) gives 5 and (-3, -1) gives 0.
        if (a <= 0)
        {
            return MathUtils.max(b, 0);
        }
        if (b <= 0)
        {
            return a;
        }
        // Both values are positive here, so the tighter one wins; for example (8, 5) gives 5.
        return MathUtils.min(a, b);
    }

    // Get minimal value from two variables.
    // Non-positive values are ignored; returns 0 when both are non-positive.
    public static long minPositive(long a, long b)
    {
        // Same rule as the int overload, used for byte counts; for example (0, 314572800) gives
        // 314572800 and (-1, 0) gives 0.
        if (a <= 0)
        {
            return MathUtils.max(b, 0L);
        }
        if (b <= 0)
        {
            return a;
        }
        return MathUtils.min(a, b);
    }

    // Add listener to receive notification about buffer size redistribution.
    public synchronized void addListener(final ChangeListener<MemoryLimitEventArgs> listener)
    {
        // The listener is wrapped in a reference object that also receives the list; the list lock
        // is the same one the broadcaster holds while iterating, so adding cannot interleave with
        // a notification.
        synchronized (weakListeners)
        {
            weakListeners.add(new ListenerReference(listener, weakListeners));
        }
    }

    // Remove listener from managed list.
    public synchronized void removeListener(final ChangeListener<MemoryLimitEventArgs> listener)
    {
        synchronized (weakListeners)
        {
            // Matches by identity on the referent, and only the first match is removed, so a
            // listener added twice needs two calls to disappear completely.
            WeakReference<ChangeListener<MemoryLimitEventArgs>> reference = null;
            for (final WeakReference<ChangeListener<MemoryLimitEventArgs>> weak : weakListeners)
            {
                if (weak.get() == listener)
                {
                    reference = weak;
                    break;
                }
            }
            if (reference != null)
            {
                weakListeners.remove(reference);
            }
        }
    }

    // Falls back to a stream-backed buffer when limited or out of memory.
    public ByteStorage allocateByteBuffer(int length)
    {
        // A limited scope, meaning one whose effective limit is above zero, skips the heap
        // entirely and goes straight to the temporary file.
        if (isLimited())
        {
            return allocateByteBufferOnDisk(length);
        }
        try
        {
            // Java zero-fills the new array; if the heap cannot supply it, the OutOfMemoryError is
            // caught and the same request is served from the scope's file instead.
            return new ByteArrayStorage(new byte[length]);
        }
        catch (OutOfMemoryError e)
        {
            return allocateByteBufferOnDisk(length);
        }
    }

    private ByteStorage allocateByteBufferOnDisk(int length)
    {
        // A disposed scope fails here, before the shared file is created or touched.
        verifyNotDisposed();
        // Locks the scope itself rather than the root, because the backing file belongs to this
        // scope and each allocation must read the stream's end and position there without another
        // append in between.
        synchronized (this)
        {
            // The temporary file is created on the first disk allocation and then reused by every
            // stream-backed collection of this scope; it is disposed in releaseManagedResources.
            if (backingStore == null)
            {
                backingStore = new FileCreateSource(TempFiles.newFileName(), true).getStreamContainer();
            }
            Stream stream = backingStore.getSystemStream();
            // The new array starts at the current end of the stream, so each later allocation
            // reads the length again and begins wherever the stream ends at that moment.
            long offset = stream.getLength();
            stream.setPosition(offset);
            return new ByteStreamArray(length, stream, offset, (byte)0);
        }
    }

    // Number of registered listeners.
    public int getListenerCount()
    {
        return weakListeners.size();
    }

    // Own memory limit of this instance.
    public final int getMemoryLimit()
    {
        return this.memoryLimit;
    }

    /**
     * The value is in megabytes, since rebalancing converts it with megabytesToBytes. The root
     * lock is held because a limit on any scope changes the distribution across the whole tree.
     */
    public final void setMemoryLimit(int value)
    {
        synchronized (root)
        {
            if (value == this.memoryLimit)
            {
                return;
            }

            // Both values mean no limit.
            if (value <= 0 && this.getMemoryLimit() <= 0)
            {
                return;
            }

            this.memoryLimit = value;
            // Rebalancing starts from the root rather than from this scope, because a child's
            // limit feeds into the weighted size computed for every ancestor.
            root.refresh();

            // Listeners of this scope and, recursively, of all its children receive the new
            // effective limit, since a child's effective limit depends on this one.
            notifyListeners();
        }
    }

    // Is limited mode?
    public final boolean isLimited()
    {
        // True when this scope or any ancestor has a positive limit, because getEffectiveLimit
        // takes the smallest positive limit along the chain up to the root.
        return getEffectiveLimit() > 0;
    }

    // List of child scopes.
    public final com.aspose.imaging.system.collections.Generic.List<MemoryManager> getChildScopes()
    {
        synchronized (root)
        {
            // Returns a fresh list filled under the root lock, so the caller can iterate it while
            // scopes are later added or removed.
            com.aspose.imaging.system.collections.Generic.List<MemoryManager> values = new com.aspose.imaging.system.collections.Generic.List<MemoryManager>();
            for (final MemoryManager memoryMgr : childScopes.values())
            {
                values.add(memoryMgr);
            }
            return values;
        }
    }

    // Total count of buffers.
    public final int getBufferCount()
    {
        synchronized (root)
        {
            // Own buffers and processor buffers together; a scope where this is zero contributes
            // no own weight when the cap is computed.
            return ownBuffers.size() + objectBuffers.size();
        }
    }

    // Create child scoped memory manager
    public final MemoryManager createChild()
    {
        synchronized (root)
        {
            // The child starts with a limit of zero, so its effective limit comes from this scope
            // until it is given its own. No rebalance is run because the child has no buffers yet.
            MemoryManager child = new MemoryManager(this);
            childScopes.add(child.scopeKey, child);
            return child;
        }
    }

    /**
     * This overload clears the buffer and fills it with the type's default value; all object
     * overloads end in the five-argument version.
     */
    public final <T> SwappableBuffer<T> allocateObjects(Class<T> tClass, int length, MemoryLayout layout)
    {
        return allocateObjects(tClass, length, true, layout);
    }

    /**
     * Uses DEFAULT_LAYOUT, the flat array layout, and the type's default value as fill.
     */
    public final <T> SwappableBuffer<T> allocateObjects(Class<T> tClass, int length, boolean clear)
    {
        return allocateObjects(tClass, length, clear, DefaultValues.of(tClass), DEFAULT_LAYOUT);
    }

    public final <T> SwappableBuffer<T> allocateObjects(Class<T> tClass, int length, boolean clear, MemoryLayout layout)
    {
        return allocateObjects(tClass, length, clear, DefaultValues.of(tClass), layout);
    }

    /**
     * The class is resolved once, outside the factory, and captured by the anonymous factory that
     * allocateWith calls under the root lock.
     */
    public final <T> SwappableBuffer<T> allocateObjects(Class<T> tClass, final int length, final boolean clear, final T initValue, final MemoryLayout layout)
    {
        final Class type = ClassResolver.resolve(tClass);
        return this.allocateWith(new BufferFactory<T>()
        {
            @Override
            public SwappableBuffer<T> create()
            {
                // Each buffer gets a fresh key, which allocateWith uses to register it in
                // ownBuffers and which releaseByKey later matches against.
                return new SwappableBuffer<T>(type, LinkKey.newKey(), MemoryManager.this, length, clear, initValue, layout);
            }
        });
    }

    /**
     * Without a layout the buffer is not cleared, while the layout overload below clears it with
     * zero.
     */
    public final ByteSwappableBuffer allocateBytes(final long length)
    {
        return allocateBytes(length, false, (byte)0, DEFAULT_LAYOUT);
    }

    public final ByteSwappableBuffer allocateBytes(final long length, final MemoryLayout layout)
    {
        return allocateBytes(length, true, (byte)0, layout);
    }

    public final ByteSwappableBuffer allocateBytes(final long length, final boolean clear)
    {
        return allocateBytes(length, clear, (byte)0, DEFAULT_LAYOUT);
    }

    public final ByteSwappableBuffer allocateBytes(final long length, final boolean clear, final byte value)
    {
        return allocateBytes(length, clear, Byte.valueOf(value), DEFAULT_LAYOUT);
    }

    /**
     * createBuffer returns the concrete type and create delegates to it, so allocateWith can
     * register the buffer; the cast back to ByteSwappableBuffer holds because that is the object
     * the factory creates.
     */
    public final ByteSwappableBuffer allocateBytes(final long length, final boolean clear, final Byte value, final MemoryLayout layout)
    {
        return (ByteSwappableBuffer)allocateWith(new BufferFactory<Byte>()
        {
            public ByteSwappableBuffer createBuffer()
            {
                return new ByteSwappableBuffer(LinkKey.newKey(), MemoryManager.this, length, clear, value, layout);
            }

            @Override
            public SwappableBuffer create()
            {
                return createBuffer();
            }
        });
    }

    /**
     * Rectangle form: the buffer is shaped by the rectangle's area instead of a flat length, with
     * the fill byte boxed for the constructor.
     */
    public final ByteSwappableBuffer allocateBytes(final Rectangle rectangle, final boolean clear, final byte value, final MemoryLayout layout)
    {
        return (ByteSwappableBuffer)allocateWith(new BufferFactory<Byte>()
        {
            public ByteSwappableBuffer createBuffer()
            {
                return new ByteSwappableBuffer(LinkKey.newKey(), MemoryManager.this, rectangle, clear, Byte.valueOf(value), layout);
            }

            @Override
            public SwappableBuffer create()
            {
                return createBuffer();
            }
        });
    }

    public final ByteSwappableBuffer allocateBytes(Rectangle rect)
    {
        return allocateBytes(rect, false);
    }

    public final ByteSwappableBuffer allocateBytes(Rectangle rect, boolean clear)
    {
        return allocateBytes(rect, clear, (byte)0, DEFAULT_LAYOUT);
    }

    /**
     * Rectangle-shaped int buffers default to no clearing, a fill value of zero and the flat
     * layout.
     */
    public final IntBuffer allocateIntBuffer(Rectangle rect)
    {
        return allocateInts(rect, false, 0, DEFAULT_LAYOUT);
    }

    public IntBuffer allocateIntBuffer(Rectangle rect, boolean clear)
    {
        return allocateInts(rect, clear, 0, DEFAULT_LAYOUT);
    }

    public IntBuffer allocateInts(Rectangle rect, boolean clear, Integer value)
    {
        return allocateInts(rect, clear, value, DEFAULT_LAYOUT);
    }

    public IntBuffer allocateInts(final Rectangle rect, final boolean clear, final Integer value, final MemoryLayout layout)
    {
        return (IntBuffer)allocateWith(new BufferFactory<Integer>()
        {
            public IntBuffer createBuffer()
            {
                return new IntBuffer(LinkKey.newKey(), MemoryManager.this, rect, clear, value, layout);
            }

            @Override
            public SwappableBuffer create()
            {
                return createBuffer();
            }
        });
    }

    public final IntBuffer allocateInts(final long length)
    {
        return allocateInts(length, false);
    }

    public final IntBuffer allocateInts(final long length, final boolean clear)
    {
        return allocateInts(length, clear, 0, DEFAULT_LAYOUT);
    }

    public final IntBuffer allocateInts(final long length, final boolean clear, final int value)
    {
        return allocateInts(length, clear, value, DEFAULT_LAYOUT);
    }

    /**
     * The primitive fill value is boxed here, whereas the rectangle overload above already
     * receives a boxed Integer.
     */
    public final IntBuffer allocateInts(final long length, final boolean clear, final int value, final MemoryLayout layout)
    {
        return (IntBuffer)allocateWith(new BufferFactory<Integer>()
        {
            public IntBuffer createBuffer()
            {
                return new IntBuffer(LinkKey.newKey(), MemoryManager.this, length, clear, Integer.valueOf(value), layout);
            }

            @Override
            public SwappableBuffer create()
            {
                return createBuffer();
            }
        });
    }

    public final LongBuffer allocateLongs(final long length)
    {
        return allocateLongs(length, false);
    }

    public final LongBuffer allocateLongs(final long length, final boolean clear)
    {
        return allocateLongs(length, clear, 0L, DEFAULT_LAYOUT);
    }

    /**
     * The int fill value is widened to long before the call, so -1 becomes -1L.
     */
    public final LongBuffer allocateLongs(final long length, final boolean clear, final int value)
    {
        return allocateLongs(length, clear, (long)value, DEFAULT_LAYOUT);
    }

    public final LongBuffer allocateLongs(Rectangle rect)
    {
        return allocateLongs(rect, false, 0L, DEFAULT_LAYOUT);
    }

    public LongBuffer allocateLongs(Rectangle rect, boolean clear)
    {
        return allocateLongs(rect, clear, 0L, DEFAULT_LAYOUT);
    }

    public LongBuffer allocateLongs(Rectangle rect, boolean clear, Long value)
    {
        return allocateLongs(rect, clear, value, DEFAULT_LAYOUT);
    }

    public LongBuffer allocateLongs(final Rectangle rect, final boolean clear, final Long value, final MemoryLayout layout)
    {
        return (LongBuffer)allocateWith(new BufferFactory<Long>()
        {
            public LongBuffer createBuffer()
            {
                return new LongBuffer(LinkKey.newKey(), MemoryManager.this, rect, clear, value, layout);
            }

            @Override
            public SwappableBuffer create()
            {
                return createBuffer();
            }
        });
    }

    public final LongBuffer allocateLongs(final long length, final boolean clear, final long value, final MemoryLayout layout)
    {
        return (LongBuffer)allocateWith(new BufferFactory<Long>()
        {
            public LongBuffer createBuffer()
            {
                return new LongBuffer(LinkKey.newKey(), MemoryManager.this, length, clear, Long.valueOf(value), layout);
            }

            @Override
            public SwappableBuffer create()
            {
                return createBuffer();
            }
        });
    }

    /**
     * Rectangle-shaped object buffers default to no clearing and the type's default value.
     */
    public final <T> SwappableBuffer<T> allocateObjects(Class<T> tClass, Rectangle rect)
    {
        return allocateObjects(tClass, rect, false);
    }

    public final <T> SwappableBuffer<T> allocateObjects(Class<T> tClass, Rectangle rect, boolean clear)
    {
        return allocateObjects(tClass, rect, clear, DefaultValues.of(tClass), DEFAULT_LAYOUT);
    }

    public final <T> SwappableBuffer<T> allocateObjects(final Class<T> tClass, final Rectangle rect, final boolean clear, final T initValue, final MemoryLayout layout)
    {
        return this.allocateWith(new BufferFactory<T>()
        {
            @Override
            public SwappableBuffer<T> create()
            {
                // Here the class is resolved inside the factory, so it happens under the root lock
                // when allocateWith runs the factory.
                return new SwappableBuffer<T>(ClassResolver.resolve(tClass), LinkKey.newKey(), MemoryManager.this, rect, clear, initValue, layout);
            }
        });
    }

    public final <T> SwappableBuffer<T> allocateObjects(Class<T> tClass, Rectangle rect, boolean clear, T initValue)
    {
        return allocateObjects(tClass, rect, clear, initValue, DEFAULT_LAYOUT);
    }

    /**
     * Widens the length to long and uses the type's default value as fill.
     */
    public final <T> ValueCollection<T> allocateValues(Class<T> tClass, int length)
    {
        return allocateValues(tClass, (long)length, DefaultValues.of(tClass));
    }

    // Falls back to a stream-backed collection when limited or out of memory.
    public final <T> ValueCollection<T> allocateValues(Class<T> tClass, long length, T initValue)
    {
        // Stream-backed collections hold only value types, so this check comes before any
        // allocation and other types throw NotSupportedException.
        Class type = ClassResolver.resolve(tClass);
        if (!TypeHelper.getType(type).isValueType())
        {
            throw new NotSupportedException("Only value types are supported.");
        }
        if (isLimited())
        {
            return allocateManaged(type, (int)length, initValue);
        }
        try
        {
            return ValueArray.create(tClass, (int)length, initValue);
        }
        catch (OutOfMemoryError e)
        {
            // Logs the type and element count before falling back to disk, so a heap shortfall can
            // be traced.
            DebugLog.write(StringFormatter.format("Allocated stream collection of {0} with {1} elements", new Object[]{type.getName(), Long.valueOf(length)}));
            return allocateManaged(type, (int)length, initValue);
        }
    }

    /**
     * Flat float buffers are not cleared by default, and zero is passed as the fill value.
     */
    public final FloatSwappableBuffer allocateFloatStream(long length)
    {
        return allocateFloatStream(length, false);
    }

    public final FloatSwappableBuffer allocateFloatStream(long length, boolean clear)
    {
        return allocateFloats(length, clear, 0.0f, DEFAULT_LAYOUT);
    }

    public final FloatSwappableBuffer allocateFloats(final long length, final boolean clear, final float value)
    {
        return allocateFloats(length, clear, value, DEFAULT_LAYOUT);
    }

    public final FloatSwappableBuffer allocateFloats(final long length, final boolean clear, final float value, final MemoryLayout layout)
    {
        return (FloatSwappableBuffer)allocateWith(new BufferFactory<Float>()
        {
            @Override
            public SwappableBuffer<Float> create()
            {
                return new FloatSwappableBuffer(LinkKey.newKey(), MemoryManager.this, length, clear, Float.valueOf(value), layout);
            }
        });
    }

    public final FloatSwappableBuffer allocateFloatStream(Rectangle rect)
    {
        return allocateFloatStream(rect, false);
    }

    public final FloatSwappableBuffer allocateFloatStream(Rectangle rect, boolean clear)
    {
        return allocateFloats(rect, clear, Float.valueOf(0.0f), DEFAULT_LAYOUT);
    }

    public final FloatSwappableBuffer allocateFloats(final Rectangle rect, final boolean clear, final Float value, final MemoryLayout layout)
    {
        return (FloatSwappableBuffer)allocateWith(new BufferFactory<Float>()
        {
            public FloatSwappableBuffer createBuffer()
            {
                return new FloatSwappableBuffer(LinkKey.newKey(), MemoryManager.this, rect, clear, value, layout);
            }

            @Override
            public SwappableBuffer create()
            {
                return createBuffer();
            }
        });
    }

    /**
     * The two-argument overload clones the rectangle again before building the buffer.
     */
    public final ShortBuffer allocateShorts(final Rectangle rect)
    {
        // Uses a copy of the rectangle.
        return allocateShorts(rect.Clone(), false);
    }

    public final ShortBuffer allocateShorts(final Rectangle rect, final boolean clear)
    {
        // Uses a copy of the rectangle.
        return allocateShorts(rect.Clone(), clear, (short)0, DEFAULT_LAYOUT);
    }

    public final ShortBuffer allocateShorts(final long length)
    {
        return allocateShorts(length, false);
    }

    public final ShortBuffer allocateShorts(final long length, final boolean clear)
    {
        return allocateShorts(length, clear, (short)0, DEFAULT_LAYOUT);
    }

    public final ShortBuffer allocateShorts(final long length, final boolean clear, final short value, final MemoryLayout layout)
    {
        return (ShortBuffer)allocateWith(new BufferFactory<Short>()
        {
            public ShortBuffer createBuffer()
            {
                return new ShortBuffer(LinkKey.newKey(), MemoryManager.this, length, clear, Short.valueOf(value), layout);
            }

            @Override
            public SwappableBuffer create()
            {
                return createBuffer();
            }
        });
    }

    public final ShortBuffer allocateShorts(final Rectangle rect, final boolean clear, final short value, final MemoryLayout layout)
    {
        return (ShortBuffer)allocateWith(new BufferFactory<Short>()
        {
            public ShortBuffer createBuffer()
            {
                return new ShortBuffer(LinkKey.newKey(), MemoryManager.this, rect, clear, Short.valueOf(value), layout);
            }

            @Override
            public SwappableBuffer create()
            {
                return createBuffer();
            }
        });
    }

    public final ShortCollection allocateShortCollection(ShortCollection collection)
    {
        return allocateShortCollection(collection, 0, collection.getCount());
    }

    public final ShortCollection allocateShortCollection(ShortCollection collection, int offset, int count)
    {
        // Checks run in the order null, negative offset, negative count; the upper end of offset
        // plus count is not checked in this method.
        if (collection == null)
        {
            throw new ArgumentNullException(COLLECTION_ARG, MSG_SOURCE_NULL);
        }
        if (offset < 0)
        {
            throw new ArgumentOutOfRangeException(OFFSET_ARG, MSG_OFFSET_RANGE);
        }
        if (count < 0)
        {
            throw new ArgumentOutOfRangeException(COUNT_ARG, MSG_COUNT_RANGE);
        }
        if (this.isLimited())
        {
            return copyShortBufferToDisk(collection, offset, count);
        }
        else
        {
            try
            {
                // A heap copy of exactly count elements filled from the source range; for example
                // offset 10 and count 5 copies source elements 10 to 14 into positions 0 to 4.
                ShortArrayStorage result = new ShortArrayStorage(new short[count]);
                ShortBuffer.copy(collection, offset, result, 0L, count);
                return result;
            }
            catch (OutOfMemoryError outOfMemoryError)
            {
                // The log reports the source collection's total count, not the number of elements
                // being copied.
                DebugLog.write(StringFormatter.format("Allocated stream collection of short with {0} elements (copying)", new Object[]{Integer.valueOf(collection.getCount())}));
                return copyShortBufferToDisk(collection, offset, count);
            }
        }
    }

    /**
     * Synchronized on this scope, like the other disk helpers, so appends to the shared stream do
     * not interleave.
     */
    private synchronized ShortCollection copyShortBufferToDisk(ShortCollection collection, int offset, int count)
    {
        verifyNotDisposed();
        if (backingStore == null)
        {
            backingStore = new FileCreateSource(TempFiles.newFileName(), true).getStreamContainer();
        }
        Stream stream = backingStore.getSystemStream();
        long position = stream.getLength();
        stream.setPosition(position);
        // The stream-backed array receives the source range together with its start position in
        // the file.
        return new ShortStreamArray(collection, offset, count, stream, position);
    }

    /**
     * Static and not tied to any scope's limit: a heap array is tried first, and on
     * OutOfMemoryError a chunked array with auto-release switched on is returned instead.
     */
    public static DoubleStorage allocateDoubles(long length)
    {
        try
        {
            return new DoubleArrayStorage(new double[(int)length]);
        }
        catch (OutOfMemoryError e)
        {
            ChunkedDoubleArray result = new ChunkedDoubleArray(length);
            result.setAutoRelease(true);
            return result;
        }
    }

    public static DoubleStorage allocateFilledDoubles(long length, double initValue)
    {
        try
        {
            // A new Java double array is already all zeros, so filling is skipped when initValue
            // is 0.0; for example 1.5 is written into every slot.
            double[] data = new double[(int)length];
            if (initValue != 0.0d)
            {
                Arrays.fill(data, initValue);
            }
            return new DoubleArrayStorage(data);
        }
        catch (OutOfMemoryError e)
        {
            // The chunked fallback receives the fill value boxed.
            ChunkedDoubleArray result = new ChunkedDoubleArray(length, Double.valueOf(initValue));
            result.setAutoRelease(true);
            return result;
        }
    }

    public final IntStorage allocateIntBuffer(int length)
    {
        if (this.isLimited())
        {
            return allocateIntOnDisk((long)length);
        }
        // A heap array is tried only if the checker reports that length * 4 bytes can be
        // allocated, at four bytes per int; the product is long, so 1,000,000,000 ints ask for
        // 4,000,000,000 bytes without overflow.
        if (!MemoryChecker.get(0).canAllocate(length * 4L))
        {
            return allocateIntOnDisk((long)length);
        }
        try
        {
            return new IntArrayStorage(new int[length]);
        }
        catch (OutOfMemoryError e)
        {
            DebugLog.write(StringFormatter.format("Allocated stream collection of integer with {0} elements", new Object[]{Integer.valueOf(length)}));
            return allocateIntOnDisk((long)length);
        }
    }

    private synchronized IntStorage allocateIntOnDisk(long length)
    {
        verifyNotDisposed();
        if (backingStore == null)
        {
            backingStore = new FileCreateSource(TempFiles.newFileName(), true).getStreamContainer();
        }
        Stream stream = backingStore.getSystemStream();
        long position = stream.getLength();
        stream.setPosition(position);
        // The length is narrowed back to int for the stream list, and zero is the fill value.
        return new StreamIntList((int)length, stream, position, 0);
    }

    public final FloatStorage allocateFloatBuffer(int length)
    {
        if (isLimited())
        {
            return allocateFloatOnDisk(length);
        }
        // Same checker test as for ints, also at four bytes per float.
        if (!MemoryChecker.get(0).canAllocate(length * 4L))
        {
            return allocateFloatOnDisk(length);
        }
        try
        {
            return new FloatArrayStorage(new float[length]);
        }
        catch (OutOfMemoryError e)
        {
            DebugLog.write(StringFormatter.format("Allocated stream collection of float with {0} elements", new Object[]{Integer.valueOf(length)}));
            return allocateFloatOnDisk(length);
        }
    }

    private synchronized FloatStorage allocateFloatOnDisk(long length)
    {
        verifyNotDisposed();
        if (backingStore == null)
        {
            backingStore = new FileCreateSource(TempFiles.newFileName(), true).getStreamContainer();
            backingStore.setLength(length);
        }
        Stream stream = backingStore.getSystemStream();
        long position = stream.getLength();
        stream.setPosition(position);
        return new StreamFloatList((int)length, stream, position);
    }

    // Copies the whole collection.
    public final ByteStorage copyCollection(ByteStorage collection)
    {
        // Whole-collection copy; the length is a long, so the overload below routes collections
        // longer than Integer.MAX_VALUE to disk.
        return copyCollection(collection, 0L, collection.getLength());
    }

    // Copies a part of the collection; uses a stream-backed copy when limited, too large or out of memory.
    public final ByteStorage copyCollection(ByteStorage collection, long offset, long count)
    {
        if (collection == null)
        {
            throw new ArgumentNullException(COLLECTION_ARG, MSG_SOURCE_NULL);
        }
        if (offset < 0)
        {
            throw new ArgumentOutOfRangeException(OFFSET_ARG, MSG_OFFSET_RANGE);
        }
        if (count < 0)
        {
            throw new ArgumentOutOfRangeException(COUNT_ARG, MSG_COUNT_RANGE);
        }
        // A Java array holds at most Integer.MAX_VALUE elements, so a larger count such as
        // 3,000,000,000 is copied to disk even when no limit applies.
        if (isLimited() || count > Integer.MAX_VALUE)
        {
            return copyCollectionToDisk(collection, offset, count);
        }
        try
        {
            // The cast keeps the value because count is known here to lie between 0 and
            // Integer.MAX_VALUE.
            ByteArrayStorage result = new ByteArrayStorage(new byte[(int)count]);
            ByteSwappableBuffer.copy(collection, offset, result, 0L, count);
            return result;
        }
        catch (NegativeArraySizeException nae)
        {
            DebugLog.write(StringFormatter.format("Allocated stream collection of byte with {0} elements (copying)", new Object[]{Long.valueOf(collection.getLength())}));
            return copyCollectionToDisk(collection, offset, count);
        }
        catch (OutOfMemoryError e)
        {
            DebugLog.write(StringFormatter.format("Allocated stream collection of byte with {0} elements (copying)", new Object[]{Long.valueOf(collection.getLength())}));
            return copyCollectionToDisk(collection, offset, count);
        }
    }

    private synchronized ByteStorage copyCollectionToDisk(ByteStorage collection, long offset, long count)
    {
        verifyNotDisposed();
        if (backingStore == null)
        {
            backingStore = new FileCreateSource(TempFiles.newFileName(), true).getStreamContainer();
        }
        Stream stream = backingStore.getSystemStream();
        long writingOffset = stream.getLength();
        stream.setPosition(writingOffset);
        // The stream-backed copy gets the source range and the position where its data begins in
        // the file.
        return new ByteStreamArray(collection, offset, count, stream, writingOffset);
    }

    // Copies a part of the collection; uses a stream-backed copy when limited or out of memory.
    public final <T> ValueCollection<T> copyObjects(Class classTemp, ValueCollection<T> collection, int offset, int count)
    {
        // Same contract as copyCollection but generic over value types; the type check comes
        // before the null check, so an unsupported type fails even with a null collection.
        Class tType = ClassResolver.resolve(classTemp);
        if (!TypeHelper.getType(tType).isValueType())
        {
            throw new NotSupportedException("Only value types are supported.");
        }
        if (collection == null)
        {
            throw new ArgumentNullException(COLLECTION_ARG, MSG_SOURCE_NULL);
        }
        if (offset < 0)
        {
            throw new ArgumentOutOfRangeException(OFFSET_ARG, MSG_OFFSET_RANGE);
        }
        if (count < 0)
        {
            throw new ArgumentOutOfRangeException(COUNT_ARG, MSG_COUNT_RANGE);
        }
        if (isLimited())
        {
            return copyManaged(tType, collection, offset, count);
        }
        try
        {
            // A heap array of count elements receives the source range through CollectionCopier.
            ValueArray result = ValueArray.create(tType, count);
            CollectionCopier.copy(collection, offset, result, 0L, count);
            return result;
        }
        catch (OutOfMemoryError e)
        {
            DebugLog.write(StringFormatter.format("Allocated stream collection of {0} with {1} elements (copying)", new Object[]{tType.getName(), Integer.valueOf(collection.getCount())}));
            return copyManaged(tType, collection, offset, count);
        }
    }

    /**
     * Lets each allocation overload supply its own constructor call while allocateWith does the
     * locking, registration and rebalancing.
     */
    private interface BufferFactory<T>
    {
        SwappableBuffer<T> create();
    }

    /**
     * Halves the count until count times the element size fits the memory this processor may use;
     * for example 1000 four-byte values with 1500 bytes available go 1000, 500, 250, and 250 * 4 =
     * 1000 fits.
     */
    public final <T> long fitCount(Class<T> tClass, long valueCount, Object memoryProcessor)
    {
        long availableMemory = measure(memoryProcessor);
        // A result of zero from measure, which it returns when no limit is in force, leaves the
        // request unchanged.
        if (availableMemory == 0)
        {
            return valueCount;
        }
        // Byte size of one value.
        int byteSize = TypeSizes.sizeOf(tClass);
        while (true)
        {
            if ((valueCount * byteSize) > availableMemory)
            {
                // When even a single value does not fit, the search stops: the processor's share
                // is released and zero is returned.
                if (valueCount <= 1)
                {
                    // Too little memory left: give it back instead of using it.
                    release(memoryProcessor);
                    return 0;
                }
                valueCount /= 2;
                continue;
            }
            break;
        }
        return valueCount;
    }

    public Rectangle fitRectangle(Class<?> tClass, Rectangle rect, Object memoryProcessor)
    {
        return fitRectangle(TypeSizes.sizeOf(tClass), rect, memoryProcessor);
    }

    /**
     * Halves the height first, then the width once the height is 1, keeping left and top; for
     * example 100x100 four-byte items with 10,000 bytes go to height 50, then 25, and 100 * 25 * 4
     * = 10,000 fits.
     */
    public Rectangle fitRectangle(int itemSize, Rectangle rect, Object memoryProcessor)
    {
        long availableMemory = measure(memoryProcessor);
        if (availableMemory == 0)
        {
            return rect;
        }
        int width = rect.getWidth();
        int height = rect.getHeight();
        // The product is computed in long so large rectangles do not overflow int.
        while ((long)width * height * itemSize > availableMemory)
        {
            if (height > 1)
            {
                height /= 2;
            }
            else if (width > 1)
            {
                width /= 2;
            }
            else
            {
                // Too little memory left: give it back instead of using it.
                this.release(memoryProcessor);
                // Even a 1x1 area does not fit, so the processor's share is released and an empty
                // rectangle is returned.
                return Rectangle.getEmpty();
            }
        }
        return new Rectangle(rect.getLeft(), rect.getTop(), width, height);
    }

    // This method used by component to estimate the maximum available memory size.
    // Measure in bytes.
    public final long measure(Object memoryProcessor)
    {
        if (memoryProcessor == null)
        {
            throw new ArgumentNullException("memoryProcessor");
        }

        // With no effective limit, no processor buffer is created and 0 is returned, which
        // fitCount and fitRectangle read as no limit.
        if (getEffectiveLimit() <= 0)
        {
            return 0;
        }

        synchronized (root)
        {
            // A processor keeps one buffer across calls, so a repeated measure reports its current
            // available size without rebalancing.
            BufferBase buffer = objectBuffers.get(memoryProcessor);
            if (buffer != null)
            {
                return buffer.getAvailableSize();
            }
            // The first call registers a ProcessorBuffer under the processor object and rebalances
            // the whole tree, so the new buffer has its share before its size is read.
            buffer = new ProcessorBuffer(LinkKey.newKey(), this);
            objectBuffers.put(memoryProcessor, buffer);
            try
            {
                root.refresh();
                return buffer.getAvailableSize();
            }
            catch (OutOfMemoryException e)
            {
                // If rebalancing throws OutOfMemoryException, the new buffer is disposed before
                // the exception is rethrown.
                buffer.dispose();
                throw e;
            }
        }
    }

    // Removes the processor's buffer and adjusts memory.
    public final void release(Object memoryProcessor)
    {
        if (memoryProcessor == null)
        {
            throw new ArgumentNullException("memoryProcessor");
        }

        synchronized (root)
        {
            // Unknown processors are ignored, so release may be called more than once for the same
            // object.
            if (!objectBuffers.containsKey(memoryProcessor))
            {
                return;
            }
            // Removing the entry and rebalancing from the root hands its share back to the
            // remaining buffers.
            objectBuffers.remove(memoryProcessor);
            synchronized (root)
            {
                root.refresh();
            }
        }
    }

    /**
     * Walks up to the root and takes the smallest positive limit on the path, or 0 when none is
     * positive; for example parent 100 with own 0 gives 100, and parent 100 with own 50 gives 50.
     */
    public final int getEffectiveLimit()
    {
        return parent == null
	    	? memoryLimit
	    	: minPositive(parent.getEffectiveLimit(), memoryLimit);
    }

    @Override
    public String toString()
    {
        // Prints the effective limit and the number of own buffers, then each non-disposed child
        // on its own tab-indented line, recursing through the child's toString.
        StringBuilder sb = new StringBuilder();
        sb.append(StringFormatter.format(
            "Scope memory limit: {0} Mb, number of own buffers: {1}",
            new Object[]{Integer.valueOf(this.getEffectiveLimit()),
            Integer.valueOf(ownBuffers.size())}));
        Iterator iterator = childScopes.values().iterator();
        try
        {
            while (iterator.hasNext())
            {
                MemoryManager scope = (MemoryManager)iterator.next();
                if (scope.getDisposed())
                {
                    continue;
                }
                sb.append("\n\t").append(scope);
            }
        }
        finally
        {
            // The iterator is disposed only if it implements IDisposable; every tree walk below
            // repeats this pattern.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        return sb.toString();
    }

    // Search buffer by memory list id and remove it from managed list.
    public final boolean releaseByKey(LinkKey id)
    {
        // Searches in order: own buffers, then processor buffers, then each child scope
        // recursively; the first match ends the search.
        synchronized (root)
        {
            // An own buffer found here is removed and the whole tree is rebalanced from the root.
            if (ownBuffers.remove(id))
            {
                root.refresh();
                return true;
            }
            Object key = null;
            for (final Map.Entry item : objectBuffers)
            {
                // Processor buffers are matched by the key from getMemoryList, and their removal
                // returns the map's result without a rebalance.
                if (((BufferBase)item.getValue()).getMemoryList().equals(id))
                {
                    key = item.getKey();
                    break;
                }
            }
            if (key != null)
            {
                return objectBuffers.remove(key);
            }
            for (final MemoryManager child : childScopes.values())
            {
                // A match inside a child also triggers a refresh at each level on the way back up.
                if (child.releaseByKey(id))
                {
                    root.refresh();
                    return true;
                }
            }
        }
        return false;
    }

    public final void collectGarbage()
    {
        // Garbage collection is requested only when some limit is in force for this scope.
        if (getEffectiveLimit() > 0)
        {
            GarbageCollector.collect();
        }
    }

    @Override
    protected void releaseManagedResources()
    {
        // Closes the scope's temporary file first, then disposes each child scope and finally each
        // own buffer, before the base class's release.
        if (backingStore != null)
        {
            backingStore.dispose();
        }
        Iterator iterator = childScopes.values().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((MemoryManager)iterator.next()).dispose();
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        Iterator bufferIterator = ownBuffers.values().iterator();
        try
        {
            while (bufferIterator.hasNext())
            {
                ((BufferBase)bufferIterator.next()).dispose();
            }
        }
        finally
        {
            if (TypeHelper.isInstance(bufferIterator, IDisposable.class))
            {
                ((IDisposable)bufferIterator).dispose();
            }
        }

        super.releaseManagedResources();
    }

    @Override
    protected void releaseUnmanagedResources()
    {
        // The root scope is never detached from anything, so its unmanaged release stops here.
        if (scopeKey.equals(root.scopeKey))
        {
            return;
        }

        // If not disposed yet - dispose it.
        if (disposeState.getAndSet(1) == 0)
        {
            // The scope is removed from its parent, which also rebalances under the root lock,
            // before its own buffers and children are released.
            parent.removeChild(this);
            releaseAll();
        }
        super.releaseUnmanagedResources();
    }

    /**
     * The single listener each scope installs, forwarding every change to all live entries of the
     * scope's weak listener list.
     */
    static class ListenerBroadcaster extends ChangeListener<MemoryLimitEventArgs>
    {
        final List<WeakReference<ChangeListener<MemoryLimitEventArgs>>> listeners;

        ListenerBroadcaster(List<WeakReference<ChangeListener<MemoryLimitEventArgs>>> listeners)
        {
            this.listeners = listeners;
        }

        @Override
        public void onChanged(Object sender, MemoryLimitEventArgs value)
        {
            // Locks the same list that addListener and removeListener lock, so the list cannot
            // change during a broadcast; entries whose listener has been collected are skipped.
            synchronized (listeners)
            {
                for (final WeakReference<ChangeListener<MemoryLimitEventArgs>> weak : listeners)
                {
                    final ChangeListener<MemoryLimitEventArgs> listener = weak.get();
                    if (listener != null)
                    {
                        listener.onChanged(sender, value);
                    }
                }
            }
        }
    }

    /**
     * Creates the buffer, registers it under its own key and rebalances from the root, all under
     * the root lock so no other scope changes the tree in between.
     */
    private <T> SwappableBuffer<T> allocateWith(BufferFactory<T> factory)
    {
        synchronized (root)
        {
            SwappableBuffer<T> buffer = factory.create();
            ownBuffers.add(buffer.getMemoryList(), buffer);
            try
            {
                root.refresh();
                return buffer;
            }
            catch (OutOfMemoryError ome)
            {
                // If rebalancing runs out of heap, the new buffer is disposed before the error is
                // rethrown.
                buffer.dispose();
                throw ome;
            }
        }
    }

    private void removeChild(MemoryManager child)
    {
        synchronized (root)
        {
            // Uses the child's own key, the same key createChild stored it under.
            childScopes.remove(child.scopeKey);
            root.refresh();
        }
    }

    /**
     * Recursively disposes the own buffers of this scope and of every descendant, then empties
     * both collections; child scopes are removed from the map, not disposed here.
     */
    private void releaseAll()
    {
        synchronized (root)
        {
            for (final BufferBase buffer : ownBuffers.values())
            {
                if (buffer != null)
                {
                    ownBuffers.remove(buffer.getMemoryList());
                    buffer.dispose();
                }
            }
            ownBuffers.clear();
            for (final MemoryManager scope : childScopes.values())
            {
                scope.releaseAll();
            }
            childScopes.clear();
        }
    }

    // Recursively calculate full weighted size of the scope with all children.
    // <param name="c">Weight parameter, the same value a for all children</param>
    // <param name="parentLimit">Compute weighted size of a scope with limit parameter
    // equivalent to limit of this parent scope.</param>
    // <returns>Total weighed size in bytes.</returns>
    private double computeRequiredLimit(double c, int parentLimit)
    {
        // A scope with any buffer counts once, not once per buffer, with c capped by its limit in
        // bytes; for example c = 50 MB under a 20 MB limit counts 20 MB.
        double ownSize = 0;
        if (getBufferCount() > 0)
        {
            ownSize = MathUtils.min(megabytesToBytes(parentLimit), c);
        }
        Iterator iterator = childScopes.values().iterator();
        try
        {
            while (iterator.hasNext())
            {
                MemoryManager child = (MemoryManager)iterator.next();
                // Each child is weighed with the tighter of the passed limit and its own; for
                // example 100 and 0 give 100, and 100 and 30 give 30.
                ownSize += child.computeRequiredLimit(c, minPositive(parentLimit, child.memoryLimit));
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        return ownSize;
    }

    // Weighted size of the buffers owned by this scope.
    private double computeWeightedSize(double c)
    {
        double ownSize = 0;
        Iterator iterator = ownBuffers.values().iterator();
        try
        {
            while (iterator.hasNext())
            {
                // A buffer with a negative capacity counts as the full cap c, others count up to
                // c; for example with c = 1000, capacities 400 and 5000 add 400 + 1000 = 1400.
                long size = ((BufferBase)iterator.next()).getCapacity();
                if (size < 0)
                {
                    ownSize += c;
                }
                else
                {
                    ownSize += MathUtils.min(size, c);
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        return ownSize;
    } 

    /**
     * Narrows the incoming byte budget by this scope's own limit, solves a cap for its own buffers
     * and applies it, then hands the narrowed budget to every child.
     */
    private void redistribute(long memLimit)
    {
        // A non-positive own limit converts to a non-positive byte count, which minPositive
        // ignores, so the inherited budget passes through unchanged.
        memLimit = minPositive(memLimit, megabytesToBytes(memoryLimit));
        if (getBufferCount() > 0)
        {
            double c = solveLimit(memLimit);
            setBufferLimits(TypeHelper.toLong(c));
        }
        Iterator iterator = childScopes.values().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((MemoryManager)iterator.next()).redistribute(memLimit);
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    private double solveLimit(final long memLimit)
    {
        // Asks the solver for the cap x at which computeWeightedSize of the own buffers meets
        // memLimit.
        double x = RootFinder.findRoot(new RootFinder.UnivariateFunction()
        {
            @Override
            public double evaluate(double x)
            {
                return computeWeightedSize(x);
            }
        }, 10.0, memLimit, memLimit, 10.0);

        // When no root is found, the cap falls back to memLimit itself; that is kept only if the
        // buffers then weigh no more than memLimit, otherwise an exception describing this scope
        // is thrown.
        if (DoubleUtils.isNaN(x))
        {
            x = memLimit;
            double value = computeWeightedSize(x);
            if (value > memLimit)
            {
                throw new com.aspose.imaging.internal.Exceptions.Exception(StringFormatter.format("Error in the redistribution of memory between buffers.\nDesired limit value: {0} Mb;\nMemMgr scope:\n{1}", new Object[]{Long.valueOf(memLimit), this}));
            }
        }

        return x;
    }

    private void refresh()
    {
        // Passing 0 as the parent limit means none, since minPositive ignores it, so the root's
        // own limit decides.
        rebalance(0);
    }

    private void rebalance(int parentLimit)
    {
        // Held in a one-element array so the anonymous function below can read it; the value is
        // the tighter of this scope's limit and the inherited one, in megabytes.
        final int limit[] = new int[]{minPositive(memoryLimit, parentLimit)};
        // With no limit, or no buffers at this level, every own and processor buffer here is set
        // to 0 and each child rebalances against the limit computed above.
        if (limit[0] <= 0 || getBufferCount() == 0)
        {
            setBufferLimits(0);
            Iterator iterator = childScopes.values().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ((MemoryManager)iterator.next()).rebalance(limit[0]);
                }
            }
            finally
            {
                if (TypeHelper.isInstance(iterator, IDisposable.class))
                {
                    ((IDisposable)iterator).dispose();
                }
            }
            return;
        }
        double weightedSize;
        final long maxLimit = megabytesToBytes(limit[0]);
        // Solves for the cap c at which computeRequiredLimit over this scope and its subtree meets
        // the limit, giving the solver megabytesToBytes(BLOCK_SIZE) and maxLimit.
        weightedSize = RootFinder.findRoot(new RootFinder.UnivariateFunction()
        {
            @Override
            public double evaluate(double c)
            {
                return computeRequiredLimit(c, limit[0]);
            }
        }, 10.0, megabytesToBytes(BLOCK_SIZE), maxLimit, 10.0);

        if (DoubleUtils.isNaN(weightedSize))
        {
            // When the solver returns NaN, megabytesToBytes(BLOCK_SIZE) becomes the cap, and an
            // exception is thrown if the tree then weighs more than maxLimit.
            weightedSize = megabytesToBytes(BLOCK_SIZE);
            double value = computeRequiredLimit(weightedSize, limit[0]);
            if (value > maxLimit)
            {
                throw new com.aspose.imaging.internal.Exceptions.Exception(StringFormatter.format("Error in the redistribution of memory.\nDesired limit value: {0} Mb;\nMemMgr scope:\n{1}", new Object[]{Integer.valueOf(limit[0]), this}));
            }
        }
        // The solved cap becomes the byte budget that redistribute hands down the tree, and the
        // keyed collections run their cleanup afterwards.
        redistribute(TypeHelper.toLong(weightedSize));
        clearAll();
    }

    private void setBufferLimits(long limit)
    {
        // Disposed buffers are skipped, and the same cap goes to own and processor buffers alike.
        for (final BufferBase buffer : ownBuffers.values())
        {
            if (buffer.getDisposed())
            {
                continue;
            }
            buffer.setSize(limit);
        }
        for (final BufferBase buffer : objectBuffers.values())
        {
            if (buffer.getDisposed())
            {
                continue;
            }
            buffer.setSize(limit);
        }
    }

    private void clearAll()
    {
        // Lets both keyed collections run their own cleanup after a rebalance.
        ownBuffers.cleanup();
        childScopes.cleanup();
    }

    // Allocates a stream-backed collection of values.
    private synchronized <T> ValueCollection<T> allocateManaged(Class<T> tClass, int length, T initValue)
    {
        // Same append-at-end pattern on the shared file as the other disk helpers, here for a
        // typed collection filled with initValue.
        verifyNotDisposed();
        if (backingStore == null)
        {
            backingStore = new FileCreateSource(TempFiles.newFileName(), true).getStreamContainer();
        }
        Stream stream = backingStore.getSystemStream();
        long offset = stream.getLength();
        stream.setPosition(offset);
        return new ValueStreamArray<T>(tClass, length, initValue, stream, offset, true);
    }

    private synchronized <T> ValueCollection<T> copyManaged(Class<T> tClass, ValueCollection<T> collection, int offset, int count)
    {
        verifyNotDisposed();
        if (backingStore == null)
        {
            backingStore = new FileCreateSource(TempFiles.newFileName(), true).getStreamContainer();
        }
        Stream stream = backingStore.getSystemStream();
        long writingOffset = stream.getLength();
        stream.setPosition(writingOffset);
        // The stream-backed copy receives the source range and its start position in the file.
        return new ValueStreamArray<T>(tClass, collection, offset, count, stream, writingOffset);
    }

    // Creates a scope with the given parent.
    private MemoryManager(MemoryManager parent)
    {
        // Private: the root is built directly, and other scopes come only from createChild, which
        // also registers them with their parent.
        this.parent = parent;
        // Collection of child memory managers.
        this.childScopes = new KeyedCollection<LinkKey, MemoryManager>();
        // Own buffer collection to manage the memory data size.
        this.ownBuffers = new KeyedCollection<LinkKey, BufferBase>();

        // Processor buffers live in a separate map keyed by arbitrary objects rather than by
        // LinkKey.
        this.objectBuffers = new ObjectMap<Object, BufferBase>();

        // Create listener to broadcast limit state to all listeners.
        limitListeners = new ListenerBroadcaster(weakListeners);
    }

    // Notify listener and recursively call method of all child scopes.
    private void notifyListeners()
    {
        // Listeners receive the effective limit, not the own limit, so a child without a limit of
        // its own reports its parent's change.
        limitListeners.onChanged(this, new MemoryLimitEventArgs(getEffectiveLimit()));
        Iterator iterator = childScopes.values().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((MemoryManager)iterator.next()).notifyListeners();
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    // List of managed weak listeners.
    private final List<WeakReference<ChangeListener<MemoryLimitEventArgs>>> weakListeners
        = new ArrayList<WeakReference<ChangeListener<MemoryLimitEventArgs>>>();

    /**
     * Broadcaster built in the constructor around weakListeners; field initialisers run before the
     * constructor body, so the list already exists at that point.
     */
    private final ChangeListener<MemoryLimitEventArgs> limitListeners;

    /**
     * Temporary file shared by every stream-backed collection of this scope; it stays null until
     * the first disk allocation.
     */
    private StreamContainer backingStore;
}
