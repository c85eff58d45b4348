/*
 * Reads big-endian font data from the stream of a CffFont2 source: unsigned and signed integers,
 * fixed-point numbers, encoded strings, and an 8-byte seconds count turned into a date. Every
 * method shares the one stream position, so each read advances it and seek sets it absolutely. The
 * fixed-width integer reads throw EndOfStreamException when fewer bytes than needed arrive.
 * dispose closes the stream only when the source reports that it owns it.
 */
package com.aspose.imaging.internal.font;

import com.aspose.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.aspose.imaging.internal.Exceptions.IO.EndOfStreamException;
import com.aspose.imaging.internal.systemtypes.DateTime;
import com.aspose.imaging.internal.text.EncodingProvider;
import com.aspose.imaging.system.IDisposable;
import com.aspose.imaging.system.io.Stream;

import java.io.UnsupportedEncodingException;

class BigEndianReader implements IDisposable
{
	private Stream stream;

	private CffFont2 source;

	public BigEndianReader(CffFont2 source)
	{
		this.stream = source.getStream();
		this.source = source;
	}

	public long getPosition()
	{
		return stream.getPosition();
	}

	public long getLength()
	{
		return stream.getLength();
	}

	/**
	 * True once the position has reached the length; with length 10, the reader is at end from
	 * position 10.
	 */
	public boolean isAtEnd()
	{
		return getPosition() > getLength() - 1;
	}

	public void seek(long position)
	{
		stream.seek(position, 0);
	}

	public byte readUInt8()
	{
		int result = stream.readByte();
		if (result == -1)
		{
			throw new EndOfStreamException();
		}

		return (byte) result;
	}

	public byte readRawByte()
	{
		int result = stream.readByte();
		if (result == -1)
		{
			throw new EndOfStreamException();
		}

		return (byte) result;
	}

	public byte[] readBytes(int count)
	{
		byte[] data = new byte[count];
		readBytesInto(count, data, 0);
		return data;
	}

	public void readBytesInto(int count, byte[] data, int index)
	{
		// Only a -1 return counts as end of stream here. A partial read is not detected and leaves
		// the rest of data as it was.
		if (stream.read(data, index, count) == -1)
		{
			throw new EndOfStreamException();
		}
	}

	public String readStringDefault(int count)
	{
		byte[] data = new byte[count];
		int size = stream.read(data, 0, count);

		// size < count also covers 0 and -1, so any short read fails.
		if (size == 0 || size < count)
		{
			throw new EndOfStreamException();
		}

		return EncodingProvider.getDefaultEncoding().getString(data);
	}

	public String readEncodedString(int count, String encoding)
	{
		return readEncodedStringLenient(count, encoding, false);
	}

	public String readEncodedStringLenient(int length, String encoding, boolean isLenient)
	{
		byte[] data = new byte[length];
		// A zero length reads nothing and decodes an empty array.
		if (length != 0)
		{
			int size = stream.read(data, 0, length);
			// In lenient mode a short read is accepted, and the unread tail stays as zero bytes.
			if (!isLenient && (size == 0 || size < length))
			{
				throw new EndOfStreamException();
			}
		}

		String result;

		try
		{
			// For big5, all zero bytes are removed before decoding, both real ones and the zero
			// tail left by a lenient short read.
			if ("big5".equals(encoding))
			{
				// drop zero bytes before decoding
				byte[] dataUpd = new byte[length];
				int newIndex = 0;
				for (byte b : data)
				{
					if (b != 0)
					{
						dataUpd[newIndex++] = b;
					}
				}

				byte[] compacted = new byte[newIndex];
				System.arraycopy(dataUpd, 0, compacted, 0, compacted.length);
				data = compacted;
			}

			result = new String(data, encoding);
		}
		catch (UnsupportedEncodingException ex)
		{
			// An unknown charset name surfaces as an unchecked RuntimeException.
			throw new RuntimeException(ex);
		}

		return result;
	}

	public DateTime readDate()
	{
		return readDateLenient(false);
	}

