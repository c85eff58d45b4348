package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.coreexceptions.imageformats.PsdImageException;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.system.io.Stream;

/**
 Represents channel info
 */
public class ChannelInfo implements Cloneable
{
	private short channelIndex;
	private short compression;
	private byte[] data;

	/**
	 Gets channel data.
	 @return The channel data.
	 */
	public byte[] getData()
	{
		return this.data;
	}

	/**
	 Sets channel data.
	 @param value The channel data.
	 */
	public void setData(byte[] value)
	{
		this.data = value;
	}

	private byte[] maskData;

	/**
	 Gets channel mask data.
	 @return The channel mask data.
	 */
	public byte[] getMaskData()
	{
		return this.maskData;
	}

	/**
	 Sets channel mask data.
	 @param value The channel mask data.
	 */
	public void setMaskData(byte[] value)
	{
		this.maskData = value;
	}

	/**
	 Initializes a new instance of the {@link ChannelInfo} class.
	 */
	public ChannelInfo()
	{
	}

	/**
	 Initializes a new instance of the {@link ChannelInfo} class.
	 @param comp The compression type of the image data.
	 @param imgData Channel data.
	 @param maskData Mask data.
	 */
	public ChannelInfo(short comp, byte[] imgData, byte[] maskData)
	{
		this.compression = comp;
		this.data = imgData;
		this.maskData = maskData;
	}

	/**
	 Gets the channel index.
	 @return The channel index.
	 */
	public short getChannelIndex()
	{
		return this.channelIndex;
	}

	/**
	 Sets the channel index.
	 @param value The channel index.
	 */
	public void setChannelIndex(short value)
	{
		this.channelIndex = value;
	}

	/**
	 Gets the channel image data compression type.
	 @return The compression type.
	 */
	public short getCompression()
	{
		return this.compression;
	}

	/**
	 Sets the channel image data compression type.
	 @param value The channel image data compression type.
	 */
	public void setCompression(short value)
	{
		this.compression = value;
	}

	private int dataLength;

	/**
	 Gets the length of the channel data.
	 @return The length of the channel data.
	 */
	public int getDataLength()
	{
		int length = 2; // two bytes of compression type
		// With 100 bytes of data this returns 102. With null data it returns the value from
		// setDataLength, without the 2 added.
		if (getData() != null)
		{
			length += getData().length;
		}
		// without channel data the manually set length is used
		return data != null ? length : dataLength;
	}

	/**
	 Sets the length of the channel data. This member is not relevant if you set non-null channel data array because data length by default is a length of this array.
	 @param value The length of the channel data.
	 */
	public void setDataLength(int value)
	{
		this.dataLength = value;
	}

	/**
	 Reads compressed bytes and decompress
	 @param stream PSD input stream
	 @param result Buffer for the decompressed bytes
	 @param resultOffset Offset in the result buffer
	 @param count Number of bytes to decompress
	 */
	public static void decodeRle(Stream stream, byte[] result, int resultOffset, int count)
	{
		// A header byte below 128 copies n + 1 literal bytes, one above 128 repeats the next byte
		// 257 - n times, and 128 writes nothing.
		int i = 0;
		// A run may carry i past count, because output stops only after a whole run has been
		// processed.
		while (i < count)
		{
			// Masking to 0..255 makes the header byte unsigned.
			int n = (byte)stream.readByte() & 0xFF;
			if (n < 128)
			{
				for (++n; n != 0; ++i, --n)
				{
					byte literal = (byte)stream.readByte();
					// Bytes that fall past the end of result are still read but dropped, so the
					// stream stays aligned with the runs.
					if (resultOffset + i < result.length)
					{
						result[resultOffset + i] = literal;
					}
				}

			}
			else if (n > 128)
			{
				n ^= 0xFF;
				// Example: n = 0xFE gives 0x01 + 2 = 3 repeats, and n = 0x81 gives 128.
				n += 2;
				byte val = (byte)stream.readByte();

				for (; n != 0; ++i, --n)
				{
					if ((resultOffset + i) < result.length)
					{
						result[resultOffset + i] = val;
					}
				}
			}
		}
	}

	public static ChannelInfo[] cloneAll(ChannelInfo[] sourceChannels)
	{
		// Null input gives null, while a null element inside the array throws
		// NullPointerException.
		if (sourceChannels == null)
		{
			return null;
		}

		int i = 0;
		int len = sourceChannels.length;
		ChannelInfo[] copy = new ChannelInfo[len];
		for (; i < len; i++)
		{
			copy[i] = sourceChannels[i].copy();
		}

		return copy;
	}

	/**
	 * The copy is shallow, so the data and maskData arrays are shared with the original.
	 */
	public final ChannelInfo copy()
	{
		return (ChannelInfo)cloneObject();
	}

	public final void writeHeader(StreamContainer output, int version)
	{
		// Compression is written first, then the length: version 1 writes it with getBytes(int)
		// and version 2 as a long. Any other version throws PsdImageException.
		output.write(ByteConverter.getBytes(compression));
		if (version == 1)
		{
			output.write(ByteConverter.getBytes(getDataLength()));
		}
		else if (version == 2)
		{
			output.write(ByteConverter.getLongBytes((long)getDataLength()));
		}
		else
		{
			throw new PsdImageException("Unsupported PSD Header version");
		}
	}

	public void writeData(StreamContainer output)
	{
		output.write(ByteConverter.getBytes(channelIndex));
		byte[] bytes = getData();
		// With null or empty data only the channel index is written.
		if (bytes != null && bytes.length > 0)
		{
			output.write(bytes);
		}
	}

	/**
	 Creates a shallow copy of the current {@link ChannelInfo}.
	 @return A shallow copy of the current {@link ChannelInfo}.
	 */
	protected Object cloneObject()
	{
		try 
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			// This cannot happen while the class implements Cloneable. The checked exception is
			// wrapped so that callers need not declare it.
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
