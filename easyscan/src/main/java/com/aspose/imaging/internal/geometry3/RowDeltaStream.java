/*
 * Wraps another DeltaFilterBase and converts 16-bit samples: on reading it takes each one through
 * BinaryStreamReader and stores it little-endian, and on writing it does the reverse through
 * BinaryStreamWriter. 8-bit data is copied unchanged, and any other depth throws. Reads run
 * inner.readRows and then convert; writes convert and then call inner.setBytes, which checks the
 * length.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.internal.conversion.endian.LittleEndianWriter;
import com.aspose.imaging.system.io.MemoryStream;

public class RowDeltaStream extends DeltaFilterBase
{
	@Override
	protected boolean needsByteSwap()
	{
		return true;
	}

	@Override
	public byte[] getBytes()
	{
		return inner.getBytes();
	}

	@Override
	public void readRows(byte[] buffer)
	{
		inner.readRows(buffer);
		// A width or height of zero leaves inner's bytes unconverted. Only width*height*step bytes
		// are converted: 3x2 at 16 bits gives 6 samples or 12 bytes, and any later byte of buffer
		// is zero after the copy below.
		int pixels = getSize().getWidth() * getSize().getHeight();
		if (pixels == 0)
		{
			return;
		}

		byte[] byteBuffer = new byte[buffer.length];
		int writeOffset = 0;
		int bitsPerComponent = inner.getBitsPerChannel();
		int step = bitsPerComponent >> 3;
		MemoryStream memoryStream = new MemoryStream(buffer);
		try
		{
			com.aspose.imaging.internal.binaryio.BinaryStreamReader reader = new com.aspose.imaging.internal.binaryio.BinaryStreamReader(memoryStream);
			while (writeOffset < (pixels * step))
			{
				if (bitsPerComponent == 8)
				{
					byteBuffer[writeOffset] = reader.readByte();
					++writeOffset;
				}
				else if (bitsPerComponent == 16)
				{
					short value = reader.readInt16();
					LittleEndianWriter.writeInt16(value, byteBuffer, writeOffset);
					writeOffset += step;
				}
				else
				{
					throw new com.aspose.imaging.internal.Exceptions.Exception(
						"Zip endian reverser supported only for 16-bit data");
				}
			}
		}
		finally
		{
			memoryStream.dispose();
		}

		System.arraycopy(byteBuffer, 0, buffer, 0, byteBuffer.length);
	}

	@Override
	public void writeRows(byte[] buffer)
	{
		byte[] byteBuffer;
		// An empty buffer skips conversion and goes straight to inner.setBytes.
		if (buffer.length > 0)
		{
			byteBuffer = new byte[buffer.length];
			MemoryStream memoryStream = new MemoryStream(byteBuffer);
			try
			{
				com.aspose.imaging.internal.binaryio.BinaryStreamWriter writer = new com.aspose.imaging.internal.binaryio.BinaryStreamWriter(memoryStream);
				int bitsPerComponent = inner.getBitsPerChannel();
				if (bitsPerComponent == 8)
				{
					writer.write(buffer, 0, buffer.length);
				}
				else if (bitsPerComponent == 16)
				{
					for (int i = 0; i < buffer.length; i += 2)
					{
						short val = LittleEndianWriter.readInt16(buffer, i);
						writer.writeInt16(val);
					}
				}
				else
				{
					throw new com.aspose.imaging.internal.Exceptions.Exception(
						"Zip endian reverser supported only for 16-bit data");
				}

				writer.flush();
				buffer = byteBuffer;
			}
			finally
			{
				memoryStream.dispose();
			}
		}

		inner.setBytes(buffer);
	}

	private final DeltaFilterBase inner;

	public RowDeltaStream(DeltaFilterBase renderedEnumerable)
	{
		// Size and depth come from inner, so both objects compute the same row stride and their
		// length checks agree.
		super(renderedEnumerable.getSize(), renderedEnumerable.getBitsPerChannel());
		inner = renderedEnumerable;
	}
}
