package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.conversion.ByteConverters;
import com.aspose.imaging.internal.math.MathUtils;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.Stream;

/// <summary>
/// Represents a collection of Long integers whose data is stored in a binary stream.
/// </summary>
public class LongStreamArray implements LongCollection, IDisposable
{
    /**
     * Encodes one long per 8-byte cell through a reusable scratch buffer. The fill value is
     * returned for cells that cannot be read, and it is written when a stream has to be padded.
     */
    private static class LongCodec
    {
        private final int size;
        private final byte[] buffer;
        private final long fillValue;

        public LongCodec(long fillValue)
        {
            this.size = 8;
            this.buffer = new byte[this.size];
            this.fillValue = fillValue;
        }

        public final int getSize()
        {
            return this.size;
        }

        /**
         * The buffer lock guards the shared scratch bytes. For a SynchronizedStream, its sync root
         * is held as well, so the seek and the write happen together with no other user of the
         * stream in between.
         */
        public final void writeLong(long val, Stream stream, long offset)
        {
            synchronized (this.buffer)
            {
                ByteConverters.standard.writeIntegral(val, this.buffer, 0); 
                if (com.aspose.imaging.internal.types.TypeHelper.isInstanceOf(stream, com.aspose.imaging.internal.io.SynchronizedStream.class))
                {
                    synchronized (((com.aspose.imaging.internal.io.SynchronizedStream) stream).getSyncRoot())
                    {
                        writeBuffer(stream, offset);
                    }
                }
                else
                {
                    writeBuffer(stream, offset);
                }
            }
        }

        /**
         * An offset past the end of the stream returns the fill value without seeking or locking.
         */
        public final long readLong(Stream stream, long offset)
        {
            if (stream.getLength() < offset)
            {
                return this.fillValue;
            }

            synchronized (this.buffer)
            {
                boolean res;
                if(com.aspose.imaging.internal.types.TypeHelper.isInstanceOf(stream, com.aspose.imaging.internal.io.SynchronizedStream.class)) 
                {
                    synchronized (((com.aspose.imaging.internal.io.SynchronizedStream) stream).getSyncRoot())
                    {
                        res = readBuffer(stream, offset);
                    }
                } 
                else 
                {
                    res = readBuffer(stream, offset);
                }

                if (!res)
                {
                    // If we reached the end of the stream, before reading required
                    // number of bytes, then return the fill value.

                    return this.fillValue;
                }

                return ByteConverters.standard.readInt64(this.buffer, 0);
            }
        }

        /**
         * Positions the stream at the offset, growing it first if needed, then writes the whole
         * 8-byte cell.
         */
        private void writeBuffer(Stream stream, long offset)
        {
            ensureLength(stream, offset, true, true);
            stream.write(this.buffer, 0, this.size);
        }

        /**
         * Seeks only when the position differs. A short read returns false, so the caller can fall
         * back to the fill value.
         */
        private boolean readBuffer(Stream stream, long offset)
        {
            if (stream.getPosition() != offset)
            {
                stream.setPosition(offset);
            }

            return (stream.read(this.buffer, 0, this.size) == this.size);
        }

        /**
         * Copies up to count bytes from source, starting at offset, to destination's current
         * position. The source is never grown here, because allowGrow is false. Any shortfall is
         * covered by extending the destination to spos + count.
         */
        public final void copyRange(final Stream source, final long offset, final Stream destination, final long count)
        {
            runLocked(source, offset, new com.aspose.imaging.internal.delegates.Actions.Action()
            {
                @Override
                public void invoke()
                {
                    long spos = destination.getPosition();
                    final long avail = source.getLength() - offset;

                    // If the source ends at or before offset, nothing is readable.
                    if (avail <= 0)
                    {
                        // Nothing will be copied but ensure destination stream length.
                        ensureLength(destination, spos + count, true, true);
                        return;
                    }

                    source.setPosition(offset);

                    final long countRead = Math.min(avail, count);
                    int readed = copyStream(source, destination, countRead);

                    if (count - readed > 0)
                    {
                        ensureLength(destination, spos + count, true, true);
                    }
                }
            }, false);
        }

