package com.aspose.imaging.internal.geometry3;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;

/**
 Represents PSD image header
 */
public final class PsdHeader
{
	private static final int HEADER_SIZE = 13;
	private short channelCount;
	/**
	 * rows and columns are signed shorts, so values above 32767 cannot be stored.
	 */
	private short rows;
	private short columns;
	private short depth;
	private short colorMode;
	private short colorSpace;
	private byte flags;

	/**
	 Gets the size of the current {@link PsdHeader}.
	 @return The {@link PsdHeader} size.
	 */
	public int getSize()
	{
		// HEADER_SIZE 13 is padded to the next multiple of 4: 13 % 4 = 1, so 3 is added and
		// getSize returns 16.
		int value = HEADER_SIZE;
		// header length must be a multiple of 4
		if (value % 4 != 0)
		{
			value = value + (4 - (value % 4));
		}

		return value;
	}

	/**
	 Gets the number of channels.
	 @return The number of channels.
	 */
	public short getChannelCount()
	{
		return this.channelCount;
	}

	/**
	 Sets the number of channels.
	 @param value The number of channels.
	 */
	public void setChannelCount(short value)
	{
		this.channelCount = value;
	}

	/**
	 Gets the number of rows.
	 @return The number of rows.
	 */
	public short getRows()
	{
		return this.rows;
	}

	/**
	 Sets the number of rows.
	 @param value The number of rows.
	 */
	public void setRows(short value)
	{
		this.rows = value;
	}

	/**
	 Gets the number of columns.
	 @return The number of columns.
	 */
	public short getColumns()
	{
		return this.columns;
	}

	/**
	 Sets the number of columns.
	 @param value The number of columns.
	 */
	public void setColumns(short value)
	{
		this.columns = value;
	}

	/**
	 Gets the depth.
	 @return The depth.
	 */
	public short getDepth()
	{
		return this.depth;
	}

	/**
	 Sets the depth.
	 @param value The depth.
	 */
	public void setDepth(short value)
	{
		this.depth = value;
	}

	/**
	 Gets the color mode.
	 @return The color mode.
	 */
	public short getColorMode()
	{
		return this.colorMode;
	}

	/**
	 Sets the color mode.
	 @param value The color mode.
	 */
	public void setColorMode(short value)
	{
		this.colorMode = value;
	}

	/**
	 Gets the color space.
	 @return The color space.
	 */
	public short getColorSpace()
	{
		return this.colorSpace;
	}

	/**
	 Sets the color space.
	 @param value The color space.
	 */
	public void setColorSpace(short value)
	{
		this.colorSpace = value;
	}

	/**
	 Gets the flags.
	 @return The flags.
	 */
	public byte getFlags()
	{
		return this.flags;
	}

	/**
	 Sets the flags.
	 @param value The flags.
	 */
	public void setFlags(byte value)
	{
		this.flags = value;
	}

	/**
	 Writes data to stream.
	 @param stream The data stream.
	 */
	public void writeTo(StreamContainer stream)
	{
		// The size written here is the padded getSize() value, not the 13 bytes of fields.
		stream.write(ByteConverter.getBytes(getSize()));
		// Fields are written in this fixed order, with columns before depth and rows after
		// colorMode rather than in declaration order. A reader must use the same order.
		stream.write(ByteConverter.getBytes(channelCount));
		stream.write(ByteConverter.getBytes(columns));
		stream.write(ByteConverter.getBytes(depth));
		stream.write(ByteConverter.getBytes(colorMode));
		stream.write(ByteConverter.getBytes(rows));
		stream.write(ByteConverter.getBytes(colorSpace));
		// flags goes in the first of the four bytes, and the other three stay zero.
		byte[] pad = new byte[4];
		pad[0] = flags;
		stream.write(pad);
	}
}
