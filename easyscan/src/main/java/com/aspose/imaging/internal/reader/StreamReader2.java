/*
 * Adapts a Stream to the AbstractReader calls, passing reads, seeks, position and length straight
 * to the stream unless a delegate buffer is attached.
 */
package com.aspose.imaging.internal.reader;

import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.system.io.Stream;

import java.util.Arrays;

public class StreamReader2 extends AbstractReader {

    private final Stream stream;

    public StreamReader2(Stream stream) {
        this.stream = stream;
    }

    @Override
    public boolean hasData() {
        return stream != null;
    }

    @Override
    public int readBlock(byte[][] buffer, long blockSize, long nBlocks) {
        if (delegate != null) {
            return delegate.readBlock(buffer, blockSize, nBlocks);
        }

        // Nothing clamps the size to the stream length. The buffer is resized to exactly blockSize
        // times nBlocks bytes, and the method returns that byte count: not a block count as in
        // ByteArrayReader, and not the value stream.read returns.
        long size = blockSize * nBlocks;

        if (buffer[0] == null)
            buffer[0] = new byte[(int) size];
        else
            buffer[0] = Arrays.copyOf(buffer[0], (int) size);

        stream.read(buffer[0], 0, (int) size);
        return (int) size;
    }

    @Override
    public int seek(long pos, long flags) {
        if (delegate != null)
            return delegate.seek(pos, flags);

        // Returns the stream's seek result narrowed to int, with flags passed through unchanged.
        return (int) stream.seek(pos, (int) flags);
    }

    @Override
    public long getPosition() {
        if (delegate != null)
            return delegate.getPosition();

        return stream.getPosition();
    }

    @Override
    public long getLength()
    {
        if (delegate != null)
            return delegate.getLength();

        return stream.getLength();
    }

    @Override
    public int readByte() {
        if (delegate != null)
            return delegate.readByte();

        return stream.readByte();
    }

    @Override
    public String readString(String[] newLines, int nNewLineLen, Stream s) {
        if (delegate != null)
            return delegate.readString(newLines, nNewLineLen, s);

        EncodingProvider encoding = EncodingProvider.getDefault();

        // The buffer is sized with the encoding's maximum bytes for nNewLineLen characters. That
        // many bytes fit, but only the first nNewLineLen are consumed and decoded.
        byte[] newLineBuffer = new byte[encoding.getMaxByteCount(nNewLineLen)];

        // Reads exactly nNewLineLen bytes with no line scanning, unlike ByteArrayReader, and
        // decodes them with the default encoding.
        stream.read(newLineBuffer, 0, nNewLineLen);

        newLines[0] = encoding.getString(newLineBuffer, 0, nNewLineLen);

        return newLines[0];
    }

    @Override
    public boolean isEndOfStream() {
        if (delegate != null)
            return delegate.isEndOfStream();

        // The end is judged by comparing the stream's position with its length on each call,
        // rather than by tracking reads.
        return stream.getPosition() >= stream.getLength();
    }
}