        /**
         * Copies in chunks of at most 8192 bytes. It stops when count is used up or a read returns
         * 0, and returns the bytes copied. For example, count 20000 is copied as 8192, 8192 and
         * 3616.
         */
        public static int copyStream(Stream source, Stream destination, long count)
        {
            final byte[] buffer = new byte[(int) MathUtils.min(count, 8192L)];
            int readed = 0;
                
            int added;
            while ((count > 0) && ((added = source.read(buffer, 0, (int)MathUtils.min(count, 8192L))) > 0))
            {
                count -= added;
                readed += added;
                destination.write(buffer, 0, added);
            }

            return readed;
        }


        /**
         * Runs the action under the stream's sync root when there is one, after moving to offset.
         * With allowGrow false, a short stream is left unchanged.
         */
        private void runLocked(Stream stream, long offset, com.aspose.imaging.internal.delegates.Actions.Action action, boolean allowGrow)
        {
            if (stream instanceof com.aspose.imaging.internal.io.SynchronizedStream)
            {
                synchronized (((com.aspose.imaging.internal.io.SynchronizedStream) stream).getSyncRoot())
                {
                    ensureLength(stream, offset, allowGrow, false);
                    action.invoke();
                }
            }
            else
            {
                ensureLength(stream, offset, allowGrow, false);
                action.invoke();
            }
        }

        /**
         * Makes the stream at least requiredLength long and leaves its position there. A nonzero
         * fill value, or writeFillValueForly, causes the gap to be written explicitly with the
         * fill pattern. A zero fill only calls setLength.
         */
        private void ensureLength(Stream stream, long requiredLength, boolean allowGrow, boolean writeFillValueForly)
        {
            final long streamLength = stream.getLength();
            boolean mustSetLength = false;

            if (streamLength < requiredLength)
            {
                // A short stream is left untouched when growing is not allowed.
                if (allowGrow == false)
                {
                    return;
                }

                if ((this.fillValue != 0x00) || writeFillValueForly)
                {
                    mustSetLength = true;
                }
                else
                {
                    // A zero fill value needs no explicit writing.
                    stream.setLength(requiredLength);
                }
            }
            else
            {
                if (writeFillValueForly)
                {
                    mustSetLength = true;
                }
            }

            if (mustSetLength && streamLength < requiredLength)
            {
                stream.setLength(requiredLength);
                stream.setPosition(streamLength);
                // The gap is counted from the old end of the stream.
                final long missedCount = requiredLength - streamLength;

                // setup initial buffer: the first value is replicated, doubling the copied part each step
                final byte[] buffer = new byte[(int)Math.max(8L, Math.min((long)8192, missedCount))];
                ByteConverters.standard.writeIntegral(this.fillValue, buffer, 0);
                int length;
                // Each pass doubles the filled prefix. For a 24-byte buffer: bytes 0..7 hold the
                // value, i=8 copies 8 bytes, and i=16 copies the last 8.
                for (int i = 8; i < buffer.length; i += length)
                {
                    length = Math.min(i, buffer.length - i);
                    System.arraycopy(buffer, 0, buffer, i, length); 
                }

                long written = 0;
                // Writes full buffers, and the last chunk is trimmed to what is left of
                // missedCount.
                while (written < missedCount)
                {
                    stream.write(buffer, 0, (int) Math.min(buffer.length, missedCount - written));
                    written += buffer.length;
                }
            }

            // Callers rely on the position ending at requiredLength.
            if (stream.getPosition() != requiredLength)
            {
                stream.setPosition(requiredLength);
            }
        }
    }

    private static final String numItemsKey = "numItems";
    private static final String offsetKey = "offset";

    private final Stream stream;
    private final LongCodec codec;
    /**
     * Byte offset of item 0. Item k lives at baseOffset + k * 8.
     */
    private final long baseOffset;
    /**
     * Number of items. Every index is checked against it.
     */
    private long count;

