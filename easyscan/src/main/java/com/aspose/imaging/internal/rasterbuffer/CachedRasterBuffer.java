/*
 * Keeps an image's pixels either in an in-memory buffer allocated by a subclass or in a byte
 * stream, and moves them between the two when the memory manager raises an event. ensureLoaded
 * picks the starting location. handleCacheEvent, reached through a weakly held listener registered
 * in the constructor, either writes the pixels to the stream and frees the buffer, or allocates a
 * new buffer and reads them back. Subclasses supply allocation, release and the element-to-byte
 * copies.
 */
package com.aspose.imaging.internal.rasterbuffer;

import com.aspose.imaging.Cache;
import com.aspose.imaging.DataStreamSupporter;
import com.aspose.imaging.IColorPalette;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.Exceptions.NotSupportedException;
import com.aspose.imaging.internal.Exceptions.OverflowException;
import com.aspose.imaging.internal.buffer.BufferBase;
import com.aspose.imaging.internal.buffer.BufferSegment;
import com.aspose.imaging.internal.buffer.SwappableBuffer;
import com.aspose.imaging.internal.memory.DataSourceHolder;
import com.aspose.imaging.internal.memory.MemoryEventArgs;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.pixelloaders.PaletteHolder;
import com.aspose.imaging.internal.pixelloaders.StreamContainerFactory;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.internal.utilities.ChangeListener;
import com.aspose.imaging.internal.utilities.MathUtils;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.Stream;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Raster image data buffer.
 */
public abstract class CachedRasterBuffer extends DataStreamSupporter implements PaletteHolder, DataSourceHolder
{
    /**
     * Upper bound, in bytes, of the scratch array used for each chunk of a stream read or write.
     */
    public static final int BUFFER_SIZE = 1048576; // 1 Megabyte.
    private final int width;
    private final int height;
    private final MemoryManager dataSource;
    /**
     * Converts element counts into byte counts for the stream size and the copy lengths: 4 for int
     * buffers and 8 for long buffers.
     */
    final int bytesPerPixel;
    /**
     * Kept in a field so that the very same listener instance can be removed in
     * releaseManagedResources.
     */
    private final WeakOwnerListener listener;
    private IColorPalette palette;

    public int getBytesPerPixel()
    {
        return bytesPerPixel;
    }    

    /**
     * Creates new instance of <see cref="Aspose.Imaging.RasterImages.RasterBuffer"/>. Pixels format is
     * <see cref="Aspose.Imaging.PixelDataFormat.Argb"/>
     *
     * @param width Image width
     * @param height Image height
     */
    public CachedRasterBuffer(int width, int height, MemoryManager dataSource)
    {
        this(width, height, dataSource, 4);
    }

    /**
     * Creates new instance of <see cref="Aspose.Imaging.RasterImages.RasterBuffer"/>. Pixels format is
     * <see cref="Aspose.Imaging.PixelDataFormat.Argb"/>
     *
     * @param width Image width
     * @param height Image height
     */
    public CachedRasterBuffer(int width, int height, MemoryManager dataSource, int bytesPerPixel)
    {
        this.width = width;
        this.height = height;
        this.dataSource = dataSource;
        // The listener refers to this buffer only weakly, so registering it with the memory
        // manager does not keep the buffer alive.
        this.listener = new WeakOwnerListener(this);
        dataSource.addListener(listener);
        this.bytesPerPixel = bytesPerPixel;
    }

    /**
     * Gets the width.
     *
     * @return Image width
     */
    public final int getWidth()
    {
        return width;
    }

    /**
     * Gets the height.
     *
     * @return Image height
     */
    public final int getHeight()
    {
        return height;
    }


    /**
     * Gets the data source.
     *
     * @return Pixel data cache
     */
    @Override
    public final MemoryManager getDataSource()
    {
        return dataSource;
    }

    @Override
    public final void setDataSource(MemoryManager value)
    {
        // The data source is fixed because the listener was registered on the instance given to
        // the constructor.
        throw new NotSupportedException();
    }

