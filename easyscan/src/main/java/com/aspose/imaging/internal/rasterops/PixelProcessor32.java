/*
 * Base for processors that receive pixel blocks and place them into a full-size 32-bit image store
 * kept for the object's lifetime. The store is created on the first call to getIntBuffer or
 * getStream. It is an int buffer from the memory manager, pre-filled with the fill colour, or, if
 * that allocation throws OutOfMemoryError, a memory stream of 4 bytes per pixel. Subclasses
 * implement process to write into whichever of the two is non-null, and disposal releases
 * whichever was created.
 */
package com.aspose.imaging.internal.rasterops;

import com.aspose.imaging.Color;
import com.aspose.imaging.DisposableObject;
import com.aspose.imaging.IPartialArgb32PixelLoader;
import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.Size;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.buffer.IntBuffer;
import com.aspose.imaging.internal.memory.MemoryManaged;
import com.aspose.imaging.internal.memory.MemoryManager;
import com.aspose.imaging.internal.pixelloaders.MemoryStreams;
import com.aspose.imaging.internal.conversion.ByteConverter;
import com.aspose.imaging.internal.types.TypeHelper;

/**
 * Base class to perform 'online' raster operations.
 */
public abstract class PixelProcessor32 extends DisposableObject implements IPartialArgb32PixelLoader, MemoryManaged {
    private final Size imageSize = new Size();

    /**
     * ARGB value that every pixel starts with; the one-argument constructor uses transparent.
     */
    private final int fillArgb;
    private StreamContainer backingStream;
    private IntBuffer intBuffer;

    private MemoryManager memoryManager;

    /**
     * Set on first use so the store is created once. Because it is set before allocating, a later
     * call never retries, even if creation threw.
     */
    private boolean initialized;

    protected PixelProcessor32(Size size) {
        this(size, Color.getTransparent().toArgb());
    }

    protected PixelProcessor32(Size size, int fillArgb) {
        size.CloneTo(this.imageSize);

        this.fillArgb = fillArgb;
    }

    /**
     * Returns null when the buffer could not be allocated; callers then write through getStream
     * instead.
     */
    public final IntBuffer getIntBuffer() {
        this.ensureInitialized();

        return this.intBuffer;
    }

    public final StreamContainer getStream() {
        this.ensureInitialized();

        return this.backingStream;
    }

    public final Size getSize() {
        return this.imageSize;
    }

    @Override
    public final MemoryManager getMemoryManager() {
        MemoryManager tmp = this.memoryManager;
        // With no manager set, allocation goes through MemoryManager.root. setMemoryManager
        // affects allocation only if it is called before the first getIntBuffer or getStream.
        return tmp != null ? tmp : MemoryManager.root;
    }

    @Override
    public final void setMemoryManager(MemoryManager value) {
        this.memoryManager = value;
    }

    @Override
    public abstract void process(Rectangle bounds, int[] pixels, Point position, Point sliceSize);

    @Override
    protected void releaseManagedResources() {
        // Only one of the two stores is ever created, so each is null-checked before disposal.
        if (this.intBuffer != null) {
            this.intBuffer.dispose();
        }

        if (this.backingStream != null) {
            this.backingStream.dispose();
        }

        super.releaseManagedResources();
    }

    protected IntBuffer allocateIntBuffer(Size size, int fillValue, MemoryManager memoryManager) {
        IntBuffer result = null;
        try {
            // Requests a flat array covering the whole image from the origin, filled with
            // fillValue. An OutOfMemoryError becomes a null result, which selects the stream path.
            result = memoryManager.allocateInts(new Rectangle(Point.getEmpty(), size), false, fillValue, com.aspose.imaging.internal.layout.ArrayLayout.FlatArray);
        } catch (OutOfMemoryError ex) {
            result = null;
        }

        return result;
    }

    private static StreamContainer createStream(int count, int fillValue) {
        // Stream length is count*4 bytes, one 4-byte slot per pixel in row-major order.
        StreamContainer stream = MemoryStreams.allocate((long) (count * 4));
        stream.seekBegin();
        // A fill equal to the value TypeHelper reports as int's default skips the loop and leaves
        // the stream as allocated. Any other fill is written 4 bytes at a time up to the end, then
        // the stream is rewound.
        if (fillValue != (int) TypeHelper.defaultValue(int.class)) {
            byte[] intBytes = ByteConverter.toBytes(fillValue);
            while (stream.getPosition() < stream.getLength()) {
                stream.write(intBytes, 0, 4);
            }

            stream.seekBegin();
        }

        return stream;
    }

    private void ensureInitialized() {
        if (this.initialized) {
            return;
        }

        this.initialized = true;
        this.intBuffer = allocateIntBuffer(this.imageSize, this.fillArgb, this.getMemoryManager());
        if (this.intBuffer == null) {
            // Fallback used only when the memory manager gave no buffer; its size is width*height
            // pixels.
            this.backingStream = createStream(this.imageSize.getWidth() * this.imageSize.getHeight(), this.fillArgb);
        }
    }
}
