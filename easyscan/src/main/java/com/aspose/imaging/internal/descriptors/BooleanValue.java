/*
 * Wraps a boolean as a descriptor property. writeValue emits a four-byte type tag followed by a
 * single byte: 1 for true, 0 for false. The one-argument constructor and create both produce a
 * fully set object, defaulting to false when no value is given.
 */
package com.aspose.imaging.internal.descriptors;

import com.aspose.imaging.StreamContainer;
import com.aspose.imaging.internal.adjustments2.ClassIdentifier;
import com.aspose.imaging.internal.adjustments2.PropertyBase;
import com.aspose.imaging.internal.pixelloaders.ByteConverter;

public final class BooleanValue extends PropertyBase
{
	/// <summary>
	/// Boolean Type
	/// </summary>
	public static final int BOOLEAN_TYPE = 0x626F6F6C;

	/**
	 * Property value
	 */
	private boolean value;

	public BooleanValue(ClassIdentifier identifier)
	{
		this(identifier, false);
	}

	public BooleanValue(ClassIdentifier identifier, boolean value)
	{
		super(identifier);
		this.value = value;
	}

	/**
	 * Builds with the default false and then assigns the value, giving the same result as the
	 * two-argument constructor.
	 */
	public static BooleanValue create(ClassIdentifier identifier, boolean value)
	{
		BooleanValue result = new BooleanValue(identifier);
		result.value = value;
		return result;
	}

	@Override
	public int getType()
	{
		return BOOLEAN_TYPE;
	}

	public boolean getValue()
	{
		return this.value;
	}

	public void setValue(boolean value)
	{
		this.value = value;
	}

	@Override
	public int getSize()
	{
		// One byte for the flag on top of the header size.
		return getHeaderSize() + 1;
	}

	@Override
	protected void writeValue(StreamContainer container)
	{
		container.write(ByteConverter.toBytes(BOOLEAN_TYPE));
		container.writeByte((byte) (value ? 1 : 0));
	}
}