    /**
     * Gets raster data color palette for indexed pixel formats.
     *
     * @return Palette
     */
    @Override
    public final IColorPalette getPalette()
    {
        return this.palette;
    }

    /**
     * sets raster data color palette for indexed pixel formats.
     *
     * @param value Palette
     */
    @Override
    public final void setPalette(IColorPalette value)
    {
        this.palette = value;
    }

    @Override
    public boolean isCached()
    {
        throw new NotSupportedException();
    }

    @Override
    public void cacheData()
    {
        throw new NotSupportedException();
    }
    
    /**
     * Implementations return the current pixel buffer, or null when the pixels are not held in
     * memory; the swap logic relies on that null.
     */
    protected abstract BufferBase createPixelData();

    /**
     * ensures buffer pixels are loaded from source.
     */
    public final void ensureLoaded()
    {
        // A limited memory manager, or a case where disk caching applies, sends the pixels
        // straight to a stream sized for the whole image.
        if (dataSource.isLimited() || shouldUseDiskCache())
        {
            initDataStream();
        }
        else
        {
            try
            {
                // If allocation fails with OutOfMemoryError or OverflowException, the error is
                // swallowed, and the null check below switches to the stream instead.
                loadFromSource();
            }
            catch (OutOfMemoryError | OverflowException ex)
            {
                // Do nothing
            }

            if (createPixelData() == null)
                initDataStream();
        }
    }

    /**
     * Allocates the pixel data buffer.
     */
    protected abstract void loadFromSource();

    /**
     * Runs on each memory event. When memory is neither limited nor disk-cached and a stream
     * exists, a new buffer is allocated and filled from the stream. When memory is limited or
     * disk-cached and a buffer exists, the buffer is written to the stream and released. In every
     * other combination nothing happens.
     */
    private void handleCacheEvent(MemoryEventArgs e)
    {
        BufferBase pixelData = createPixelData();

        if (!e.limited && !shouldUseDiskCache() || pixelData == null)
        {
            if (!e.limited && !shouldUseDiskCache() && getDataStreamContainer() != null)
            {
                // The old buffer is disposed before the new allocation, so the two never occupy
                // memory at the same time.
                if (pixelData != null)
                    pixelData.dispose();

                try
                {
                    // If this allocation throws, readFromStream is skipped and the stream still
                    // holds the last written pixels.
                    loadFromSource();
                    readFromStream((SwappableBuffer)createPixelData());
                }
                catch (OutOfMemoryError | OverflowException ex)
                {
                    // do nothing
                }
            }
        }
        else
        {
            // The stream is created lazily, on the first swap-out that finds none.
            if (getDataStreamContainer() == null)
                initDataStream();

            writeToStream((SwappableBuffer)pixelData);
            // Freeing the buffer only after the write finishes means the pixels exist in at least
            // one place throughout.
            releasePixelData();
        }
    }

    @Override
    protected void saveData(Stream stream)
    {
        throw new NotSupportedException();
    }

    @Override
    protected void releaseManagedResources()
    {
        // Unregistering comes first so that no memory event reaches a buffer that is being torn
        // down.
        dataSource.removeListener(listener);
        releasePixelData();

        super.releaseManagedResources();
    }

    protected abstract void releasePixelData();

    protected final void initDataStream()
    {
        // The capacity is computed in long arithmetic, so 1000 x 1000 pixels at 4 bytes gives
        // 4,000,000 without any risk of int overflow.
        setDataStreamContainer(StreamContainerFactory.create((long) this.width * (long) this.height * (long) this.bytesPerPixel, 1L));
    }

    protected final boolean shouldUseDiskCache()
    {
        // A cache type of 1 forces the stream path whatever the image size.
        if (Cache.getCacheType() == 1)
            return true;

        // In int arithmetic a byte size above Integer.MAX_VALUE can wrap negative. For example,
        // 30000 x 30000 x 4 = 3,600,000,000 becomes -694,967,296, and that negative size selects
        // the disk cache.
        final int dataSize = this.width * this.height * this.bytesPerPixel;

        return dataSize < 0;
    }

