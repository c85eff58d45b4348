/*
 * Moves channel samples between an int pixel array and a byte buffer, and hands each filled buffer
 * to the subclass's decodeRow together with that data's offset in the planar layout.
 * allocateBuffer must run before process; it takes a buffer the size of one channel plane from a
 * shared pool. process walks a rectangle through the ChannelDecoder. It tracks bit offsets for
 * depths below 8 bits and the byte padding at the end of each 1-bit row, and it flushes whenever
 * the buffer fills. bufferOffset and rowOffset carry over between calls.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.Point;
import com.aspose.imaging.Rectangle;
import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.FrameworkException;
import com.aspose.imaging.coreexceptions.OperationInterruptedException;
import com.aspose.imaging.internal.framework.GcHelper;
import com.aspose.imaging.internal.framework.MathUtils;
import com.aspose.imaging.internal.memory.ArrayPool;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.multithreading.IInterruptMonitor;
import com.aspose.imaging.multithreading.InterruptMonitor;

public abstract class PsdPixelReader extends PsdImageDataSource implements PixelDataProcessor {
    private final long rowStride;
    private final ChannelDecoder channelDecoder;
    private final int channelCount;
    private final boolean hasPadding;

    private byte[] buffer;
    private int bufferLength;
    private int bufferOffset;
    private long rowOffset;
    private boolean disposed;

    PsdPixelReader(final StreamContainer stream, final long dataOffset, final ImageSource header,
                   final ChannelDecoder channelDecoder) {
        super(stream, dataOffset, header);

        this.channelDecoder = channelDecoder;

        // Bytes in one whole channel plane. The data for channel n starts n strides after
        // rowOffset.
        this.rowStride = (long) this.getRowBytes() * header.getHeight();
        this.rowOffset = this.getDataOffset();

        // Padding matters only for 1-bit rows whose width is not a multiple of 8. For example,
        // width 10 leaves 6 unused bits at the end of each row.
        this.hasPadding = header.getBitsPerChannel() == 1 && (header.getWidth() % 8) != 0;

        final short colorMode = header.getColorMode();
        // In color modes 3, 4 and 9 each channel is processed on its own. In any other mode a
        // single channel is processed, and flushRow writes its buffer to every plane.
        this.channelCount = colorMode == 9 || colorMode == 3 || colorMode == 4 ? header.getChannelCount() : 1;
    }

    public Rectangle getBounds() {
        return new Rectangle(0, 0, this.getHeader().getWidth(), this.getHeader().getHeight());
    }

    @Override
    public void dispose() {
        this.disposeOnce();
        GcHelper.suppressFinalize(this);
    }

    @Override
    public final void allocateBuffer() {
        final int length = this.getRowBytes() * this.getHeader().getHeight();

        final byte[] buffer = (byte[]) ArrayPool.getInstance(0).allocate(byte.class, length);

        this.buffer = buffer;
        this.bufferLength = buffer.length;

        // bufferLength is the array length rounded down to whole samples; for example, 7 bytes at
        // 16 bits gives 6. A result of zero means not even one sample fits.
        if (this.getHeader().getBitsPerChannel() > 8) {
            final int bytesPerSample = this.getHeader().getBitsPerChannel() / 8;

            this.bufferLength = (this.buffer.length / bytesPerSample) * bytesPerSample;

            if (this.bufferLength == 0) {
                throw new FrameworkException("No bytes allocated. Cannot continue execution.");
            }
        }

        this.onBufferAllocated();
    }


    @Override
    public void process(final Rectangle sourceRect, final int[] target,
                        final Point destOffset, final Point rowColOffset) {
        int processedBytes = 0;

        final int width = sourceRect.getWidth();
        final int x = sourceRect.getLeft();
        final short bpp = this.getHeader().getBitsPerChannel();
        final int fullWidth = this.getHeader().getWidth();
        final int rectLength = target.length;

        final IInterruptMonitor monitor = InterruptMonitor.getThreadLocalInstance();

        for (int channel = 0; channel < this.channelCount; channel++) {
            if (monitor.isInterrupted()) throw new OperationInterruptedException("The operation has been interrupted.");

            int read = 0;
            // Each channel starts at the same relative offset inside its own plane.
            long rowOffset = this.rowOffset + this.rowStride * channel;
            while (read < rectLength) {
                if (monitor.isInterrupted()) throw new OperationInterruptedException("The operation has been interrupted.");

                // Column of the next sample and its bit position within its byte: with bpp 1 and
                // targetX 10, bitOffset is 2.
                int targetX = x + (read % width);
                int bitOffset = (targetX * bpp) % 8;
                int bytesAvailable = this.bufferLength - this.bufferOffset;
                // Whole samples that fit in the rest of the buffer after bitOffset bits are
                // skipped. For example, 3 bytes left, bitOffset 2 and bpp 1 give (24-2)/1 = 22.
                int readable = ((bytesAvailable * 8) - bitOffset) / bpp;

                if (this.hasPadding) {
                    // Chunks stop at the row end, so padding bits are never taken as samples.
                    readable = MathUtils.min(readable, fullWidth - targetX);
                }

                final int chunk = MathUtils.min(readable, rectLength - read);
                this.channelDecoder.decode(channel, target, read, chunk, this.buffer, this.bufferOffset, bitOffset);
                read += chunk;

                // Advances only by fully used bytes. A partly used byte stays in place and sets
                // the next chunk's bitOffset.
                this.bufferOffset += ((bitOffset + chunk * bpp) / 8);
                // Rows of 1-bit data are padded to a whole byte
                if (this.hasPadding && (targetX + chunk) == fullWidth) {
                    this.bufferOffset++;
                }

                // Once the buffer is full, it is flushed, its bytes are counted, the plane offset
                // moves past them, and the buffer starts over.
                if (this.bufferOffset == this.bufferLength) {
                    this.flushRow(channel, rowOffset);
                    processedBytes += this.bufferOffset;
                    rowOffset += this.bufferOffset;
                    this.bufferOffset = 0;
                }
            }

            // A partial buffer is flushed at the end of a channel whenever channels are separate.
            // For a single channel it is flushed only when rowColOffset marks the image's end;
            // otherwise it keeps filling on the next call.
            if (this.bufferOffset > 0 && (this.channelCount > 1 ||
                    (rowColOffset.getX() == fullWidth && rowColOffset.getY() == this.getHeader().getHeight()))) {
                this.flushRow(channel, rowOffset);
                processedBytes += this.bufferOffset;
                this.bufferOffset = 0;
            }
        }

        // processedBytes sums over all channels, so dividing by the count gives the advance within
        // one plane.
        this.rowOffset += processedBytes / this.channelCount;
    }

    protected abstract void decodeRow(int channel, long streamOffset, byte[] data, int destOffset);

    protected void onBufferAllocated() {
    }

    protected void onDispose() {
    }

    /**
     * Runs onDispose at most once; disposed is set even if onDispose throws.
     */
    private void disposeOnce() {
        if (this.disposed) {
            return;
        }

        try {
            this.onDispose();
        } finally {
            this.disposed = true;
        }
    }

    private void flushRow(final int channel, final long streamOffset) {
        if (this.channelCount == 1) {
            // The same buffer is written to the plane of every channel
            for (int ch = 0; ch < this.getHeader().getChannelCount(); ch++) {
                this.decodeRow(ch, streamOffset + this.rowStride * ch, this.buffer, this.bufferOffset);
            }
        } else {
            this.decodeRow(channel, streamOffset, this.buffer, this.bufferOffset);
        }
    }
}
