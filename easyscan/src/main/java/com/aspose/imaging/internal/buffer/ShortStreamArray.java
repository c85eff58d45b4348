package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.internal.Exceptions.ArgumentNullException;
import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.pixelloaders.BinaryConverter;
import com.aspose.imaging.internal.types.TypeHelper;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.Stream;

/// <summary>
/// Represents a collection of Short integers whose data is stored in stream.
/// </summary>
public class ShortStreamArray implements ShortCollection, IDisposable
{
    /**
     * Encodes one short per cell through a reusable scratch buffer. The fill value is always 0.
     */
    private static class ShortCodec
    {
        private final int size;
        private final byte[] buffer;
        private final short fillValue;

        public ShortCodec()
        {
            // The cell size comes from TypeHelper and is reused for every offset computation.
            this.size = TypeHelper.sizeOf(7);
            this.buffer = new byte[this.size];
            this.fillValue = 0;
        }

        public final int getSize()
        {
            return this.size;
        }

        /**
         * The buffer lock guards the scratch bytes. The SynchronizedStream root keeps the seek and
         * the write together.
         */
        public final void writeShort(short val, Stream stream, long offset)
        {
            synchronized (this.buffer)
            {
                BinaryConverter.writeInt16(val, this.buffer, 0); 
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
         * A short read at the end of the stream yields 0 instead of stale buffer contents.
         */
        public final short readShort(Stream stream, long offset)
        {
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
                    // number of bytes, then return zero.

                    return this.fillValue;
                }

                return BinaryConverter.readInt16(this.buffer, 0);
            }
        }

        /**
         * Always seeks before writing, so the stream position left by earlier calls does not
         * matter.
         */
        private void writeBuffer(Stream stream, long offset)
        {
            stream.setPosition(offset);
            stream.write(this.buffer, 0, this.size);
        }

        private boolean readBuffer(Stream stream, long offset)
        {
            stream.setPosition(offset);
            return (stream.read(this.buffer, 0, this.size) == this.size);
        }
    }

    private final Stream stream;
    private final ShortCodec codec;
    private final long baseOffset;
    private long count;

    /// <summary>
    /// Initializes a new instance of the <see cat="ShortStreamArray"/> class from the specified data stream
    /// and offset into the stream.
    /// </summary>
    /// <param name="count">The count of items to store in the stream.</param>
    /// <param name="stream">The underlying data that provides data 
    /// for the <see cat="ShortStreamArray"/> class.</param>
    /// <param name="baseOffset">The offset within <paramref name="stream"/> where
    /// the <see cat="ShortStreamArray"/> will be mapped to.</param>
    public ShortStreamArray(long count, Stream stream, long baseOffset)
    {
        // Writes zero into every cell, so after construction the stream holds count cells starting
        // at baseOffset.
        this(stream, baseOffset);

        if (count < 0)
        {
            throw new ArgumentOutOfRangeException("count", "count value must be positive");
        }

        this.count = count;
        long offset = baseOffset;
        
        // The cells are consecutive: cell k is at baseOffset + k * size.
        while (count-- > 0)
        {
            // Every item starts as zero.
            this.codec.writeShort((short)0, stream, offset);
            offset += this.codec.getSize();
        }
    }

    /// <summary>
    /// Initializes a new instance of the <see cat="ShortStreamArray"/> class from the specified collection,
    /// data stream and offset into the stream.
    /// </summary>
    /// <param name="collection">The collection of items to copy into the stream.</param>
    /// <param name="offset">Zero-based offset into <paramref name="collection"/> from 
    /// which the copying begins.</param>
    /// <param name="count">Count of items to write into the stream.</param>
    /// <param name="stream">The underlying data that provides data 
    /// for the <see cat="ShortStreamArray"/> class.</param>
    /// <param name="baseOffset">The offset within <paramref name="stream"/> where
    /// the <see cat="ShortStreamArray"/> will be mapped to.</param>
    public ShortStreamArray(ShortCollection collection, int offset, int count, Stream stream, long baseOffset)
    {
        // Copies count items, starting at collection[offset], into consecutive cells from
        // baseOffset.
        this(stream, baseOffset);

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

        while (count-- > 0)
        {
            this.codec.writeShort(collection.readItem(offset++), stream, dstOffset);
            dstOffset += this.codec.getSize();
        }
    }

