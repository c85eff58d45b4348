/*
 * Holds image rows as a zlib-framed deflate stream in memory. With no input bytes it writes a
 * two-byte header and compresses rows into a MemoryStream; with input bytes it skips two header
 * bytes and decompresses rows from them.
 */
package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.Size;
import com.aspose.imaging.internal.gzip.DeflateStream;
import com.aspose.imaging.internal.psd.PsdStreamHelper;
import com.aspose.imaging.system.io.MemoryStream;

public class PixelBuffer extends DeltaFilterBase
{
	@Override
	protected boolean needsByteSwap()
	{
		return false;
	}

	@Override
	public byte[] getBytes()
	{
		// Closing flushes the deflater's pending output into buffer, so call this only after the
		// last writeRows. A length of 2 means only the header was written, and it yields an empty
		// array.
		deflater.close();
		return buffer.getLength() == 2 ? new byte[0] : buffer.toArray();
	}

	@Override
	public void readRows(byte[] buffer)
	{
		long total = (long)getSize().getHeight() * getRowStride();
		PsdStreamHelper.checkByteArrayLength(total);
		if (deflater.read(buffer, 0, (int)total) != total)
		{
			throw new com.aspose.imaging.internal.Exceptions.Exception("ZIP stream was not fully decompressed.");
		}
	}

	@Override
	public void writeRows(byte[] buffer)
	{
		deflater.write(buffer, 0, buffer.length);
	}

	private MemoryStream buffer;
	private DeflateStream deflater;

	public PixelBuffer(byte[] bytes, Size size, int colourDepth)
	{
		super(size, colourDepth);
		if (bytes == null)
		{
			initWriter();
		}
		else
		{
			initReader(bytes);
		}
	}

	private void initWriter()
	{
		buffer = new MemoryStream();
		buffer.writeByte((byte)0x48); //RFC 1950
		buffer.writeByte((byte)0x89);
		deflater = new DeflateStream(buffer, 0, true);
	}

	private void initReader(byte[] bytes)
	{
		buffer = new MemoryStream(bytes);
		buffer.readByte();
		buffer.readByte();
		deflater = new DeflateStream(buffer, 1, true);
	}
}
