/*
 * Base for buffers that link a memory key into a parent list and a MemoryManager, keep a logical
 * size capped by the subclass's capacity, and release their memory through the manager by that key
 * on disposal. Subclasses supply the capacity, the region and the size-change hook.
 */
package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.DisposableObject;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.internal.common.LinkKey;
import com.aspose.imaging.internal.memory.MemoryManager;

public abstract class BufferBase extends DisposableObject {
    public static final long ZERO = 0l;
    private final LinkKey memoryList = new LinkKey();
    private final MemoryManager bufferProxy;
    private long currentSize;

    protected BufferBase(LinkKey parentList, MemoryManager bufferProxy) {
        parentList.link(this.memoryList);
        this.bufferProxy = bufferProxy;
    }

    public final LinkKey getMemoryList() {
        return this.memoryList;
    }

    public final long getSize() {
        this.verifyNotDisposed();
        return this.currentSize;
    }
    public abstract long getCapacity();

    public abstract Rectangle getRegion();

    protected final MemoryManager getProxy() {
        return this.bufferProxy;
    }

    public final void setSize(long size) {
        this.verifyNotDisposed();
        long currentSize = this.currentSize;
        long newSize = ZERO;
        if (size != ZERO) {
            newSize = this.getCapacity();
            // A request of zero stays zero; any other request is capped at capacity unless
            // capacity is negative. Example: with capacity 100, a request of 250 gives 100 and a
            // request of 40 gives 40.
            if (newSize < ZERO || size < newSize) {
                newSize = size;
            }
        }
        this.currentSize = newSize;
        this.onSizeChanged(currentSize, newSize);
    }

    protected abstract void onSizeChanged(long oldSize, long newSize);

    @Override
    protected void releaseUnmanagedResources() {
        this.bufferProxy.releaseByKey(memoryList);
        super.releaseUnmanagedResources();
    }
}
