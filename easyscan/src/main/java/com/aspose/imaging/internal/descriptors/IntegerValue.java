/*
 * Wraps a 32-bit int as a descriptor property, written as a four-byte type tag followed by the
 * four bytes of the value. getSize adds those four bytes to the base header size.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;

public final class IntegerValue extends PropertyBase
{
	/**
	 * Integer Type
	 */
	public static final int INTEGER_TYPE = 0x6C6F6E67;

	/**
	 * Property value
	 */
	private int value;

	public IntegerValue(ClassIdentifier identifier)
	{
		this(identifier, 0);
	}

	public IntegerValue(ClassIdentifier identifier, int value)
	{
		super(identifier);
		this.value = value;
	}

	public static IntegerValue create(ClassIdentifier identifier, int value)
	{
		// Starts at 0 and then assigns the value, which is equivalent to the two-argument
		// constructor.
		IntegerValue result = new IntegerValue(identifier);
		result.value = value;
		return result;
	}

	@Override
	public int getType()
	{
		return INTEGER_TYPE;
	}

	public int getValue()
	{
		return this.value;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	@Override
	public int getSize()
	{
		// Four bytes for the int beyond the header; a value of 7 and a value of 1000000 both add
		// exactly 4.
		return getHeaderSize() + 4;
	}

	@Override
	protected void writeValue(StreamContainer container)
	{
		container.write(ByteConverter.toBytes(INTEGER_TYPE));
		container.write(ByteConverter.toBytes(this.value));
	}
}
