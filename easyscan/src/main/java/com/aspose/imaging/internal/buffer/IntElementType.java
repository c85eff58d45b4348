/*
 * Stores ints in a Stream as 4-byte encodings produced and decoded by ByteConverters.standard, and
 * exposes them through the StreamAccessor interface. One shared 4-byte buffer carries every
 * transfer, so the methods that use it are synchronized on this instance and then take the
 * per-stream lock. Unlike the sibling element types, each access seeks only when the stream is not
 * already at the target position. copy writes either a slice of an int array or the stored value
 * repeated.
 */
package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.internal.conversion.ByteConverters;
import com.aspose.imaging.system.io.Stream;

public class IntElementType extends StreamAccessor
{
    /**
     * Shared scratch for encoding and decoding, guarded by this instance's monitor.
     */
    private final byte[] buffer = new byte[4];

    /**
     * Fill value for copy when no source array is given; zero unless set through the constructor
     * or createWith.
     */
    private int value;

    public IntElementType()
    {
    }

    public IntElementType(int value)
    {
        this.value = value;
    }

    @Override
    public int getElementSize()
    {
        return 4;
    }

    public StreamAccessor<Integer> createWith(Integer value)
    {
        return new IntElementType(value.intValue());
    }

    public synchronized Integer readBoxedInt(Stream stream, long position)
    {
        synchronized (this.getLockObject(stream))
        {
            // The seek is skipped when the stream already sits at position; after a full 4-byte
            // read at p, the stream is at p + 4, so consecutive reads at 0, 4, 8 need no further
            // seeks.
            if (stream.getPosition() != position)
            {
                stream.setPosition(position);
            }

            stream.read(buffer, 0, 4);

            final Integer result = ByteConverters.standard.readInt32(buffer, 0);
            return result;
        }
    }

    /**
     * Same steps as readBoxedInt, but returns the primitive and so avoids boxing.
     */
    public synchronized int readInt(Stream stream, long position)
    {
        synchronized (this.getLockObject(stream))
        {
            if (stream.getPosition() != position)
            {
                stream.setPosition(position);
            }

            stream.read(buffer, 0, 4);

            final int result = ByteConverters.standard.readInt32(buffer, 0);
            return result;
        }
    }

    @Override
    public synchronized void write(Stream stream, long position, Object values, int index, int count)
    {
        // Fills ints from index with count values read consecutively from position, decoding each
        // 4-byte group.
        final int[] ints = (int[])values;

        synchronized (this.getLockObject(stream))
        {
            if (stream.getPosition() != position)
            {
                stream.setPosition(position);
            }

            for (int i = 0; i < count; ++i)
            {
                stream.read(buffer, 0, 4);
                ints[index++] = ByteConverters.standard.readInt32(buffer, 0);
            }
        }
    }

    public synchronized void writeValue(Integer value, Stream stream, long position)
    {
        // The value is encoded before the stream lock is taken; the buffer is still protected by
        // this method's own monitor.
        ByteConverters.standard.writeIntegral(value.intValue(), buffer, 0);
        synchronized (this.getLockObject(stream))
        {
            if (stream.getPosition() != position)
            {
                stream.setPosition(position);
            }

            stream.write(buffer, 0, 4);
        }
    }

    @Override
    public synchronized void copy(Object values, long offset, long count, Stream stream, long position)
    {
        final int[] ints = (int[])values;

        // With a null source, the stored value is encoded once and its 4 bytes are written count
        // times; for example, count 2 writes 8 bytes.
        if (ints == null)
        {
            ByteConverters.standard.writeIntegral(this.value, buffer, 0);
        }

        synchronized (this.getLockObject(stream))
        {
            if (stream.getPosition() != position)
            {
                stream.setPosition(position);
            }

            for (long woffs = 0; woffs < count; woffs++)
            {
                if (ints != null)
                {
                    // offset advances per element, so iteration woffs takes ints[offset + woffs]
                    // as it was on entry.
                    ByteConverters.standard.writeIntegral(ints[(int)offset++], buffer, 0);
                }

                stream.write(buffer, 0, 4);
            }
        }
    }

    @Override
    public StreamAccessor createWith(Object value)
    {
        return createWith((Integer)value);
    }

    @Override
    public void writeValue(Object value, Stream stream, long position)
    {
        IntElementType.this.writeValue((Integer) value, stream, position);
    }

    @Override
    public Object read(Stream stream, long position)
    {
        return readBoxedInt(stream, position);
    }
}
