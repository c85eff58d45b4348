/*
 * Stores doubles in a Stream as 8-byte encodings produced and decoded by ByteConverters.standard,
 * and exposes them through the StreamAccessor interface. Each transfer goes through one shared
 * 8-byte buffer, so the methods that touch it are synchronized on this instance and then take the
 * per-stream lock around the seek and the read or write. copy writes either a slice of a double
 * array or the stored value repeated.
 */
package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.internal.conversion.ByteConverters;
import com.aspose.imaging.system.io.Stream;

class DoubleElementType extends StreamAccessor
{
    /**
     * Shared scratch for encoding and decoding, guarded by this instance's monitor.
     */
    private final byte[] buffer = new byte[8];

    private double value;

    public DoubleElementType()
    {
    }

    public DoubleElementType(double value)
    {
        this.value = value;
    }

    @Override
    public int getElementSize()
    {
        return 8;
    }

    public StreamAccessor<Double> createWith(Double value)
    {
        return new DoubleElementType(value.doubleValue());
    }

    public synchronized Double readBoxedDouble(Stream stream, long position)
    {
        synchronized (this.getLockObject(stream))
        {
            stream.setPosition(position);
            stream.read(buffer, 0, 8);

            final Double result = ByteConverters.standard.readDouble(buffer, 0);
            return result;
        }
    }

    @Override
    public synchronized void write(Stream stream, long position, Object values, int index, int count)
    {
        // Fills doubles from index with count values read back-to-back from position, decoding
        // each 8-byte group in turn.
        final double[] doubles = (double[])values;

        synchronized (this.getLockObject(stream))
        {
            stream.setPosition(position);

            for (int i = 0; i < count; ++i)
            {
                stream.read(buffer, 0, 8);
                doubles[index++] = ByteConverters.standard.readDouble(buffer, 0);
            }
        }
    }

    public synchronized void writeValue(Double value, Stream stream, long position)
    {
        ByteConverters.standard.writeFloating(value.doubleValue(), buffer, 0);
        synchronized (this.getLockObject(stream))
        {
            stream.setPosition(position);
            stream.write(buffer, 0, 8);
        }
    }

    @Override
    public synchronized void copy(Object values, long offset, long count, Stream stream, long position)
    {
        final double[] doubles = (double[])values;

        // With no source array, the stored value is encoded once before the loop and the same 8
        // bytes are written count times; for example, count 3 writes 24 bytes.
        if (doubles == null)
        {
            ByteConverters.standard.writeFloating(this.value, buffer, 0);
        }

        synchronized (this.getLockObject(stream))
        {
            stream.setPosition(position);
            for (long woffs = 0; woffs < count; woffs++)
            {
                if (doubles != null)
                {
                    // offset advances once per element, so iteration woffs writes doubles[offset +
                    // woffs] as it was on entry.
                    ByteConverters.standard.writeFloating(doubles[(int)offset++], buffer, 0);
                }

                stream.write(buffer, 0, 8);
            }
        }
    }

    @Override
    public StreamAccessor createWith(Object value)
    {
        return createWith((Double)value);
    }

    @Override
    public void writeValue(Object value, Stream stream, long position)
    {
        DoubleElementType.this.writeValue((Double) value, stream, position);
    }

    @Override
    public Object read(Stream stream, long position)
    {
        return this.readBoxedDouble(stream, position);
    }
}
