/*
 * Base for readers of a PSD image data section. It holds a shared stream container, the header
 * that describes the image, and the offset where pixel data begins, and it derives the byte length
 * of one row of one channel. Subclasses read through readBytes and readBytesRange. Each of these
 * seeks to the source's own saved position under the stream's sync root, reads, and then stores
 * the new position. Because of this, each source keeps its own cursor even if other code moves the
 * shared stream between calls.
 */
package com.aspose.imaging.internal.psd;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.psdsave.ImageSource;
import com.aspose.imaging.internal.threading.SyncRootProvider;

public abstract class PsdImageDataSource implements DataLengthSource, SyncRootProvider {

    private final StreamContainer stream;
    private final ImageSource psdHeader;
    private final long dataOffset;

    private final int rowBytes;
    private final Object lock = new Object();
    /// <summary>Gets or sets position in <see cref="Stream"/>.</summary>
    private long position;

    /**
     * Initializes a new instance of the {PsdImageDataSource} class.
     *
     * @param streamContainer The stream container.
     * @param dataOffset      The data offset.
     * @param psdHeader       The PSD header.
     */
    public PsdImageDataSource(final StreamContainer streamContainer, final long dataOffset, final ImageSource psdHeader) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }

        if (psdHeader == null) {
            throw new ArgumentNullException("psdHeader");
        }

        // The starting position is captured under the container's lock, so it is not read while
        // another holder is partway through a seek and read.
        synchronized (streamContainer.getSyncRoot()) {
            this.stream = streamContainer;
            this.position = this.stream.getPosition();
        }

        this.psdHeader = psdHeader;
        this.dataOffset = dataOffset;

        // For 1-bit data, rows round up to whole bytes: width 10 gives (10+7)/8 = 2. Other depths
        // use width*bits/8, so width 10 at 16 bits gives 20.
        if (this.psdHeader.getBitsPerChannel() == 1) {
            this.rowBytes = ((psdHeader.getWidth() + 7) / 8);
        } else {
            this.rowBytes = ((psdHeader.getWidth() * this.psdHeader.getBitsPerChannel()) / 8);
        }
    }

    @Override
    public long getDataLength() {
        // Channel planes follow each other, and each plane is height rows long. The long cast
        // keeps the product from overflowing an int. Example: offset 100, rowBytes 2, height 4 and
        // 3 channels give 100 + 2*12 = 124.
        return this.dataOffset + this.rowBytes * ((long) this.psdHeader.getHeight() * this.psdHeader.getChannelCount());
    }

    protected StreamContainer getStream() {
        return this.stream;
    }

    protected ImageSource getHeader() {
        return psdHeader;
    }

    protected long getDataOffset() {
        return dataOffset;
    }

    protected int getRowBytes() {
        return rowBytes;
    }

    protected long getPosition() {
        return position;
    }

    protected void setPosition(long value) {
        position = value;
    }

    protected void readBytes(final byte[] buffer) {
        synchronized (this.stream.getSyncRoot()) {
            this.stream.setPosition(this.position);
            final int bytesRead = this.stream.read(buffer);
            // A short read means the section ended early. The exception is thrown before position
            // is updated, so the saved cursor stays where it was.
            if (bytesRead != buffer.length) {
                throw new PsdImageException("Cannot read image color data. The Image Data section may be corrupted.");
            }
            this.position = this.stream.getPosition();
        }
    }

    protected void readBytesRange(final byte[] buffer, final int offset, final int length) {
        synchronized (this.stream.getSyncRoot()) {
            this.stream.setPosition(this.position);
            final int bytesRead = this.stream.read(buffer, offset, length);
            if (bytesRead != length) {
                throw new PsdImageException("Cannot read image color data. The Image Data section may be corrupted.");
            }
            this.position = this.stream.getPosition();
        }
    }

    @Override
    public Object getSyncRoot() {
        return this.stream != null ? this.stream.getSyncRoot() : this.lock;
    }
}
