/*
 * Base for byte readers. Subclasses read from their own source, but while a buffer is attached,
 * the shown subclasses forward each reading, seeking and position call to a ByteArrayReader over
 * that buffer.
 */
package com.aspose.imaging.internal.reader;

import com.aspose.imaging.system.io.Stream;

public abstract class AbstractReader {
	protected AbstractReader delegate = null;

	public abstract boolean hasData();

	public abstract int readBlock(byte[][] buffer, long blockSize, long nBlocks);

	public abstract int seek(long pos, long flags);

	public abstract long getPosition();

	public abstract long getLength();

	public abstract int readByte();

	public abstract String readString(String[] newLines, int nNewLineLen, Stream s);

	public abstract boolean isEndOfStream();

	public String getName() {
		return null;
	}

	public long getPendingCount() {
		return -1;
	}

	public void reset() {
	}

	/**
	 * Returns 16 without replacing a buffer that is already attached, so callers must detach
	 * before attaching another.
	 */
	public int attach(byte[] buffer, long length) {
		// a buffer is already attached
		if (delegate != null) {
			return 16;
		}

		delegate = new ByteArrayReader(buffer, length);
		return 0;
	}

	public void detach() {
		delegate = null;
	}
}