    /// <summary>
    /// Initializes a new instance of the <see cat="LongStreamArray"/> class from the specified data stream
    /// and offset into the stream.
    /// </summary>
    /// <param name="count">The count of items to store in the stream.</param>
    /// <param name="underlyingStream">The underlying data that provides data 
    /// for the <see cat="LongStreamArray"/> class.</param>
    /// <param name="baseOffset">The offset within <paramref name="underlyingStream"/> where
    /// the <see cat="LongStreamArray"/> will be mapped to.</param>
    /// <param name="fillValue">Value used as a default value for cells values outside bounds of the stream.</param>
    public LongStreamArray(long count, Stream underlyingStream, long baseOffset, long fillValue)
    {
        // No data is written. Cells beyond the stream's end read as fillValue until they are
        // written.
        this(underlyingStream, baseOffset, fillValue);

        if (count < 0)
        {
            throw new ArgumentOutOfRangeException("count", "count value must be positive");
        }

        this.count = count;
        this.stream.setPosition(baseOffset);
    }

    /// <summary>
    /// Initializes a new instance of the <see cat="LongStreamArray"/> class from the specified collection,
    /// data stream and offset into the stream.
    /// </summary>
    /// <param name="collection">The collection of items to copy into the stream.</param>
    /// <param name="offset">Zero-based offset into <paramref name="collection"/> from 
    /// which the copying begins.</param>
    /// <param name="count">Count of items to store in the stream.</param>
    /// <param name="dstStream">The underlying data that provides data 
    /// for the <see cat="LongStreamArray"/> class.</param>
    /// <param name="baseOffset">The offset within <paramref name="dstStream"/> where
    /// the <see cat="LongStreamArray"/> will be mapped to.</param>
    public LongStreamArray(LongCollection collection, long offset, long count, Stream dstStream, long baseOffset)
    {
        // Copies count items from collection[offset...] into consecutive 8-byte cells starting at
        // baseOffset. The fill value is 0.
        this(dstStream, baseOffset, 0);

        if (collection == null)
        {
            throw new ArgumentNullException("collection", "source collection is null.");
        }

        if (offset < 0)
        {
            throw new ArgumentOutOfRangeException("offset", "offset is less than the lower bound of specified collection.");
        }

        if (count < 0)
        {
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");
        }

        this.count = count;
        long dstOffset = baseOffset;
        long i = offset;

        while (count-- > 0)
        {
            this.codec.writeLong(collection.readItem(i++), dstStream, dstOffset);
            dstOffset += this.codec.getSize();
        }
    }

    /**
     * Shared setup for both public constructors. The count is set by the caller.
     */
    private LongStreamArray(Stream stream, long baseOffset, long fillValue)
    {
        this.stream = stream;
        this.codec = new LongCodec(fillValue);
        this.baseOffset = baseOffset;
    }

    /// <summary>
    /// Disposes the underlying stream when it is an owned stream.
    /// </summary>
    @Override
    public void dispose()
    {
        // Only an OwnedStream is disposed. Any other stream stays open for its owner.
        if (this.stream instanceof com.aspose.imaging.internal.streams.OwnedStream) {
            this.stream.dispose();
        }
    }

    /// <summary>
    /// Gets the number of elements contained in the collection.
    /// </summary>
    /// <value>The number of elements contained in the collection.</value>
    @Override
    public int getCount()
    {
        // Counts above Integer.MAX_VALUE are truncated by the cast. Use getLongCount for large
        // arrays.
        return (int)this.count;
    }

    /// <summary>
    /// Gets the number of elements contained in the collection.
    /// </summary>
    /// <value>The number of elements contained in the collection.</value>
    @Override
    public long getLongCount()
    {
        return this.count;
    }

    public Long getItem(int index)
    {
        return this.readItem(index);
    }

    @Override
    public void setItem(int index, Long value)
    {
        this.writeItem(index, value.longValue());
    }

    public Long getItem(long index)
    {
        return this.readItem(index);
    }

