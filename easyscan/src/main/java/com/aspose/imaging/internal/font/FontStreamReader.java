/*
 * Reads bytes and big-endian integers from a font source's stream. seek positions are relative to
 * a base offset, while getPosition and getLength report absolute stream values. Short reads of
 * fixed-size values throw EndOfStreamException, and the stream is closed on dispose only when the
 * source owns it.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.IO.EndOfStreamException;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.Stream;

class FontStreamReader implements IDisposable {
    public FontStreamReader(CffFont2 cffFont, long offset) {
        this.stream = cffFont.getStream();
        this.source = cffFont;
        this.offset = offset;
        // Starts the reader at the base offset.
        seek(0);
    }

    private Stream stream;

    private CffFont2 source;

    private long offset;

    public Stream getStream() {
        return stream;
    }

    public long getPosition() {
        return stream.getPosition();
    }

    public long getLength() {
        return stream.getLength();
    }

    public boolean isAtEnd() {
        // True once the position reaches the length; an empty stream is always at its end.
        return getPosition() > getLength() - 1;
    }

    public void seek(long pos) {
        stream.seek(pos + offset, 0);
    }

    public byte readByte() {
        int b = stream.readByte();
        if (b == -1) {
            throw new EndOfStreamException();
        }
        return (byte) b;
    }

    /**
     * High byte first: the bytes 0x01 and 0x02 give 258.
     */
    public int readUInt16() {
        int result;
        byte[] buffer = new byte[2];
        int read = stream.read(buffer, 0, 2);
        if (read == 0 || read < 2) {
            throw new EndOfStreamException();
        }
        result = (buffer[0] & 0xff) << 8;
        result += buffer[1] & 0xff;
        return result;
    }

    public int readUInt16Alt() {
        int result;
        byte[] buffer = new byte[2];
        int read = stream.read(buffer, 0, 2);
        if (read == 0 || read < 2) {
            throw new EndOfStreamException();
        }
        result = (buffer[0] & 0xff) << 8;
        result += buffer[1] & 0xff;
        return result;
    }

    public byte readUInt8() {
        int b = stream.readByte();
        if (b == -1) {
            throw new EndOfStreamException();
        }
        return (byte) b;
    }

    /**
     * Builds the value most significant byte first: 3 bytes 0x01, 0x00, 0xFF give 65791. More than
     * 4 bytes shift the earliest bytes out.
     */
    public int readBigEndian(int byteCount) {
        int result = 0;
        while ((byteCount-- > 0)) {
            result = result << 8 | readByte() & 0xFF;
        }
        return result;
    }

    /**
     * Near the end of the stream, this returns a shorter array instead of throwing.
     */
    public byte[] readBytes(int maxCount) {
        byte[] array = new byte[maxCount];
        int read = getStream().read(array, 0, maxCount);
        if (read != maxCount) {
            byte[] res = new byte[read];
            System.arraycopy(array, 0, res, 0, read);
            return res;
        }

        return array;
    }

    @Override
    public void dispose() {
        // Closes the stream only if the source owns it.
        if (source.isStreamOwner()) {
            stream.close();
        }
    }
}
