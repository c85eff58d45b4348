package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;

/**
 * This type is to allow to write data without worrying about the types within the data stream but still write data as type.
 */
public final class RawData extends PropertyBase
{
	/**
	 * Raw data type
	 */
	public static final int RAW_DATA_TYPE = 0x74647461;

	/**
	 * Raw data (binary array).
	 */
	private byte[] data;

	/**
	 * Starts with no data; a null array is written as length 0.
	 */
	public RawData(ClassIdentifier identifier)
	{
		super(identifier);
	}

	@Override
	public int getType()
	{
		return RAW_DATA_TYPE;
	}

	public byte[] getData()
	{
		return this.data;
	}

	public void setData(byte[] value)
	{
		this.data = value;
	}

	@Override
	public int getSize()
	{
		// The 4 bytes are the length prefix, present even when the data is null.
		int total = getHeaderSize() + 4;
		if (getData() != null)
			total += this.getData().length;

		return total;
	}

	@Override
	protected void writeValue(StreamContainer container)
	{

		container.write(ByteConverter.toBytes(RAW_DATA_TYPE));
		// The length comes before the bytes so a reader can skip the block.
		if (getData() != null)
		{
			// write data size
			container.write(ByteConverter.toBytes(this.getData().length));

			// write data
			container.write(this.getData());
		}
		else
		{
			// Four zero bytes give a length of 0 for missing data.
			container.write(new byte[4]);// empty size
		}
	}
}