	public DateTime readDateLenient(boolean isLenient)
	{
		long ts = readLongDateTime();
		// The 8 bytes are consumed before the date is built, so the stream advances even when the
		// date turns out to be out of range.
		DateTime result = new DateTime(1904, 1, 1);
		try
		{
			DateTime shifted = result.addSeconds((double) ts);
			shifted.copyTo(result);
		}
		catch (ArgumentOutOfRangeException ex)
		{
			// In lenient mode an out-of-range seconds count leaves result at the base date instead
			// of throwing.
			if (!isLenient)
			{
				throw ex;
			}
		}

		return result;
	}

	public float readFixed()
	{
		float result = 0;
		result += this.readShort();
		// 16.16 fixed point is the signed high word plus the low word / 65536; bytes 00 01 80 00
		// give 1 + 0.5 = 1.5.
		result += (readUInt16() & 0xFFFF) / 65536f;
		return result;
	}

	public int readUShort()
	{
		return this.readUInt16();
	}

	public short readInt16()
	{
		return this.readShort();
	}

	public byte readInt8()
	{
		byte tmp = this.readSignedByte();
		int result = (byte) ((tmp & 0xFF) < 127 ? (tmp & 0xFF) : ((tmp & 0xFF) - 256));
		return (byte) result;
	}

	public double readF2Dot14()
	{
		short v = this.readShort();
		// The arithmetic shift keeps the sign of the two integer bits. 0xC000 gives -1 + 0 = -1.0,
		// and 0x7000 gives 1 + 0x3000/16384 = 1.75.
		int intPart = v >> 14;
		int fracPart = v & 0x3FFF;
		return intPart + (double) fracPart / 16384.0;
	}

	public double readFixed26Dot6()
	{
		// 26.6 fixed point, so a stored 96 reads as 1.5.
		return this.readInt32() / 64.0;
	}

	public short readShort()
	{
		return (short) (this.readUInt16() & 0xFFFF & 0xFFFF);
	}

	public int readInt32()
	{
		return (int) (this.readUInt32() & 0xFFFFFFFFL & 0xFFFFFFFFL);
	}

	public long readLongDateTime()
	{
		byte[] buf = new byte[8];
		int read = stream.read(buf, 0, 8);
		if (read == 0 || read < 8)
		{
			throw new EndOfStreamException();
		}

		// Each byte is masked with 0xFF before widening, so a negative byte does not spread sign
		// bits into higher positions.
		return ((long) ((buf[0] & 0xFF)) << 56) +
				((long) ((buf[1] & 0xFF)) << 48) +
				((long) ((buf[2] & 0xFF)) << 40) +
				((long) ((buf[3] & 0xFF)) << 32) +
				((long) ((buf[4] & 0xFF)) << 24) +
				((long) ((buf[5] & 0xFF)) << 16) +
				((long) ((buf[6] & 0xFF)) << 8) +
				((long) ((buf[7] & 0xFF)) << 0);
	}

	public byte readSignedByte()
	{
		int result = stream.readByte();
		if (result < 0)
		{
			throw new EndOfStreamException();
		}

		return (byte) result;
	}

	public int readUInt16()
	{
		byte[] buf = new byte[2];
		int read = stream.read(buf, 0, 2);
		if (read == 0 || read < 2)
		{
			throw new EndOfStreamException();
		}

		return ((buf[0] & 0xFF) << 8) + (buf[1] & 0xFF);
	}

	public long readUInt32()
	{
		byte[] buf = new byte[4];
		int read = stream.read(buf, 0, 4);
		if (read == 0 || read < 4)
		{
			throw new EndOfStreamException();
		}

		// The int sum is negative when the top bit is set; masking with 0xFFFFFFFFL returns it as
		// unsigned, so bytes FF FF FF FF give 4294967295.
		return
				(((buf[0] & 0xFF) << 24) +
						((buf[1] & 0xFF) << 16) +
						((buf[2] & 0xFF) << 8) +
						((buf[3] & 0xFF) << 0))
						& 0xFFFFFFFFL;
	}

	@Override
	public void dispose()
	{
		// close the stream only when the source owns it
		if (source.isStreamOwner())
		{
			stream.close();
		}
	}

	public SfntVersion readTableRecord()
	{
		// Reads the 12-byte header in field order: a 4-byte tag, then four 16-bit values.
		long tag = readUInt32();
		int numTables = readUInt16();
		int searchRange = readUInt16();
		int entrySelector = readUInt16();
		int rangeShift = readUInt16();

		return new SfntVersion(tag, numTables, searchRange, entrySelector, rangeShift);
	}
}
