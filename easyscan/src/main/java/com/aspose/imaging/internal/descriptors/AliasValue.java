/*
 * Holds an alias path as a descriptor property and serializes it as a four-byte type tag, a
 * four-byte length, then the path's ASCII bytes. The same asciiLength value feeds both getSize and
 * the length field written by writeValue, so the two stay in step.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

public final class AliasValue extends PropertyBase
{
	/**
	 * Alias Type
	 */
	public static final int ALIAS_TYPE = 0x616C6973;

	/**
	 * Path to an alias
	 */
	private String path;

	public AliasValue(ClassIdentifier classId)
	{
		super(classId);
	}

	@Override
	public int getType()
	{
		return ALIAS_TYPE;
	}

	/**
	 * Counts the bytes of the path in US-ASCII, or returns 0 when no path is set.
	 */
	public int asciiLength()
	{
		int length = 0;
		if(path != null)
			length = com.aspose.imaging.internal.text.TextEncoding.getEncoding("us-ascii").getByteCount(path);
		return length;
	}

	public String getAliasPath()
	{
		return path;
	}

	public void setAliasPath(String path)
	{
		this.path = path;
	}

	@Override
	public int getSize()
	{
		// Header plus the four-byte length field plus the ASCII bytes; for the path "abc" this
		// gives the header size + 4 + 3.
		return getHeaderSize() + 4/*length*/ + asciiLength();
	}

	@Override
	protected void writeValue(StreamContainer container)
	{
		container.write(ByteConverter.toBytes(ALIAS_TYPE));
		container.write(ByteConverter.toBytes(asciiLength()));
		container.write(PsdStreamHelper.encodeAscii(path));
	}
}
