/*
 * Reads numbers, null-terminated strings and 4x4 matrices from a byte array through a cursor that
 * every read moves forward by the bytes it used. Subclasses override readFields to call the
 * protected readers in the order the fields lie in the data, so reordering those calls shifts
 * every later field.
 */
package com.aspose.imaging.internal.dxf3;

import com.aspose.imaging.internal.codepage.DecoderState;
import com.aspose.imaging.internal.convert.BitConverter;
import com.aspose.imaging.internal.geometry.Matrix4;

public class DxfByteReader

{
	protected byte[] data;
	protected int position;

	private int value;

	public final int getValue(){
		return value;
	}
	public final void setValue(int intValue){
		this.value = intValue;
	}

	public DxfByteReader(byte[] data)
	{
		this.data = data;
		this.position = 0;
	}

	public void readFields()
	{
	}

	protected final int readInt()
	{
		int value = BitConverter.toInt32(this.data, this.position);
		this.position += 4;
		return value;
	}

	protected final long readLong()
	{
		long value = BitConverter.toInt64(this.data, this.position);
		// This moves 8 bytes, past the whole 8-byte value.
		this.position += 8;
		return value;
	}

	protected final double readDouble()
	{
		double value = BitConverter.toDouble(this.data, this.position);
		this.position += 8;
		return value;
	}

	protected final byte readByte()
	{
		byte value = this.data[this.position];
		this.position += 1;
		return value;
	}

	protected final String readString(DecoderState encoding)
	{
		int len = this.findStringLength();
		String str = BitConverter.decodeString(this.data, this.position, len, encoding, 0);
		len += 1; //null byte found
		// The terminator and the padding round the step up to a multiple of four: "abc" uses 3+1 =
		// 4 bytes, while "abcd" uses 4+1 = 5, rounded up to 8.
		if ((len % 4) != 0)
			len += (4 - (len % 4)); //padding
		this.position += len;
		return str;
	}

	protected final String readUnicodeString(DecoderState encoding)
	{
		int len = this.findUnicodeStringLength();
		String str = BitConverter.decodeString(this.data, this.position, (len / 2), encoding);
		len += 2; //two null bytes found
		if (len % 4 == 0)
			position += len;
		else
			position += len + (4 - (len % 4)); //padding
		return str;
	}



	private int findStringLength()
	{
		for (int i = this.position; i < this.data.length; i++)
		{
			if ((this.data[i] & 0xFF) == 0x00)
				return i - this.position;
		}
		// When no terminator appears before the end of the array, the length is 0, so readString
		// decodes zero bytes and moves the cursor four.
		return 0;
	}

	private int findUnicodeStringLength()
	{
		// Only pairs that start at an even offset from the cursor are checked, so a two-byte
		// terminator must fall on that two-byte grid.
		for (int i = this.position; i < this.data.length - 1; i += 2)
		{
			if ((this.data[i] & 0xFF) == 0x00 && (this.data[i + 1] & 0xFF) == 0x00)
				return i - this.position;
		}
		return 0;
	}


	protected final Matrix4 readMatrix4()
	{
		Matrix4 m = new Matrix4();
		// Fills the matrix row by row, reading 16 doubles and moving the cursor 128 bytes.
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				m.getValues()[i][j] = this.readDouble();
			}
		}
		return m;
	}
}