    private ShortStreamArray(Stream stream, long baseOffset)
    {
        this.stream = stream;
        this.codec = new ShortCodec();
        this.baseOffset = baseOffset;
    }

    /// <summary>
    /// Disposes the underlying stream when it is an owned stream.
    /// </summary>
    @Override
    public void dispose()
    {
        if (this.stream instanceof com.aspose.imaging.internal.streams.OwnedStream) {
            this.stream.dispose();
        }
    }

    /// <summary>
    /// Gets the number of elements contained in the <see cat="ShortCollection"/>.
    /// </summary>
    @Override
    public final int getCount()
    {
        // Truncates counts above Integer.MAX_VALUE. Use getLongCount for large arrays.
        return (int)this.count;
    }

    /// <summary>
    /// Gets the number of elements contained in the <see cat="ShortCollection"/>.
    /// </summary>
    @Override
    public final long getLongCount()
    {
        return this.count;
    }

    public Short getItem(int index)
    {
        return this.readItem(index);
    }

    @Override
    public void setItem(int index, Short value)
    {
        this.writeItem(index, value.shortValue());
    }

    public Short getItem(long index)
    {
        return this.readItem(index);
    }

    @Override
    public void setItem(long index, Short value)
    {
        this.writeItem(index, value.shortValue());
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
    /// Returns an element from zero-based position of <see cat="ShortCollection"/>.
    /// </summary>
    /// <param name="index">Zero-based index of element to return.</param>
    /// <returns>Element of collection.</returns>
    /// <exception cat="ArgumentOutOfRangeException"><paramref name="index"/> less than zero.
    /// -or-<br/><paramref name="index"/> greater than or equal to number of elements in collection.</exception>
    @Override
    public final short readItem(int index)
    {
        checkIndex((long) index);
        // The multiplication is widened to long, so large indexes do not overflow the byte offset.
        return this.codec.readShort(this.stream, this.baseOffset + ((long)index * this.codec.getSize()));
    }

    /// <summary>
    /// Stores an <b>short</b> in the collection.
    /// </summary>
    /// <param name="index">Zero-based index at which <paramref name="value"/> should be stored.</param>
    /// <param name="value">Element to store in the collection.</param>
    /// <exception cat="ArgumentOutOfRangeException"><paramref name="index"/> less than zero.
    /// -or-<br/><paramref name="index"/> greater than or equal to number of elements in collection.</exception>
    @Override
    public final void writeItem(int index, short value)
    {
        checkIndex((long) index);
        this.codec.writeShort(value, this.stream, this.baseOffset + ((long)index * this.codec.getSize()));
    }

    /// <summary>
    /// Returns an element from zero-based position of <see cat="ShortCollection"/>.
    /// </summary>
    /// <param name="index">Zero-based index of element to return.</param>
    /// <returns>Element of collection.</returns>
    /// <exception cat="ArgumentOutOfRangeException"><paramref name="index"/> less than zero.
    /// -or-<br/><paramref name="index"/> greater than or equal to number of elements in collection.</exception>
    @Override
    public final short readItem(long index)
    {
        checkIndex(index);
        return this.codec.readShort(this.stream, this.baseOffset + (index * this.codec.getSize()));
    }

    /// <summary>
    /// Stores <b>short</b> in the collection.
    /// </summary>
    /// <param name="index">Zero-based index at which <paramref name="value"/> should be stored.</param>
    /// <param name="value">Element to store in the collection.</param>
    /// <exception cat="ArgumentOutOfRangeException"><paramref name="index"/> less than zero.
    /// -or-<br/><paramref name="index"/> greater than or equal to number of elements in collection.</exception>
    @Override
    public final void writeItem(long index, short value)
    {
        checkIndex(index);
        this.codec.writeShort(value, this.stream, this.baseOffset + (index * this.codec.getSize()));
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
