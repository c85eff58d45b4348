/*
 * Reads and writes single bytes of a Stream at given positions through the StreamAccessor
 * interface, and fills a stream range either from a byte array or with one repeated byte. Every
 * stream access runs inside the lock returned by getLockObject(stream), so the seek and the read
 * or write that follows it happen as one step. The Object-typed overrides cast their argument and
 * forward to the typed methods. createWith builds a new accessor whose stored byte becomes the
 * fill value for copy.
 */
package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.system.io.Stream;

import java.util.Arrays;

class ByteElementType<T> extends StreamAccessor
{
    /**
     * One-byte scratch array used by writeValue; writeValue is synchronized on this instance so
     * two callers cannot overwrite it before it reaches the stream.
     */
    private final byte[] buffer = new byte[1];

    /**
     * Fill byte used by copy when no source array is given; it stays zero unless set through the
     * constructor or createWith.
     */
    private byte value;

    public ByteElementType()
    {
    }

    public ByteElementType(byte value)
    {
        this.value = value;
    }

    @Override
    public int getElementSize()
    {
        return 1;
    }

    public StreamAccessor<Byte> createWith(Byte value)
    {
        return new ByteElementType<Byte>(value.byteValue());
    }

    public Byte readBoxedByte(Stream stream, long position)
    {
        synchronized (this.getLockObject(stream))
        {
            stream.setPosition(position);

            final Byte result = (byte)stream.readByte();

            return result;
        }
    }

    public static byte readByte(Stream stream, long position)
    {
        // Static form for callers without an accessor instance; it takes the same per-stream lock
        // as the instance methods.
        synchronized (getLockObject(stream))
        {
            stream.setPosition(position);
            return (byte)stream.readByte();
        }
    }

    @Override
    public void write(Stream stream, long position, Object values, int index, int count)
    {
        // Fills byteValues starting at index with count bytes read from the stream at position, so
        // the array is the destination here.
        byte[] byteValues = (byte[])values;

        synchronized (getLockObject(stream))
        {
            stream.setPosition(position);
            stream.read(byteValues, index, count);
        }
    }

    public synchronized void writeValue(Byte value, Stream stream, long position)
    {
        this.buffer[0] = value;

        synchronized (this.getLockObject(stream))
        {
            stream.setPosition(position);
            stream.write(this.buffer, 0, 1);
        }
    }

    @Override
    public synchronized void copy(Object values, long offset, long count, Stream stream, long position)
    {
        final byte[] byteValues = (byte[])values;

        synchronized (this.getLockObject(stream))
        {
            stream.setPosition(position);
            if (byteValues != null)
            {
                stream.write(byteValues, (int)offset, (int)count);
            }
            else
            {
                // With a null source, count copies of the fill byte are written through one chunk
                // of at most 8096 bytes; for example, count 20000 writes 8096, 8096, then 3808
                // bytes. A new array is already all zero, so the fill step is skipped when the
                // value is zero.
                final byte[] buffer2 = new byte[(int)Math.min(8096L, count)];

                if (this.value != 0)
                {
                    Arrays.fill(buffer2, this.value);
                }

                for (long woffs = 0; woffs < count; woffs += buffer2.length)
                {
                    stream.write(buffer2, 0, (int)Math.min(buffer2.length, count - woffs));
                }
            }
        }
    }

    @Override
    public StreamAccessor createWith(Object value)
    {
        return createWith((Byte)value);
    }

    @Override
    public void writeValue(Object value, Stream stream, long position)
    {
        ByteElementType.this.writeValue((Byte) value, stream, position);
    }

    @Override
    public Object read(Stream stream, long position)
    {
        return readBoxedByte(stream, position);
    }
}