    final void writeToStream(SwappableBuffer dataBuffer)
    {
        // The scratch array is the smaller of 1 MB and the buffer's total bytes. A capacity of
        // 10,000 ints, for instance, gives 40,000 bytes.
        final byte[] buffer = new byte[MathUtils.min(BUFFER_SIZE, dataBuffer.getCapacity2() * this.bytesPerPixel)];
        StreamContainer stream = getDataStreamContainer();
        // The stream is rewound so that every swap-out overwrites it from the start, matching
        // where readFromStream begins.
        stream.seek(0, 0);

        Iterator iterator = dataBuffer.enumerate(true).iterator();
        try
        {
            while (iterator.hasNext())
            {
                BufferSegment segment = (BufferSegment) iterator.next();
                final int length = (int)segment.length * this.bytesPerPixel;

                for (int offset = 0; offset < length;)
                {
                    // Each segment is copied in chunks of at most BUFFER_SIZE bytes. A segment of
                    // 600,000 ints, or 2,400,000 bytes, goes out as 1,048,576, then 1,048,576,
                    // then 302,848 bytes.
                    final int bufferOffset = MathUtils.min(length - offset, BUFFER_SIZE);

                    // The offset counts bytes, so dividing by bytesPerPixel gives the element
                    // index. BUFFER_SIZE divides evenly by 4 and by 8, so every chunk starts on a
                    // whole element.
                    copyToBytes(segment.data, offset / this.bytesPerPixel, buffer, bufferOffset);

                    stream.write(buffer, 0, bufferOffset);

                    offset += bufferOffset;
                }
            }
        }
        finally
        {
            // The iterator is disposed in finally when it supports disposal, even if a write
            // throws partway.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    /**
     * Mirrors writeToStream: it fills the segments in enumeration order from the start of the
     * stream, chunk by chunk.
     */
    final void readFromStream(SwappableBuffer dataBuffer)
    {
        final byte[] buffer = new byte[MathUtils.min(BUFFER_SIZE, dataBuffer.getCapacity2() * this.bytesPerPixel)];
        StreamContainer stream = getDataStreamContainer();
        stream.seek(0, 0);

        Iterator iterator = dataBuffer.enumerate(false).iterator();
        try
        {
            while (iterator.hasNext())
            {
                BufferSegment segment = (BufferSegment) iterator.next();
                final int length = (int)segment.length * this.bytesPerPixel;

                for (int offset = 0; offset < length;)
                {
                    final int bufferOffset = MathUtils.min(length - offset, BUFFER_SIZE);

                    int readBytes = stream.read(buffer, 0, bufferOffset);

                    // A short read ends the whole restore early, and any elements not yet filled
                    // keep the contents of the freshly allocated buffer.
                    if (readBytes != bufferOffset)
                        return;

                    copyFromBytes(buffer, segment.data, offset / this.bytesPerPixel, bufferOffset);

                    offset += bufferOffset;
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    /**
     * intOffset counts elements of the backing array, while length counts bytes, matching the
     * chunk loops above.
     */
    abstract void copyToBytes(Object intData, int intOffset, byte[] bytes, int length);

    abstract void copyFromBytes(byte[] bytes, Object data, int intOffset, int length);

    /**
     * Forwards memory events to its owner only while the owner is still reachable; once the owner
     * has been collected, events are ignored.
     */
    static class WeakOwnerListener extends ChangeListener<MemoryEventArgs>
    {
        private final WeakReference<CachedRasterBuffer> ownerRef;

        WeakOwnerListener(CachedRasterBuffer owner)
        {
            this.ownerRef = new WeakReference<CachedRasterBuffer>(owner);
        }

        @Override
        public void invoke(Object sender, MemoryEventArgs e)
        {
            CachedRasterBuffer owner = ownerRef.get();
            if (owner != null)
                owner.handleCacheEvent(e);
        }
    }

}
