/*
 * Defines a positioned cursor over a byte stream with typed reads and writes and a lock object. A
 * cursor built from an owner shares the owner's lock but keeps its own position, so several
 * cursors over one stream serialize their I/O on that lock; callers in this package synchronize on
 * lock and call prepare before reading or writing.
 */
package com.aspose.imaging.internal.cache;

import com.aspose.imaging.system.io.Stream;

public abstract class Page2 {
    public final Object lock;
    public long position;

    Page2() {
        this.lock = new Object();
    }

    /**
     * The owner must not be null; its lock object is reused as is.
     */
    Page2(Page2 owner, long position) {
        lock = owner.lock;
        this.position = position;
    }

    public abstract Stream getStream();

    public abstract void prepare();

    public abstract boolean canRead();

    public abstract boolean readBoolean();

    public abstract byte readByte();

    public abstract void readBytes(byte[] sink, int startIndex, int length);

    public abstract char readChar();

    public abstract short readShort();

    public abstract int readInt();

    public abstract long readLong();

    public abstract float readFloat();

    public abstract double readDouble();

    public abstract void writeBoolean(boolean value);

    public abstract void writeByte(byte value);

    public abstract void writeBytes(byte[] source, int startIndex, int length);

    public abstract void writeChar(char value);

    public abstract void writeShort(short value);

    public abstract void writeInt(int value);

    public abstract void writeLong(long value);

    public abstract void writeFloat(float value);

    public abstract void writeDouble(double value);

    public abstract void setLength(long value);

    public abstract void close2();

    public static Page2 forStream(Stream stream) {
        return new StreamBuffer(stream);
    }
}
