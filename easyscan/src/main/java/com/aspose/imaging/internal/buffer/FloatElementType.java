/*
 * Stores floats in a Stream as 4-byte encodings produced and decoded by ByteConverters.standard,
 * and exposes them through the StreamAccessor interface. Every transfer goes through one shared
 * 4-byte buffer, so the methods that use it are synchronized on this instance before they take the
 * per-stream lock for the seek and the read or write. Reads come in boxed and primitive forms.
 * copy writes either a slice of a float array or the stored value repeated.
 */
package com.aspose.imaging.internal.buffer;

import com.aspose.imaging.internal.conversion.ByteConverters;
import com.aspose.imaging.system.io.Stream;

class FloatElementType extends StreamAccessor
{
    /**
     * Shared scratch for encoding and decoding, guarded by this instance's monitor.
     */
    private final byte[] buffer = new byte[4];

    /**
     * Fill value for copy when no source array is given; zero unless set through the constructor
     * or createWith.
     */
    private float value;

    public FloatElementType()
    {
    }

    public FloatElementType(float value)
    {
        this.value = value;
    }

    @Override
    public int getElementSize()
    {
        return 4;
    }

    public StreamAccessor<Float> createWith(Float value)
    {
        return new FloatElementType(value.floatValue());
    }

    public synchronized Float readBoxedFloat(Stream stream, long position)
    {
        synchronized (this.getLockObject(stream))
        {
            stream.setPosition(position);
            stream.read(buffer, 0, 4);

            final Float result = ByteConverters.standard.readSingle(buffer, 0);
            return result;
        }
    }

    /**
     * Works like readBoxedFloat but returns the primitive, which avoids a Float allocation on each
     * read.
     */
    public synchronized float readFloat(Stream stream, long position)
    {
        synchronized (this.getLockObject(stream))
        {
            stream.setPosition(position);
            stream.read(buffer, 0, 4);

            final float result = ByteConverters.standard.readSingle(buffer, 0);
            return result;
        }
    }

    @Override
    public synchronized void write(Stream stream, long position, Object values, int index, int count)
    {
        // Fills floats from index with count values read consecutively from position, 4 bytes
        // each.
        final float[] floats = (float[])values;

        synchronized (this.getLockObject(stream))
        {
            stream.setPosition(position);

            for (int i = 0; i < count; ++i)
            {
                stream.read(buffer, 0, 4);
                floats[index++] = ByteConverters.standard.readSingle(buffer, 0);
            }
        }
    }

    public synchronized void writeValue(Float value, Stream stream, long position)
    {
        ByteConverters.standard.writeFloating(value.floatValue(), buffer, 0);
        synchronized (this.getLockObject(stream))
        {
            stream.setPosition(position);
            stream.write(buffer, 0, 4);
        }
    }

    @Override
    public synchronized void copy(Object values, long offset, long count, Stream stream, long position)
    {
        final float[] floats = (float[])values;

        // With a null source, the stored value is encoded once and its 4 bytes are written count
        // times; for example, count 5 writes 20 identical-pattern bytes.
        if (floats == null)
        {
            ByteConverters.standard.writeFloating(this.value, buffer, 0);
        }

        synchronized (this.getLockObject(stream))
        {
            stream.setPosition(position);
            for (long woffs = 0; woffs < count; woffs++)
            {
                if (floats != null)
                {
                    // offset advances per element, so iteration woffs takes floats[offset + woffs]
                    // as it was on entry.
                    ByteConverters.standard.writeFloating(floats[(int)offset++], buffer, 0);
                }

                stream.write(buffer, 0, 4);
            }
        }
    }

    @Override
    public StreamAccessor createWith(Object value)
    {
        return createWith((Float)value);
    }

    @Override
    public void writeValue(Object value, Stream stream, long position)
    {
        FloatElementType.this.writeValue((Float) value, stream, position);
    }

    @Override
    public Object read(Stream stream, long position)
    {
        return readBoxedFloat(stream, position);
    }
}
