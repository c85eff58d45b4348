/*
 * Extends the 32-bit processor base with a second, independent full-size store of 8 bytes per
 * pixel for 64-bit blocks passed to process64. It keeps its own initialized flag and private
 * ensureInitialized, so getLongBuffer and getLongStream create only the long store. The base's int
 * store is created only if getIntBuffer or getStream is called. The fill is kept as a long for
 * this store and converted with DefaultSettings.toIntArgb for the base.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Color;
import com.aspose.imaging.IPartialArgb64PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.buffer.LongBuffer;
import com.aspose.imaging.internal.memory.MemoryManaged;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.pixelloaders.DefaultSettings;
import com.aspose.imaging.internal.pixelloaders.MemoryStreams;
import com.aspose.imaging.internal.conversion.ByteConverter;
import com.aspose.imaging.internal.types.TypeHelper;

/**
 * Base class to perform 'online' raster operations.
 */
public abstract class PixelProcessor64 extends PixelProcessor32 implements IPartialArgb64PixelLoader, MemoryManaged {
    /**
     * Starting value of every 64-bit pixel.
     */
    private final long fillValue;
    private StreamContainer backingStream;
    private LongBuffer longBuffer;

    private boolean initialized;

    protected PixelProcessor64(Size size) {
        // The default fill is transparent converted to 64-bit form by DefaultSettings.toLongArgb.
        this(size.Clone(), DefaultSettings.toLongArgb(Color.getTransparent().toArgb()));
    }

    protected PixelProcessor64(Size size, long fillValue) {
        super(size, DefaultSettings.toIntArgb(fillValue));
        this.fillValue = fillValue;
    }

    /**
     * Null when the memory manager threw OutOfMemoryError; getLongStream then returns the fallback
     * stream.
     */
    public final LongBuffer getLongBuffer() {
        this.ensureInitialized();

        return this.longBuffer;
    }

    /**
     * Null whenever getLongBuffer returned a buffer; otherwise the 8-byte-per-pixel stream.
     */
    public final StreamContainer getLongStream() {
        this.ensureInitialized();

        return this.backingStream;
    }

    @Override
    public abstract void process(Rectangle area, int[] pixels, Point topLeft, Point bottomRight);

    @Override
    public abstract void process64(Rectangle area, long[] pixels, Point topLeft, Point bottomRight);

    @Override
    protected void releaseManagedResources() {
        // Disposes this class's long store first, then lets the base dispose its int store if one
        // was ever created.
        if (this.longBuffer != null) {
            this.longBuffer.dispose();
        }

        if (this.backingStream != null) {
            this.backingStream.dispose();
        }

        super.releaseManagedResources();
    }

    private static LongBuffer allocateLongBuffer(Size size, long fillValue, MemoryManager memoryManager) {
        LongBuffer result = null;
        try {
            // Same whole-image request as the base, but of longs. An OutOfMemoryError yields null,
            // so ensureInitialized falls back to a stream.
            result = memoryManager.allocateLongs(new Rectangle(Point.getEmpty(), size), false, fillValue);
        } catch (OutOfMemoryError ex) {
            result = null;
        }

        return result;
    }

    private static StreamContainer createStream(int count, long fillValue) {
        // 8 bytes per pixel, so a 100x50 image takes 40000 bytes.
        StreamContainer stream = MemoryStreams.allocate((long) (count * 8));
        stream.seekBegin();
        // The long fill is compared against TypeHelper's int default widened to long. When they
        // differ, 8-byte copies are written to the stream's end, and the stream is then rewound.
        if (fillValue != (int) TypeHelper.defaultValue(int.class)) {
            byte[] longBytes = ByteConverter.toBytes(fillValue);
            while (stream.getPosition() < stream.getLength()) {
                stream.write(longBytes, 0, 8);
            }

            stream.seekBegin();
        }

        return stream;
    }

    private void ensureInitialized() {
        if (this.initialized) {
            return;
        }

        // Set before allocating, so the long store is created at most once per object.
        this.initialized = true;
        Size size = this.getSize();
        this.longBuffer = allocateLongBuffer(size, this.fillValue, this.getMemoryManager());
        if (this.longBuffer == null) {
            // This stream is a private field of this class, returned by getLongStream; getStream
            // still returns the base class stream.
            this.backingStream = createStream(size.getWidth() * size.getHeight(), this.fillValue);
        }
    }
}
