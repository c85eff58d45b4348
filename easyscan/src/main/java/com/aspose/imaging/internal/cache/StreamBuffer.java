/*
 * Reads and writes typed values at a fixed position of a stream, as a Page2 that is positioned by
 * prepare before a sequence of reads or writes. Single bytes and byte arrays go straight to the
 * stream. Chars, numbers and written booleans go through a BinaryAccessor over that same stream,
 * so both kinds of access move one position. Buffers built from a parent reuse its stream,
 * accessor and source at their own position. Closing closes only the original source.
 */
package com.aspose.imaging.internal.cache;

import com.aspose.imaging.internal.binary.BinaryAccessor;
import com.aspose.imaging.internal.files.FileStreams;
import com.aspose.imaging.internal.streams.BufferedStream;
import com.aspose.imaging.system.io.MemoryStream;
import com.aspose.imaging.system.io.Stream;

import java.io.IOException;
import java.io.RandomAccessFile;

class StreamBuffer extends Page2
{
    // the original stream or file, kept only to be closed
    private final Object source;
    private final Stream stream;
    private final BinaryAccessor binaryAccessor;

    public StreamBuffer(final Stream inputStream)
    {
        source = inputStream;
        Stream interStream = inputStream;
        if (!(inputStream instanceof MemoryStream))
        {
            // Non-memory streams get an 8 KiB buffer (8 << 10 = 8192 bytes); a MemoryStream is
            // used as it is.
            interStream = new BufferedStream(inputStream, 8 << 10);
        }
        stream = interStream;
        // The accessor wraps the same stream the byte methods use, so typed and byte access share
        // one position.
        binaryAccessor = new BinaryAccessor(interStream);
    }

    public StreamBuffer(final RandomAccessFile randomAccessFile)
    {
        source = randomAccessFile;
        // The file is turned into a Stream and buffered with the BufferedStream default size.
        stream = new BufferedStream(FileStreams.toStream(randomAccessFile));
        binaryAccessor = new BinaryAccessor(stream);
    }

    public StreamBuffer(final StreamBuffer parent, final long position)
    {
        // A child keeps the parent's stream, accessor and source and differs only in the position
        // passed to Page2.
        super(parent, position);

        stream = parent.stream;
        binaryAccessor = parent.binaryAccessor;
        source = parent.source;
    }

    @Override
    public void setLength(long length)
    {
        stream.setLength(length);
    }

    @Override
    public boolean canRead()
    {
        return stream.canRead();
    }

    @Override
    public void close2()
    {
        // Closes the original source, not the BufferedStream wrapper; for a child this is the same
        // source its parent holds.
        closeSource();
    }

    public void closeSource()
    {
        try
        {
            if (source instanceof RandomAccessFile)
            {
                ((RandomAccessFile) source).close();
            }
            else if (source instanceof Stream)
            {
                ((Stream) source).close();
            }
        }
        catch (IOException e)
        {
            // A checked close failure is rethrown as the library's IOException, keeping the cause.
            throw new com.aspose.imaging.internal.Exceptions.IO.IOException(e.getMessage(), e);
        }
    }

    @Override
    public Stream getStream()
    {
        return stream;
    }

    @Override
    public void prepare()
    {
        // Seeks only when the shared stream is elsewhere, since other buffers over the same stream
        // may have moved it.
        if (stream.getPosition() != position)
        {
            stream.setPosition(position);
        }
    }

    @Override
    public boolean readBoolean()
    {
        // Any nonzero byte reads as true; writeBoolean writes 1 or 0.
        return stream.readByte() != 0;
    }

    @Override
    public byte readByte()
    {
        return (byte) stream.readByte();
    }

    @Override
    public void readBytes(byte[] bytes, int offset, int count)
    {
        stream.read(bytes, offset, count);
    }

    @Override
    public char readChar()
    {
        return binaryAccessor.readChar();
    }

    @Override
    public short readShort()
    {
        return binaryAccessor.readShort();
    }

    @Override
    public int readInt()
    {
        return binaryAccessor.readInt();
    }

    @Override
    public long readLong()
    {
        return binaryAccessor.readLong();
    }

    @Override
    public float readFloat()
    {
        return binaryAccessor.readFloat();
    }

    @Override
    public double readDouble()
    {
        return binaryAccessor.readDouble();
    }

    @Override
    public void writeBoolean(boolean value)
    {
        binaryAccessor.writeByte((byte) (value ? 1 : 0));
    }

    @Override
    public void writeByte(byte value)
    {
        stream.writeByte(value);
    }

    @Override
    public void writeBytes(byte[] bytes, int offset, int count)
    {
        stream.write(bytes, offset, count);
    }

    @Override
    public void writeChar(char value)
    {
        binaryAccessor.writeChar(value);
    }

    @Override
    public void writeShort(short value)
    {
        binaryAccessor.writeShort(value);
    }

    @Override
    public void writeInt(int value)
    {
        binaryAccessor.writeInt(value);
    }

    @Override
    public void writeLong(long value)
    {
        binaryAccessor.writeLong(value);
    }

    @Override
    public void writeFloat(float value)
    {
        binaryAccessor.writeFloat(value);
    }

    @Override
    public void writeDouble(double value)
    {
        binaryAccessor.writeDouble(value);
    }
}
