/*
 * Reads from a byte array bounded by a limit rather than by the array length, keeping a read
 * offset that readBlock, readByte and readString advance and seek moves. While a delegate is
 * attached, the reading, seeking and position calls forward to it instead.
 */
package com.aspose.imaging.internal.reader;

import com.aspose.imaging.internal.pixelloaders.ArrayHelper;
import com.aspose.imaging.internal.text.TextBuilder;
import com.aspose.imaging.system.io.Stream;

public class ByteArrayReader extends AbstractReader {

	private byte[] data;
	private long offset;
	private long limit;

	public ByteArrayReader(byte[] data, long limit) {
		this.data = data;
		this.limit = limit;
		this.offset = 0;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public long getLimit() {
		return limit;
	}

	public void setLimit(long limit) {
		this.limit = limit;
	}

	@Override
	public boolean hasData() {
		// Checks only the array, so this stays true even after the offset reaches the limit.
		return data != null && data.length > 0;
	}

	@Override
	public int readBlock(byte[][] buffer, long blockSize, long nBlocks) {
		if (delegate != null) {
			return delegate.readBlock(buffer, blockSize, nBlocks);
		}

		long bRead = blockSize * nBlocks;

		if (bRead > limit - offset) {
			bRead = limit - offset;
		}

		if (bRead < 1) {
			return 0;
		}

		if (buffer[0] == null) {
			buffer[0] = new byte[(int) bRead];
		} else {
			// The resized array replaces buffer[0], so it holds exactly bRead bytes.
			buffer[0] = ArrayHelper.resize(buffer[0], (int) bRead);
		}

		System.arraycopy(data, (int) offset, buffer[0], 0, (int) bRead);

		offset += bRead;
		// Returns whole blocks, rounding up. For example, blockSize 4, nBlocks 3 and 10 bytes left
		// copy 10 bytes and return (10 + 3) / 4 = 3. A zero blockSize has already returned 0
		// above.
		return (int) ((bRead + blockSize - 1) / (blockSize > 0 ? blockSize : 1));
	}

	@Override
	public int seek(long pos, long flags) {
		if (delegate != null) {
			return delegate.seek(pos, flags);
		}

		// Flags 0, 1 and 2 seek from the start, from the current offset and from the limit. Any
		// other flag leaves the offset unchanged, and every case returns 0.
		switch ((int) flags) {
			case 0:
				if (pos < 0) {
					offset = 0;
				} else if (-1 - pos > limit) {
					offset = limit;
				} else {
					offset = pos;
				}
				break;
			// Relative moves clamp at 0 going back and at the limit going forward; for example,
			// offset 5, limit 8 and pos 6 end at 8.
			case 1:
				if (pos < 0) {
					if (-1 - pos >= offset) {
						offset = 0;
					} else {
						offset += pos;
					}
				} else if (pos > 0) {
					if (pos + offset > limit) {
						offset = limit;
					} else {
						offset += pos;
					}
				}
				break;
			case 2:
				if (pos > 0) {
					offset = limit;
				} else if (-1 - pos > limit) {
					offset = 0;
				} else {
					// For limit 10 and pos -3, the offset becomes 7.
					offset = limit + pos;
				}
				break;
			default:
				break;
		}

		return 0;
	}

	@Override
	public long getPosition() {
		if (delegate != null) {
			return delegate.getPosition();
		}

		return offset;
	}

	@Override
	public long getLength() {
		if (delegate != null) {
			return delegate.getLength();
		}

		return limit;
	}

	@Override
	public int readByte() {
		if (delegate != null) {
			return delegate.readByte();
		}

		if (offset >= limit) {
			return -1;
		}

		// Returns the byte as 0 to 255, which keeps -1 free to mean the end.
		return data[(int) offset++] & 0xFF;
	}

	@Override
	public String readString(String[] newLines, int nNewLineLen, Stream s) {
		if (delegate != null) {
			return delegate.readString(newLines, nNewLineLen, s);
		}

		long buffer = offset;
		int nLineBufferLen = 0;
		TextBuilder lineBuilder = new TextBuilder();
		while (buffer < limit) {
			// Each byte becomes one char of the same value, with no character decoding, and the
			// newline is kept in the line.
			lineBuilder.append((char) (data[(int) buffer] & 0xFF));
			if ((char) (data[(int) buffer] & 0xFF) == '\n') {
				break;
			}

			buffer++;
			nLineBufferLen++;
		}

		if (buffer < limit) {
			buffer++;
		}

		// nLineBufferLen counts the bytes before the newline, so "ab\ncd" with nNewLineLen 3
		// yields "ab\n" plus '\0' and moves the offset to 3.
		if (nLineBufferLen < nNewLineLen) {
			lineBuilder.append('\0');
		}

		this.offset = buffer;
		newLines[0] = lineBuilder.toString();
		return newLines[0];
	}

	@Override
	public boolean isEndOfStream() {
		if (delegate != null) {
			return delegate.isEndOfStream();
		}

		return offset >= limit;
	}
}
