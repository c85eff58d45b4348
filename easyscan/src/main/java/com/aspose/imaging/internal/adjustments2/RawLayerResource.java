/*
 * Link data source whose extra data is an opaque byte array, reported as its length and written
 * with no header or padding.
 */
package com.aspose.imaging.internal.adjustments2;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.runtime.LinkKey;

public class RawLayerResource extends LinkDataSource
{
	/**
	 * Starts as an empty array, so getDataLength returns 0 before setData is called.
	 */
	private byte[] data = new byte[0];

	public RawLayerResource()
	{
		super(1);
	}

	public RawLayerResource(int length, LinkKey type, String relativePath, String libraryName, String relativePath2)
	{
		super(1, length, type.getId(), relativePath, libraryName, relativePath2);
	}

	public final byte[] getData()
	{
		return data;
	}

	/**
	 * Keeps the given array reference as is. Passing null makes getDataLength and writeExtraData
	 * fail.
	 */
	public final void setData(byte[] value)
	{
		data = value;
	}

	@Override
	public int getDataLength()
	{
		return getData().length;
	}

	@Override
	public void writeExtraData(StreamContainer stream)
	{
		stream.write(data);
	}
}