    @Override
    public void setItem(long index, Long value)
    {
        this.writeItem(index, value.longValue());
    }

    /// <summary>
    /// Gets a value indicating whether access to the collection is synchronized (thread safe).
    /// </summary>
    /// <value>Type <b>boolean</b>. boolean, if access to the collection is synchronized (thread safe).; otherwise, false.</value>
    @Override
    public boolean isSynchronized()
    {
        return false;
    }

    @Override
    public <ArrayType> ArrayType getArray()
    {
        return null;
    }

    /// <summary>
    /// Gets data type of array.
    /// </summary>
    /// <value>Data type of array.</value>
    @Override
    public com.aspose.imaging.internal.arrays.ArrayDataType getDataType()
    {
        return null;
    }

    /// <summary>
    /// Returns an element from zero-based position of <see cat="LongCollection"/>.
    /// </summary>
    /// <param name="index">Zero-based index of element to return.</param>
    /// <returns>Element of collection.</returns>
    /// <exception cat="ArgumentOutOfRangeException"><paramref name="index"/> less than zero.
    /// -or-<br/><paramref name="index"/> greater than or equal to number of elements in collection.</exception>
    @Override
    public final long readItem(int index)
    {
        checkIndex((long) index);
        // The byte offset is computed in long. For example, index 300,000,000 times 8 is
        // 2,400,000,000, which would overflow an int.
        return this.codec.readLong(this.stream, this.baseOffset + ((long)index * (long)this.codec.getSize()));
    }

    /// <summary>
    /// Stores an <b>long</b> in the collection.
    /// </summary>
    /// <param name="index">Zero-based index at which <paramref name="value"/> should be stored.</param>
    /// <param name="value">Element to store in collection.</param>
    /// <exception cat="ArgumentOutOfRangeException"><paramref name="index"/> less than zero.
    /// -or-<br/><paramref name="index"/> greater than or equal to number of elements in collection.</exception>
    @Override
    public final void writeItem(int index, long value)
    {
        checkIndex((long) index);
        this.codec.writeLong(value, this.stream, this.baseOffset + ((long)index * (long)this.codec.getSize()));
    }

    /// <summary>
    /// Returns an element from zero-based position of <see cat="LongCollection"/>.
    /// </summary>
    /// <param name="index">Zero-based index of element to return.</param>
    /// <returns>Element of collection.</returns>
    /// <exception cat="ArgumentOutOfRangeException"><paramref name="index"/> less than zero.
    /// -or-<br/><paramref name="index"/> greater than or equal to number of elements in collection.</exception>
    @Override
    public final long readItem(long index)
    {
        checkIndex(index);
        return this.codec.readLong(this.stream, this.baseOffset + (index * this.codec.getSize()));
    }

    /// <summary>
    /// Writes all elements of current collection to specified <paramref name="dstStream"/>.
    /// </summary>
    /// <param name="dstStream">Target stream to get values of current collection.</param>
    @Override
    public final void copyTo(Stream dstStream)
    {
        copyTo(dstStream, 0, (int) this.count);
    }

