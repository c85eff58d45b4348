/*
 * Wraps a string as a descriptor property, written in UTF-16 form by PsdStreamHelper after a
 * four-byte type tag. getSize relies on PsdStreamHelper.getUnicodeStringSize, so any change to how
 * the string is written must be matched in that sizing call.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;
import com.aspose.imaging.internal.psd.PsdStreamHelper;

public final class StringValue extends PropertyBase
{
	/**
	 * String Type
	 */
	public static final int STRING_TYPE = 0x54455854;

	/**
	 * Property value
	 */
	private String value;

	/**
	 * Leaves the value null until setValue or create assigns it; a null value is passed straight
	 * to PsdStreamHelper for both sizing and writing.
	 */
	public StringValue(ClassIdentifier identifier)
	{
		super(identifier);
	}

	public StringValue(ClassIdentifier identifier, String value)
	{
		super(identifier);
		this.value = value;
	}

	public static StringValue create(ClassIdentifier identifier, String value)
	{
		StringValue result = new StringValue(identifier);
		result.value = value;
		return result;
	}

	@Override
	public int getType()
	{
		return STRING_TYPE;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	@Override
	public int getSize()
	{
		return getHeaderSize() + PsdStreamHelper.getUnicodeStringSize(this.value);
	}

	@Override
	protected void writeValue(StreamContainer container)
	{
		container.write(ByteConverter.toBytes(STRING_TYPE));
		PsdStreamHelper.writeUtf16String(container, this.value);
	}
}
