/*
 * Holds one opacity byte as a fixed-length block, with a default of 0xFF, read from 4 bytes and
 * written back as 4 bytes after the block header.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.exceptions.ImagingException;
import com.aspose.imaging.internal.geometry3.PsdBlock;

public class IopaResource extends PsdBlock
{
	public static final int TYPE_CODE = 0x694F7061;

	private byte value;

	public IopaResource()
	{
		this.value = (byte)0xFF;
	}

	/**
	 * Rejects any input whose length is not exactly 4 and keeps only the first byte, ignoring the
	 * other three.
	 */
	public IopaResource(byte[] data)
	{
		if (data.length != 4)
		{
			throw new ImagingException("Invalid iOpa Resource data. Expected length of iOpaResource is 4");
		}

		this.value = data[0];
	}

	public final byte getValue()
	{
		return this.value;
	}

	public final void setValue(byte value)
	{
		this.value = value;
	}

	@Override
	public int getSignature()
	{
		return 0x3842494D;
	}

	@Override
	public int getId()
	{
		return TYPE_CODE;
	}

	@Override
	public int getLength()
	{
		return 4;
	}

	@Override
	public int getType()
	{
		return 0;
	}

	/**
	 * The version argument is not used. The value goes in byte 0 and the other three bytes stay
	 * zero.
	 */
	@Override
	public void writeContent(StreamContainer stream, int version)
	{
		this.writeHeader(stream);
		byte[] data = new byte[4];
		data[0] = this.value;
		stream.write(data);
	}
}