    /// <summary>
    /// Writes specified <paramref name="numItems"/> of current collection starting from 
    /// <paramref name="offset"/> to specified <paramref name="dstStream"/>.
    /// </summary>
    /// <param name="dstStream">Target stream to get values of current collection.</param>
    /// <param name="offset">Offset of range to copy from current collection.</param>
    /// <param name="numItems">Count of items to copy to <paramref name="dstStream"/>.</param>
    @Override
    public final void copyTo(Stream dstStream, long offset, long numItems)
    {
        // Rejects a null stream, a negative offset or count, and ranges that run past count. A
        // zero count does nothing.
        if (dstStream == null)
        {
            throw new ArgumentNullException("dstStream");
        }

        if (offset < 0)
        {
            throw new ArgumentOutOfRangeException("offset", "offset is negative.");
        }

        if (numItems < 0)
        {
            throw new ArgumentOutOfRangeException("numItems", "count is negative.");
        }

        if (offset + numItems > this.count)
        {
            throw new ArgumentOutOfRangeException("numItems", "The sum of offset and numItems is greater than the buffer length.");
        }

        if (numItems == 0)
        {
            return;
        }

        final long nativeOffset = this.baseOffset + offset * this.codec.getSize();
        final long nativeLength = numItems * this.codec.getSize();

        final Stream selfStream = this.stream;
        final long selfLength = selfStream.getLength();

        if (selfLength <= nativeOffset)
        {
            // Handle here the case where there's nothing to read from stream except default fill value.
            this.codec.ensureLength(dstStream, dstStream.getPosition() + nativeLength, true, true);
            return;
        }
        else
        {
            if (selfStream.getPosition() != nativeOffset)
            {
                selfStream.setPosition(nativeOffset);
            }

            // Try to read available part from current stream.
            final long length = Math.min(selfLength - nativeOffset, nativeLength);
            LongCodec.copyStream(selfStream, dstStream, length);

            final long rest = (nativeLength - length);
            if (rest > 0)
            {
                // Some unavailable part of stream will be writed as default fill value.
                this.codec.ensureLength(dstStream, dstStream.getPosition() + rest, true, true);
            }
        }
    }

    /// <summary>
    /// Stores <b>long</b> in the collection.
    /// </summary>
    /// <param name="index">Zero-based index at which <paramref name="value"/> should be stored.</param>
    /// <param name="value">Element to store in collection.</param>
    /// <exception cat="ArgumentOutOfRangeException"><paramref name="index"/> less than zero.
    /// -or-<br/><paramref name="index"/> greater than or equal to number of elements in collection.</exception>
    @Override
    public final void writeItem(long index, long value)
    {
        checkIndex(index);
        this.codec.writeLong(value, this.stream, this.baseOffset + (index * this.codec.getSize()));
    }

    /// <summary>
    /// Writes <paramref name="numItems"/> of collection starting from 
    /// <paramref name="offset"/> from specified <paramref name="srcStream"/> to current collection.
    /// </summary>
    /// <param name="srcStream">Source stream to get values for current collection.</param>
    /// <param name="offset">Offset of range to write to current collection to.</param>
    /// <param name="numItems">Count of items to read from <paramref name="srcStream"/>.</param>
    /// <returns>Count of items read from <paramref name="srcStream"/>.</returns>
    @Override
    public final int readFrom(Stream srcStream, long offset, long numItems)
    {
        // Same argument rules as copyTo. Returns the number of whole items copied, which is 0 when
        // numItems is zero.
        if (srcStream == null)
        {
            throw new ArgumentNullException("srcStream");
        }

        if (offset < 0)
        {
            throw new ArgumentOutOfRangeException("offset", "offset is negative.");
        }

        if (numItems < 0)
        {
            throw new ArgumentOutOfRangeException("numItems", "count is negative.");
        }

        if (offset + numItems > this.count)
        {
            throw new ArgumentOutOfRangeException("numItems", "The sum of offset and numItems is greater than the buffer length.");
        }

        if (numItems == 0)
        {
            return 0;
        }

        // Ensure stream content fit in.
        this.codec.ensureLength(this.stream, this.baseOffset + offset * this.codec.getSize(), true, false);

        final int bytesRead = LongCodec.copyStream(srcStream, this.stream, numItems * this.codec.getSize());
        return bytesRead / this.codec.getSize();
    }

    /**
     * Valid indexes are 0 to count - 1.
     */
    private void checkIndex(long index)
    {
        if (index < 0)
        {
            throw new ArgumentOutOfRangeException("index", "specified index is less than the lower bound of this collection.");
        }

        if (index >= this.count)
        {
            throw new ArgumentOutOfRangeException("index", "specified index is greater than the higher bound of this collection.");
        }
    }

    public Stream getStream()
    {
        return this.stream;
    }

    @Override
    public Object getObject(long index)
    {
        return this.getItem(index);
    }

    @Override
    public Object getObject(int index)
    {
        return this.getItem(index);
    }
}
