/*
 * Writes big-endian font data to a stream, mirroring BigEndianReader. Integers are written byte by
 * byte with the high byte first, alongside fixed-point numbers, strings and a date stored as
 * seconds since a base date. The integer and string writers return the number of bytes they wrote.
 * dispose closes the stream only when the writer owns it, and the one-argument constructor sets it
 * as owner.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.systemtypes.DateTime;
import com.aspose.imaging.internal.systemtypes.MathUtils;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.Stream;

class BigEndianWriter implements IDisposable
{
	private Stream stream;
	private boolean ownsStream;

	public BigEndianWriter(Stream stream)
	{
		// Defaults to owning the stream, so dispose closes it.
		this(stream, true);
	}

	public BigEndianWriter(Stream stream, boolean ownsStream)
	{
		this.stream = stream;
		this.ownsStream = ownsStream;
	}

	public Stream getStream()
	{
		return this.stream;
	}

	public long getPosition()
	{
		return stream.getPosition();
	}

	public void setPosition(long value)
	{
		stream.setPosition(value);
	}

	public long getLength()
	{
		return stream.getLength();
	}

	public boolean isAtEnd()
	{
		return getPosition() > getLength() - 1;
	}

	public void seek(long offset)
	{
		stream.seek(offset, 0);
	}

	public void writeByte(byte value)
	{
		stream.writeByte(value);
	}

	public void writeSignedByte(byte value)
	{
		this.writeByte(value);
	}

	public void writeBytes(byte[] data)
	{
		stream.write(data, 0, data.length);
	}

	public void writeBytesPartial(byte[] data, int length)
	{
		stream.write(data, 0, length);
	}

	public int writeString(String value)
	{
		byte[] data = EncodingProvider.getDefaultEncoding().getBytes(value);
		stream.write(data, 0, data.length);
		return data.length * 1;
	}

	public int writeEncodedString(String value, String encodingName)
	{
		final byte[] data = EncodingProvider.getEncoding(encodingName).getBytes(value);
		stream.write(data, 0, data.length);
		return data.length * 1;
	}

	public int writeInt16(short value)
	{
		// The byte cast keeps the low 8 bits, so -2 (0xFFFE) is written as FE then FE's high byte
		// first: FF, FE.
		stream.writeByte((byte) (value >> 8));
		stream.writeByte((byte) (value));
		return 2;
	}

	public int writeUInt16(int value)
	{
		// Masking keeps the low 16 bits first, so 70000 (0x11170) is written as 11 70.
		stream.writeByte((byte) ((value & 0xFFFF) >> 8));
		stream.writeByte((byte) ((value & 0xFFFF)));
		return 2;
	}

	public int writeInt32(int value)
	{
		stream.writeByte((byte) (value >> 24));
		stream.writeByte((byte) (value >> 16));
		stream.writeByte((byte) (value >> 8));
		stream.writeByte((byte) (value));
		return 4;
	}

	public int writeUInt32(long value)
	{
		// Only the low 32 bits are written; 0x1_0000_0005 is written as 00 00 00 05.
		stream.writeByte((byte) ((value & 0xFFFFFFFFL) >> 24));
		stream.writeByte((byte) ((value & 0xFFFFFFFFL) >> 16));
		stream.writeByte((byte) ((value & 0xFFFFFFFFL) >> 8));
		stream.writeByte((byte) ((value & 0xFFFFFFFFL)));
		return 4;
	}

	public int writeUInt32Masked(long value)
	{
		stream.writeByte((byte) ((value & 0xFFFFFFFFL) >> 24));
		stream.writeByte((byte) ((value & 0xFFFFFFFFL) >> 16));
		stream.writeByte((byte) ((value & 0xFFFFFFFFL) >> 8));
		stream.writeByte((byte) ((value & 0xFFFFFFFFL)));
		return 4;
	}

	public int writeInt64(long value)
	{
		stream.writeByte((byte) (value >> 56));
		stream.writeByte((byte) (value >> 48));
		stream.writeByte((byte) (value >> 40));
		stream.writeByte((byte) (value >> 32));
		stream.writeByte((byte) (value >> 24));
		stream.writeByte((byte) (value >> 16));
		stream.writeByte((byte) (value >> 8));
		stream.writeByte((byte) (value));
		return 8;
	}

	public int writeFixed(float value)
	{
		// floor keeps the fraction non-negative. -1.25 is written as whole -2 and fraction 0.75 *
		// 65536 = 49152 (bytes C0 00), which readFixed turns back into -1.25.
		short whole = (short) Math.floor(value);
		writeInt16(whole);
		writeInt16((short) ((value - whole) * 65536.0f));
		return 2;
	}

	public int writeF2Dot14(double value)
	{
		value = value * 16384.0;
		// Rounds to the nearest 1/16384, so 1.75 is written as 28672 (0x7000).
		writeInt16((short) MathUtils.round(value));
		return 1;
	}

	public int writeFixed26Dot6(double value)
	{
		value = value * 64.0;
		// Rounds to the nearest 1/64, so 1.5 is written as 96.
		writeInt32((int) MathUtils.round(value));
		return 1;
	}

	int writeDate(DateTime time)
	{
		DateTime baseTime = new DateTime(1904, 1, 1);
		// Whole seconds since the base date, truncated toward zero by the long cast, written as
		// the 8-byte value that readDate reads back.
		this.writeInt64((long) (DateTime.subtract(time, baseTime).getTotalSeconds()));
		return 8;
	}

	int writeShort(short value)
	{
		return writeInt16(value);
	}

	int writeInt(int value)
	{
		return writeUInt16(value);
	}

	@Override
	public void dispose()
	{
		if (ownsStream)
		{
			stream.close();
		}
	}
}
